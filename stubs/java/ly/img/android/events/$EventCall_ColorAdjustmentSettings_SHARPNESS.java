// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_ColorAdjustmentSettings_SHARPNESS (receiver of the "ColorAdjustmentSettings.SHARPNESS" event).
package ly.img.android.events;

public final class $EventCall_ColorAdjustmentSettings_SHARPNESS {
    private $EventCall_ColorAdjustmentSettings_SHARPNESS() {
    }

    /** Gets "ColorAdjustmentSettings.SHARPNESS" on the thread that fired it. */
    public interface Synchrony<T> {
        void onSynchronousSharpness(T target);
    }
}
