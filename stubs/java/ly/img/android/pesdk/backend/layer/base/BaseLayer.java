// Stand-in for the editor SDK's BaseLayer: a layer that draws GL content into the preview (through
// onRequestedRender, run by drawGl with the requested source) and a UI part on the canvas, with the
// editor's current view transformation. Only the members the project's layers call.
package ly.img.android.pesdk.backend.layer.base;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.pesdk.utils.UiEvent;

public abstract class BaseLayer extends LayerBase {
    /** Display density, for sizes given in dp. */
    protected float density;
    private boolean needsDraw;
    private boolean alwaysDirty;
    private boolean visible = true;
    private boolean initialized;

    public BaseLayer(StateHandler stateHandler) {
        super(stateHandler);
        density = getResources().getDisplayMetrics().density;
    }

    public Resources getResources() {
        return PESDK.getAppResources();
    }

    public final EditorShowState getShowState() {
        return getEditorShowState();
    }

    /** The editor's current image-to-screen transformation; the caller may recycle it. */
    public Transformation getTransformation() {
        return getEditorShowState().getTransformationWithCanvas();
    }

    /** Whether the layer asks for a render on every frame rather than only when invalidated. */
    public final void setAlwaysDirty(boolean alwaysDirty) {
        this.alwaysDirty = alwaysDirty;
    }

    public final void setNeedsDraw(boolean needsDraw) {
        this.needsDraw = needsDraw;
    }

    public final boolean isNeedsDraw() {
        return needsDraw;
    }

    public final boolean isVisible() {
        return visible;
    }

    /** Hides the layer until the next render draws it again. */
    public void hide() {
        visible = false;
    }

    /** Asks for the preview and the UI overlay to be drawn again. */
    public void invalidate() {
        getEditorShowState().notifyPreviewDirty();
        invalidateEditor();
    }

    /** Sets up the GL objects, once, before the first render; false when the layer cannot draw yet. */
    public abstract boolean initialize();

    /** Called on the render thread once initialize() has succeeded. */
    protected void onInitialized() {
    }

    /** Whether initialize() has succeeded since the last reset. */
    public final boolean isInitialized() {
        return initialized;
    }

    /** Whether the editor shows no preview view (the layer is rendered without a UI, e.g. for export). */
    protected final boolean hasNoState() {
        return getEditorShowState().getOverlayView() == null;
    }

    /** Draws the GL part for the requested source. */
    protected abstract void onRequestedRender(OperatorSource requested);

    /**
     * Called by the render pipeline: initialises the layer on its first pass, then renders it; false
     * while the layer could not be set up yet (the pass is then not final).
     */
    public final boolean drawGl(OperatorSource requested) {
        if (!initialized) {
            initialized = initialize();
            if (initialized) {
                onInitialized();
            }
        }
        visible = true;
        onRequestedRender(requested);
        return initialized;
    }

    public void onShowStateChanged(EditorShowState showState) {
        invalidate();
    }

    public void onReset() {
        initialized = false;
    }

    public boolean isInteractive() {
        return true;
    }

    /** Draws the UI part (handles, guides) on the canvas. */
    public void draw(Canvas canvas) {
    }

    public void onBoundsChanged(Rect rect) {
    }

    public void onEnter() {
    }

    public void onLeave() {
    }

    public void onInputEvent(UiEvent event) {
    }

    public boolean hitTest(UiEvent event) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (needsDraw) {
            draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        onBoundsChanged(new Rect(0, 0, w, h));
    }

    @Override
    public void resume() {
        super.resume();
        onEnter();
    }

    @Override
    public void pause() {
        super.pause();
        onLeave();
    }

    @Override
    public void onMotionEvent(UiEvent event) {
        onInputEvent(event);
    }

    @Override
    public boolean handleTap(UiEvent event) {
        return hitTest(event);
    }
}
