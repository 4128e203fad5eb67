// Stand-in for the editor SDK's missing class ly.img.android.opengl.programs.GlProgramPreparePNGData (the shader that turns a tile into straight-alpha RGBA for a PNG; keeps the texture it is given, draws nothing).
package ly.img.android.opengl.programs;

import ly.img.android.texture.GlTexture;

public class GlProgramPreparePNGData extends GlProgram {
    /** Makes this the drawing program. */
    public void prepare() {
        use();
    }

    /** Draws the texture into the bound frame buffer. */
    public void render(GlTexture texture) {
        setSourceTexture(texture);
        draw();
    }

    /** Ends the pass. */
    public void finish() {
    }
}
