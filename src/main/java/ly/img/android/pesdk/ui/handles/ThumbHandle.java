/*
 * Draws a bitmap thumb loaded from a resource and acts as a touch target for it. The bitmap's
 * pixel size becomes the content size, and the anchor picks the pivot at the bitmap's center or
 * the middle of its bottom edge. Hit-testing measures a point distance, which TouchableElement
 * turns into a touch radius.
 */
package ly.img.android.pesdk.ui.handles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.PooledVector;

public final class ThumbHandle extends TouchableElement {
    public static final Companion Companion = new Companion(null);
    /**
     * Returned as the default color of every thumb; white unless changed.
     */
    public static int MAIN_COLOR = Color.WHITE;
    private final ThumbAnchor anchor;
    private final Bitmap thumbBitmap;

    public enum ThumbAnchor {
        CENTER,
        BOTTOM
    }

    public ThumbHandle(ThumbAnchor type, int resourceId) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.anchor = type;
        // Loaded once per handle, and the same bitmap is drawn on every frame.
        this.thumbBitmap = BitmapUtils.loadBitmap(PESDK.getAppResources(), resourceId);
        ThumbAnchor thumbAnchor = this.anchor;
        // With BOTTOM the pivot sits at the middle of the bottom edge; with CENTER it sits at the
        // bitmap's center.
        if (thumbAnchor == ThumbAnchor.BOTTOM) {
            float[] pivot = getPivot();
            pivot[1] = 1.0f;
            pivot[0] = 0.5f;
        } else if (thumbAnchor == ThumbAnchor.CENTER) {
            float[] pivot = getPivot();
            pivot[0] = 0.5f;
            pivot[1] = 0.5f;
        }
        Intrinsics.checkNotNullExpressionValue(this.thumbBitmap, "paddingThumpBitmap");
        // Content size is the bitmap size in pixels, not scaled by density, so a 48 x 48 bitmap
        // gives 48 x 48.
        setContentWidth((float) this.thumbBitmap.getWidth());
        Intrinsics.checkNotNullExpressionValue(this.thumbBitmap, "paddingThumpBitmap");
        setContentHeight((float) this.thumbBitmap.getHeight());
        setTouchable(true);
    }

    @Override
    protected int getDefaultColor() {
        return MAIN_COLOR;
    }

    @Override
    public void drawContent(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullExpressionValue(this.thumbBitmap, "paddingThumpBitmap");
        Intrinsics.checkNotNullExpressionValue(this.thumbBitmap, "paddingThumpBitmap");
        MultiRect src = MultiRect.obtain(0, 0, this.thumbBitmap.getWidth(), this.thumbBitmap.getHeight());
        Intrinsics.checkNotNullExpressionValue(src, "MultiRect.obtain(0,0, pa…addingThumpBitmap.height)");
        // A null source rect draws the whole bitmap into a destination of the same size at the
        // local origin, and the transform then places it. The pooled rect is recycled after the
        // draw.
        canvas.drawBitmap(this.thumbBitmap, (Rect) null, src, getPaint());
        src.recycle();
    }

    @Override
    public float getDistance(PooledVector vectorPos) {
        Intrinsics.checkNotNullParameter(vectorPos, "vectorPos");
        PooledVector start = PooledVector.Companion.obtain();
        PooledVector.mapPoint$default(start, getTransform(), 0.0d, 0.0d, 6, (Object) null);
        PooledVector.set$default(start, vectorPos.getX(), vectorPos.getY(), 0.0f, 0.0f, 12, (Object) null);
        // Straight-line distance from the origin to the point in start. The thumb counts as
        // touched when TouchableElement finds the mapped radius within the tolerance.
        float result = GeometryUtils.distance(0.0f, 0.0f, start.getX(), start.getY());
        start.recycle();
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
