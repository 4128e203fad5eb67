// Stand-in for the editor SDK's GL program that draws a sticker texture (with a colour matrix, a
// colour outside the crop, the crop rect and aspect ratio). A renderer stand-in: it runs without a
// GL context, keeps the values it is given and draws nothing.
package ly.img.android.engine.render.shaders.programs;

import android.graphics.ColorMatrix;

import ly.img.android.opengl.programs.GlRenderer;
import ly.img.android.texture.GlTexture;

public class StickerProgram extends GlRenderer {
    private boolean premultiplied;
    private boolean blendEnabled;
    private int textureHandle;
    private GlTexture texture;
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private final float[] outsideColor = new float[4];
    private float aspectRatio = 1f;
    private final float[] cropRect = new float[4];

    public void setPremultiplied(boolean premultiplied) {
        this.premultiplied = premultiplied;
    }

    public boolean isPremultiplied() {
        return premultiplied;
    }

    /** Makes the program current for drawing the texture with this handle (no GL call here). */
    public void useProgram(int textureHandle) {
        this.textureHandle = textureHandle;
    }

    /** Whether the sticker is blended over what is drawn below it. */
    public void setBlendEnabled(boolean blendEnabled) {
        this.blendEnabled = blendEnabled;
    }

    public boolean getBlendEnabled() {
        return blendEnabled;
    }

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    public GlTexture getTexture() {
        return texture;
    }

    public void setColorMatrix(ColorMatrix matrix) {
        if (matrix == null) {
            colorMatrix.reset();
        } else {
            colorMatrix.set(matrix);
        }
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }

    /** RGBA, each 0..1. */
    public void setOutsideColor(float[] rgba) {
        System.arraycopy(rgba, 0, outsideColor, 0, Math.min(rgba.length, 4));
    }

    public float[] getOutsideColor() {
        return outsideColor;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /** Centre and size of the visible rect, relative to the crop. */
    public void setCropRect(float centerX, float centerY, float width, float height) {
        cropRect[0] = centerX;
        cropRect[1] = centerY;
        cropRect[2] = width;
        cropRect[3] = height;
    }

    public float[] getCropRect() {
        return cropRect;
    }
}
