// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.PooledVector (a point taken
// from screen space into the local space of a transformation). Written in Java because Java callers
// use its Kotlin $default bridges. Only the members the handles call.
package ly.img.android.pesdk.utils;

import android.graphics.Matrix;

import ly.img.android.pesdk.backend.model.chunk.Transformation;

public class PooledVector {
    public static final Companion Companion = new Companion();

    // Screen point -> local point.
    private final Matrix toLocal = new Matrix();
    private final float[] point = new float[2];
    private float originX;
    private float originY;

    // Focus geometry (setup + setFocus), in the space the transformation maps into.
    private final Matrix stage = new Matrix();
    private float stageWidth;
    private float stageSize;
    private float focusOriginX;
    private float focusOriginY;
    private float rotation;
    private float stageHeight;
    private float bottomCut;

    public static PooledVector obtain() {
        return Companion.obtain();
    }

    public static final class Companion {
        private Companion() {
        }

        public PooledVector obtain() {
            return new PooledVector();
        }
    }

    // Points set later are read in the local space of the transformation, relative to (x, y).
    public final void mapPoint(Transformation transformation, double x, double y) {
        transformation.invert(toLocal);
        originX = (float) x;
        originY = (float) y;
    }

    public static void mapPoint$default(PooledVector vector, Transformation transformation, double x, double y, int defaults, Object marker) {
        vector.mapPoint(transformation, (defaults & 2) != 0 ? 0.0d : x, (defaults & 4) != 0 ? 0.0d : y);
    }

    // Points set later are read in the local space of the transformation, scaled by (scaleX, scaleY).
    public final void setTransformation(Transformation transformation, float scaleX, float scaleY) {
        transformation.invert(toLocal);
        toLocal.postScale(scaleX, scaleY);
        originX = 0f;
        originY = 0f;
    }

    public final void set(float x, float y) {
        point[0] = x;
        point[1] = y;
        toLocal.mapPoints(point);
        point[0] -= originX;
        point[1] -= originY;
    }

    // The callers leave the second point at its default; the stand-in keeps only the first.
    public final void set(float x, float y, float x2, float y2) {
        set(x, y);
    }

    public static void set$default(PooledVector vector, float x, float y, float x2, float y2, int defaults, Object marker) {
        vector.set(x, y, (defaults & 4) != 0 ? 0f : x2, (defaults & 8) != 0 ? 0f : y2);
    }

    public final float getX() {
        return point[0];
    }

    public final float getY() {
        return point[1];
    }

    public final void recycle() {
    }

    // The focus is read on a width x height image placed by the transformation.
    public final void setup(Transformation transformation, float width, float height) {
        stage.set(transformation);
        stageWidth = width;
        stageSize = height;
    }

    // Focus point and angle, and the inner and outer radius as fractions of the image's shorter side.
    public final void setFocus(double x, double y, double innerRadius, double outerRadius, float angle) {
        float[] center = {(float) (x * stageWidth), (float) (y * stageSize)};
        stage.mapPoints(center);
        focusOriginX = center[0];
        focusOriginY = center[1];
        float shorterSide = Math.min(stageWidth, stageSize);
        bottomCut = stage.mapRadius((float) (innerRadius * shorterSide));
        stageHeight = stage.mapRadius((float) (outerRadius * shorterSide));
        float[] values = new float[9];
        stage.getValues(values);
        rotation = angle + (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public final float getOriginX() {
        return focusOriginX;
    }

    public final float getOriginY() {
        return focusOriginY;
    }

    public final float getRotation() {
        return rotation;
    }

    // Outer radius: where the blur is full.
    public final float getStageHeight() {
        return stageHeight;
    }

    // Inner radius: up to where the image stays sharp.
    public final float getBottomCut() {
        return bottomCut;
    }

    public final void release() {
        recycle();
    }
}
