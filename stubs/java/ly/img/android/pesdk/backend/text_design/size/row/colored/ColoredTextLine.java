// Stand-in for the editor SDK's missing class ColoredTextLine (a text-design row on a banderole image
// drawn in one colour, or left out when inverted so the row is cut out of that colour).
package ly.img.android.pesdk.backend.text_design.size.row.colored;

import android.graphics.Canvas;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.model.layout.masked.ImageMaskedLayout;

public class ColoredTextLine extends ImageMaskedLayout {
    private boolean inverted;

    public ColoredTextLine(WordList words, float width, TextDesignAttributes attributes, ImageSource image, MultiRect insets,
            MultiRect imageBounds, int color) {
        super(words, width, attributes, image, insets, imageBounds, color, 0f, false, 1f, 0f, false);
    }

    public final void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    // The banderole in its colour; inverted, the text is drawn on top as a cut-out later.
    @Override
    public void drawBackground(Canvas canvas) {
        if (!inverted) {
            super.drawBackground(canvas);
        }
    }
}
