// Stand-in for the editor SDK's GL layer rect (a quad placed in the output through a transformation,
// clipped to a rect, drawn with a program). A renderer stand-in: it runs without a GL context, keeps
// its shape, clip and program, and draws nothing.
package ly.img.android.opengl.objects;

import android.graphics.RectF;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

public class GlRect {
    private final RectF shape = new RectF();
    private final RectF clip = new RectF();
    private Object program;

    /** Places the rect: mapped through the transformation (none when null), relative to the crop. */
    public void render(MultiRect rect, Transformation transformation, MultiRect crop) {
        shape.set(rect);
        if (transformation != null) {
            transformation.mapRect(shape);
        }
        if (crop != null) {
            shape.offset(-crop.left, -crop.top);
        }
    }

    /** Limits drawing to the clip rect (given in output space). */
    public void clip(MultiRect rect, Transformation transformation, MultiRect clipRect) {
        clip.set(clipRect);
    }

    public RectF getShape() {
        return shape;
    }

    public RectF getClip() {
        return clip;
    }

    public void useProgram(Object program) {
        this.program = program;
    }

    public Object getProgram() {
        return program;
    }

    public void beginDraw() {
    }

    public void endDraw() {
    }
}
