// Stand-in for the editor SDK's two missing sticker pack lists. The tree holds no sticker assets, so both categories have no stickers.
package ly.img.android.pesdk.ui.presets;

import ly.img.android.pesdk.ui.panels.space.StickerCategoryItem;
import ly.img.android.pesdk.ui.res.ResourceIds;

public final class StickerPresets {
    private StickerPresets() {
    }

    /** The first pack the app configures. */
    public static StickerCategoryItem createFirstPack() {
        return new StickerCategoryItem("imgly_sticker_pack_1", ResourceIds.pesdk_sticker_title_name, null);
    }

    /** The second pack the app configures. */
    public static StickerCategoryItem createSecondPack() {
        return new StickerCategoryItem("imgly_sticker_pack_2", ResourceIds.pesdk_sticker_title_name, null);
    }
}
