package ly.img.android.font.primary;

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
public final class FontAssetsPrimary {
    /**
     * All work happens in the constructor. Building one instance makes 29 addFont calls. Building
     * a second instance repeats the same calls with the same ids.
     */
    public FontAssetsPrimary(StateManager stateManager) {
        AssetList<FontAsset> fontList = stateManager.getState(AssetConfig.class).getAssetList(FontAsset.class);

        addFont(fontList, "imgly_font_aleo_bold", "fonts/imgly_font_aleo_bold.otf");

        addFont(fontList, "imgly_font_ostrich_sans_black", "fonts/imgly_font_ostrich_sans_black.otf");
        addFont(fontList, "imgly_font_amaticsc", "fonts/imgly_font_amaticsc.ttf");
        addFont(fontList, "imgly_font_sancreek", "fonts/imgly_font_sancreek.ttf");
        addFont(fontList, "imgly_font_kumar_one_outline", "fonts/imgly_font_kumar_one_outline.ttf");
        addFont(fontList, "imgly_font_fira_sans_regular", "fonts/imgly_font_fira_sans_regular.ttf");
        addFont(fontList, "imgly_font_nixie_one", "fonts/imgly_font_nixie_one.ttf");
        addFont(fontList, "imgly_font_lobster", "fonts/imgly_font_lobster.otf");
        addFont(fontList, "imgly_font_molle", "fonts/imgly_font_molle.ttf");
        addFont(fontList, "imgly_font_ostrich_sans_bold", "fonts/imgly_font_ostrich_sans_bold.otf");
        addFont(fontList, "imgly_font_oswald_semi_bold", "fonts/imgly_font_oswald_semi_bold.ttf");
        addFont(fontList, "imgly_font_codystar", "fonts/imgly_font_codystar.ttf");
        addFont(fontList, "imgly_font_poppins", "fonts/imgly_font_poppins.ttf");
        addFont(fontList, "imgly_font_trash_hand", "fonts/imgly_font_trash_hand.ttf");

        addFont(fontList, "imgly_font_imgly_font_archivo_black", "fonts/imgly_font_archivo_black.ttf");
        addFont(fontList, "imgly_font_carter_one", "fonts/imgly_font_carter_one.ttf");
        addFont(fontList, "imgly_font_krona_one", "fonts/imgly_font_krona_one.ttf");
        addFont(fontList, "imgly_font_monoton", "fonts/imgly_font_monoton.ttf");
        addFont(fontList, "imgly_font_notable", "fonts/imgly_font_notable.ttf");
        addFont(fontList, "imgly_font_palanquin_dark_semi_bold", "fonts/imgly_font_palanquin_dark_semi_bold.ttf");
        addFont(fontList, "imgly_font_stint_ultra_expanded", "fonts/imgly_font_stint_ultra_expanded.ttf");
        addFont(fontList, "imgly_font_yeseva_one", "fonts/imgly_font_yeseva_one.ttf");
        addFont(fontList, "imgly_font_vt323", "fonts/imgly_font_vt323.ttf");

        // From here on, the ids no longer match their file names. Most of them reuse a file
        // already given above under another id. Replacing or removing one of those files changes
        // both entries.
        addFont(fontList, "imgly_font_bernier_regular", "fonts/imgly_font_sancreek.ttf");
        addFont(fontList, "imgly_font_cheque_regular", "fonts/imgly_font_kumar_one_outline.ttf");
        // This path is the file that FontAssetsSecondary passes as imgly_font_permanent_marker. No
        // id in this class uses it as its own file, so this entry depends on that file also being
        // present under fonts/.
        addFont(fontList, "imgly_font_gagalin_regular", "fonts/imgly_font_permanent_marker.ttf");
        addFont(fontList, "imgly_font_hagin_caps_thin", "fonts/imgly_font_nixie_one.ttf");
        addFont(fontList, "imgly_font_nexa_script", "fonts/imgly_font_molle.ttf");
        addFont(fontList, "imgly_font_perfograma", "fonts/imgly_font_codystar.ttf");
    }

    /**
     * Adds a font to a list.
     *
     * @param fontList The list of font assets
     * @param id       The id of the font
     * @param path     The path to the font file
     */
    private void addFont(AssetList<FontAsset> fontList, String id, String path) {
        // Nothing here checks that the path points to a file, or that the id has not been passed
        // before.
        fontList.add(new FontAsset(id, path));
    }

}
