// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY (receiver of the "ColorAdjustmentSettings.PREVIEW_DIRTY" event).
package ly.img.android.events;

public final class $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY {
    private $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY() {
    }

    /** Gets "ColorAdjustmentSettings.PREVIEW_DIRTY" on the thread that fired it. */
    public interface Synchrony<T> {
        void onSynchronousPreviewDirty(T target);
    }
}
