// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.FolderItem (a folder of filters in the filter tool).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.collections.KeyedList;

public class FolderItem extends FilterListItem implements NestedItemContainer {

    private final KeyedList<FilterListItem> items = new KeyedList<>();

    /** The folder keeps its own copy of the given entries. */
    public FolderItem(String id, int titleRes, ImageSource icon, List<? extends FilterListItem> entries) {
        super(id, titleRes, icon);
        items.addAll(entries);
    }

    @Override
    public KeyedList<FilterListItem> getItems() {
        return items;
    }

    protected FolderItem(Parcel in) {
        super(in);
        items.addAll(KeyedList.<FilterListItem>readFromParcel(in, FilterListItem.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(items.size());
        for (FilterListItem item : items) {
            dest.writeValue(item);
        }
    }

    public static final Parcelable.Creator<FolderItem> CREATOR = new Parcelable.Creator<FolderItem>() {
        @Override
        public FolderItem createFromParcel(Parcel source) {
            return new FolderItem(source);
        }

        @Override
        public FolderItem[] newArray(int size) {
            return new FolderItem[size];
        }
    };
}
