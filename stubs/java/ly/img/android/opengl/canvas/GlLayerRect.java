// Stand-in for the editor SDK's GlLayerRect (a quad drawn inside the crop; a renderer stand-in: it works
// out the quad's vertices and texture coordinates, binding and drawing make no GL calls).
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;
import android.graphics.RectF;

import ly.img.android.engine.render.shaders.programs.StickerProgram;
import ly.img.android.opengl.programs.GlProgramLayerDraw;

public class GlLayerRect {
    /** Corners as x, y pairs: bottom left, top left, bottom right, top right (a triangle strip). */
    private final float[] shape = new float[8];
    private final float[] texture = new float[8];
    private Object program;

    /** {@code setShape} with the arguments whose bit is set in mask left at their defaults. */
    public static void setShapeDefault(GlLayerRect self, RectF rect, Matrix transformation, RectF crop, int mask, Object marker) {
        self.setShape(rect, (mask & 2) != 0 ? null : transformation, crop);
    }

    /** {@code setTexture} with the arguments whose bit is set in mask left at their defaults. */
    public static void setTextureDefault(GlLayerRect self, RectF rect, Matrix transformation, RectF crop, int mask, Object marker) {
        self.setTexture(rect, (mask & 2) != 0 ? null : transformation, crop);
    }

    /** The rect, moved by the transformation if there is one, as GL vertices (-1..1) of the crop. */
    public void setShape(RectF rect, Matrix transformation, RectF crop) {
        corners(rect, transformation, shape);
        for (int i = 0; i < 8; i += 2) {
            shape[i] = (shape[i] - crop.left) / crop.width() * 2f - 1f;
            shape[i + 1] = 1f - (shape[i + 1] - crop.top) / crop.height() * 2f;
        }
    }

    /** The rect, moved by the transformation if there is one, as texture coordinates (0..1) of the crop. */
    public void setTexture(RectF rect, Matrix transformation, RectF crop) {
        corners(rect, transformation, texture);
        for (int i = 0; i < 8; i += 2) {
            texture[i] = (texture[i] - crop.left) / crop.width();
            texture[i + 1] = (texture[i + 1] - crop.top) / crop.height();
        }
    }

    private static void corners(RectF rect, Matrix transformation, float[] out) {
        out[0] = rect.left;
        out[1] = rect.bottom;
        out[2] = rect.left;
        out[3] = rect.top;
        out[4] = rect.right;
        out[5] = rect.bottom;
        out[6] = rect.right;
        out[7] = rect.top;
        if (transformation != null) {
            transformation.mapPoints(out);
        }
    }

    public float[] getShape() {
        return shape;
    }

    public float[] getTexture() {
        return texture;
    }

    public void bindProgram(GlProgramLayerDraw program) {
        this.program = program;
    }

    public void bindProgram(StickerProgram program) {
        this.program = program;
    }

    public void prepare() {
    }

    /** Ends the draw and unbinds the program. */
    public void finish() {
        program = null;
    }
}
