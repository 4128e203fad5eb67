// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.frame.FrameImageGroup: the images of one frame side, a middle part with optional start and end corners.
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Holds one frame side's start, middle and end images and the middle's tile mode, with
 * field-by-field equality, and carries them through a Parcel. The two-argument constructor leaves
 * start and end null. Images are written start, mid, end, then the tile mode as its ordinal, and
 * reading follows that order.
 */
public class FrameImageGroup implements Parcelable {
    private final ImageSource start;
    private final ImageSource mid;
    private final ImageSource end;
    private final FrameTileMode midTileMode;

    public FrameImageGroup(ImageSource mid, FrameTileMode midTileMode) {
        this(null, mid, midTileMode, null);
    }

    public FrameImageGroup(ImageSource start, ImageSource mid, FrameTileMode midTileMode, ImageSource end) {
        this.start = start;
        this.mid = mid;
        this.midTileMode = midTileMode;
        this.end = end;
    }

    protected FrameImageGroup(Parcel in) {
        start = in.readParcelable(ImageSource.class.getClassLoader());
        mid = in.readParcelable(ImageSource.class.getClassLoader());
        end = in.readParcelable(ImageSource.class.getClassLoader());
        midTileMode = FrameTileMode.values()[in.readInt()];
    }

    public ImageSource getStart() {
        return start;
    }

    public ImageSource getMid() {
        return mid;
    }

    public ImageSource getEnd() {
        return end;
    }

    public FrameTileMode getMidTileMode() {
        return midTileMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameImageGroup)) return false;
        FrameImageGroup other = (FrameImageGroup) o;
        return Objects.equals(start, other.start) && Objects.equals(mid, other.mid)
                && Objects.equals(end, other.end) && midTileMode == other.midTileMode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, mid, end, midTileMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(start, flags);
        dest.writeParcelable(mid, flags);
        dest.writeParcelable(end, flags);
        dest.writeInt(midTileMode.ordinal());
    }

    public static final Creator<FrameImageGroup> CREATOR = new Creator<FrameImageGroup>() {
        @Override
        public FrameImageGroup createFromParcel(Parcel source) {
            return new FrameImageGroup(source);
        }

        @Override
        public FrameImageGroup[] newArray(int size) {
            return new FrameImageGroup[size];
        }
    };
}
