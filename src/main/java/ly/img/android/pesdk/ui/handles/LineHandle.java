/*
 * Draws a straight line as a touchable element and reports how far a touch lies from it. The line
 * is a horizontal segment from its origin to its scaled width, thickened by the stroke. placeLine
 * turns two end points into a position, length, pivot and rotation. getDistance accepts touches
 * within a band around the segment, widened at the ends for short lines, and feeds
 * TouchableElement's tolerance test.
 */
package ly.img.android.pesdk.ui.handles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.PESDK;
import ly.img.android.SpriteIds;
import ly.img.android.crop.overlay.CropOverlayLayer;
import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.PooledVector;

public final class LineHandle extends TouchableElement {
    private final int defaultColor;
    /**
     * Paint color applied on every draw; it starts equal to defaultColor.
     */
    private int color;

    public LineHandle() {
        // Mask 3 sets both bits, so the no-argument line uses the themed color and the crop
        // overlay's edge thickness.
        this(0, 0.0f, 3, (DefaultConstructorMarker) null);
    }

    public LineHandle(int color, float width) {
        this.color = color;
        this.defaultColor = color;
        // The scaled size is reset first, so the line has no length until setContentWidth or
        // placeLine gives it one.
        float[] scaledSize = getScaledSize();
        scaledSize[0] = 0.0f;
        scaledSize[1] = 0.0f;
        // Height and stroke width both equal width times density, so the hit band in getDistance
        // matches the drawn thickness.
        setContentHeight(getDensity() * width);
        Paint paint = getPaint();
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getDensity() * width);
    }

    public LineHandle(int color, float width, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces the width with CropOverlayLayer.EDGE_THICKNESS.
        this(resolveColor(color, defaultsMask), (defaultsMask & 2) != 0 ? CropOverlayLayer.EDGE_THICKNESS : width);
    }

    // Bit 1 of the mask selects the themed line color instead of the given one.
    private static int resolveColor(int color, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            Resources resources = PESDK.getAppResources();
            Context context = PESDK.getAppContext();
            Intrinsics.checkNotNullExpressionValue(context, "PESDK.getAppContext()");
            return ResourcesCompat.getColor(resources, SpriteIds.imgly_sprite_handle_line_color, context.getTheme());
        }
        return color;
    }

    @Override
    protected int getDefaultColor() {
        return this.defaultColor;
    }

    @Override
    public void drawContent(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        getPaint().setColor(this.color);
        canvas.drawLine(0.0f, 0.0f, getScaledWidth(), 0.0f, getPaint());
    }

    @Override
    public float getDistance(PooledVector vectorPos) {
        Intrinsics.checkNotNullParameter(vectorPos, "vectorPos");
        PooledVector start = PooledVector.Companion.obtain();
        PooledVector.mapPoint$default(start, getTransform(), 0.0d, 0.0d, 6, (Object) null);
        PooledVector.set$default(start, vectorPos.getX(), vectorPos.getY(), 0.0f, 0.0f, 12, (Object) null);
        // Short lines get extra reach at both ends. At density 2 the tolerance is 40 px, so a 10
        // px line accepts x from -30 to 40, while a line of 40 px or more accepts x only within
        // its own length.
        float touchArea = MathKt.maxFloat(TOUCH_TOLERANCE_IN_DP * getDensity() - getScaledWidth(), 0.0f);
        float touchEnd = touchArea + getScaledWidth();
        float result = Float.MAX_VALUE;
        float dx = start.getX();
        if (dx >= (-touchArea) && dx <= touchEnd) {
            // Distance outside the band of half the height around the line's center. With height
            // 4, y = 10 gives |2 - 10| - 2 = 6, and any y from 0 to 4 gives 0.
            result = MathKt.maxFloat(Math.abs((getScaledHeight() / 2.0f) - start.getY()) - (getScaledHeight() / 2.0f), 0.0f);
        }
        start.recycle();
        return result;
    }

    @Override
    public float getScaledWidth() {
        // Widens access to public so that frames can measure and size the line.
        return super.getScaledWidth();
    }

    @Override
    public void setContentWidth(float width) {
        super.setContentWidth(width);
    }

    public final void placeLine(float x1, float y1, float x2, float y2, LineAnchor type) {
        float anchorY;
        float pivotY;
        Intrinsics.checkNotNullParameter(type, "type");
        // y is shifted by zero, half the height or the full height according to the anchor, and
        // the pivot's vertical fraction below is set to match.
        setX(x1);
        switch (type) {
            case TOP:
                anchorY = 0.0f;
                break;
            case CENTER:
                anchorY = getScaledHeight() / 2.0f;
                break;
            case BOTTOM:
                anchorY = getScaledHeight();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        setY(y1 + anchorY);
        float[] pivot = getPivot();
        switch (type) {
            case TOP:
                pivotY = 0.0f;
                break;
            case CENTER:
                pivotY = 0.5f;
                break;
            case BOTTOM:
                pivotY = 1.0f;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        pivot[1] = pivotY;
        // The length is the distance between the points, for example 50 from (0, 0) to (30, 40).
        setContentWidth(GeometryUtils.distance(x1, y1, x2, y2));
        setRotation(180.0f + GeometryUtils.angle(x1, y1, x2, y2));
    }

    public enum LineAnchor {
        TOP,
        CENTER,
        BOTTOM
    }
}
