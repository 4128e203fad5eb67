// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ColorItem (a colour choice with a title).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.asset.ColorAsset;

public class ColorItem extends AbstractItem {
    private final int titleRes;
    private final ColorAsset color;

    public ColorItem(int titleRes, ColorAsset color) {
        this.titleRes = titleRes;
        this.color = color;
    }

    protected ColorItem(Parcel in) {
        super(in);
        titleRes = in.readInt();
        color = in.readParcelable(ColorAsset.class.getClassLoader());
    }

    public int getTitleRes() {
        return titleRes;
    }

    public ColorAsset getData() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(titleRes);
        dest.writeParcelable(color, flags);
    }

    public static final Parcelable.Creator<ColorItem> CREATOR = new Parcelable.Creator<ColorItem>() {
        @Override
        public ColorItem createFromParcel(Parcel source) {
            return new ColorItem(source);
        }

        @Override
        public ColorItem[] newArray(int size) {
            return new ColorItem[size];
        }
    };
}
