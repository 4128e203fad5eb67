// Stand-in for the editor SDK's class ly.img.android.crop.overlay.StickerRenderer (an image sticker's layer; draws nothing here).
// Temporary: src/main/java/ly/img/android/crop/overlay/StickerRenderer.kt is still left out of the build; delete this file when that one joins it.
package ly.img.android.crop.overlay

import android.graphics.Canvas
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class StickerRenderer(val stateHandler: StateHandler, val settings: ImageStickerLayerSettings) : Layer {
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
