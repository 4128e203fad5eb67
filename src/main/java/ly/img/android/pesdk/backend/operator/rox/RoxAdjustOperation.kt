/*
 * Applies the color adjustment settings to the incoming image on the GPU. doOperation fetches the
 * source texture and returns it untouched when the settings report no changes. Otherwise it draws
 * the source through the adjust shader into an owned frame buffer texture resized to match.
 * Exposure, saturation, contrast and brightness are folded into one color matrix by
 * buildColorMatrix, which refills the colorMatrix field.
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
import ly.img.android.pesdk.backend.opengl.programs.GlProgramAdjust

class RoxAdjustOperation : RoxGlOperation() {
  override fun getEstimatedMemoryConsumptionFactor(): Float = estimatedMemoryFactor

  private val adjustProgram by GlResource.Delegate { GlProgramAdjust() }
  private val frameBufferTexture by GlResource.Delegate { FrameBufferTexture().apply { setFilter(GLES20.GL_LINEAR) } }
  /**
   * Looked up from the state handler on first access, not when the operation is constructed.
   */
  private val settings by lazy {
    stateHandler.getSettings(ColorAdjustmentSettings::class.java)
  }

  private val estimatedMemoryFactor = 1f

  /**
   * Reused across calls; buildColorMatrix resets it before each fill, so no earlier values carry
   * over.
   */
  private val colorMatrix = ColorMatrix()

  override fun doOperation(requested: OperatorSource): GlTexture {
    val sources = RequestScope.obtain(requested)
    val imageTexture = requestSourceAsTexture(sources)
    sources.release()

    if (!settings.hasChanges()) {
      // No change apply to current texture
      return imageTexture
    }

    val texture = frameBufferTexture
    // Resized on every call, so the output always has the dimensions of the current source
    // texture.
    texture.resizeTo(imageTexture)

    try {
      texture.begin(true)

      adjustProgram.apply {
        use()
        setSourceTexture(imageTexture)

        setBlacks(settings.blacks)
        setWhites(settings.whites)

        setTemperature(settings.temperature)

        setGamma(settings.gamma)
        setShadow(settings.shadow)
        setHighlight(settings.highlight)

        buildColorMatrix(settings, colorMatrix)
        setColorMatrix(colorMatrix)

        draw()
      }

    } catch (e: Exception) {
      // A failed draw is only logged; the frame buffer texture is still returned below with
      // whatever the attempt left in it.
      e.printStackTrace()
    } finally {
      // Runs after success or a caught exception, so each begin is paired with an end.
      texture.end()
    }

    return texture

  }

  /**
   * Creates a color matrix which represents the brightness, saturation, exposure and contrast
   */
  fun buildColorMatrix(settings: ColorAdjustmentSettings, colorMatrix: ColorMatrix): ColorMatrix {
    // Starting from identity; postConcat multiplies the new matrix in after the current one, so
    // exposure applies first and brightness last, and reordering these lines changes the result
    // because matrix products do not commute.
    colorMatrix.reset()
    val exposureAmount = settings.exposure
    val contrastAmount = settings.contrast
    val saturationAmount = settings.saturation
    val brightnessAmount = settings.brightness

    colorMatrix.postConcat(ColorMatrixFactory.exposureMatrix(exposureAmount))
    colorMatrix.postConcat(ColorMatrixFactory.saturationMatrix(saturationAmount))
    colorMatrix.postConcat(ColorMatrixFactory.contrastMatrix(contrastAmount))
    colorMatrix.postConcat(ColorMatrixFactory.brightnessMatrix(brightnessAmount))

    return colorMatrix
  }
}
