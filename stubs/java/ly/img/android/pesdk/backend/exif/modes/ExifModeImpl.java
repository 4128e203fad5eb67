// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.exif.modes.ExifModeImpl (the default Exif mode: keep the source's Exif data).
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

import ly.img.android.sdk.core.exif.Exif;

public class ExifModeImpl implements ExifMode {
    private final Map<Exif.Tag, Short> tags = new EnumMap<>(Exif.Tag.class);

    public ExifModeImpl() {
    }

    @Override
    public void setTag(Exif.Tag tag, short value) {
        tags.put(tag, value);
    }

    /** The source's Exif segment, with the set tags, goes right after the encoded JPEG's start marker. */
    @Override
    public void write(InputStream source, InputStream encoded, OutputStream out, boolean close) throws IOException {
        byte[] start = new byte[2];
        int read = encoded.read(start);
        if (read > 0) {
            out.write(start, 0, read);
        }
        if (read == 2 && (start[0] & 0xFF) == 0xFF && (start[1] & 0xFF) == 0xD8) {
            byte[] exif = Exif.readExifSegment(source);
            if (exif != null) {
                for (Map.Entry<Exif.Tag, Short> tag : tags.entrySet()) {
                    Exif.setShortTag(exif, tag.getKey().id, tag.getValue());
                }
                out.write(exif);
            }
        }
        byte[] buffer = new byte[8 * 1024];
        int count;
        while ((count = encoded.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        out.flush();
        if (close) {
            out.close();
        }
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
