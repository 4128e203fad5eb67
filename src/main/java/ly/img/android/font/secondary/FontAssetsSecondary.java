package ly.img.android.font.secondary;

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
public final class FontAssetsSecondary {
    /**
     * Ten entries. The last three reuse the files of entries above under different ids.
     */
    public FontAssetsSecondary(StateManager stateManager) {
        AssetList<FontAsset> fontList = stateManager.getState(AssetConfig.class).getAssetList(FontAsset.class);

        addFont(fontList, "imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf");
        addFont(fontList, "imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf");
        addFont(fontList, "imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf");
        addFont(fontList, "imgly_font_galano_grotesque_bold", "fonts/imgly_font_galano_grotesque_bold.otf");

        addFont(fontList, "imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf");

        addFont(fontList, "imgly_font_roboto_black_italic", "fonts/imgly_font_roboto_black_italic.ttf");
        addFont(fontList, "imgly_font_roboto_light_italic", "fonts/imgly_font_roboto_light_italic.ttf");

        // These ids share files with bungee_inline and the two roboto italics, so each of those
        // files backs two entries.
        addFont(fontList, "imgly_font_intro_inline", "fonts/imgly_font_bungee_inline.ttf");
        addFont(fontList, "imgly_font_panton_black_italic_caps", "fonts/imgly_font_roboto_black_italic.ttf");
        addFont(fontList, "imgly_font_panton_light_italic_caps", "fonts/imgly_font_roboto_light_italic.ttf");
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
