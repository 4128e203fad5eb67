// Stand-in for the editor SDK's missing canvas helpers ly.img.android.engine.math.CanvasExtensions:
// paint colour/alpha and drawing an image into a rect.
package ly.img.android.engine.math;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public final class CanvasExtensions {
    private CanvasExtensions() {
    }

    // Tints what the paint draws with the colour, keeping the colour's alpha on the paint.
    public static void applyColor(Paint paint, int color) {
        paint.setColorFilter(new PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_IN));
        paint.setAlpha(color >>> 24);
    }

    public static void applyAlpha(Paint paint, float alpha) {
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f));
    }

    // Draws the image into rect: FIT keeps the aspect ratio inside rect, CENTER covers rect.
    public static void drawImage(Canvas canvas, ImageSource image, MultiRect rect, Paint paint, ScaleMode scaleMode, Object tint, int defaults, Object marker) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        float sx = rect.width() / bitmap.getWidth();
        float sy = rect.height() / bitmap.getHeight();
        float s = scaleMode == ScaleMode.CENTER ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = bitmap.getWidth() * s;
        float h = bitmap.getHeight() * s;
        RectF dst = new RectF(rect.centerX() - w / 2f, rect.centerY() - h / 2f, rect.centerX() + w / 2f, rect.centerY() + h / 2f);
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawBitmap(bitmap, null, dst, paint);
        canvas.restore();
    }
}
