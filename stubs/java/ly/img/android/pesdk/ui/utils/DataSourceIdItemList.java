// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.utils.DataSourceIdItemList (a list of panel items that can be searched by id).
package ly.img.android.pesdk.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.panels.space.NestedItemContainer;
import ly.img.android.pesdk.ui.panels.space.PanelItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class DataSourceIdItemList<T extends PanelItem> extends DataSourceArrayList<T> {
    public DataSourceIdItemList() {
        super();
    }

    protected DataSourceIdItemList(Parcel in) {
        super(in);
    }

    /** The first entry with the given id, also searching inside folders; null if there is none. */
    @SuppressWarnings("unchecked")
    public T findById(String id) {
        for (T item : this) {
            if (item != null && id != null && id.equals(item.getId())) {
                return item;
            }
        }
        for (T item : this) {
            if (item instanceof NestedItemContainer) {
                PanelItem nested = ((NestedItemContainer) item).getItems().getByKey(id);
                if (nested != null) {
                    return (T) nested;
                }
            }
        }
        return null;
    }

    public static final Parcelable.Creator<DataSourceIdItemList> CREATOR = new Parcelable.Creator<DataSourceIdItemList>() {
        @Override
        public DataSourceIdItemList createFromParcel(Parcel in) {
            return new DataSourceIdItemList(in);
        }

        @Override
        public DataSourceIdItemList[] newArray(int size) {
            return new DataSourceIdItemList[size];
        }
    };
}
