// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.ui.viewholder.OverlayViewHolderImpl (the event accessor of OverlayViewHolder, paired with it in OverlayEventAccessors; the holder stand-in has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.ui.viewholder;

import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

public class OverlayViewHolderImpl extends EventAccessor {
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
        OverlayViewHolder target = (OverlayViewHolder) object;
        super.add(target);
    }
}
