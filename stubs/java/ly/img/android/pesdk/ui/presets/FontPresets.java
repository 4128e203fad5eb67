// Stand-in for the editor SDK's missing font pack list: the text tool's font items for the fonts FontAssetsPrimary registers.
package ly.img.android.pesdk.ui.presets;

import java.util.ArrayList;
import java.util.Locale;

import ly.img.android.pesdk.ui.panels.space.FontItem;

public final class FontPresets {
    /** Ids as FontAssetsPrimary registers them, in its order. */
    private static final String[] FONT_IDS = {
            "imgly_font_aleo_bold",
            "imgly_font_ostrich_sans_black",
            "imgly_font_amaticsc",
            "imgly_font_sancreek",
            "imgly_font_kumar_one_outline",
            "imgly_font_fira_sans_regular",
            "imgly_font_nixie_one",
            "imgly_font_lobster",
            "imgly_font_molle",
            "imgly_font_ostrich_sans_bold",
            "imgly_font_oswald_semi_bold",
            "imgly_font_codystar",
            "imgly_font_poppins",
            "imgly_font_trash_hand",
            "imgly_font_imgly_font_archivo_black",
            "imgly_font_carter_one",
            "imgly_font_krona_one",
            "imgly_font_monoton",
            "imgly_font_notable",
            "imgly_font_palanquin_dark_semi_bold",
            "imgly_font_stint_ultra_expanded",
            "imgly_font_yeseva_one",
            "imgly_font_bernier_regular",
            "imgly_font_cheque_regular",
            "imgly_font_gagalin_regular",
            "imgly_font_hagin_caps_thin",
            "imgly_font_nexa_script",
            "imgly_font_perfograma",
    };

    private FontPresets() {
    }

    public static ArrayList<FontItem> createFontList() {
        ArrayList<FontItem> list = new ArrayList<>();
        for (String id : FONT_IDS) {
            list.add(new FontItem(id, displayName(id)));
        }
        return list;
    }

    /** "imgly_font_aleo_bold" becomes "Aleo Bold". */
    static String displayName(String id) {
        String base = id;
        while (base.startsWith("imgly_font_")) {
            base = base.substring("imgly_font_".length());
        }
        StringBuilder name = new StringBuilder();
        for (String word : base.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return name.toString();
    }
}
