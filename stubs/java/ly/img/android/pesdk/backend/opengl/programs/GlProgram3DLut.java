// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut (the lookup-table filter shader; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.opengl.programs.GlProgram;
import ly.img.android.texture.GlTexture;

public class GlProgram3DLut extends GlProgram {
    /** Whether the frame texture is an external (shared) one. */
    public void setShared(boolean shared) {
        setUniform("shared", shared);
    }

    public void setLutTexture(GlTexture texture) {
        setUniform("u_lutTexture", texture);
    }

    public void setLutStrength(float strength) {
        setUniform("u_intensity", strength);
    }

    public void setLutOffset(float offset) {
        setUniform("u_offset", offset);
    }

    public void setAlpha(float alpha) {
        setUniform("u_alpha", alpha);
    }

    public void setLutBlend(float blend) {
        setUniform("u_blend", blend);
    }

    /** The frame the lookup is applied to. */
    public void bindFrame(GlTexture texture) {
        setSourceTexture(texture);
    }
}
