// Stand-in for the editor SDK's missing class MultiRect (a float rectangle, obtainable from a pool).
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pesdk.backend.model.constant.RectAnchor;

public class MultiRect extends RectF implements Recyclable {
    /** Width / height kept when a corner or side is moved; 0 when the aspect is free. */
    private double fixedAspectRatio = 0;
    /** Smallest width and height a moved corner or side leaves. */
    private float minSize = 0;

    protected MultiRect() {
        super();
    }

    public static MultiRect obtain() {
        return new MultiRect();
    }

    public static MultiRect obtainEmpty() {
        return new MultiRect();
    }

    /** An empty rect that the pool recycles with its other objects. */
    public static MultiRect obtainFromPool(ObjectPool pool) {
        return pool.track(new MultiRect());
    }

    /** A rect with the aspect of width x height, as large as fits into maxWidth x maxHeight, at the origin. */
    public static MultiRect obtainFitted(float width, float height, float maxWidth, float maxHeight) {
        float scale = Math.min(maxWidth / width, maxHeight / height);
        MultiRect r = new MultiRect();
        r.set(0f, 0f, width * scale, height * scale);
        return r;
    }

    public static MultiRect obtain(float left, float top, float right, float bottom) {
        MultiRect r = new MultiRect();
        r.set(left, top, right, bottom);
        return r;
    }

