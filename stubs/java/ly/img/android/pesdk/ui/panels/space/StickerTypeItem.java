// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.StickerTypeItem (an option of the sticker tool).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class StickerTypeItem extends OptionItem {

    public StickerTypeItem(int id) {
        super(id);
    }

    protected StickerTypeItem(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<StickerTypeItem> CREATOR = new Parcelable.Creator<StickerTypeItem>() {
        @Override
        public StickerTypeItem createFromParcel(Parcel source) {
            return new StickerTypeItem(source);
        }

        @Override
        public StickerTypeItem[] newArray(int size) {
            return new StickerTypeItem[size];
        }
    };
}
