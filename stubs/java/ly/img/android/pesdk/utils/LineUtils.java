// Stand-in for the editor SDK's LineUtils (points on the straight line through two points).
package ly.img.android.pesdk.utils;

public final class LineUtils {
    private LineUtils() {
    }

    /**
     * The x where the line through (line[0], line[1]) and (line[2], line[3]) meets the given y.
     * A horizontal line gives a non-finite value.
     */
    public static float xAtY(float[] line, float y) {
        float dx = line[2] - line[0];
        float dy = line[3] - line[1];
        return line[0] + dx * (y - line[1]) / dy;
    }

    /**
     * The y where the line through (line[0], line[1]) and (line[2], line[3]) meets the given x.
     * A vertical line gives a non-finite value.
     */
    public static float yAtX(float[] line, float x) {
        float dx = line[2] - line[0];
        float dy = line[3] - line[1];
        return line[1] + dy * (x - line[0]) / dx;
    }
}
