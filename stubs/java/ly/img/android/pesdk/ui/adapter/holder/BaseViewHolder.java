// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.adapter.holder.BaseViewHolder (the view holder of one list cell).
package ly.img.android.pesdk.ui.adapter.holder;

import android.view.View;

public abstract class BaseViewHolder<DATA, SELECTION> {
    protected final View itemView;

    protected BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** Shows the given data in the cell. */
    public abstract void bindData(DATA data);
}
