// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.chunk.Transformation (a 2D matrix, obtainable from a pool).
package ly.img.android.pesdk.backend.model.chunk;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class Transformation extends Matrix implements Recyclable {

    /** Interpolates every matrix value linearly between two transformations. */
    public static final TypeEvaluator<Transformation> EVALUATOR = new TypeEvaluator<Transformation>() {
        private final float[] start = new float[9];
        private final float[] end = new float[9];

        @Override
        public synchronized Transformation evaluate(float fraction, Transformation startValue, Transformation endValue) {
            startValue.getValues(start);
            endValue.getValues(end);
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) {
                values[i] = start[i] + (end[i] - start[i]) * fraction;
            }
            Transformation result = obtain();
            result.setValues(values);
            return result;
        }
    };

    protected Transformation() {
        super();
    }

    public static Transformation obtain() {
        return new Transformation();
    }

    public static Transformation obtain(Matrix other) {
        Transformation t = new Transformation();
        if (other != null) {
            t.set(other);
        }
        return t;
    }

    /** A transformation that is not returned to a pool. */
    public static Transformation permanent() {
        return new Transformation();
    }

    /** A new transformation holding the inverse of this one (identity if it has none). */
    public Transformation obtainInverted() {
        Transformation t = new Transformation();
        invert(t);
        return t;
    }

    /**
     * The inverse of this transformation, recycled with the pool: what maps a rect given in the
     * space this transformation maps into back into its source space.
     */
    public Transformation mapRect(ObjectPool pool) {
        return pool.track(obtainInverted());
    }

    /** The scale this transformation applies to lengths. */
    public float getScale() {
        return mapRadius(1f);
    }

    /** Maps the rect in place; with keepShape false the bounding box of the mapped corners is kept. */
    public void mapRect(RectF rect, boolean keepShape) {
        mapRect(rect);
    }

    /**
     * Maps source point to destination point, scaled by scale and rotated by angle degrees around it,
     * mirrored horizontally when flip is set.
     */
    public void setTransformation(float scale, float angle, boolean flip, float[] sourcePoint, float[] destinationPoint) {
        reset();
        postTranslate(-sourcePoint[0], -sourcePoint[1]);
        postRotate(angle);
        if (flip) {
            postScale(-1f, 1f);
        }
        postScale(scale, scale);
        postTranslate(destinationPoint[0], destinationPoint[1]);
    }

    /**
     * Shrinks the rect around its centre, keeping its aspect, until the rect transformed by this
     * matrix lies inside bounds.
     */
    public void limitToInnerBounds(RectF rect, Rect bounds, boolean keepCenter) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        float[] center = {cx, cy};
        mapPoints(center);
        float[] corners = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
        mapPoints(corners);
        float scale = 1f;
        for (int i = 0; i < corners.length; i += 2) {
            float dx = corners[i] - center[0];
            float dy = corners[i + 1] - center[1];
            if (dx > 0) scale = Math.min(scale, (bounds.right - center[0]) / dx);
            if (dx < 0) scale = Math.min(scale, (bounds.left - center[0]) / dx);
            if (dy > 0) scale = Math.min(scale, (bounds.bottom - center[1]) / dy);
            if (dy < 0) scale = Math.min(scale, (bounds.top - center[1]) / dy);
        }
        scale = Math.max(scale, 0f);
        float halfWidth = rect.width() / 2f * scale;
        float halfHeight = rect.height() / 2f * scale;
        rect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
    }

    public Transformation copy() {
        return obtain(this);
    }

    /** The angle in degrees plus the rotation of this matrix. */
    public float mapRotation(float angle) {
        float[] values = new float[9];
        getValues(values);
        return angle + (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /** Returns the transformation; pooling is not kept by this stand-in, so nothing else happens. */
    public void recycle() {
    }
}
