// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.FontPreviewItem (a font preview cell of the text tool).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FontPreviewItem extends PanelItem {
    public FontPreviewItem(String id, String name) {
        super(id, name, null);
    }

    protected FontPreviewItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FontPreviewItem> CREATOR = new Parcelable.Creator<FontPreviewItem>() {
        @Override
        public FontPreviewItem createFromParcel(Parcel source) {
            return new FontPreviewItem(source);
        }

        @Override
        public FontPreviewItem[] newArray(int size) {
            return new FontPreviewItem[size];
        }
    };
}
