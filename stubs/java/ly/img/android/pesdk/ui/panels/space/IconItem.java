// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.IconItem (an icon-only option).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class IconItem extends ActionItem {
    private final int iconRes;
    private final boolean enabled;

    public IconItem(int id, int iconRes, boolean enabled) {
        super(id);
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    protected IconItem(Parcel in) {
        super(in);
        this.iconRes = in.readInt();
        this.enabled = in.readInt() != 0;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iconRes);
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<IconItem> CREATOR = new Parcelable.Creator<IconItem>() {
        @Override
        public IconItem createFromParcel(Parcel source) {
            return new IconItem(source);
        }

        @Override
        public IconItem[] newArray(int size) {
            return new IconItem[size];
        }
    };
}
