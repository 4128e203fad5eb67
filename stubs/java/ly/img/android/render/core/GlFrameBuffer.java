// Stand-in for the editor SDK's missing class ly.img.android.render.core.GlFrameBuffer (a mesh of vertices drawn with a bound program, as GlRect: its quad and texture coordinates are worked out, drawing makes no GL calls).
package ly.img.android.render.core;

import android.graphics.Matrix;
import android.graphics.RectF;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlRenderer;

public class GlFrameBuffer extends GlRect {
    /** Texture coordinates (0..1) of the corners: left top, left bottom, right top, right bottom. */
    private final float[] textureCoordinates = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
    private GlRenderer renderer;

    public GlFrameBuffer() {
        super();
    }

    public GlFrameBuffer(float[] vertices, boolean isStatic) {
        super(vertices, isStatic);
    }

    /**
     * Samples the part {@code rect} (moved by the transformation when there is one) of a
     * width x height texture, the texture turned by rotation degrees around its centre. The int
     * argument is left at its default by every caller and not used. Arguments whose bit is set in
     * mask (1 rect ... 32 rotation) are taken at their defaults: no transformation, no turn.
     */
    public static void setup(GlFrameBuffer self, RectF rect, Matrix transformation, int width, int height, int unused, float rotation, int mask, Object marker) {
        float[] corners = {rect.left, rect.top, rect.left, rect.bottom, rect.right, rect.top, rect.right, rect.bottom};
        if ((mask & 2) == 0 && transformation != null) {
            transformation.mapPoints(corners);
        }
        for (int i = 0; i < 8; i += 2) {
            corners[i] /= width;
            corners[i + 1] /= height;
        }
        if ((mask & 32) == 0 && rotation % 360f != 0f) {
            Matrix turn = new Matrix();
            turn.setRotate(rotation, 0.5f, 0.5f);
            turn.mapPoints(corners);
        }
        System.arraycopy(corners, 0, self.textureCoordinates, 0, 8);
    }

    /**
     * Places the quad on {@code rect} moved by the transformation, inside the viewport. The boolean
     * argument is left at its default by every caller and not used.
     */
    public static void draw(GlFrameBuffer self, RectF rect, Matrix transformation, RectF viewport, boolean unused, int mask, Object marker) {
        self.setShape(rect, (mask & 2) != 0 || transformation == null ? new Matrix() : transformation, viewport);
    }

    public float[] getSampledCoordinates() {
        return textureCoordinates.clone();
    }

    /** The texture program the quad is drawn with. */
    public void setShader(GlRenderer renderer) {
        this.renderer = renderer;
    }

    /** Draws the quad with the program; draws nothing here. */
    public void bind() {
        if (renderer != null) {
            renderer.useProgram();
            renderer.draw();
        }
    }
}