    public static MultiRect obtain(int left, int top, int right, int bottom) {
        return obtain((float) left, (float) top, (float) right, (float) bottom);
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

    /**
     * Sets dest to a width x height rect scaled to fit into (or, with fill, to cover) an
     * areaWidth x areaHeight area, centred in that area.
     */
    public static MultiRect generateCenteredRect(MultiRect dest, double width, double height, float areaWidth, float areaHeight, boolean fill) {
        double scale = fill ? Math.max(areaWidth / width, areaHeight / height) : Math.min(areaWidth / width, areaHeight / height);
        float w = (float) (width * scale);
        float h = (float) (height * scale);
        dest.set((areaWidth - w) / 2f, (areaHeight - h) / 2f, (areaWidth + w) / 2f, (areaHeight + h) / 2f);
        return dest;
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

    /** A copy of the rect that the pool recycles with its other objects. */
    public static MultiRect obtainIn(ObjectPool pool, RectF other) {
        return pool.track(obtain(other));
    }

    /** Cuts the rect down to the part inside bounds; empty when they do not meet. */
    public void clipTo(RectF bounds) {
        if (!intersect(bounds)) {
            setEmpty();
        }
    }

    /** Whether the two rects overlap. */
    public boolean intersects(RectF other) {
        return RectF.intersects(this, other);
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    /** The width of the rect's area. */
    public float getRealWidth() {
        return width();
    }

    public void setCenter(float x, float y) {
        offset(x - centerX(), y - centerY());
    }

    /** Width / height. */
    public double getAspect() {
        return (double) width() / height();
    }

    /** A new int rect with each side rounded to the nearest int. */
    public Rect obtainRounded() {
        Rect rect = new Rect();
        round(rect);
        return rect;
    }

    /** For a rect used as insets: the mean of the left and right inset. */
    public float getHorizontal() {
        return (left + right) / 2f;
    }

    /** For a rect used as insets: sets the top and the bottom inset to the value. */
    public void setVertical(float value) {
        top = value;
        bottom = value;
    }

    /** A new rect holding the smallest int rect that contains this one. */
    public Rect obtainRoundOut() {
        Rect rect = new Rect();
        roundOut(rect);
        return rect;
    }

    /** Empties the rect. */
    public void reset() {
        setEmpty();
    }

    /** Copies the coordinates, and from another MultiRect also its fixed aspect and minimum size. */
    public void setFrom(RectF other) {
        set(other);
        if (other instanceof MultiRect) {
            fixedAspectRatio = ((MultiRect) other).fixedAspectRatio;
            minSize = ((MultiRect) other).minSize;
        }
    }

    /** The position of a corner or side middle as {x, y}. */
    public float[] getPoint(RectAnchor anchor) {
        return anchor.getPosition(this);
    }

    /** Keeps this aspect (width / height) when a corner or side is moved; 0 or less frees it. */
    public void setFixedAspectRatio(double aspect) {
        fixedAspectRatio = aspect > 0 ? aspect : 0;
    }

    /** Shrinks the rect around its centre to the largest rect of this aspect inside it. */
    public void applyAspectRatio(double aspect) {
        if (aspect <= 0 || width() <= 0 || height() <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        float w = width();
        float h = height();
        if (w / h > aspect) {
            w = (float) (h * aspect);
        } else {
            h = (float) (w / aspect);
        }
        set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    /** Smallest width and height a moved corner or side leaves; a smaller rect grows around its centre. */
    public void setMinSize(float size) {
        minSize = size;
        float cx = centerX();
        float cy = centerY();
        float w = width();
        float h = height();
        if (w < size || h < size) {
            float grow = Math.max(size / Math.max(w, Float.MIN_VALUE), size / Math.max(h, Float.MIN_VALUE));
            if (fixedAspectRatio <= 0) {
                w = Math.max(w, size);
                h = Math.max(h, size);
            } else {
                w *= grow;
                h *= grow;
            }
            set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        }
    }

    public void setEdgePoint(RectAnchor anchor, float[] point) {
        setEdgePosition(anchor, point[0], point[1]);
    }

    /**
     * Moves a corner (the opposite corner stays) or a side (the opposite side stays) to (x, y).
     * No side comes closer than the minimum size to the one opposite it. With a fixed aspect a
     * moved corner takes the largest rect of that aspect whose corner lies between the opposite
     * corner and (x, y); a moved side changes the other dimension around its centre.
     */
    public void setEdgePosition(RectAnchor anchor, float x, float y) {
        boolean moveLeft = anchor == RectAnchor.TOP_LEFT || anchor == RectAnchor.BOTTOM_LEFT || anchor == RectAnchor.LEFT;
        boolean moveRight = anchor == RectAnchor.TOP_RIGHT || anchor == RectAnchor.BOTTOM_RIGHT || anchor == RectAnchor.RIGHT;
        boolean moveTop = anchor == RectAnchor.TOP_LEFT || anchor == RectAnchor.TOP_RIGHT || anchor == RectAnchor.TOP;
        boolean moveBottom = anchor == RectAnchor.BOTTOM_LEFT || anchor == RectAnchor.BOTTOM_RIGHT || anchor == RectAnchor.BOTTOM;
        boolean horizontal = moveLeft || moveRight;
        boolean vertical = moveTop || moveBottom;

        // Size along each axis measured from the side that stays.
        float w = moveLeft ? right - x : moveRight ? x - left : width();
        float h = moveTop ? bottom - y : moveBottom ? y - top : height();
        w = Math.max(w, minSize);
        h = Math.max(h, minSize);

        if (fixedAspectRatio > 0) {
            float aspect = (float) fixedAspectRatio;
            if (horizontal && vertical) {
                w = Math.min(w, h * aspect);
                h = w / aspect;
            } else if (horizontal) {
                h = w / aspect;
            } else {
                w = h * aspect;
            }
            // The aspect may have pushed the other side below the minimum.
            float grow = Math.max(Math.max(minSize / w, minSize / h), 1f);
            w *= grow;
            h *= grow;
        }

        float cx = centerX();
        float cy = centerY();
        if (moveLeft) {
            left = right - w;
        } else if (moveRight) {
            right = left + w;
        } else {
            left = cx - w / 2f;
            right = cx + w / 2f;
        }
        if (moveTop) {
            top = bottom - h;
        } else if (moveBottom) {
            bottom = top + h;
        } else {
            top = cy - h / 2f;
            bottom = cy + h / 2f;
        }
    }

    /** Grows the rect by the value on every side (shrinks it for a negative value). */
    /** The four corners as x, y pairs (left top, left bottom, right top, right bottom) into points. */
    public float[] getShape(float[] points) {
        points[0] = left;
        points[1] = top;
        points[2] = left;
        points[3] = bottom;
        points[4] = right;
        points[5] = top;
        points[6] = right;
        points[7] = bottom;
        return points;
    }

    public void expand(float value) {
        set(left - value, top - value, right + value, bottom + value);
    }

    /** Returns the rect; pooling is not kept by this stand-in, so nothing else happens. */
    @Override
    public void recycle() {
    }
}
