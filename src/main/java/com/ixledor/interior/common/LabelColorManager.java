/*
 * Turns small integer indexes into label colors and into color-name strings held as string
 * resources, and parses six-digit hex text into a packed color int. One shared instance is built
 * from the first Context passed to getInstance. Its constructor pairs entries of three parallel
 * arrays in ColorConstants, by position, into ItemColor objects. Each lookup falls back to a fixed
 * default when the index is past the end of its table, so a large index never throws; a negative
 * one still does.
 */
package com.ixledor.interior.common;

import android.content.Context;
import android.graphics.Color;

import com.ixledor.interior.R;
import com.ixledor.interior.model.ItemColor;

import java.util.ArrayList;

public class LabelColorManager {
    private static LabelColorManager instance = null;
    private Context context = null;
    /**
     * Built once in the constructor. It stays empty when any of the three ColorConstants arrays is
     * null.
     */
    private ArrayList<ItemColor> labels = null;

    /**
     * Ten entries, so getTagColorName resolves ids 0 through 9 and returns its default for any
     * higher id.
     */
    public final int[] tagColorNames = {
            R.string.tag_color1,
            R.string.tag_color2,
            R.string.tag_color3,
            R.string.tag_color4,
            R.string.tag_color5,
            R.string.tag_color6,
            R.string.tag_color7,
            R.string.tag_color8,
            R.string.tag_color9,
            R.string.tag_color10
    };
    /**
     * Twenty entries, so getTextColorName resolves ids 0 through 19.
     */
    public final int[] textColorNames = {
            R.string.text_color_1,
            R.string.text_color_2,
            R.string.text_color_3,
            R.string.text_color_4,
            R.string.text_color_5,
            R.string.text_color_6,
            R.string.text_color_7,
            R.string.text_color_8,
            R.string.text_color_9,
            R.string.text_color_10,
            R.string.text_color_11,
            R.string.text_color_12,
            R.string.text_color_13,
            R.string.text_color_14,
            R.string.text_color_15,
            R.string.text_color_16,
            R.string.text_color_17,
            R.string.text_color_18,
            R.string.text_color_19,
            R.string.text_color_20
    };

    public LabelColorManager(Context context) {
        this.context = context;

        labels = new ArrayList<ItemColor>();
        if (ColorConstants.COLOR_LABEL_BG_STRING == null || ColorConstants.COLOR_LABEL_BG == null || ColorConstants.COLOR_LABEL_FONT == null) {
            return;
        }

        // Loops over the name array but adds an entry only where all three arrays have that index.
        // With 10 names, 10 backgrounds and 8 fonts, only indexes 0 to 7 become labels, each using
        // its index as id.
        for (int i = 0; i < ColorConstants.COLOR_LABEL_BG_STRING.length; i++) {
            if (ColorConstants.COLOR_LABEL_BG_STRING.length > i && ColorConstants.COLOR_LABEL_BG.length > i && ColorConstants.COLOR_LABEL_FONT.length > i) {
                labels.add(new ItemColor(i, ColorConstants.COLOR_LABEL_FONT[i], ColorConstants.COLOR_LABEL_BG[i], context.getString(ColorConstants.COLOR_LABEL_BG_STRING[i])));
            }
        }
    }

    /**
     * The Context is captured only on the first call. Later calls return the same object even when
     * given a different Context, and that first Context serves every later resource lookup.
     */
    public static synchronized LabelColorManager getInstance(Context context) {
        if (instance == null) {
            instance = new LabelColorManager(context);
        }
        return instance;
    }

    /**
     * Reads the resource default first, then returns the raw int in COLOR_LABEL_BG when the index
     * is in range. An index of 12 against a 10-entry array gives the label_bg_1 color.
     */
    public int getBgColor(int index) {
        int ret = context.getResources().getColor(R.color.label_bg_1);
        if (ColorConstants.COLOR_LABEL_BG.length > index) {
            ret = ColorConstants.COLOR_LABEL_BG[index];
        }
        return ret;
    }

    public String getTagColorName(int colorId) {
        String ret = "ffffff";
        if (tagColorNames != null && tagColorNames.length > colorId) {
            ret = context.getString(tagColorNames[colorId]);
        }

        return ret;
    }

    /**
     * Expects exactly six hex digits with no leading symbol; null or any other length gives black.
     * For example, "1A2B3C" yields red 26, green 43 and blue 60. If a pair is not hex, the parse
     * throws and the trace is printed. Parts read before the failure keep their values and the
     * rest stay 0, so "12zz34" gives rgb(18, 0, 0).
     */
    public int parseRgbColor(String hexColorString) {
        int red = 0;
        int green = 0;
        int blue = 0;
        try {
            if (hexColorString == null || hexColorString.length() != 6) {

            } else {
                red = Integer.valueOf(hexColorString.substring(0, 2), 16);
                green = Integer.valueOf(hexColorString.substring(2, 4), 16);
                blue = Integer.valueOf(hexColorString.substring(4, 6), 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.rgb(red, green, blue);
    }

    /**
     * Unlike getBgColor, this treats entries of COLOR_LABEL_FONTS as color resource ids and
     * resolves them through resources instead of returning them directly.
     */
    public int getFontColor(int index) {
        int ret = context.getResources().getColor(R.color.label_font_1);
        if (ColorConstants.COLOR_LABEL_FONTS.length > index) {
            ret = context.getResources().getColor(ColorConstants.COLOR_LABEL_FONTS[index]);
        }
        return ret;
    }

    public String getTextColorName(int colorId) {
        String ret = "000000";
        if (textColorNames != null && textColorNames.length > colorId) {
            ret = context.getString(textColorNames[colorId]);
        }

        return ret;
    }
}
