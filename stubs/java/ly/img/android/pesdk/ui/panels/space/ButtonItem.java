// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ButtonItem (a titled button option).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ButtonItem extends ActionItem {
    private final int titleRes;
    private final int iconRes;

    public ButtonItem(int id, int titleRes, int iconRes) {
        super(id);
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    protected ButtonItem(Parcel in) {
        super(in);
        this.titleRes = in.readInt();
        this.iconRes = in.readInt();
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(titleRes);
        dest.writeInt(iconRes);
    }

    public static final Parcelable.Creator<ButtonItem> CREATOR = new Parcelable.Creator<ButtonItem>() {
        @Override
        public ButtonItem createFromParcel(Parcel source) {
            return new ButtonItem(source);
        }

        @Override
        public ButtonItem[] newArray(int size) {
            return new ButtonItem[size];
        }
    };
}
