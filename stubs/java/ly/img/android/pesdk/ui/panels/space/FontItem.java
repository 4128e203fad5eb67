// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.FontItem (a font entry of the text tool).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FontItem extends PanelItem {
    public FontItem(String id, String name) {
        super(id, name, null);
    }

    protected FontItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FontItem> CREATOR = new Parcelable.Creator<FontItem>() {
        @Override
        public FontItem createFromParcel(Parcel source) {
            return new FontItem(source);
        }

        @Override
        public FontItem[] newArray(int size) {
            return new FontItem[size];
        }
    };
}
