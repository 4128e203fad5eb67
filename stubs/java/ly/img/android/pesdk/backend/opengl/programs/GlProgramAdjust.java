// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgramAdjust (the colour adjustment shader; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs;

import android.graphics.ColorMatrix;

import ly.img.android.opengl.programs.GlProgram;

public class GlProgramAdjust extends GlProgram {
    public void setBlacks(float blacks) {
        setUniform("u_blacks", blacks);
    }

    public void setWhites(float whites) {
        setUniform("u_whites", whites);
    }

    public void setTemperature(float temperature) {
        setUniform("u_temperature", temperature);
    }

    public void setGamma(float gamma) {
        setUniform("u_gamma", gamma);
    }

    public void setShadow(float shadow) {
        setUniform("u_shadows", shadow);
    }

    public void setHighlight(float highlight) {
        setUniform("u_highlights", highlight);
    }

    /** Stores a copy, as the caller reuses its matrix. */
    public void setColorMatrix(ColorMatrix colorMatrix) {
        setUniform("u_colorMatrix", new ColorMatrix(colorMatrix));
    }
}
