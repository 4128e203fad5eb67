// Stand-in for the editor SDK's gesture helper: how much farther from a pivot the pointers are than
// at the gesture's start.
package ly.img.android.pesdk.utils;

public final class GestureUtils {
    private GestureUtils() {
    }

    /** Distance from (pivotX, pivotY) to the pointers now, less their distance at the gesture start. */
    public static float getScaleDelta(UiEvent.TransformDiff difference, float pivotX, float pivotY) {
        float startDistance = (float) Math.hypot(difference.startX - pivotX, difference.startY - pivotY);
        float distance = (float) Math.hypot(difference.startX + difference.xDiff - pivotX, difference.startY + difference.yDiff - pivotY);
        return distance - startDistance;
    }
}
