// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.frame.FrameConfig (written ly.img.android.pesdk.backend.frame.a in FrameAssets): a frame built from four sides and its layout mode.
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Holds a frame's layout mode and its four side groups as an immutable value with field-by-field
 * equality and hashing, and carries it through a Parcel. The mode is written as its enum ordinal,
 * then the sides as top, left, right, bottom; the Parcel constructor must read them back in that
 * order.
 */
public class FrameConfig implements Parcelable {
    private final FrameLayoutMode layoutMode;
    private final FrameImageGroup top;
    private final FrameImageGroup left;
    private final FrameImageGroup right;
    private final FrameImageGroup bottom;

    public FrameConfig(FrameLayoutMode layoutMode, FrameImageGroup top, FrameImageGroup left, FrameImageGroup right, FrameImageGroup bottom) {
        this.layoutMode = layoutMode;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    protected FrameConfig(Parcel in) {
        layoutMode = FrameLayoutMode.values()[in.readInt()];
        top = in.readParcelable(FrameImageGroup.class.getClassLoader());
        left = in.readParcelable(FrameImageGroup.class.getClassLoader());
        right = in.readParcelable(FrameImageGroup.class.getClassLoader());
        bottom = in.readParcelable(FrameImageGroup.class.getClassLoader());
    }

    public FrameLayoutMode getLayoutMode() {
        return layoutMode;
    }

    public FrameImageGroup getTop() {
        return top;
    }

    public FrameImageGroup getLeft() {
        return left;
    }

    public FrameImageGroup getRight() {
        return right;
    }

    public FrameImageGroup getBottom() {
        return bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameConfig)) return false;
        FrameConfig other = (FrameConfig) o;
        return layoutMode == other.layoutMode && Objects.equals(top, other.top) && Objects.equals(left, other.left)
                && Objects.equals(right, other.right) && Objects.equals(bottom, other.bottom);
    }

    @Override
    public int hashCode() {
        return Objects.hash(layoutMode, top, left, right, bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(layoutMode.ordinal());
        dest.writeParcelable(top, flags);
        dest.writeParcelable(left, flags);
        dest.writeParcelable(right, flags);
        dest.writeParcelable(bottom, flags);
    }

    public static final Creator<FrameConfig> CREATOR = new Creator<FrameConfig>() {
        @Override
        public FrameConfig createFromParcel(Parcel source) {
            return new FrameConfig(source);
        }

        @Override
        public FrameConfig[] newArray(int size) {
            return new FrameConfig[size];
        }
    };
}
