// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST (receiver of the "LayerListSettings.LAYER_LIST" event).
package ly.img.android.events;

public final class $EventCall_LayerListSettings_LAYER_LIST {
    private $EventCall_LayerListSettings_LAYER_LIST() {
    }

    /** Gets "LayerListSettings.LAYER_LIST" on the thread that fired it. */
    public interface Synchrony<T> {
        void onLayerListChanged(T target);
    }
}
