// Stand-in for the editor SDK's missing generated class ly.img.android.crop.overlay.EventTargetAccessor (the event accessor of CropOverlayLayer, paired with it in $EventAccessorMap; the layer in this tree carries no @OnEvent methods, so it watches no events).
package ly.img.android.crop.overlay;

import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

public class EventTargetAccessor extends EventAccessor {
    private static final String[] watchedEvents = new String[0];
    private static final String[] noEvents = new String[0];

    @Override
    public String[] getWatchedEvents() {
        return watchedEvents;
    }

    @Override
    public String[] getNoEvents() {
        return noEvents;
    }

    @Override
    public synchronized void add(Object object) {
        CropOverlayLayer target = (CropOverlayLayer) object;
        super.add(target);
    }
}
