// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.ui.viewholder.OverlayViewHolderImpl (the event accessor of OverlayViewHolder, paired with it in OverlayEventAccessors; the holder stand-in has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.ui.viewholder;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class OverlayViewHolderImpl extends NoEventAccessor {
    public OverlayViewHolderImpl() {
        super(OverlayViewHolder.class);
    }
}
