// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_FocusSettings_POSITION (receiver of the "FocusSettings.POSITION" event).
package ly.img.android.events;

public final class $EventCall_FocusSettings_POSITION {
    private $EventCall_FocusSettings_POSITION() {
    }

    /** Gets "FocusSettings.POSITION" on the thread that fired it. */
    public interface Synchrony<T> {
        void onFocusPosition(T target);
    }
}
