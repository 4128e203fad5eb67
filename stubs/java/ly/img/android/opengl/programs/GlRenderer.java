// Stand-in for the editor SDK's missing class ly.img.android.opengl.programs.GlRenderer (the program that copies a texture; draws nothing here).
package ly.img.android.opengl.programs;

import ly.img.android.texture.GlTexture;

public class GlRenderer extends GlProgram {
    private boolean useExternalTexture;
    private GlTexture image;

    public void setUseExternalTexture(boolean external) {
        this.useExternalTexture = external;
    }

    public void useProgram() {
    }

    /** Location of a uniform; this stand-in has none, so -1. */
    public int getUniform(String name) {
        return -1;
    }

    public void setUniformImage(GlTexture texture) {
        this.image = texture;
    }

    public void setTexture(GlTexture texture) {
        this.image = texture;
    }

    public void draw() {
    }
}
