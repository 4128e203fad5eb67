// Stand-in base for the editor SDK's tool layers that are missing here (brush, focus, frame): it keeps whether
// the layer is attached and draws nothing (their GL drawing is not done here).
package ly.img.android.crop.overlay

import android.graphics.Canvas
import ly.img.android.pesdk.backend.layer.base.Layer

abstract class NoDrawLayer : Layer {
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
