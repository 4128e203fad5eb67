// Stand-in for the editor SDK's text layout of a text layer (ly.img.android.pesdk.backend.text): lays the
// text out with Android's StaticLayout at a text size of 1000 units in a box of a given width, measures it
// and draws it; a worker-safe copy is handed to the thread that draws the layer's texture.
package ly.img.android.pesdk.backend.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public class TextRenderer {
    /** The text size the text is laid out at; on the image it is scaled by the layer's size / 1000. */
    public static final float TEXT_SIZE = 1000f;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int width = 1;
    private StaticLayout layout;

    public TextRenderer() {
        paint.setTextSize(TEXT_SIZE);
    }

    /** The paint the text is laid out with (typeface, alignment); changes apply at {@link #updateLayout()}. */
    public TextPaint getTextPaint() {
        return paint;
    }

    public String getText() {
        return text;
    }

    /** Height of one line in layout units. */
    public float getLineHeight() {
        return paint.getFontSpacing();
    }

    /** Whether the text holds an emoji. */
    public static boolean hasEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    /** With fitWidth, the box becomes as wide as the longest line of the text. */
    public void remeasure(boolean fitWidth) {
        if (fitWidth) {
            setWidth((int) Math.ceil(Layout.getDesiredWidth(text, paint)));
        }
    }

    public void setText(String text, boolean fitWidth) {
        this.text = text == null ? "" : text;
        remeasure(fitWidth);
    }

    /** As {@link #setText(String, boolean)}, laid out with the paint's settings. */
    public void setText(String text, boolean fitWidth, TextPaint paint) {
        if (paint != this.paint) {
            this.paint.set(paint);
        }
        setText(text, fitWidth);
    }

    /** Width of the text box in layout units. */
    public void setWidth(int width) {
        this.width = Math.max(1, width);
    }

    /** The width the text needs, at most maxWidth. */
    public int fitWidth(int maxWidth) {
        return Math.max(1, Math.min(maxWidth, (int) Math.ceil(Layout.getDesiredWidth(text, paint))));
    }

    /** Lays the text out again with the current text, paint and width. */
    public synchronized void updateLayout() {
        layout = build(text, new TextPaint(paint), width, paint.getTextAlign());
    }

    private synchronized StaticLayout requireLayout() {
        if (layout == null) {
            updateLayout();
        }
        return layout;
    }

    /** The text box, from 0,0, in layout units. */
    public void getBounds(MultiRect rect) {
        rect.set(0f, 0f, width, requireLayout().getHeight());
    }

    /** A copy of the current layout for another thread. */
    public synchronized WorkerSafe obtainWorkerSafe() {
        return new WorkerSafe(text, paint, width);
    }

    private static StaticLayout build(CharSequence text, TextPaint layoutPaint, int width, Paint.Align align) {
        Layout.Alignment alignment = align == Paint.Align.CENTER ? Layout.Alignment.ALIGN_CENTER
            : align == Paint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        // StaticLayout places the lines itself; the paint has to draw from their left edge.
        layoutPaint.setTextAlign(Paint.Align.LEFT);
        return new StaticLayout(text, layoutPaint, width, alignment, 1f, 0f, false);
    }

    public static final class WorkerSafe {
        private final String text;
        private final TextPaint paint;
        private final Paint.Align align;
        private final int width;
        private StaticLayout layout;

        WorkerSafe(String text, TextPaint paint, int width) {
            this.text = text;
            this.paint = new TextPaint(paint);
            this.align = paint.getTextAlign();
            this.width = width;
            updateLayout();
        }

        /** The paint the copy draws with; colour, style and transfer mode set on it apply to {@link #draw}. */
        public TextPaint getTextPaint() {
            return paint;
        }

        public void updateLayout() {
            layout = build(text, paint, width, align);
        }

        public void getBounds(MultiRect rect) {
            rect.set(0f, 0f, width, layout.getHeight());
        }

        /** The text box in a new rect; the caller recycles it. */
        public MultiRect obtainBounds() {
            MultiRect rect = MultiRect.obtainEmpty();
            getBounds(rect);
            return rect;
        }

        /** Draws the text at 0,0; without emoji, the emoji are left out (transparent) in the same places. */
        public void draw(Canvas canvas, boolean withEmoji) {
            if (withEmoji || !hasEmoji(text)) {
                layout.draw(canvas);
                return;
            }
            SpannableString withoutEmoji = new SpannableString(text);
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                int end = i + Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    withoutEmoji.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i = end;
            }
            build(withoutEmoji, paint, width, align).draw(canvas);
        }
    }
}
