// Stand-in for the editor SDK's GlProgramLayerDraw (the program that blends a layer's texture over the
// image texture; a renderer stand-in: the setters keep the values, nothing is drawn).
package ly.img.android.opengl.programs;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.texture.GlTexture;

public class GlProgramLayerDraw {
    private GlTexture texture;
    private GlTexture inputTexture;
    private float intensity = 1f;
    private BlendMode blendMode = BlendMode.NORMAL;

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    public void setInputTexture(GlTexture inputTexture) {
        this.inputTexture = inputTexture;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    public GlTexture getTexture() {
        return texture;
    }

    public GlTexture getInputTexture() {
        return inputTexture;
    }

    public float getIntensity() {
        return intensity;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }
}
