// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.state.UiConfigAdjustment (UI settings of the adjustment tool: its options).
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.space.AdjustOption;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigAdjustment extends ImglySettings {
    private final SettingsProperty<DataSourceArrayList<AdjustOption>> optionList =
        new SettingsProperty<>(new DataSourceArrayList<AdjustOption>(), DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true);

    public UiConfigAdjustment() {
        super();
    }

    protected UiConfigAdjustment(Parcel parcel) {
        super(parcel);
    }

    public DataSourceArrayList<AdjustOption> getOptionList() {
        return optionList.getValue();
    }

    /** Replaces all entries with the given ones. */
    public void setOptionList(AdjustOption... options) {
        optionList.getValue().setAll(Arrays.asList(options));
    }

    /** Always reports no changes: it holds the UI's lists, not an edit. */
    @Override
    public boolean hasChanges() {
        return false;
    }

    public static final Parcelable.Creator<UiConfigAdjustment> CREATOR = new Parcelable.Creator<UiConfigAdjustment>() {
        @Override
        public UiConfigAdjustment createFromParcel(Parcel source) {
            return new UiConfigAdjustment(source);
        }

        @Override
        public UiConfigAdjustment[] newArray(int size) {
            return new UiConfigAdjustment[size];
        }
    };
}
