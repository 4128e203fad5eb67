// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.state.UiConfigFilter (UI settings of the filter tool: its list of filters and folders).
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.space.FilterListItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigFilter extends ImglySettings {
    private final SettingsProperty<DataSourceIdItemList<FilterListItem>> filterList =
        new SettingsProperty<>(new DataSourceIdItemList<FilterListItem>(), DataSourceIdItemList.class, RevertStrategy.PRIMITIVE, true);

    public UiConfigFilter() {
        super();
    }

    protected UiConfigFilter(Parcel parcel) {
        super(parcel);
    }

    public DataSourceIdItemList<FilterListItem> getFilterList() {
        return filterList.getValue();
    }

    /** Replaces all entries with the given ones. */
    public void setFilterList(List<? extends FilterListItem> items) {
        filterList.getValue().setAll(items);
    }

    /** Always reports no changes: it holds the UI's lists, not an edit. */
    @Override
    public boolean hasChanges() {
        return false;
    }

    public static final Parcelable.Creator<UiConfigFilter> CREATOR = new Parcelable.Creator<UiConfigFilter>() {
        @Override
        public UiConfigFilter createFromParcel(Parcel source) {
            return new UiConfigFilter(source);
        }

        @Override
        public UiConfigFilter[] newArray(int size) {
            return new UiConfigFilter[size];
        }
    };
}
