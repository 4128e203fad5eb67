/*
 * Pairs an index with a font colour, background colour and font name, all given to the
 * constructor; toString prints them under snake_case labels.
 */
package com.ixledor.interior.model;

public class ItemColor {

    String fontName;
    int index, fontColor, bgColor;

    public ItemColor(int index, int font_color, int bg_color, String font_name) {
        this.index = index;
        this.fontColor = font_color;
        this.bgColor = bg_color;
        this.fontName = font_name;
    }

    public String toString() {
        return "ItemColor [index=" + index + ", font_color=" + fontColor
                + ", bg_color=" + bgColor + ", font_name=" + fontName + "]";
    }

}
