// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.UiEvent (a touch event mapped into image space, with gesture helpers).
package ly.img.android.pesdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class UiEvent {
    private static final long TAP_TIMEOUT = ViewConfiguration.getTapTimeout() + 200L;
    private static final long DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    private static final float TAP_SLOP = 20f;

    /** Pointer positions in screen space when the current gesture (or its pointer count) started. */
    private static float[] gestureStart = new float[0];
    private static float gestureStartX;
    private static float gestureStartY;
    private static long downTime;
    private static long lastTapTime;

    private final int action;
    private final long eventTime;
    private final float[] points;
    private final UiEvent screenEvent;
    private boolean tap;
    private boolean doubleTap;

    private UiEvent(MotionEvent event, Matrix transformation, boolean withScreenEvent) {
        action = event.getActionMasked();
        eventTime = event.getEventTime();
        int count = event.getPointerCount();
        points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        screenEvent = withScreenEvent ? new UiEvent(event, null, false) : this;
        if (transformation != null) {
            transformation.mapPoints(points);
        }
    }

    /** Maps the event through the transformation and updates the gesture's start state. */
    public static synchronized UiEvent obtain(MotionEvent event, Matrix transformation) {
        UiEvent uiEvent = new UiEvent(event, transformation, true);
        float[] screen = uiEvent.screenEvent.points;
        int action = uiEvent.action;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
            || action == MotionEvent.ACTION_POINTER_UP) {
            gestureStart = screen.clone();
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = uiEvent.eventTime;
                gestureStartX = screen[0];
                gestureStartY = screen[1];
            }
        } else if (action == MotionEvent.ACTION_UP) {
            boolean still = Math.abs(screen[0] - gestureStartX) < TAP_SLOP && Math.abs(screen[1] - gestureStartY) < TAP_SLOP;
            if (still && uiEvent.eventTime - downTime < TAP_TIMEOUT) {
                uiEvent.tap = true;
                uiEvent.doubleTap = uiEvent.eventTime - lastTapTime < DOUBLE_TAP_TIMEOUT;
                lastTapTime = uiEvent.doubleTap ? 0 : uiEvent.eventTime;
            }
        }
        uiEvent.screenEvent.tap = uiEvent.tap;
        uiEvent.screenEvent.doubleTap = uiEvent.doubleTap;
        return uiEvent;
    }

    public int getPointerCount() {
        return points.length / 2;
    }

    public float getX(int index) {
        return points[index * 2];
    }

    public float getY(int index) {
        return points[index * 2 + 1];
    }

    /** The position of one pointer as {x, y}. */
    public float[] getPosition(int index) {
        return new float[]{getX(index), getY(index)};
    }

    public boolean isTap() {
        return tap;
    }

    public boolean isDoubleTap() {
        return doubleTap;
    }

    public boolean isRelease() {
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    public boolean hasClickedDown() {
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
            || action == MotionEvent.ACTION_POINTER_UP;
    }

    /** The same event in screen space. */
    public UiEvent getScreenEvent() {
        return screenEvent;
    }

    /** Movement and pinch scale of this event against the start of the gesture. */
    public synchronized TransformDiff obtainTransformDifference() {
        float[] start = gestureStart;
        int count = Math.min(getPointerCount(), start.length / 2);
        TransformDiff diff = new TransformDiff();
        if (count == 0) {
            return diff;
        }
        diff.startX = centroid(start, count, 0);
        diff.startY = centroid(start, count, 1);
        diff.xDiff = centroid(points, count, 0) - diff.startX;
        diff.yDiff = centroid(points, count, 1) - diff.startY;
        if (count >= 2) {
            float startDistance = distance(start);
            float distance = distance(points);
            diff.scale = startDistance > 0f ? distance / startDistance : 1f;
            diff.rotation = angle(points);
            diff.angleDelta = diff.rotation - angle(start);
        }
        return diff;
    }

    private static float centroid(float[] p, int count, int axis) {
        float sum = 0f;
        for (int i = 0; i < count; i++) {
            sum += p[i * 2 + axis];
        }
        return sum / count;
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }

    /**
     * Whether the pointer lies inside rect, where rect is given in the space that the transformation
     * maps onto the screen.
     */
    public boolean isInside(int index, android.graphics.RectF rect, Matrix transformation) {
        Matrix inverted = new Matrix();
        transformation.invert(inverted);
        float[] position = screenEvent.getPosition(index);
        inverted.mapPoints(position);
        return rect.contains(position[0], position[1]);
    }

    /** Moves the first pointer to the position (e.g. to pin a gesture's origin). */
    public void setPosition(float x, float y) {
        points[0] = x;
        points[1] = y;
    }

    private static float distance(float[] p) {
        float dx = p[2] - p[0];
        float dy = p[3] - p[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Returns the event; pooling is not kept by this stand-in, so nothing else happens. */
    public void recycle() {
    }

    public static class TransformDiff implements ly.img.android.pesdk.backend.model.chunk.Recyclable {
        public float xDiff = 0f;
        public float yDiff = 0f;
        public float scale = 1f;
        /** Angle of the line between the first two pointers now, in degrees (0 with one pointer). */
        public float rotation = 0f;
        /** Change of that angle since the gesture started, in degrees. */
        public float angleDelta = 0f;
        /** Centre of the pointers when the gesture started. */
        public float startX = 0f;
        public float startY = 0f;

        @Override
        public void recycle() {
        }
    }
}
