// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.PooledVector (a point taken
// from screen space into the local space of a transformation). Written in Java because Java callers
// use its Kotlin $default bridges. It also holds a sticker's placement (centre, size, rotation) on the
// screen, read from and written back to the normalised image values of its settings through a
// transformation, and the focus geometry of the focus render step. Only the members the handles, layers and the focus step call.
package ly.img.android.pesdk.utils;

import android.graphics.Matrix;

import ly.img.android.pesdk.backend.model.chunk.Recyclable;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

public class PooledVector implements Recyclable {
    public static final Companion Companion = new Companion();

    // Screen point -> local point.
    private final Matrix toLocal = new Matrix();
    private final float[] point = new float[2];
    private float originX;
    private float originY;

    // Focus: inner radius on the screen (the outer one is the placement's size).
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

    @Override
    public final void recycle() {
    }

    // Sticker placement: the image-to-screen transformation (identity when null), the size the
    // normalised values refer to, and the placement on the screen (centre in point, size, rotation).
    private final Matrix toScreen = new Matrix();
    private int referenceWidth;
    private int referenceHeight;
    private float size;
    private float rotation;

    public PooledVector() {
    }

    public PooledVector(boolean permanent, int mask, Object marker) {
    }

    /** Placement values set or read afterwards go through this transformation and reference size. */
    public final void setFromTransformation(Transformation transformation, int width, int height) {
        toScreen.reset();
        if (transformation != null) {
            toScreen.set(transformation);
        }
        toScreen.invert(toLocal);
        referenceWidth = width;
        referenceHeight = height;
    }

    private float reference() {
        return Math.max(referenceWidth, referenceHeight);
    }

    private float screenRotation(float imageRotation) {
        float[] v = {0f, 0f, (float) Math.cos(Math.toRadians(imageRotation)), (float) Math.sin(Math.toRadians(imageRotation))};
        toScreen.mapPoints(v);
        return (float) Math.toDegrees(Math.atan2(v[3] - v[1], v[2] - v[0]));
    }

    /** Places the sticker from normalised image values: centre x/y, size (of the longer side) and rotation. */
    public final void setFromSticker(double x, double y, double size, float rotation) {
        point[0] = (float) (x * referenceWidth);
        point[1] = (float) (y * referenceHeight);
        toScreen.mapPoints(point);
        this.size = toScreen.mapRadius((float) (size * reference()));
        this.rotation = screenRotation(rotation);
    }

    /** Places the sticker by screen values. */
    public final void setFromCenter(float x, float y, float size, float rotation) {
        point[0] = x;
        point[1] = y;
        this.size = size;
        this.rotation = rotation;
    }

    public final void setPosition(float x, float y) {
        point[0] = x;
        point[1] = y;
    }

    public final void translate(float dx, float dy) {
        point[0] += dx;
        point[1] += dy;
    }

    public final void setSize(float size) {
        this.size = size;
    }

    /** Screen rotation in degrees. */
    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getCenterX() {
        return point[0];
    }

    public final float getCenterY() {
        return point[1];
    }

    /** Size on the screen. */
    public final float getSize() {
        return size;
    }

    public final float getScale() {
        return size;
    }

    /** Screen rotation in degrees. */
    public final float getRotationAngle() {
        return rotation;
    }

    /** Rotation in the image, in degrees. */
    public final float getRotation() {
        float[] v = {0f, 0f, (float) Math.cos(Math.toRadians(rotation)), (float) Math.sin(Math.toRadians(rotation))};
        toLocal.mapPoints(v);
        return (float) Math.toDegrees(Math.atan2(v[3] - v[1], v[2] - v[0]));
    }

    public final double getNormalizedX() {
        float[] p = {point[0], point[1]};
        toLocal.mapPoints(p);
        return referenceWidth == 0 ? 0d : p[0] / (double) referenceWidth;
    }

    public final double getNormalizedY() {
        float[] p = {point[0], point[1]};
        toLocal.mapPoints(p);
        return referenceHeight == 0 ? 0d : p[1] / (double) referenceHeight;
    }

    public final double getNormalizedScale() {
        return reference() == 0f ? 0d : toLocal.mapRadius(size) / (double) reference();
    }

    public final void setNormalizedScale(double scale) {
        size = toScreen.mapRadius((float) (scale * reference()));
    }

    /** Screen centre, size and rotation; bit 4 of mask keeps the size, bit 8 the rotation. */
    public static void setFromPositionDefault(PooledVector vector, float x, float y, float size, float rotation, int mask, Object marker) {
        vector.setFromCenter(x, y, (mask & 4) != 0 ? vector.size : size, (mask & 8) != 0 ? vector.rotation : rotation);
    }

    /** Screen centre and rotation; bit 4 of mask keeps the rotation. */
    public static void setFromPointDefault(PooledVector vector, float x, float y, float rotation, int mask, Object marker) {
        vector.setFromCenter(x, y, vector.size, (mask & 4) != 0 ? vector.rotation : rotation);
    }

    // Focus: read on a width x height image placed by the transformation.
    public final void setup(Transformation transformation, float width, float height) {
        setFromTransformation(transformation, Math.round(width), Math.round(height));
    }

    // Focus point and angle, and the inner and outer radius as fractions of the image's longer side.
    public final void setFocus(double x, double y, double innerRadius, double outerRadius, float angle) {
        setFromSticker(x, y, outerRadius, angle);
        bottomCut = toScreen.mapRadius((float) (innerRadius * reference()));
    }

    public final float getOriginX() {
        return getCenterX();
    }

    public final float getOriginY() {
        return getCenterY();
    }

    // Outer radius: where the blur is full.
    public final float getStageHeight() {
        return getSize();
    }

    // Inner radius: up to where the image stays sharp.
    public final float getBottomCut() {
        return bottomCut;
    }

    public final void release() {
        recycle();
    }

    // Text placement: the width of the text box on the screen (negative while the box has no width yet).
    private float width;

    /** Places a text from normalised image values: centre x/y, box width, size and rotation. */
    public final void setFromText(double x, double y, double width, double size, float rotation) {
        setFromSticker(x, y, size, rotation);
        setNormalizedWidth(width);
    }

    /** Places a text by screen values: centre, box width, size and rotation. */
    public final void setFromCenter(float x, float y, float width, float size, float rotation) {
        setFromCenter(x, y, size, rotation);
        this.width = width;
    }

    /** Box width on the screen. */
    public final float getWidth() {
        return width;
    }

    public final void setWidth(float width) {
        this.width = width;
    }

    /** Box width relative to the image's longer side. */
    public final double getNormalizedWidth() {
        return reference() == 0f ? 0d : width * toLocal.mapRadius(1f) / (double) reference();
    }

    public final void setNormalizedWidth(double width) {
        this.width = (float) (width * reference()) * toScreen.mapRadius(1f);
    }
}
