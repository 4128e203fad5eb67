// Stand-in for the editor SDK's missing class MultiRect (a float rectangle, obtainable from a pool).
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

public class MultiRect extends RectF implements Recyclable {

    protected MultiRect() {
        super();
    }

    public static MultiRect obtain() {
        return new MultiRect();
    }

    public static MultiRect obtainEmpty() {
        return new MultiRect();
    }

    public static MultiRect obtain(float left, float top, float right, float bottom) {
        MultiRect r = new MultiRect();
        r.set(left, top, right, bottom);
        return r;
    }

    public static MultiRect obtain(RectF other) {
        MultiRect r = new MultiRect();
        if (other != null) {
            r.set(other);
        }
        return r;
    }

    public static MultiRect obtain(Rect other) {
        MultiRect r = new MultiRect();
        if (other != null) {
            r.set(other);
        }
        return r;
    }

    /** A rect at the origin, width by height, each side capped on its own by its limit. */
    public static MultiRect create(float width, float height, double maxWidth, double maxHeight) {
        return obtain(0f, 0f, (float) Math.min(width, maxWidth), (float) Math.min(height, maxHeight));
    }

    /** A rect that is not returned to a pool. */
    public static MultiRect permanent() {
        return new MultiRect();
    }

    public static MultiRect permanent(float left, float top, float right, float bottom) {
        return obtain(left, top, right, bottom);
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return width();
    }

    public float getHeight() {
        return height();
    }

    public float getCenterX() {
        return centerX();
    }

    public float getCenterY() {
        return centerY();
    }

    public void setLeft(float v) {
        left = v;
    }

    public void setTop(float v) {
        top = v;
    }

    public void setRight(float v) {
        right = v;
    }

    public void setBottom(float v) {
        bottom = v;
    }

    /** Sets the height, keeping the top edge. */
    public void setHeight(float height) {
        bottom = top + height;
    }

    /** Sets the width, keeping the left edge. */
    public void setWidth(float width) {
        right = left + width;
    }

    /** Changes the height around the vertical centre. */
    public void adjustHeight(float height) {
        float centerY = centerY();
        top = centerY - height / 2f;
        bottom = centerY + height / 2f;
    }

    /** Moves the rect by the least amount that puts it inside bounds (centred where it is larger). */
    public void moveInto(Rect bounds) {
        float dx = 0f;
        float dy = 0f;
        if (width() > bounds.width()) {
            dx = bounds.exactCenterX() - centerX();
        } else if (left < bounds.left) {
            dx = bounds.left - left;
        } else if (right > bounds.right) {
            dx = bounds.right - right;
        }
        if (height() > bounds.height()) {
            dy = bounds.exactCenterY() - centerY();
        } else if (top < bounds.top) {
            dy = bounds.top - top;
        } else if (bottom > bounds.bottom) {
            dy = bounds.bottom - bottom;
        }
        offset(dx, dy);
    }

    /** Moves the rect so its centre is at (x, y). */
    public void scale(float sx, float sy) {
        set(left * sx, top * sy, right * sx, bottom * sy);
    }

    public void scaleSize(float factor) {
        set(left * factor, top * factor, right * factor, bottom * factor);
    }

    /** A rect with the given bounds that the pool recycles with its other objects. */
    public static MultiRect obtainIn(ObjectPool pool, int left, int top, int right, int bottom) {
        return pool.track(obtain(left, top, right, bottom));
    }

    /** Maps the rect by the transformation, keeping the bounding box. */
    public void applyTransformation(Transformation transformation) {
        transformation.mapRect(this);
    }

    /** Rounds the edges outward to whole numbers. */
    public void roundOut() {
        set((float) Math.floor(left), (float) Math.floor(top), (float) Math.ceil(right), (float) Math.ceil(bottom));
    }

    /** Gives the rect the size, keeping the pivot point (x, y) in place; null keeps the centre. */
    public void setSize(float width, float height, float[] pivot) {
        float px = pivot != null ? pivot[0] : centerX();
        float py = pivot != null ? pivot[1] : centerY();
        float fx = width() != 0f ? (px - left) / width() : 0.5f;
        float fy = height() != 0f ? (py - top) / height() : 0.5f;
        set(px - width * fx, py - height * fy, px + width * (1f - fx), py + height * (1f - fy));
    }

    /** Orders the edges so that left <= right and top <= bottom. */
    public void normalize() {
        sort();
    }

    /** Rounds the edges to the nearest whole numbers. */
    public void round() {
        set(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    /** Widens the rect by the given margin on each side. */
    public void addMargin(float left, float top, float right, float bottom) {
        set(this.left - left, this.top - top, this.right + right, this.bottom + bottom);
    }

    public void setCenter(float x, float y) {
        offset(x - centerX(), y - centerY());
    }

    /** A new rect holding the smallest int rect that contains this one. */
    public Rect obtainRoundOut() {
        Rect rect = new Rect();
        roundOut(rect);
        return rect;
    }

    /** Returns the rect; pooling is not kept by this stand-in, so nothing else happens. */
    public void recycle() {
    }
}
