// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ToggleItem (a two-state option).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ToggleItem extends OptionItem {
    private final int state;

    public ToggleItem(int id, int state) {
        super(id);
        this.state = state;
    }

    protected ToggleItem(Parcel in) {
        super(in);
        this.state = in.readInt();
    }

    public int getState() {
        return state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(state);
    }

    public static final Parcelable.Creator<ToggleItem> CREATOR = new Parcelable.Creator<ToggleItem>() {
        @Override
        public ToggleItem createFromParcel(Parcel source) {
            return new ToggleItem(source);
        }

        @Override
        public ToggleItem[] newArray(int size) {
            return new ToggleItem[size];
        }
    };
}
