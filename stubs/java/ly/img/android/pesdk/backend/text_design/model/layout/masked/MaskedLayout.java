// Stand-in for the editor SDK's MaskedLayout: a text-design line whose words are set inside a
// mask shape. The text fills the line width less the insets (times the text scale), in one row or,
// when multi-line, in several rows; the line's height follows from the text.
package ly.img.android.pesdk.backend.text_design.model.layout.masked;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.measure.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextDesignElement;

public abstract class MaskedLayout extends TextLayout {
    private final MultiRect insets;
    private final boolean multiline;
    /** Extra room below the text (above it when the mask is flipped), e.g. for a bubble's tail. */
    private final float offset;
    private final boolean flipped;
    private boolean mirrored;

    public MaskedLayout(WordList words, float width, TextDesignAttributes attributes, MultiRect insets, float textScale,
            float offset, boolean flipped, boolean multiline) {
        super(words, width, attributes);
        this.insets = insets != null ? insets : MultiRect.permanent(0f, 0f, 0f, 0f);
        this.offset = offset;
        this.flipped = flipped;
        this.multiline = multiline;
        setTextScale(textScale);
    }

    public final MultiRect getInsets() {
        return insets;
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    public final void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final float getOffset() {
        return offset;
    }

    /** Rows of the text: all words in one row, or about the square root of the word count rows. */
    protected List<String> createRows() {
        int rowCount = multiline ? Math.max(1, (int) Math.round(Math.sqrt(getWords().size()))) : 1;
        List<String> rows = new ArrayList<>();
        for (String row : getWords().splitIntoLines(rowCount)) {
            if (row.length() > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    protected List<TextDesignElement> createElements() {
        List<String> rows = createRows();
        if (rows.isEmpty()) {
            return new ArrayList<>();
        }
        Paint.Align alignment = getAttributes().getAlignment() != null ? getAttributes().getAlignment() : Paint.Align.LEFT;
        TextMeasurer measurer = new TextMeasurer(getAttributes().getFont());
        MultiRect[] bounds = new MultiRect[rows.size()];
        float widest = 0f;
        for (int i = 0; i < bounds.length; i++) {
            bounds[i] = measurer.measureTextBounds(rows.get(i), RENDER_FONT_SIZE, MultiRect.obtain(), 1.0f, Paint.Align.LEFT);
            widest = Math.max(widest, bounds[i].getWidth());
        }
        float innerLeft = insets.getLeft();
        float innerWidth = getSize().getWidth() - insets.getLeft() - insets.getRight();
        float textWidth = innerWidth * (getTextScale() > 0f ? getTextScale() : 1f);
        // One scale for all rows, so the widest row fills the text width and the rows share a font size.
        float scale = widest > 0f ? textWidth / widest : 0f;
        float rowStep = RENDER_FONT_SIZE * scale * getAttributes().getLineSpacing();
        float top = insets.getTop() + (flipped ? offset : 0f);
        List<TextDesignElement> elements = new ArrayList<>(rows.size());
        float bottom = top;
        for (int i = 0; i < bounds.length; i++) {
            float rowWidth = bounds[i].getWidth() * scale;
            float rowHeight = bounds[i].getHeight() * scale;
            float left;
            if (alignment == Paint.Align.CENTER) {
                left = innerLeft + (innerWidth - rowWidth) / 2f;
            } else if (alignment == Paint.Align.RIGHT) {
                left = innerLeft + innerWidth - rowWidth;
            } else {
                left = innerLeft + (innerWidth - textWidth) / 2f;
            }
            float rowTop = i == 0 ? top : bottom + Math.max(rowStep - rowHeight, 0f);
            MultiRect frame = MultiRect.obtain(left, rowTop, left + rowWidth, rowTop + rowHeight);
            elements.add(new TextDesignElement(rows.get(i), frame, getAttributes().getFont(), scale, true));
            bottom = rowTop + rowHeight;
            bounds[i].recycle();
        }
        getSize().setHeight(bottom + insets.getBottom() + (flipped ? 0f : offset));
        return elements;
    }
}
