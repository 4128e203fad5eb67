// Stand-in for the editor SDK's missing class ly.img.android.opengl.programs.GlProgramShapeDraw (draws a texture on a shape; keeps the texture, draws nothing).
package ly.img.android.opengl.programs;

import ly.img.android.texture.GlTexture;

public class GlProgramShapeDraw extends GlProgram {
    private boolean shared;
    private GlTexture texture;

    /** Whether the texture to draw is an external (shared) one. */
    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setTexture(GlTexture texture) {
        this.texture = texture;
        setSourceTexture(texture);
    }

    public void setImage(GlTexture texture) {
        setTexture(texture);
    }

    public void setUniformImage(GlTexture texture) {
        setTexture(texture);
    }

    public void bindFrame(GlTexture texture) {
        setTexture(texture);
    }

    public void drawTexture(GlTexture texture) {
        setTexture(texture);
        draw();
    }
}
