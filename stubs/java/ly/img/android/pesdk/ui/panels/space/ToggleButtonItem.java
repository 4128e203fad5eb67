// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ToggleButtonItem (a toggle button of the sticker tool).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ToggleButtonItem extends ActionItem {
    private final int titleRes;
    private final ImageSource icon;

    public ToggleButtonItem(int id, int titleRes, ImageSource icon) {
        super(id);
        this.titleRes = titleRes;
        this.icon = icon;
    }

    protected ToggleButtonItem(Parcel in) {
        super(in);
        this.titleRes = in.readInt();
        this.icon = in.readParcelable(ImageSource.class.getClassLoader());
    }

    public int getTitleRes() {
        return titleRes;
    }

    public ImageSource getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(titleRes);
        dest.writeParcelable(icon, flags);
    }

    public static final Parcelable.Creator<ToggleButtonItem> CREATOR = new Parcelable.Creator<ToggleButtonItem>() {
        @Override
        public ToggleButtonItem createFromParcel(Parcel source) {
            return new ToggleButtonItem(source);
        }

        @Override
        public ToggleButtonItem[] newArray(int size) {
            return new ToggleButtonItem[size];
        }
    };
}
