/*
 * Ties a surface holder's lifecycle to a canvas layer. The init block registers the view as its
 * own holder callback, and surfaceCreated and surfaceDestroyed update the destroyed flag and pass
 * readiness on through setSurfaceReady. Assigning willDrawUi moves the view to the top of
 * showState's UI overlay drawers or removes it from them, but only once isReady() is true.
 */
package ly.img.android.pesdk.backend.views.base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.SurfaceHolder
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.backend.views.CanvasLayer
import ly.img.android.ui.view.ObservableValue

/**
 * Base surface view for layers that draw their UI on a canvas.
 */
abstract class CanvasSurfaceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ObservableValue(context, attrs, defStyle), CanvasLayer, SurfaceHolder.Callback {

    private val destroyed = AtomicBoolean(false)
    protected var willDrawUi = false
        set(v) {
            field = v
            // While isReady() is false only the field changes; no drawer is added or removed.
            if (isReady()) {
                if (v) {
                    showState.moveUiOverlayDrawerToTop(this)
                } else {
                    showState.removeUiOverlayDrawer(this)
                }
            }
        }

    init {
        setUiDensity(resources.displayMetrics.density)
        setWillNotDraw(false)
        holder.addCallback(this)
    }

    override fun onDraw2(canvas: Canvas) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        destroyed.set(false)
        setSurfaceReady(true)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        destroyed.set(true)
        setSurfaceReady(false)
    }
}
