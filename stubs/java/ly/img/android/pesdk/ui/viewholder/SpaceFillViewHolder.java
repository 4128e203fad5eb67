// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder (the cell of a space item: an empty view of the item's size).
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import ly.img.android.pesdk.ui.adapter.holder.BaseViewHolder;
import ly.img.android.pesdk.ui.panels.space.BaseSpaceItem;

public class SpaceFillViewHolder extends BaseViewHolder<BaseSpaceItem, Void> {
    public SpaceFillViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseSpaceItem data) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.width = data.getScaledSize();
            itemView.setLayoutParams(params);
        }
    }
}
