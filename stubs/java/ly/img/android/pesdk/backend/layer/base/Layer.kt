// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.layer.base.Layer (a layer of the editor's stage).
package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas
import ly.img.android.pesdk.utils.UiEvent

interface Layer {
    /** Attaches the layer to the editor; false when it already was. */
    fun attach(): Boolean

    /** Detaches the layer; false when it was not attached. */
    fun detach(): Boolean

    fun pause()

    fun resume()

    fun onSizeChanged(w: Int, h: Int)

    fun onDraw(canvas: Canvas)

    /** Attaches the layer if it is not yet; true once it is attached. */
    fun ensureAttached(): Boolean {
        attach()
        return true
    }

    fun setStageSize(width: Int, height: Int) {
        onSizeChanged(width, height)
    }

    /** Whether the layer takes a tap at the event's position. */
    fun handleTap(event: UiEvent): Boolean = false

    fun onMotionEvent(event: UiEvent) {
    }

    /** A touch event on the stage while this layer is the selected one. */
    fun onEvent(event: UiEvent) {
    }

    /** Whether the layer consumed the touch event. */
    fun handleEvent(event: UiEvent): Boolean = false

    /** Whether the layer is drawn only through GL (no Android canvas part); left out when only those are rendered. */
    fun isGlLayer(): Boolean = false
}
