// Stand-in for the editor SDK's GL scissor fill (a colour pass limited to a rect). A renderer
// stand-in: it runs without a GL context, keeps the scissor rect and draws nothing.
package ly.img.android.opengl.objects;

import android.graphics.RectF;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public class GlColor {
    private final RectF scissor = new RectF();
    private boolean enabled;

    /** The rect, relative to the crop, outside of which nothing is drawn while enabled. */
    public void setScissor(MultiRect rect, MultiRect crop) {
        scissor.set(rect);
        if (crop != null) {
            scissor.offset(-crop.left, -crop.top);
        }
    }

    public RectF getScissor() {
        return scissor;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
