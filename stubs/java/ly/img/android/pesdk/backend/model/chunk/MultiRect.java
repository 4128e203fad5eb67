// Stand-in for the editor SDK's missing class MultiRect (a float rectangle, obtainable from a pool).
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

public class MultiRect extends RectF {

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

    /** Returns the rect; pooling is not kept by this stand-in, so nothing else happens. */
    public void recycle() {
    }
}
