package ly.img.android.font.nunito;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h_2;
import ly.img.android.asset.e_2;
import ly.img.android.v.e.a;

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
    public FontAssetsNunito(h_2 stateManager) {
        a fontList = stateManager.c(AssetConfig.class).I0(e_2.class);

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
    private void addFont(a fontList, String id, String path) {
        fontList.a(new e_2(id, path));
    }
}
