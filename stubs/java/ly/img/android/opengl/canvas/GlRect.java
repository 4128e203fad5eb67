// Stand-in for the editor SDK's missing class ly.img.android.opengl.canvas.GlRect (a quad drawn with a bound program; draws nothing here).
package ly.img.android.opengl.canvas;

import ly.img.android.opengl.programs.GlProgramShapeDraw;

public class GlRect {
    private final float[] vertices;
    private final boolean isStatic;
    private GlProgramShapeDraw program;

    public GlRect(float[] vertices, boolean isStatic) {
        this.vertices = vertices.clone();
        this.isStatic = isStatic;
    }

    public float[] getVertices() {
        return vertices.clone();
    }

    public void bindProgram(GlProgramShapeDraw program) {
        this.program = program;
    }

    public void draw() {
    }

    public void unbind() {
        this.program = null;
    }
}
