// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_LayerListSettings_PREVIEW_DIRTY (receiver of the "LayerListSettings.PREVIEW_DIRTY" event).
package ly.img.android.events;

public final class $EventCall_LayerListSettings_PREVIEW_DIRTY {
    private $EventCall_LayerListSettings_PREVIEW_DIRTY() {
    }

    /** Gets "LayerListSettings.PREVIEW_DIRTY" on the thread that fired it. */
    public interface Synchrony<T> {
        void onLayerListPreviewDirty(T target);
    }
}
