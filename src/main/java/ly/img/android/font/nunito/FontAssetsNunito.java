package ly.img.android.font.nunito;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateManager;
import ly.img.android.asset.FontAsset;
import ly.img.android.core.data.AssetList;

/**
 * This class adds fonts (typefaces) to the list of fonts.
 * <p>
 * To modify the list of fonts it uses this scheme:
 * a) Get the font asset list from the asset config.
 * b) Add a font asset to the end of the list.
 * <p>
 * The font added last is the last font in the list.
 */
public final class FontAssetsNunito {

    /**
     * Two ids backed by one file: imgly_font_static_bold points to the same file as
     * imgly_font_nunito_bold, so swapping that file changes both.
     */
    public FontAssetsNunito(StateManager stateManager) {
        AssetList<FontAsset> fontList = stateManager.getState(AssetConfig.class).getAssetList(FontAsset.class);

        addFont(fontList, "imgly_font_nunito_bold", "fonts/imgly_font_nunito_bold.ttf");
        addFont(fontList, "imgly_font_static_bold", "fonts/imgly_font_nunito_bold.ttf");
    }

    /**
     * Adds a font to a list.
     *
     * @param fontList The list of font assets
     * @param id       The id of the font
     * @param path     The path to the font file
     */
    private void addFont(AssetList<FontAsset> fontList, String id, String path) {
        fontList.add(new FontAsset(id, path));
    }
}
