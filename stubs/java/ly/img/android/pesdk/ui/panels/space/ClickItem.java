// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ClickItem (a click option of the text tool).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ClickItem extends OptionItem {

    public ClickItem(int id) {
        super(id);
    }

    protected ClickItem(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ClickItem> CREATOR = new Parcelable.Creator<ClickItem>() {
        @Override
        public ClickItem createFromParcel(Parcel source) {
            return new ClickItem(source);
        }

        @Override
        public ClickItem[] newArray(int size) {
            return new ClickItem[size];
        }
    };
}
