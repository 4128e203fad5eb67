// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ColorHeaderItem (the pipette entry heading a colour list).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorHeaderItem extends ColorItem {
    public ColorHeaderItem(int titleRes) {
        super(titleRes, null);
    }

    protected ColorHeaderItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ColorHeaderItem> CREATOR = new Parcelable.Creator<ColorHeaderItem>() {
        @Override
        public ColorHeaderItem createFromParcel(Parcel source) {
            return new ColorHeaderItem(source);
        }

        @Override
        public ColorHeaderItem[] newArray(int size) {
            return new ColorHeaderItem[size];
        }
    };
}
