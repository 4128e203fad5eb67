// Stand-in for the editor SDK's missing class ly.img.android.crop.overlay.FrameLayer (the frame tool's layer; its GL drawing of the frame is not done here).
package ly.img.android.crop.overlay

import android.graphics.Canvas
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class FrameLayer(val stateHandler: StateHandler, val settings: FrameSettings) : Layer {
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
