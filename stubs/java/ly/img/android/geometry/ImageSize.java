// Stand-in for the editor SDK's missing class ly.img.android.geometry.ImageSize (a width and height in pixels).
package ly.img.android.geometry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a fixed pixel width and height, with an aspect ratio, emptiness checks and equality, and
 * writes width then height to a Parcel, which the Parcel constructor reads back in that order.
 */
public class ImageSize implements Parcelable {
    public static final ImageSize ZERO = new ImageSize(0, 0);

    public final int width;
    public final int height;

    public ImageSize() {
        this(0, 0);
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected ImageSize(Parcel in) {
        this(in.readInt(), in.readInt());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getX() {
        return width;
    }

    public int getY() {
        return height;
    }

    /** Width / height; 0 for an empty size. */
    public double getAspect() {
        return height == 0 ? 0.0 : width / (double) height;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    /** No size given: the source's size is taken. */
    public boolean isAuto() {
        return isZero();
    }

    public boolean isZero() {
        return width == 0 || height == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSize && ((ImageSize) o).width == width && ((ImageSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "ImageSize{" + width + "x" + height + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(Parcel in) {
            return new ImageSize(in);
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };
}
