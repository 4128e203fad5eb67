// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.StickerCategoryItem (a category of the sticker tool).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class StickerCategoryItem extends PanelItem {
    private final DataSourceArrayList<ImageStickerItem> stickers = new DataSourceArrayList<>();

    public StickerCategoryItem(String id, int titleRes, ImageSource icon) {
        super(id, titleRes, icon);
    }

    public StickerCategoryItem(String id, int titleRes, ImageSource icon, List<ImageStickerItem> stickers) {
        super(id, titleRes, icon);
        this.stickers.addAll(stickers);
    }

    protected StickerCategoryItem(Parcel in) {
        super(in);
        in.readTypedList(stickers, ImageStickerItem.CREATOR);
    }

    public DataSourceArrayList<ImageStickerItem> getStickers() {
        return stickers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(stickers);
    }

    public static final Parcelable.Creator<StickerCategoryItem> CREATOR = new Parcelable.Creator<StickerCategoryItem>() {
        @Override
        public StickerCategoryItem createFromParcel(Parcel source) {
            return new StickerCategoryItem(source);
        }

        @Override
        public StickerCategoryItem[] newArray(int size) {
            return new StickerCategoryItem[size];
        }
    };
}
