package ly.img.android.font.tertiary;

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
public final class FontAssetsTertiary {
    /**
     * Nineteen entries. Several ids share a file, so the number of distinct files is smaller.
     */
    public FontAssetsTertiary(StateManager stateManager) {
        AssetList<FontAsset> fontList = stateManager.getState(AssetConfig.class).getAssetList(FontAsset.class);

        addFont(fontList, "imgly_font_abril_fatface_regular", "fonts/imgly_font_abril_fatface_regular.ttf");

        addFont(fontList, "imgly_font_amberlight", "fonts/imgly_font_amberlight.otf");
        addFont(fontList, "imgly_font_handycheera_regular", "fonts/imgly_font_handycheera_regular.otf");

        // Both hello_sunshine ids point to the wolesbro file, which is also passed below under its
        // own id. The italic id gets that same file, so it loads no separate italic file.
        addFont(fontList, "imgly_font_hello_sunshine", "fonts/imgly_font_wolesbro.otf");
        addFont(fontList, "imgly_font_hello_sunshine_italic", "fonts/imgly_font_wolesbro.otf");
        // Same path as FontAssetsSecondary's imgly_font_permanent_marker. No id in this class uses
        // it as its own file.
        addFont(fontList, "imgly_font_hello_sunshine_marker", "fonts/imgly_font_permanent_marker.ttf");

        addFont(fontList, "imgly_font_montserrat_light", "fonts/imgly_font_montserrat_light.otf");
        addFont(fontList, "imgly_font_ostrich_sans_heavy", "fonts/imgly_font_ostrich_sans_heavy.otf");

        addFont(fontList, "imgly_font_roboto_black", "fonts/imgly_font_roboto_black.ttf");
        addFont(fontList, "imgly_font_roboto_light", "fonts/imgly_font_roboto_light.ttf");

        addFont(fontList, "imgly_font_petit_formal_script", "fonts/imgly_font_petit_formal_script.ttf");

        addFont(fontList, "imgly_font_rasa_500", "fonts/imgly_font_rasa_500.ttf");
        addFont(fontList, "imgly_font_rasa_regular", "fonts/imgly_font_rasa_regular.ttf");

        addFont(fontList, "imgly_font_sue_ellen_francisco", "fonts/imgly_font_sue_ellen_francisco.ttf");

        addFont(fontList, "imgly_font_ultra", "fonts/imgly_font_ultra.ttf");
        addFont(fontList, "imgly_font_wolesbro", "fonts/imgly_font_wolesbro.otf");

        // These three reuse the roboto_black, roboto_light and sue_ellen_francisco files passed
        // above.
        addFont(fontList, "imgly_font_panton_black_caps", "fonts/imgly_font_roboto_black.ttf");
        addFont(fontList, "imgly_font_panton_light_caps", "fonts/imgly_font_roboto_light.ttf");
        addFont(fontList, "imgly_font_summer_font_light", "fonts/imgly_font_sue_ellen_francisco.ttf");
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
