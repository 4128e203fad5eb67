// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.AbstractItem (base of the editor's list items).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.holder.BaseViewHolder;

public abstract class AbstractItem implements Parcelable {
    protected AbstractItem() {
    }

    protected AbstractItem(Parcel in) {
    }

    /** Layout resource of the list cell. */
    public int getLayout() {
        return 0;
    }

    public Class<? extends BaseViewHolder<?, ?>> getViewHolderClass() {
        return null;
    }

    public boolean isSelectable() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
