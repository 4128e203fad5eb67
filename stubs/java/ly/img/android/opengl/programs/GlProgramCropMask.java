// Stand-in for the editor SDK's missing class ly.img.android.opengl.programs.GlProgramCropMask (the shader that darkens the image outside a round or rectangular crop; setters store values, draws nothing).
package ly.img.android.opengl.programs;

import android.graphics.RectF;

public class GlProgramCropMask extends GlProgram {
    /** Whether the source is an external (shared) texture. */
    public void setSourceShared(boolean shared) {
        setUniform("shared", shared);
    }

    /** The requested area within the image area, for a frame buffer of the given pixel size. */
    public void setCropRect(RectF crop, RectF imageRect, int width, int height) {
        setUniform("u_cropRect", new RectF(crop));
        setUniform("u_imageRect", new RectF(imageRect));
        setUniform("u_bufferSize", new int[]{width, height});
    }

    public void setColor(int color) {
        setUniform("u_color", color);
    }

    public void setSize(int width, int height) {
        setUniform("u_size", new int[]{width, height});
    }

    public void setRadius(float radius) {
        setUniform("u_radius", radius);
    }

    public void setOpacity(float opacity) {
        setUniform("u_opacity", opacity);
    }

    public void setCenter(float x, float y) {
        setUniform("u_center", new float[]{x, y});
    }
}
