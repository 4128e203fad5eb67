// Stand-in for the editor SDK's missing class ly.img.android.crop.overlay.FocusLayer (the focus tool's layer; draws no indicator here).
package ly.img.android.crop.overlay

import android.graphics.Canvas
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class FocusLayer(val stateHandler: StateHandler) : Layer {
    private var attached = false

    override fun attach(): Boolean {
        if (attached) return false
        attached = true
        return true
    }

    override fun detach(): Boolean {
        if (!attached) return false
        attached = false
        return true
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun onSizeChanged(w: Int, h: Int) {
    }

    override fun onDraw(canvas: Canvas) {
    }

    companion object {
        /** How long the focus indicator stays before it fades, in ms. */
        const val INDICATOR_FADE_TIME = 1000L
    }
}
