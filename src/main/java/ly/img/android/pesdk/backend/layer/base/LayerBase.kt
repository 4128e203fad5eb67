/*
 * Connects a canvas layer to a StateHandler and to the editor's list of UI overlay drawers. attach
 * and detach are guarded by the attached flag, so each one acts and returns true only when the
 * flag actually changes. attach runs onAttachedToUI before addLayer, and detach runs removeLayer
 * before onDetachedFromUI. The drawUi flag decides whether the layer is moved to the top of the
 * overlay drawers or removed from them. setDrawUi applies this at once only while the layer is
 * attached; otherwise onAttachedToUI applies it at the next attach.
 */
package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas
import androidx.annotation.Keep
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder
import ly.img.android.pesdk.backend.views.CanvasLayer

abstract class LayerBase @Keep constructor(override var stateHandler: StateHandler) : CanvasLayer, Layer,
    StateHandlerHolder {

    /**
     * The EditorShowState lookup happens on first use and is then kept. Reassigning stateHandler
     * later does not change the cached model.
     */
    private val showStateLazy by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private var drawUi: Boolean = false

    protected var attached = false
    protected var active = false
    /**
     * Read once at construction from the app's display metrics.
     */
    protected var density: Float = PESDK.getAppResources().displayMetrics.density

    override fun attach(): Boolean {
        if (!attached) {
            attached = true
            this.onAttachedToUI(stateHandler)
            with(stateHandler) {
                addLayer(this@LayerBase)
            }
            return true
        }
        return false
    }

    override fun detach(): Boolean {
        if (attached) {
            attached = false
            with(stateHandler) {
                removeLayer(this@LayerBase)
            }
            this.onDetachedFromUI(stateHandler)
            return true
        }
        return false
    }

    /**
     * pause and resume only flip the active flag; subclasses read it.
     */
    override fun pause() {
        active = false
    }

    override fun resume() {
        active = true
    }

    override fun onSizeChanged(w: Int, h: Int) {
    }

    override fun onDraw(canvas: Canvas) {
    }

    @Keep
    protected open fun onAttachedToUI(stateHandler: StateHandler) {
        // If drawUi was set before attach, it takes effect here.
        if (drawUi) {
            this.editorShowState.moveUiOverlayDrawerToTop(this)
        } else {
            this.editorShowState.removeUiOverlayDrawer(this)
        }
    }

    @Keep
    protected open fun onDetachedFromUI(stateHandler: StateHandler) {
        this.editorShowState.removeUiOverlayDrawer(this)
    }

    protected val editorShowState: EditorShowState
        get() = showStateLazy

    protected fun isDrawUi(): Boolean {
        return drawUi
    }

    /**
     * Asks the show state to redraw the UI overlay. AsyncLayer.initialize calls it when the layer
     * draws UI.
     */
    fun invalidateEditor() {
        this.editorShowState.notifyUiOverlayInvalid()
    }

    protected fun setDrawUi(willDrawUi: Boolean) {
        this.drawUi = willDrawUi

        // While detached, only the flag is stored; the drawer list is left alone until
        // onAttachedToUI runs.
        if (attached) {
            if (willDrawUi) {
                this.editorShowState.moveUiOverlayDrawerToTop(this)
            } else {
                this.editorShowState.removeUiOverlayDrawer(this)
            }
        }
    }
}
