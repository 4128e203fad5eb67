// Stand-in for the editor SDK's TextureLayer (a stage layer drawn by GL over the rendered image texture;
// its GL objects are LayerProperty values made on the render thread before the first draw).
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.texture.GlTexture;

public abstract class TextureLayer extends AsyncLayer {
    /** Whether the GL objects (the layer properties) exist. */
    private boolean glReady = false;

    public TextureLayer(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public boolean isInitializable() {
        return true;
    }

    /** Drops the GL objects; they are made again before the next draw. */
    public boolean reset() {
        glReady = false;
        return true;
    }

    /** Whether the layer currently hides its overlay. */
    public boolean isOverlayHidden() {
        return false;
    }

    /** Whether the layer draws a backdrop over the image. */
    public boolean needsBackdrop() {
        return false;
    }

    /** A texture layer is drawn only through GL, over the rendered image. */
    @Override
    public boolean isGlLayer() {
        return true;
    }

    /** The part of the stage the layer works on changed. */
    public void updateRect(Rect rect) {
    }

    /** Draws the layer over the given texture of the rendered image. */
    protected abstract void drawOverlay(OperatorSource requested, GlTexture texture);

    /** Makes the GL objects if needed and draws the layer; true, so the layer stack goes on. */
    public boolean drawGl(OperatorSource requested, GlTexture texture) {
        if (!glReady) {
            for (LayerProperty<?> property : getLayerProps()) {
                property.initialize();
            }
            glReady = true;
        }
        drawOverlay(requested, texture);
        return true;
    }
}
