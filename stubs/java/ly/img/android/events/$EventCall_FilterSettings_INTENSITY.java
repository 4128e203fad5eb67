// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_FilterSettings_INTENSITY (receiver of the "FilterSettings.INTENSITY" event).
package ly.img.android.events;

public final class $EventCall_FilterSettings_INTENSITY {
    private $EventCall_FilterSettings_INTENSITY() {
    }

    /** Gets "FilterSettings.INTENSITY" on the thread that fired it. */
    public interface Synchrony<T> {
        void onFilterIntensityChanged(T target);
    }
}
