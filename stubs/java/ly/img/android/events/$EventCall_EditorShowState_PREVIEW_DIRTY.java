// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY (receiver of the "EditorShowState.PREVIEW_DIRTY" event).
package ly.img.android.events;

public final class $EventCall_EditorShowState_PREVIEW_DIRTY {
    private $EventCall_EditorShowState_PREVIEW_DIRTY() {
    }

    /** Gets "EditorShowState.PREVIEW_DIRTY" on the thread that fired it. */
    public interface Synchrony<T> {
        void onPreviewDirty(T target);
    }
}
