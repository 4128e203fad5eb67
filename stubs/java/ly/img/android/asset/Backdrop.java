// Stand-in for the editor SDK's missing class ly.img.android.asset.Backdrop (an overlay image laid over the photo; NONE_BACKDROP is "no overlay").
package ly.img.android.asset;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class Backdrop extends Asset {
    public static final Backdrop NONE_BACKDROP = new Backdrop("none", null);

    private final ImageSource overlaySource;

    public Backdrop(String id, ImageSource overlaySource) {
        super(id);
        this.overlaySource = overlaySource;
    }

    protected Backdrop(Parcel in) {
        super(in);
        this.overlaySource = in.readParcelable(ImageSource.class.getClassLoader());
    }

    /** The overlay image; null for NONE_BACKDROP. */
    public final ImageSource getOverlaySource() {
        return overlaySource;
    }

    @Override
    public Class<? extends Asset> getType() {
        return Backdrop.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(overlaySource, flags);
    }

    public static final Parcelable.Creator<Backdrop> CREATOR = new Parcelable.Creator<Backdrop>() {
        @Override
        public Backdrop createFromParcel(Parcel source) {
            return new Backdrop(source);
        }

        @Override
        public Backdrop[] newArray(int size) {
            return new Backdrop[size];
        }
    };
}
