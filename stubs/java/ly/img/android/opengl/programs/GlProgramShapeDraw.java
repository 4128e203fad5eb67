// Stand-in for the editor SDK's missing class ly.img.android.opengl.programs.GlProgramShapeDraw (draws a texture on a shape; draws nothing here).
package ly.img.android.opengl.programs;

import ly.img.android.texture.GlTexture;

public class GlProgramShapeDraw {
    private boolean shared;
    private GlTexture texture;

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void drawTexture(GlTexture texture) {
        this.texture = texture;
    }
}
