// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.RectUtils (rect geometry helpers).
package ly.img.android.pesdk.utils;

import android.graphics.RectF;

public final class RectUtils {
    private RectUtils() {
    }

    /**
     * Turns a rect lying in a width x height frame with the frame by angle degrees clockwise (a
     * multiple of 90; negative turns counter-clockwise). The rect ends in the coordinates of the
     * turned frame, which is height x width for a quarter turn.
     */
    public static void rotate(RectF rect, int width, int height, int angle) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        switch (((angle % 360) + 360) % 360) {
            case 90:
                rect.set(height - bottom, left, height - top, right);
                break;
            case 180:
                rect.set(width - right, height - bottom, width - left, height - top);
                break;
            case 270:
                rect.set(top, width - right, bottom, width - left);
                break;
            default:
                break;
        }
    }
}
