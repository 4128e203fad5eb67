// Stand-in for the editor SDK's CanvasLayerBase (a stage layer that draws its UI on the preview's canvas,
// follows the editor's show state and is enabled while its settings are the selected layer).
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.UiEvent;

public abstract class CanvasLayerBase extends LayerBase implements StateChangeListener {
    /** Screen density; sizes given in dp are multiplied by it. */
    protected final float uiDensity;
    /** True while this layer's settings are the selected layer. */
    protected boolean isEnabled = false;
    /** Image space to screen space (the show state's transformation with the canvas). */
    protected final Transformation transformation = Transformation.permanent();
    /** The stage (preview view) size, at the origin. */
    protected final Rect stageRect = new Rect();

    public CanvasLayerBase(StateHandler stateHandler) {
        super(stateHandler);
        uiDensity = getDensity();
        setDrawUi(true);
    }

    /** Draws the layer's UI over the preview. */
    public abstract void onDrawUI(Canvas canvas);

    @Override
    public void drawOverlay(Canvas canvas) {
        onDrawUI(canvas);
    }

    protected EditorShowState getShowState() {
        return getEditorShowState();
    }

    public void invalidateUi() {
        invalidateEditor();
    }

    /** Whether a tap at the event's position belongs to this layer. */
    public boolean doRespondOnClick(UiEvent event) {
        return false;
    }

    @Override
    public boolean handleTap(UiEvent event) {
        return doRespondOnClick(event);
    }

    /** Whether this layer takes all touches while it is enabled. */
    public boolean isExclusive() {
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        stageRect.set(0, 0, w, h);
        refreshTransformation();
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        stageRect.set(0, 0, getShowState().getStageWidth(), getShowState().getStageHeight());
        refreshTransformation();
        onVisibleRectChanged(getShowState().getImageRect());
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
        isEnabled = false;
    }

    /** The rect of the image the layer works on, in image space. */
    public void onVisibleRectChanged(Rect visibleRect) {
    }

    /** The show state (sizes or transformation) changed. */
    protected void onStateChanged(EditorShowState showState) {
    }

    /** The layer's settings became the selected layer. */
    public void onActivated() {
    }

    /** The layer's settings are no longer the selected layer. */
    public void onDeactivated() {
    }

    /** The layer's values went back to their defaults. */
    public void onReset() {
    }

    @Override
    public void onStateChanged(String event) {
        switch (event) {
            case "EditorShowState.TRANSFORMATION":
            case "EditorShowState.CHANGE_SIZE":
                refreshTransformation();
                onStateChanged(getShowState());
                break;
            case "EditorShowState.IMAGE_RECT":
                onVisibleRectChanged(getShowState().getImageRect());
                break;
            case "LayerListSettings.SELECTED_LAYER":
                AbsLayerSettings selected = getStateHandler().getStateModel(LayerListSettings.class).getSelected();
                boolean enable = selected != null && selected.getLayer() == this;
                if (enable != isEnabled) {
                    isEnabled = enable;
                    if (enable) {
                        onActivated();
                    } else {
                        onDeactivated();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void refreshTransformation() {
        Transformation current = getShowState().getTransformationWithCanvas();
        transformation.set(current);
        current.recycle();
    }
}
