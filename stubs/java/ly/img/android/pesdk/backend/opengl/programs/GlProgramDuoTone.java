// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone (the duotone filter shader; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.opengl.programs.GlProgram;
import ly.img.android.texture.GlTexture;

public class GlProgramDuoTone extends GlProgram {
    /** Whether the frame texture is an external (shared) one. */
    public void setShared(boolean shared) {
        setUniform("shared", shared);
    }

    public void setAlpha(float alpha) {
        setUniform("u_alpha", alpha);
    }

    /** The frame the two colours are mapped onto. */
    public void bindFrame(GlTexture texture) {
        setSourceTexture(texture);
    }

    /** The colour of the dark tones, as an ARGB int. */
    public void setFirstColor(int color) {
        setUniform("u_firstColor", color);
    }

    /** The colour of the light tones, as an ARGB int. */
    public void setSecondColor(int color) {
        setUniform("u_secondColor", color);
    }
}
