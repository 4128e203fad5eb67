// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_FocusSettings_MODE (receiver of the "FocusSettings.MODE" event).
package ly.img.android.events;

public final class $EventCall_FocusSettings_MODE {
    private $EventCall_FocusSettings_MODE() {
    }

    /** Gets "FocusSettings.MODE" on the thread that fired it. */
    public interface Synchrony<T> {
        void onFocusMode(T target);
    }
}
