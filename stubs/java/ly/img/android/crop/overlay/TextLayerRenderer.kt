// Stand-in for the editor SDK's class ly.img.android.crop.overlay.TextLayerRenderer (a text layer; draws nothing here).
// Temporary: src/main/java/ly/img/android/crop/overlay/TextLayerRenderer.java is still left out of the build; delete this file when that one joins it.
package ly.img.android.crop.overlay

import android.graphics.Canvas
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class TextLayerRenderer(val stateHandler: StateHandler, val settings: TextLayerSettings) : Layer {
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
