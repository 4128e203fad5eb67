// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.StickerLayoutItem (a layout option of the sticker tool).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class StickerLayoutItem extends OptionItem {
    private final int state;

    public StickerLayoutItem(int id, int state) {
        super(id);
        this.state = state;
    }

    protected StickerLayoutItem(Parcel in) {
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

    public static final Parcelable.Creator<StickerLayoutItem> CREATOR = new Parcelable.Creator<StickerLayoutItem>() {
        @Override
        public StickerLayoutItem createFromParcel(Parcel source) {
            return new StickerLayoutItem(source);
        }

        @Override
        public StickerLayoutItem[] newArray(int size) {
            return new StickerLayoutItem[size];
        }
    };
}
