/*
 * Draws a row that holds no words, only a filled underline shape chosen by DecorationShape and
 * sized by the given width and height. It extends TextLayout with an empty WordList and dummy
 * attributes, and its single element is an empty string covering the frame. Each shape is built
 * from pooled MultiRects cut from createFrame(), drawn with one lazily created fill Paint in the
 * attribute text color, and then recycled. Two of the shapes swap one solid stripe for a row of
 * dots.
 */
package ly.img.android.pesdk.backend.text_design.underline;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

/**
 * The {@link UnderlineDecoration} class describes how the text will be underlined, with the look
 * controlled by the {@link DecorationShape} type.
 */
public final class UnderlineDecoration extends TextLayout {

    /**
     * Selects the geometry that draw builds; draw switches on it, so it must not be null.
     */
    private DecorationShape shapeType;
    private final Lazy<Paint> paintLazy;

    /**
     * @param width Width of the whole underline decoration in pixel.
     * @param height Height of the whole underline decoration in pixel.
     * @param textScaleX Horizontal skew applied to the row.
     * @param type The type that describes how the underline decoration is built.
     */
    public UnderlineDecoration(float width, float height, float textScaleX, DecorationShape type) {
        super(new WordList(), width, TextDesignAttributes.DUMMY);
        shapeType = type;
        // Height is set after the super call, because super only receives the width.
        getSize().setHeight(height);
        // Stored as the row scale, which TextDesignRenderer.drawLine turns into a skew of this
        // row.
        setRowsHorizontalScales(textScaleX);
        paintLazy = LazyKt.lazy(() -> {
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            // The color is read once, at the first getPaint call; later changes to the text color
            // do not reach this Paint.
            paint.setColor(getAttributes().getTextColor());
            paint.setStyle(Paint.Style.FILL);
            return paint;
        });
    }

    public UnderlineDecoration(float width, float height, float textScaleX, DecorationShape type, int defaults, DefaultConstructorMarker marker) {
        // Bit 4 of defaults replaces textScaleX with 0.0, which makes the renderer's skew a no-op.
        this(width, height, (defaults & 4) != 0 ? 0.0F : textScaleX, type);
    }

    @Override
    protected List<TextDesignElement> createElements() {
        // A single element with empty text spans the whole frame, so the row occupies its size but
        // carries no text.
        return CollectionsKt.listOf(new TextDesignElement[]{
                new TextDesignElement(
                        "",
                        getFrame(),
                        getAttributes().getFont(),
                        0.0F,
                        false,
                        24,
                        null
                )
        });
    }

    /**
     * Draw a dotted line to a given range.
     */
    private void drawDots(MultiRect rect, Canvas canvas) {
        // Each dot's diameter equals the stripe height, and centers are four radii apart, so a dot
        // is followed by a gap of the same size.
        float radius = rect.getHeight() / 2;
        float x = rect.getLeft() + radius;
        float end = rect.getRight() - radius;
        float y = rect.centerY();
        // Example: height 10, left 0 and right 50 give radius 5 and end 45, so dots sit at x 5 and
        // 25. Every center stays at least one radius inside the right edge.
        for (; x < end; x += 4 * radius) {
            canvas.drawCircle(x, y, radius, getPaint());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (shapeType) {
            case rect:
                // The whole frame is filled as one block.
                canvas.drawRect(createFrame(), getPaint());
                break;

            case longLine: {
                // The bar takes the top half of the frame; for example, height 20 gives a 10-high
                // bar with corner radius 5, which draws a pill shape.
                float requestedHeight = createFrame().getHeight() / 2.0F;
                // draw border as line
                MultiRect line = MultiRect.obtain();
                line.setTop(createFrame().getTop());
                line.setLeft(createFrame().getLeft());
                line.setRight(line.getLeft() + createFrame().getWidth());
                line.setBottom(line.getTop() + requestedHeight);
                canvas.drawRoundRect(line,
                        line.getHeight() / 2.0F,
                        line.getHeight() / 2.0F,
                        getPaint());
                line.recycle();
                break;
            }

            case longAndShortLine: {
                // The frame height is split into fifths; for height 20, one unit is 4.
                float requestedHeight = createFrame().getHeight() / 5.0F;
                // This is the thickness of the short bar: three quarters of a unit, which is 3 for
                // height 20.
                float firstWidth = 0.75F * requestedHeight;
                MultiRect first = MultiRect.obtain();
                // The long bar covers the second fifth across the full width; for height 20, that
                // is 4 to 8 from the top.
                first.setTop(createFrame().getTop() + requestedHeight);
                first.setLeft(createFrame().getLeft());
                first.setRight(first.getLeft() + createFrame().getWidth());
                first.setBottom(first.getTop() + requestedHeight);
                MultiRect second = MultiRect.obtain();
                // The short bar sits flush with the bottom and spans the middle half of the width,
                // centerX plus or minus width / 4.
                second.setTop(createFrame().getBottom() - firstWidth);
                second.setLeft(createFrame().centerX() - createFrame().getWidth() / 4.0F);
                second.setRight(createFrame().centerX() + createFrame().getWidth() / 4.0F);
                second.setBottom(second.getTop() + firstWidth);
                canvas.drawRoundRect(first,
                        first.height() / 2.0F,
                        first.height() / 2.0F,
                        getPaint());
                canvas.drawRoundRect(second,
                        second.height() / 2.0F,
                        second.height() / 2.0F,
                        getPaint());
                first.recycle();
                second.recycle();
                break;
            }

            case doubleRect:
            case doubleRectFirstPunctuated:
            case doubleRectSecondPunctuated: {
                // The height is split into thirds: stripes fill the top and bottom thirds and the
                // middle third stays empty; for example, height 30 gives 0 to 10 and 20 to 30.
                float dWidth = createFrame().getHeight() / 3;

                MultiRect firstRect = MultiRect.obtain();
                firstRect.setTop(createFrame().getTop());
                firstRect.setLeft(createFrame().getLeft());
                firstRect.setRight(firstRect.getLeft() + createFrame().getWidth());
                firstRect.setBottom(firstRect.getTop() + dWidth);
                MultiRect secondRect = MultiRect.obtain();
                secondRect.setTop(createFrame().getTop() + 2 * dWidth);
                secondRect.setLeft(createFrame().getLeft());
                secondRect.setRight(secondRect.getLeft() + createFrame().getWidth());
                secondRect.setBottom(secondRect.getTop() + dWidth);
                // The inner switch picks which stripe becomes dots; its default cannot be reached
                // from the three outer cases.
                switch (shapeType) {
                    case doubleRect:
                        canvas.drawRect(firstRect, getPaint());
                        canvas.drawRect(secondRect, getPaint());
                        break;
                    case doubleRectFirstPunctuated:
                        drawDots(firstRect, canvas);
                        canvas.drawRect(secondRect, getPaint());
                        break;
                    case doubleRectSecondPunctuated:
                        canvas.drawRect(firstRect, getPaint());
                        drawDots(secondRect, canvas);
                        break;
                    default:
                        throw new RuntimeException();
                }
                firstRect.recycle();
                secondRect.recycle();
                break;
            }

            default:
                break;
        }
    }

    public final Paint getPaint() {
        return paintLazy.getValue();
    }

    /**
     * Describe the different line-shapes or styles for a decoration.
     */
    public enum DecorationShape {
        rect,
        doubleRect,
        doubleRectFirstPunctuated,
        doubleRectSecondPunctuated,
        longLine,
        longAndShortLine
    }
}
