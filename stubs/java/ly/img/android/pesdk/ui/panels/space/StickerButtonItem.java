// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.StickerButtonItem (a button of the sticker tool).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class StickerButtonItem extends ActionItem {
    private final int titleRes;
    private final ImageSource icon;

    public StickerButtonItem(int id, int titleRes, ImageSource icon) {
        super(id);
        this.titleRes = titleRes;
        this.icon = icon;
    }

    protected StickerButtonItem(Parcel in) {
        super(in);
        this.titleRes = in.readInt();
        this.icon = in.readParcelable(ImageSource.class.getClassLoader());
    }

    public int getTitleRes() {
        return titleRes;
    }

    public ImageSource getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(titleRes);
        dest.writeParcelable(icon, flags);
    }

    public static final Parcelable.Creator<StickerButtonItem> CREATOR = new Parcelable.Creator<StickerButtonItem>() {
        @Override
        public StickerButtonItem createFromParcel(Parcel source) {
            return new StickerButtonItem(source);
        }

        @Override
        public StickerButtonItem[] newArray(int size) {
            return new StickerButtonItem[size];
        }
    };
}
