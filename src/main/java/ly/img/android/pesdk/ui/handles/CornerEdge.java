/*
 * Draws one L-shaped corner marker of a crop-style frame and serves as a touch target for it. The
 * constructor strokes a fixed path from the bottom of the left edge up to the origin and across to
 * the right. getRotation adds a per-corner quarter turn, so the same top-left shape serves all
 * four corners. Size comes only from the static dp fields times density, and the color from the
 * themed EDGE_COLOR read when the class loads. Hit-testing goes through getDistance, which
 * TouchableElement turns into a touch radius.
 */
package ly.img.android.pesdk.ui.handles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.res.ResourcesCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.IMGLY;
import ly.img.android.SpriteIds;
import ly.img.android.crop.overlay.CropOverlayLayer;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.PooledVector;

public final class CornerEdge extends TouchableElement {
    public static final Companion Companion = new Companion(null);
    /**
     * Set by the static initializer from the theme. Each constructor copies it into the paint, so
     * a later change affects only edges created afterwards. DualLineFrame also reads it for its
     * side lines.
     */
    public static int EDGE_COLOR;
    public static float EDGE_HEIGHT_IN_DP = 14.0f;
    public static float EDGE_WIDTH_IN_DP = 14.0f;
    private final Corner corner;
    private final Path path = new Path();

    public enum Corner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    public CornerEdge(Corner type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.corner = type;
        setTouchable(true);
        Paint paint = getPaint();
        paint.setColor(EDGE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(CropOverlayLayer.EDGE_THICKNESS * getDensity());
        // The path is built once from the scaled size at construction. For example, 14 dp at
        // density 3 gives a 42 px leg, and the path is not rebuilt if the dp fields change later.
        this.path.moveTo(0.0f, getScaledHeight());
        this.path.lineTo(0.0f, 0.0f);
        this.path.lineTo(getScaledWidth(), 0.0f);
    }

    @Override
    protected int getDefaultColor() {
        // Returns the paint's current color, which the constructor set from EDGE_COLOR.
        return getPaint().getColor();
    }

    @Override
    public void drawContent(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawPath(this.path, getPaint());
    }

    @Override
    public float getDistance(PooledVector vectorPos) {
        Intrinsics.checkNotNullParameter(vectorPos, "vectorPos");
        PooledVector start = PooledVector.Companion.obtain();
        PooledVector.mapPoint$default(start, getTransform(), 0.0d, 0.0d, 6, (Object) null);
        PooledVector.set$default(start, vectorPos.getX(), vectorPos.getY(), 0.0f, 0.0f, 12, (Object) null);
        // The result is the straight-line distance from the origin to the point left in start.
        // TouchableElement.getTouchRadius maps it to a radius and compares it with the touch
        // tolerance.
        float result = GeometryUtils.distance(0.0f, 0.0f, start.getX(), start.getY());
        start.recycle();
        return result;
    }

    @Override
    public float getRotation() {
        int topRotation;
        float result = super.getRotation();
        // Each corner adds a quarter turn in the order top-left, top-right, bottom-right,
        // bottom-left, so one L shape covers all four corners.
        switch (this.corner) {
            case TOP_LEFT:
                topRotation = 0;
                break;
            case TOP_RIGHT:
                topRotation = 90;
                break;
            case BOTTOM_RIGHT:
                topRotation = 180;
                break;
            case BOTTOM_LEFT:
                topRotation = 270;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return result + ((float) topRotation);
    }

    @Override
    protected float getScaledHeight() {
        return EDGE_HEIGHT_IN_DP * getDensity();
    }

    @Override
    protected float getScaledWidth() {
        return EDGE_WIDTH_IN_DP * getDensity();
    }

    @Override
    protected void setContentHeight(float height) {
        // Size is fixed by the static dp fields, so explicit resizing is refused with an
        // exception.
        throw new RuntimeException("Set height is not supported, change EdgeUIElement.EDGE_HEIGHT_IN_DP instead.");
    }

    @Override
    protected void setContentWidth(float width) {
        throw new RuntimeException("Set width is not supported, change EdgeUIElement.EDGE_WIDTH_IN_DP instead.");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        Resources resources = IMGLY.getAppResources();
        Context context = IMGLY.getAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "IMGLY.getAppContext()");
        EDGE_COLOR = ResourcesCompat.getColor(resources, SpriteIds.imgly_sprite_handle_thumb_color, context.getTheme());
    }
}
