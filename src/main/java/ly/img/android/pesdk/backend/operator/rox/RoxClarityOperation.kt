/*
 * Applies the clarity value from the color adjustment settings as a GPU pass. The source texture
 * is returned as is when clarity is exactly zero. Otherwise the clarity shader draws it into an
 * owned frame buffer texture sized to the source. The shader also receives the per-pixel step size
 * and a color matrix derived from the clarity value.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import android.opengl.GLES20
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope
import ly.img.android.pesdk.utils.ColorMatrixFactory
import ly.img.android.texture.FrameBufferTexture
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.opengl.programs.GlProgramClarity

class RoxClarityOperation : RoxGlOperation() {
  override fun getEstimatedMemoryConsumptionFactor(): Float = estimatedMemoryFactor

  private val clarityProgram by GlResource.Delegate { GlProgramClarity() }
  private val frameBufferTexture by GlResource.Delegate { FrameBufferTexture().apply { setFilter(GLES20.GL_LINEAR) } }
  private val settings by lazy {
    stateHandler.getSettings(ColorAdjustmentSettings::class.java)
  }

  private val estimatedMemoryFactor = 1f

  private val colorMatrix = ColorMatrix()

  override fun doOperation(requested: OperatorSource): GlTexture {
    val sources = RequestScope.obtain(requested)
    val imageTexture = requestSourceAsTexture(sources)
    sources.release()

    if (settings.clarity == 0f) {
      // No change apply to current texture
      return imageTexture
    }

    val texture = frameBufferTexture
    texture.resizeTo(imageTexture)

    try {
      texture.begin(true)

      val clarity = settings.clarity

      clarityProgram.apply {
        use()
        setSourceTexture(imageTexture)

        // The reciprocal of the requested size gives the shader a one-pixel step; a 1000 by 500
        // request yields 0.001 and 0.002.
        setInverseSize(1f / requested.width, 1f / requested.height)

        setClarity(clarity)

        // Same instance as the field, so it is reset before use to drop the previous call's
        // values.
        val colorMatrix = colorMatrix

        colorMatrix.reset()

        // Saturation takes -0.3 and contrast 0.1 times the clarity, applied in that order; clarity
        // 0.5 gives saturation -0.15 then contrast 0.05.
        colorMatrix.postConcat(ColorMatrixFactory.saturationMatrix(-0.3f * clarity))
        colorMatrix.postConcat(ColorMatrixFactory.contrastMatrix(0.1f * clarity))
        setColorMatrix(colorMatrix)

        draw()
      }

    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      texture.end()
    }

    return texture

  }
}
