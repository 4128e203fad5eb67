// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.viewholder.CropViewHolder (the cell of a crop aspect item: its label).
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.ui.adapter.holder.BaseViewHolder;
import ly.img.android.pesdk.ui.panels.space.PanelItem;

public class CropViewHolder extends BaseViewHolder<PanelItem, Void> {
    public CropViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(PanelItem data) {
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(data.getLabel());
        }
    }
}
