// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.GeometryUtils (distance and
// angle between two points).
package ly.img.android.pesdk.utils;

public final class GeometryUtils {
    private GeometryUtils() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    // Angle of the line from (x1, y1) to (x2, y2), in degrees.
    public static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
