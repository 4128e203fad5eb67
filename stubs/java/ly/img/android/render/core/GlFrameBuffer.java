// Stand-in for the editor SDK's missing class ly.img.android.render.core.GlFrameBuffer (a mesh of vertices drawn with a bound program, as GlRect; draws nothing here).
package ly.img.android.render.core;

import ly.img.android.opengl.canvas.GlRect;

public class GlFrameBuffer extends GlRect {
    public GlFrameBuffer(float[] vertices, boolean isStatic) {
        super(vertices, isStatic);
    }
}
