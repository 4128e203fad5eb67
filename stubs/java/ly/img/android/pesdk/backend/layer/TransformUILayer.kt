// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.layer.TransformUILayer (the crop tool's layer; draws no handles here).
package ly.img.android.pesdk.backend.layer

import android.graphics.Canvas
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.CanvasLayer

open class TransformUILayer(val stateHandler: StateHandler) : Layer, CanvasLayer {
    private var attached = false
    private var active = false
    private var width = 0
    private var height = 0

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
        active = false
    }

    override fun resume() {
        active = true
    }

    override fun onSizeChanged(w: Int, h: Int) {
        width = w
        height = h
    }

    override fun onDraw(canvas: Canvas) {
    }
}
