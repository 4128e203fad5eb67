/*
 * Draws the crop mask over the image only when three conditions hold: the resolved aspect shows
 * its grid, the aspect is rotatable or the request is flipped, and the transform settings report
 * UI support. In every other case the source texture passes through unchanged. The mask is centred
 * on the crop rectangle for the requested transform and uses a radius from its shorter side. The
 * crop mask shader renders it into an owned frame buffer texture sized to the source. A pooled
 * MultiRect copy of the shown image crop rectangle is borrowed for the draw.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope
import ly.img.android.texture.FrameBufferTexture
import ly.img.android.texture.GlTexture
import ly.img.android.opengl.programs.GlProgramCropMask

class RoxCropMaskOperation : RoxGlOperation() {
  override fun getEstimatedMemoryConsumptionFactor(): Float = estimatedMemoryFactor

  private val estimatedMemoryFactor: Float = 1f

  private val cropMaskProgram by GlResource.Delegate { GlProgramCropMask() }
  private val transformSettings by lazy {
    stateHandler.getSettings(TransformSettings::class.java)
  }
  private val showState by lazy {
    stateHandler.getSettings(EditorShowState::class.java)
  }

  private val frameBufferTexture by GlResource.Delegate { FrameBufferTexture().apply { setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE) } }

  override fun doOperation(requested: OperatorSource): GlTexture {
    val sources = RequestScope.obtain(requested)
    val imageTexture = requestSourceAsTexture(sources)
    sources.release()

    val aspectConfig = transformSettings.resolveAspect()
    if (aspectConfig.isShowGrid && (aspectConfig.isRotatable || requested.isFlipped) && transformSettings.isSupportedInUI) {

      // Computed for the requested transform, so the mask follows the same rotation and flip as
      // the request.
      val cropRect = transformSettings.getCropRect(requested.transform)
      // Obtained only on this branch and recycled before this branch returns.
      val imageRect = MultiRect.obtain(showState.imageCropRect)
      val center = cropRect.centerX()
      val middle = cropRect.centerY()
      // Half the shorter side minus half a pixel; a 400 by 300 crop gives a radius of 149.5.
      val radius = Math.min(cropRect.width(), cropRect.height()) / 2 - 0.5f

      val texture = frameBufferTexture
      texture.resizeTo(imageTexture)

      try {
        texture.begin(true)
        cropMaskProgram.apply {
          // Set before the inner program setup and draw, telling the program whether the source
          // texture is shared.
          setSourceShared(imageTexture.isShared)

          // Reads the same frameBufferTexture property as texture above, so the mask lands in the
          // texture returned at the end.
          val cropBufferTexture = frameBufferTexture

          try {
            cropBufferTexture.begin(true)

            cropMaskProgram.apply {
              use()

              // Maps the requested crop against the shown image rectangle in the buffer's pixel
              // dimensions.
              setCropRect(requested.crop, imageRect, cropBufferTexture.width, cropBufferTexture.height)

              setColor(transformSettings.cropMaskColor)
              setSize(cropBufferTexture.width, cropBufferTexture.height)
              setRadius(radius)
              // Opacity 1 draws the mask fully opaque in the crop mask color.
              setOpacity(1f)
              setCenter(center, middle)
              setSourceTexture(imageTexture)
              draw()
            }

          } catch (e: Exception) {
            e.printStackTrace()
          } finally {
            cropBufferTexture.end()
          }
        }

      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        texture.end()
      }

      imageRect.recycle()
      // The pooled rectangle is released first because it is no longer needed once the draw is
      // done.
      return frameBufferTexture
    }
    return imageTexture

  }
}
