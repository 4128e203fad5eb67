// Stand-in for the editor SDK's missing enum ly.img.android.pesdk.backend.model.constant.RevertStrategy (how a settings value is saved for undo).
package ly.img.android.pesdk.backend.model.constant;

public enum RevertStrategy {
    /** Not part of the undo history. */
    NONE,
    /** Stored as is (immutable or primitive values). */
    PRIMITIVE,
    /** Stored as a copy made by the value's clone method. */
    CLONE_REVERT,
    /** The value saves and restores itself ({@code Revertible}). */
    REVERTIBLE_INTERFACE,
    /** A list of settings, restored entry by entry. */
    SETTINGS_LIST_REVERT
}
