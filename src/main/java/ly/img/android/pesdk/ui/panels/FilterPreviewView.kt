/*
 * Draws the shared preview frame texture on every GL frame through a program picked by the current
 * filter: a 3D LUT program for a LutFilter, a duotone program for a DuotoneFilter, and a plain
 * shape draw for anything else, including no filter. setFilter stores the filter and raises a
 * flag, and the draw uploads the LUT image only when that flag was raised. After each frame a
 * redraw is posted while needsRedraw reports true.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.opengl.canvas.ViewportVertices
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.filter.DuotoneFilter
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.filter.LutFilter
import ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut
import ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone
import ly.img.android.pesdk.backend.operator.rox.GlLazy.Delegate
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.backend.views.gl.GlView

open class FilterPreviewView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : GlView(context, attrs, defStyleAttr) {
  override fun isContinuous(): Boolean {
    return true
  }

  /**
   * Full-viewport quad built from the vertically flipped vertex data, shared by all three
   * programs.
   */
  private val shape by Delegate {
    GlRect(
      ViewportVertices.FILL_VIEWPORT_VERTICES_DATA_VERTICAL_FLIPPED,
      true
    )
  }
  private val lutProgram by Delegate { GlProgram3DLut() }
  private val duoToneProgram by Delegate { GlProgramDuoTone() }
  private val shapeDrawProgram by Delegate { GlProgramShapeDraw() }
  /**
   * The LUT texture is created once with nearest filtering and edge clamping; only its image
   * changes later.
   */
  private val lutTexture by Delegate {
    GlImageTexture().apply {
      setFilterAndWrap(
        GLES20.GL_NEAREST,
        GLES20.GL_CLAMP_TO_EDGE
      )
    }
  }

  private var filter: FilterAsset? = null

  /**
   * Atomic because setFilter and onGlDraw may run on different threads.
   */
  private var filterChanged = AtomicBoolean(false)

  override fun onGlDraw() {
    GLES20.glClearColor(0f, 0f, 0f, 1f)
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

    // The filter is read once so a concurrent setFilter cannot change it between the type check
    // and its smart-cast use below.
    val localFilter = filter

    // Without a preview texture only the black clear is drawn and no redraw is posted.
    RoxLoadOperation.previewTexture?.let { frameTexture ->
      when (localFilter) {
        is LutFilter -> {
          // The flag is cleared atomically, so two setFilter calls before one draw cause a single
          // upload of the latest LUT.
          if (filterChanged.compareAndSet(true, false)) {
            lutTexture.setImage(localFilter.lut)
          }
          lutProgram.apply {
            setShared(frameTexture.isShared)
            shape.setProgram(this)
            setLutTexture(lutTexture)
            setLutStrength(localFilter.intensity)
            setLutOffset(localFilter.offset)
            setAlpha(1f)
            setLutBlend(localFilter.blend)
            bindFrame(frameTexture)
          }
          shape.draw()
          // Release follows each draw, pairing with the setProgram call above.
          shape.release()
        }
        is DuotoneFilter -> {
          duoToneProgram.apply {
            setShared(frameTexture.isShared)
            shape.setProgram(this)
            setAlpha(1f)
            bindFrame(frameTexture)

            setFirstColor(localFilter.firstColor)
            setSecondColor(localFilter.secondColor)
          }
          shape.draw()
          shape.release()
        }
        else -> {
          shapeDrawProgram.apply {
            setShared(frameTexture.isShared)
            shape.setProgram(this)
            bindFrame(frameTexture)
          }
          shape.draw()
          shape.release()
        }
      }
      if (needsRedraw()) {
        // Schedule the next redraw after this frame
        post {
          redraw()
        }
      }
    }
  }

  /**
   * Also raised for non-LUT filters; the upload then waits until a LutFilter is drawn.
   */
  open fun setFilter(filter: FilterAsset) {
    this.filter = filter
    filterChanged.set(true)
  }
}
