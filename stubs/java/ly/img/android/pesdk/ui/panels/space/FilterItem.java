// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.FilterItem (a filter of the filter tool, known by the filter's id).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FilterItem extends FilterListItem {
    public FilterItem(String id, int titleRes) {
        super(id, titleRes, null);
    }

    protected FilterItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel source) {
            return new FilterItem(source);
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };
}
