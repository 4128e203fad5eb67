// Stand-in for the editor SDK's GlView (a view whose frames a GL program draws). A renderer stand-in:
// there is no GL context, so no frame is drawn; the view keeps whether a new frame was asked for.
package ly.img.android.pesdk.backend.views.gl

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import java.util.concurrent.atomic.AtomicBoolean

abstract class GlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {

    private val redrawRequested = AtomicBoolean(false)

    /** Whether frames are drawn at all; by default while the view is attached to a window. */
    open fun isDrawEnabled(): Boolean = isAttachedToWindow

    /** Whether the view draws frame after frame instead of only on [redraw]. */
    open fun isContinuous(): Boolean = false

    /** Draws one frame on the GL thread. */
    protected abstract fun onGlDraw()

    /** Whether another frame is due: one was asked for and not yet drawn, or the view is continuous. */
    fun needsRedraw(): Boolean = isContinuous() || redrawRequested.get()

    /** Asks for a new frame; without a GL surface the request stays pending. */
    fun redraw() {
        if (isDrawEnabled()) {
            redrawRequested.set(true)
        }
    }
}
