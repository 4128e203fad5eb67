// Stand-in for the editor SDK's GlClearScissor (limits GL drawing to a rect inside the crop; a renderer
// stand-in: it works out the box in crop pixels, and begin/end make no GL calls).
package ly.img.android.opengl.canvas;

import android.graphics.Rect;
import android.graphics.RectF;

public class GlClearScissor {
    private final Rect box = new Rect();
    private int depth = 0;

    /** The part of rect inside crop, in pixels from the crop's bottom left (GL's origin). */
    public void setRects(RectF rect, RectF crop) {
        float left = Math.max(rect.left, crop.left) - crop.left;
        float right = Math.min(rect.right, crop.right) - crop.left;
        float top = Math.max(rect.top, crop.top);
        float bottom = Math.min(rect.bottom, crop.bottom);
        int glBottom = Math.round(crop.bottom - bottom);
        int glTop = Math.round(crop.bottom - top);
        box.set(Math.round(left), glBottom, Math.max(Math.round(right), Math.round(left)), Math.max(glTop, glBottom));
    }

    public Rect getBox() {
        return box;
    }

    public void begin() {
        depth++;
    }

    /** Ends one begin; more ends than begins are ignored. */
    public void end() {
        if (depth > 0) {
            depth--;
        }
    }

    public boolean isActive() {
        return depth > 0;
    }
}
