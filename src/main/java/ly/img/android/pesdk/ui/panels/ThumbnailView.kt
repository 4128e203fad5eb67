package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import ly.img.android.pesdk.backend.operator.rox.GlLazy.Delegate
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.backend.views.gl.GlView

/**
 * This [GlView] draws the preview texture of [RoxLoadOperation] as a thumbnail.
 */
open class ThumbnailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : GlView(context, attrs, defStyleAttr) {

    /**
     * Drawing is never disabled for this view.
     */
    override fun isDrawEnabled() = true

    /**
     * The full viewport rect the preview texture is drawn on.
     */
    private val shape by Delegate(ShapeFactory)

    /**
     * The program used to draw the preview texture on the [shape].
     */
    private val shapeDrawProgram by Delegate(ShapeDrawProgramFactory)

    /**
     * This method is called to draw a new frame.
     */
    override fun onGlDraw() {
        // CLEAR
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // SHAPE
        shapeDrawProgram.setShared(RoxLoadOperation.previewTexture!!.isShared)

        shape.bindProgram(shapeDrawProgram)
        // RoxLoadOperation.previewTexture must be set before a frame is drawn; the `!!` here and
        // on the setShared call throws otherwise.
        shapeDrawProgram.drawTexture(RoxLoadOperation.previewTexture!!)
        shape.draw()
        // Unbinds so later GL work does not draw with this program still attached.
        shape.unbind()

        // DETECT IF RENDER IS OUTDATED
        if (needsRedraw()) {
            // Posting runs the redraw after this frame returns instead of starting it from inside
            // the draw.
            post(Runnable {
                redraw()
            })
        }
    }
}
