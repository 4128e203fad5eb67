// Stand-in for the editor SDK's missing class ly.img.android.opengl.programs.GlProgramShiftOrderAndConvertToYUV (draws a JPEG chunk for the encoder: rows and columns swapped, colours as Y, Cb, Cr in the red, green and blue channels). A renderer stand-in: keeps the image, blit() draws nothing.
package ly.img.android.opengl.programs;

import ly.img.android.texture.GlTexture;

public class GlProgramShiftOrderAndConvertToYUV extends GlProgram {
    public void useProgram() {
        use();
    }

    public void setImage(GlTexture texture) {
        setSourceTexture(texture);
    }

    /** Draws the image into the bound frame buffer; draws nothing here. */
    public void blit() {
        draw();
    }
}
