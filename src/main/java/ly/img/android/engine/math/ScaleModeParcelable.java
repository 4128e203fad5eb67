/*
 * A Parcelable subtype whose nested helper returns zero from describeContents, declaring no
 * special contents.
 */
package ly.img.android.engine.math;

import android.os.Parcelable;

public interface ScaleModeParcelable extends Parcelable {
    final class ParcelableDefaults {
        public static int describeContents(ScaleModeParcelable scaleModeParcelable) {
            return 0;
        }
    }
}
