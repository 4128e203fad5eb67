// Stand-in for the editor SDK's missing generated class ly.img.android.crop.overlay.EventTargetAccessor (the event accessor of CropOverlayLayer, paired with it in $EventAccessorMap; the layer in this tree carries no @OnEvent methods, so it watches no events).
package ly.img.android.crop.overlay;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class EventTargetAccessor extends NoEventAccessor {
    public EventTargetAccessor() {
        super(CropOverlayLayer.class);
    }
}
