// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgramClarity (the clarity shader; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs;

import android.graphics.ColorMatrix;

import ly.img.android.opengl.programs.GlProgram;

public class GlProgramClarity extends GlProgram {
    public void setInverseSize(float inverseWidth, float inverseHeight) {
        setUniform("u_texelSize", new float[]{inverseWidth, inverseHeight});
    }

    public void setClarity(float clarity) {
        setUniform("u_clarity", clarity);
    }

    /** Stores a copy, as the caller reuses its matrix. */
    public void setColorMatrix(ColorMatrix colorMatrix) {
        setUniform("u_colorMatrix", new ColorMatrix(colorMatrix));
    }
}
