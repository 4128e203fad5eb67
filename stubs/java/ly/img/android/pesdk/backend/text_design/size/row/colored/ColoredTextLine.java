// Stand-in for the editor SDK's missing class ColoredTextLine (a text-design row drawn in one colour,
// or cut out of that colour when inverted). Only the members the renderer calls.
package ly.img.android.pesdk.backend.text_design.size.row.colored;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Collections;
import java.util.List;

import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextDesignElement;

public class ColoredTextLine extends TextLayout {
    private int color;
    private boolean inverted;

    public ColoredTextLine(WordList words, float width, TextDesignAttributes attributes) {
        super(words, width, attributes);
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    @Override
    protected List<TextDesignElement> createElements() {
        return Collections.emptyList();
    }

    // The row's background in its colour; inverted, the text is drawn on top as a cut-out later.
    @Override
    public void drawBackground(Canvas canvas) {
        if (!inverted) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            canvas.drawRect(createFrame(), paint);
        }
    }
}
