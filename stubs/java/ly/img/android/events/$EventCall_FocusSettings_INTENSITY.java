// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_FocusSettings_INTENSITY (receiver of the "FocusSettings.INTENSITY" event).
package ly.img.android.events;

public final class $EventCall_FocusSettings_INTENSITY {
    private $EventCall_FocusSettings_INTENSITY() {
    }

    /** Gets "FocusSettings.INTENSITY" on the thread that fired it. */
    public interface Synchrony<T> {
        void onFocusIntensity(T target);
    }
}
