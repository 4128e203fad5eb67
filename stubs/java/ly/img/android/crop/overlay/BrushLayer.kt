// Stand-in for the editor SDK's missing class ly.img.android.crop.overlay.BrushLayer (the brush tool's layer; its GL drawing of the strokes is not done here).
package ly.img.android.crop.overlay

import android.graphics.Canvas
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class BrushLayer(val stateHandler: StateHandler, val settings: BrushSettings) : Layer {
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
}
