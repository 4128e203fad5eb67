// Stand-in for the editor SDK's missing class ly.img.android.parcel.ParcelHelper (parcels the static state a settings class keeps).
package ly.img.android.parcel;

import android.os.Parcel;

/** The settings classes of this tree keep no static state, so nothing is written or read for them. */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static void writeToParcel(Class<?> settingsClass, Parcel dest) {
    }

    public static void readFromParcel(Class<?> settingsClass, Parcel in) {
    }
}
