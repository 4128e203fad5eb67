// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.exif.modes.ExifMode (how an exported JPEG treats the source's Exif data).
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ly.img.android.sdk.core.exif.Exif;

public interface ExifMode extends Parcelable {
    /** A tag value the exported Exif data gets in place of the source's. */
    void setTag(Exif.Tag tag, short value);

    /**
     * Copies the encoded JPEG (from its start) to the output, with the Exif data this mode keeps of
     * the source; closes the output when asked to.
     */
    void write(InputStream source, InputStream encoded, OutputStream out, boolean close) throws IOException;
}
