// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.chunk.RelativeRectFast (a rect relative to an image, 0..1 on each axis).
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a rectangle as fractions of an image (left, top, right, bottom) plus that image's
 * width-to-height ratio, and converts it to and from pixel rects inside a given image Rect.
 * setFromAbsolute leaves everything unchanged for an image rect with no width or height. equals
 * and hashCode compare only the four edges. The parcel carries all five doubles, read back in the
 * order they were written.
 */
public class RelativeRectFast implements Parcelable, Cloneable {
    private double left;
    private double top;
    private double right;
    private double bottom;
    /** Width / height of the image the rect is relative to. */
    private double sourceAspect;

    public RelativeRectFast(double left, double top, double right, double bottom, double sourceAspect) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.sourceAspect = sourceAspect;
    }

    protected RelativeRectFast(Parcel in) {
        this(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    }

    public void set(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public double getRelativeLeft() {
        return left;
    }

    public double getRelativeTop() {
        return top;
    }

    public double getRelativeRight() {
        return right;
    }

    public double getRelativeBottom() {
        return bottom;
    }

    public double getRelativeWidth() {
        return width();
    }

    public double getRelativeHeight() {
        return height();
    }

    public double getRelativeCenterX() {
        return centerX();
    }

    public double getRelativeCenterY() {
        return centerY();
    }

    public double width() {
        return right - left;
    }

    public double height() {
        return bottom - top;
    }

    public double centerX() {
        return (left + right) / 2.0;
    }

    public double centerY() {
        return (top + bottom) / 2.0;
    }

    public boolean isEqual(double left, double top, double right, double bottom) {
        return this.left == left && this.top == top && this.right == right && this.bottom == bottom;
    }

    /** Writes the absolute rect inside the given image rect into dest. */
    public void toAbsolute(RectF dest, Rect imageRect) {
        float w = imageRect.width();
        float h = imageRect.height();
        dest.set((float) (imageRect.left + left * w), (float) (imageRect.top + top * h),
            (float) (imageRect.left + right * w), (float) (imageRect.top + bottom * h));
    }

    /** Takes over an absolute rect given inside the image rect. */
    public void setFromAbsolute(Rect imageRect, RectF absolute) {
        double w = imageRect.width();
        double h = imageRect.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        sourceAspect = w / h;
        set((absolute.left - imageRect.left) / w, (absolute.top - imageRect.top) / h,
            (absolute.right - imageRect.left) / w, (absolute.bottom - imageRect.top) / h);
    }

    @Override
    public RelativeRectFast clone() {
        return new RelativeRectFast(left, top, right, bottom, sourceAspect);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RelativeRectFast)) {
            return false;
        }
        RelativeRectFast r = (RelativeRectFast) o;
        return isEqual(r.left, r.top, r.right, r.bottom);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[]{left, top, right, bottom});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(left);
        dest.writeDouble(top);
        dest.writeDouble(right);
        dest.writeDouble(bottom);
        dest.writeDouble(sourceAspect);
    }

    public static final Creator<RelativeRectFast> CREATOR = new Creator<RelativeRectFast>() {
        @Override
        public RelativeRectFast createFromParcel(Parcel in) {
            return new RelativeRectFast(in);
        }

        @Override
        public RelativeRectFast[] newArray(int size) {
            return new RelativeRectFast[size];
        }
    };
}
