// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.viewholder.OverlayViewHolder (the cell of an overlay item in the overlay tool's list).
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import ly.img.android.pesdk.ui.adapter.holder.BaseViewHolder;
import ly.img.android.pesdk.ui.panels.space.OverlayItem;

public class OverlayViewHolder extends BaseViewHolder<OverlayItem, Void> {
    public OverlayViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(OverlayItem data) {
        itemView.setContentDescription(data.getName());
    }
}
