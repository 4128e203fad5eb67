// Stand-in for the editor SDK's ImageMaskedLayout: a masked text-design line whose mask is an image
// drawn behind the text over the line's frame (or the given part of it), in the mask colour,
// mirrored and/or flipped as set.
package ly.img.android.pesdk.backend.text_design.model.layout.masked;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.engine.math.CanvasExtensions;
import ly.img.android.engine.math.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.measure.WordList;

public class ImageMaskedLayout extends MaskedLayout {
    private final ImageSource maskImage;
    /** The part of the frame the image covers, as fractions of the frame; null for all of it. */
    private final MultiRect imageBounds;
    private int color;
    private final float textScaleX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageMaskedLayout(WordList words, float width, TextDesignAttributes attributes, ImageSource maskImage,
            MultiRect textPadding, MultiRect imageBounds, int color, float textScaleX, boolean flipped, float textScale,
            float offset, boolean multiline) {
        super(words, width, attributes, textPadding, textScale, offset, flipped, multiline);
        this.maskImage = maskImage;
        this.imageBounds = imageBounds;
        this.color = color;
        this.textScaleX = textScaleX;
        setRowsHorizontalScales(textScaleX);
    }

    /** Bits of mask mark the arguments left out: 64 color -1, 128 textScaleX 0, 256 not flipped,
     *  512 text scale 1, 1024 no offset, 2048 a single row. */
    public ImageMaskedLayout(WordList words, float width, TextDesignAttributes attributes, ImageSource maskImage,
            MultiRect textPadding, MultiRect imageBounds, int color, float textScaleX, boolean flipped, float textScale,
            float offset, boolean multiline, int mask, DefaultConstructorMarker marker) {
        this(words, width, attributes, maskImage, textPadding, (mask & 32) != 0 ? null : imageBounds,
                (mask & 64) != 0 ? -1 : color,
                (mask & 128) != 0 ? 0f : textScaleX,
                (mask & 256) != 0 ? false : flipped,
                (mask & 512) != 0 ? 1f : textScale,
                (mask & 1024) != 0 ? 0f : offset,
                (mask & 2048) != 0 ? false : multiline);
    }

    public final int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public final ImageSource getMaskImage() {
        return maskImage;
    }

    @Override
    public void drawBackground(Canvas canvas) {
        MultiRect frame = getFrame();
        if (imageBounds != null) {
            float w = frame.getWidth();
            float h = frame.getHeight();
            frame.set(frame.getLeft() + imageBounds.getLeft() * w, frame.getTop() + imageBounds.getTop() * h,
                    frame.getLeft() + imageBounds.getRight() * w, frame.getTop() + imageBounds.getBottom() * h);
        }
        canvas.save();
        canvas.scale(isMirrored() ? -1f : 1f, isFlipped() ? -1f : 1f, frame.centerX(), frame.centerY());
        CanvasExtensions.applyColor(paint, color);
        CanvasExtensions.drawImage(canvas, maskImage, frame, paint, ScaleMode.CENTER, null, 16, null);
        canvas.restore();
        frame.recycle();
    }
}
