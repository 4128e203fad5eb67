// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.exif.modes.ExifMode (how an exported JPEG treats the source's Exif data).
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcelable;

public interface ExifMode extends Parcelable {
}
