// Stand-in for the editor SDK's missing class named ly.img.android.pesdk.ui.panels.space.ColorConstants in UiConfigFocus (an option of the focus tool: the focus mode with this id).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorConstants extends OptionItem {
    public ColorConstants(int focusModeId) {
        super(focusModeId);
    }

    protected ColorConstants(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ColorConstants> CREATOR = new Parcelable.Creator<ColorConstants>() {
        @Override
        public ColorConstants createFromParcel(Parcel source) {
            return new ColorConstants(source);
        }

        @Override
        public ColorConstants[] newArray(int size) {
            return new ColorConstants[size];
        }
    };
}
