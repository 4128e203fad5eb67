package ly.img.android.pesdk.backend.text_design.extensions;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import ly.img.android.pesdk.backend.text_design.measure.TextMeasurer;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

/**
 * This helper make use of the accurate x-position needed to render all glyphs inside the given frame.
 */
public final class TextFrameRenderer {
    /**
     * Draw a text inside the given frame. This will take the starting position of the frame,
     * ignoring the left-top position.
     */
    public static final void drawTextAccurateInFrame(Canvas canvas, String text, Paint paint, MultiRect frame,
            boolean compensateOrigin) {
        // Save and restore the canvas so the translate and scale below never leak into the
        // caller's drawing.
        canvas.save();
        Typeface typeface = paint.getTypeface();
        TextMeasurer measurer = new TextMeasurer(typeface);
        Paint.Align textAlign = paint.getTextAlign();
        MultiRect textBounds = TextMeasurer.measureTextBounds$default(measurer, text, 1000.0F, null, 0.0F, textAlign, 12, null);
        // Fit horizontal
        float scale = frame.getWidth() / textBounds.getWidth();
        // Translate before scaling so the frame offset stays in canvas units. Example: a frame 200
        // wide and text bounds 400 wide give a scale of 0.5.
        canvas.translate(frame.getLeft(), frame.getTop());
        canvas.scale(scale, scale);
        if (compensateOrigin) {
            // This runs after the scale, so the bounds offset is in unscaled text units. Without
            // it the text baseline sits at the frame's top.
            canvas.translate(-textBounds.getLeft(), -textBounds.getTop());
        }
        canvas.drawText(text, 0.0F, 0.0F, paint);
        canvas.restore();
    }
}
