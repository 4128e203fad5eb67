/*
 * Holds the finished rows of a text design together with their spacing, relative insets, scale and
 * an optional decoration, and measures the size they need. The rows are TextLayout objects from
 * the layout package, a separate class that shares this simple name.
 */
package ly.img.android.pesdk.backend.text_design.size;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.particle.TextDecoration;

public final class TextLayout {

    private final MultiRect relativeInsets;
    private final float scale;
    private float spacing;

    private final List<ly.img.android.pesdk.backend.text_design.layout.TextLayout> rows;

    private TextDecoration decoration;

    public final TextDecoration getDecoration() {
        return this.decoration;
    }

    public TextLayout(
        String text,
        ArrayList<WordList> lines,
        MultiRect relativeInsets,
        float spacing,
        List<ly.img.android.pesdk.backend.text_design.layout.TextLayout> rows,
        TextDecoration decoration,
        float scale) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(lines, "lines");
        Intrinsics.checkNotNullParameter(relativeInsets, "relativeInsets");
        Intrinsics.checkNotNullParameter(rows, "rows");
        this.relativeInsets = relativeInsets;
        this.spacing = spacing;
        this.rows = rows;
        this.decoration = decoration;
        this.scale = scale;
    }

    public final MultiRect getRelativeInsets() {
        return this.relativeInsets;
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final List<ly.img.android.pesdk.backend.text_design.layout.TextLayout> getRows() {
        return this.rows;
    }

    // Total height: all rows, the spacing between them and the scaled top and bottom insets.
    public final SizeValue measure() {
        // With no rows gapCount is -1, so one spacing is subtracted instead of none added.
        int gapCount = this.rows.size() - 1;

        Iterator<ly.img.android.pesdk.backend.text_design.layout.TextLayout> iterator = this.rows.iterator();
        float rowsHeight = 0.0F;
        while (iterator.hasNext()) {
            rowsHeight += iterator.next().getSize().getHeight();
        }

        // Row heights are used as they are, while spacing and insets are multiplied by scale: rows
        // of 40, 40 and 40 with spacing 0.05 at scale 200 give 120 + 2·0.05·200 = 140, and top and
        // bottom insets of 0.05 add 10 each, for 160.
        float height = rowsHeight + gapCount * this.spacing * this.scale;
        // Only the top and bottom of this rect feed into the height.
        RectF insets = new RectF(this.relativeInsets.getLeft() * this.scale, this.relativeInsets.getTop() * this.scale, this.relativeInsets.getRight() * this.scale, this.relativeInsets.getBottom() * this.scale);
        // The width passed on is the scale itself.
        return new SizeValue(this.scale, height + (insets.top + insets.bottom));
    }
}
