// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.views.CanvasLayer (something that draws a UI overlay on a canvas).
package ly.img.android.pesdk.backend.views

import android.graphics.Canvas

interface CanvasLayer {
    /** Draws this layer's UI on the canvas. */
    fun onDraw2(canvas: Canvas) {
    }

    /** Draws the overlay of this layer over the preview. */
    fun drawOverlay(canvas: Canvas) {
        onDraw2(canvas)
    }
}
