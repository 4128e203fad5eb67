// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.state.UiConfigAspect (UI settings of the crop aspects: when the transform tool opens first).
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class UiConfigAspect extends ImglySettings {
    public enum ToolVisibility {
        SHOW_TOOL_ALWAYS,
        SHOW_TOOL_WHEN_CROP_UNMATCHED,
        SHOW_TOOL_NEVER
    }

    private final SettingsProperty<ToolVisibility> toolVisibility =
        new SettingsProperty<>(ToolVisibility.SHOW_TOOL_WHEN_CROP_UNMATCHED, ToolVisibility.class, RevertStrategy.NONE, true);

    public UiConfigAspect() {
        super();
    }

    protected UiConfigAspect(Parcel parcel) {
        super(parcel);
    }

    public ToolVisibility getToolVisibility() {
        return toolVisibility.getValue();
    }

    public void setToolVisibility(ToolVisibility visibility) {
        toolVisibility.storeValue(visibility);
    }

    @Override
    public boolean hasChanges() {
        return false;
    }

    public static final Parcelable.Creator<UiConfigAspect> CREATOR = new Parcelable.Creator<UiConfigAspect>() {
        @Override
        public UiConfigAspect createFromParcel(Parcel source) {
            return new UiConfigAspect(source);
        }

        @Override
        public UiConfigAspect[] newArray(int size) {
            return new UiConfigAspect[size];
        }
    };
}
