package com.ixledor.interior.common;

import com.ixledor.interior.R;

/**
 * Colours of the product/keyword labels put on photos. Index i of each array describes one
 * label colour: its background (COLOR_LABEL_BG, a colour int), its font colour (COLOR_LABEL_FONT,
 * a colour int; COLOR_LABEL_FONTS, the same as colour resources) and the string resource holding
 * the background's hex code that is stored with a tag (COLOR_LABEL_BG_STRING). Tags saved by
 * older versions carry the codes of COLOR_LABEL_BG_STRING_OLD.
 */
public class ColorConstants {

    public static final int[] COLOR_LABEL_BG = {
            0xFFFFFFFF, 0xFF000000, 0xFFFF5A5F, 0xFFFFB400, 0xFF00A699,
            0xFF007A87, 0xFF8CE071, 0xFF7B0051, 0xFF00D1C1, 0xFFFFAA91
    };

    public static final int[] COLOR_LABEL_FONT = {
            0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF,
            0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, 0xFF000000, 0xFF000000
    };

    public static final int[] COLOR_LABEL_FONTS = {
            R.color.label_font_1, R.color.label_font_2, R.color.label_font_3, R.color.label_font_4, R.color.label_font_5,
            R.color.label_font_6, R.color.label_font_7, R.color.label_font_8, R.color.label_font_9, R.color.label_font_10
    };

    public static final int[] COLOR_LABEL_BG_STRING = {
            R.string.tag_color1, R.string.tag_color2, R.string.tag_color3, R.string.tag_color4, R.string.tag_color5,
            R.string.tag_color6, R.string.tag_color7, R.string.tag_color8, R.string.tag_color9, R.string.tag_color10
    };

    public static final int[] COLOR_LABEL_BG_STRING_OLD = {
            R.string.tag_color_old1, R.string.tag_color_old2, R.string.tag_color_old3, R.string.tag_color_old4,
            R.string.tag_color_old5
    };
}
