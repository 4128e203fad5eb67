// Stand-in for the editor SDK's missing frame pack list: the frame tool's items for the four frames FrameAssets registers.
package ly.img.android.pesdk.ui.presets;

import java.util.ArrayList;

import ly.img.android.frame.presets.DrawableIds;
import ly.img.android.frame.presets.StringIds;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.panels.space.FrameItem;

public final class FramePresets {
    private FramePresets() {
    }

    public static ArrayList<FrameItem> createFrameList() {
        ArrayList<FrameItem> list = new ArrayList<>();
        list.add(new FrameItem("imgly_frame_art_decor", StringIds.pesdk_frame_asset_artDecor, ImageSource.create(DrawableIds.imgly_frame_art_decor_thumb)));
        list.add(new FrameItem("imgly_frame_black_passepartout", StringIds.pesdk_frame_asset_blackPassepartout, ImageSource.create(DrawableIds.imgly_frame_black_passepartout_thumb)));
        list.add(new FrameItem("imgly_frame_wood_passepartout", StringIds.pesdk_frame_asset_woodPassepartout, ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_thumb)));
        list.add(new FrameItem("imgly_frame_dia", StringIds.pesdk_frame_asset_dia, ImageSource.create(DrawableIds.imgly_frame_dia_thumb)));
        return list;
    }
}
