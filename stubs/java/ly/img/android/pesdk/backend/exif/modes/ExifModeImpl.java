// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.exif.modes.ExifModeImpl (the default Exif mode: keep the source's Exif data).
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcel;

public class ExifModeImpl implements ExifMode {
    public ExifModeImpl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExifModeImpl;
    }

    @Override
    public int hashCode() {
        return ExifModeImpl.class.hashCode();
    }

    public static final Creator<ExifModeImpl> CREATOR = new Creator<ExifModeImpl>() {
        @Override
        public ExifModeImpl createFromParcel(Parcel in) {
            return new ExifModeImpl();
        }

        @Override
        public ExifModeImpl[] newArray(int size) {
            return new ExifModeImpl[size];
        }
    };
}
