// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ImageStickerItem (a sticker of the sticker tool).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ImageStickerItem extends PanelItem {
    public ImageStickerItem(String id, int titleRes, ImageSource icon) {
        super(id, titleRes, icon);
    }

    /** The item of a sticker asset: its id, no title, its image. */
    public static ImageStickerItem createFromAsset(ly.img.android.asset.StickerAsset asset) {
        return new ImageStickerItem(asset.getId(), 0, asset.getSource());
    }

    protected ImageStickerItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ImageStickerItem> CREATOR = new Parcelable.Creator<ImageStickerItem>() {
        @Override
        public ImageStickerItem createFromParcel(Parcel source) {
            return new ImageStickerItem(source);
        }

        @Override
        public ImageStickerItem[] newArray(int size) {
            return new ImageStickerItem[size];
        }
    };
}
