// Stand-in for the editor SDK's missing class ly.img.android.utils.parcel.ParcelValues (writes and reads one typed value of a parcel).
package ly.img.android.utils.parcel;

import android.os.Parcel;

public final class ParcelValues {
    private ParcelValues() {
    }

    public static void writeValue(Parcel parcel, Object value, Class<?> type) {
        parcel.writeValue(value);
    }

    public static Object readValue(Parcel parcel, Class<?> type) {
        ClassLoader loader = type != null && type.getClassLoader() != null ? type.getClassLoader()
            : ParcelValues.class.getClassLoader();
        return parcel.readValue(loader);
    }
}
