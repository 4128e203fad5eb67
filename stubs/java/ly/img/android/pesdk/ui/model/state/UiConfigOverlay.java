// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.state.UiConfigOverlay (UI settings of the overlay tool: its list of overlays).
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.space.OverlayItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigOverlay extends ImglySettings {
    private final SettingsProperty<DataSourceIdItemList<OverlayItem>> overlayList =
        new SettingsProperty<>(new DataSourceIdItemList<OverlayItem>(), DataSourceIdItemList.class, RevertStrategy.PRIMITIVE, true);

    public UiConfigOverlay() {
        super();
    }

    protected UiConfigOverlay(Parcel parcel) {
        super(parcel);
    }

    public DataSourceIdItemList<OverlayItem> getOverlayList() {
        return overlayList.getValue();
    }

    /** Replaces all entries with the given ones. */
    public void setOverlayList(List<? extends OverlayItem> items) {
        overlayList.getValue().setAll(items);
    }

    /** Always reports no changes: it holds the UI's lists, not an edit. */
    @Override
    public boolean hasChanges() {
        return false;
    }

    public static final Parcelable.Creator<UiConfigOverlay> CREATOR = new Parcelable.Creator<UiConfigOverlay>() {
        @Override
        public UiConfigOverlay createFromParcel(Parcel source) {
            return new UiConfigOverlay(source);
        }

        @Override
        public UiConfigOverlay[] newArray(int size) {
            return new UiConfigOverlay[size];
        }
    };
}
