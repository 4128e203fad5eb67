/*
 * Draws the last pass of the operator chain straight onto the screen and returns null, so there is
 * no texture to hand on. doOperation maps the stage rectangle through the canvas transform to get
 * a crop and requests the source texture for that region. It then samples pixels for the colour
 * pipette when it is active and draws the texture to the screen. When the show mode enables it, it
 * also draws the overlay image. Objects taken during a call are collected in one ObjectPool, which
 * is released on both return paths.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20.GL_LINEAR
import kotlin.math.roundToInt
import ly.img.android.PESDK
import ly.img.android.Product
import ly.img.android.opengl.RawTexture
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.texture.FrameBufferTexture as GlFrameBufferTexture
import ly.img.android.texture.GlTexture
import ly.img.android.texture.ImageTexture
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.ObjectPool
import ly.img.android.utils.math.limitMin

/**
 * Operator to run the final pass on the RoXRunner.
 *
 * This will be the step that will draw stuff on the screen.
 * It will use the Input texture and draw it on the final surface.
 * It will also crop the texture.
 *
 */
class RoxScreenOperation : RoxGlOperation() {

  companion object {
    private val radius: Int
    private val diameter: Int

    init {
      val displayMetrics = PESDK.getAppResource().displayMetrics
      // The radius scales with display density: a density of 2 gives a radius of 14 and a diameter
      // of 29 pixels, so the sampled square always has a centre pixel.
      radius = (displayMetrics.density * 7f).roundToInt()
      diameter = radius * 2 + 1
    }
  }

  init {
    // The result is drawn to the screen rather than returned, so there is nothing to cache.
    canCache = false
  }

  private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) as EditorShowState }
  private val colorPipetteState by lazy { stateHandler.getStateModel(ColorPipetteState::class.java) as ColorPipetteState }

  private val screenShape by GlLazy.Delegate { GlRect() }

  private val offscreenTexture by GlLazy.Delegate { GlFrameBufferTexture() }

  private val shapeDrawProgram by GlLazy.Delegate { GlProgramShapeDraw() }

  private val overlayTexture by lazy { ImageTexture() }

  /**
   * Built once, on first use. Its rectangle spans half the overlay image's width and its full
   * height, given in the image's own pixel size.
   */
  private val offscreenShape: GlRect by lazy {
    GlRect().also {
      val rect = MultiRect.obtain(0f, 0f, overlayTexture.imageWidth / 2f, overlayTexture.imageHeight.toFloat())
      if (showState.mode == Product.VESDK) {
        rect.offsetTo(rect.getLeft(), 0f)
      }
      rect.round()
      it.initialize(rect, width = overlayTexture.imageWidth, height = overlayTexture.imageHeight)
      rect.recycle()
    }
  }

  /**
   * No output texture is returned, so this operation adds nothing to the memory estimate.
   */
  override fun getEstimatedMemoryConsumptionFactor(): Float = 0f

  override fun flagAsDirty() {
    super.flagAsDirty()
  }

  override fun doOperation(requested: OperatorSource): GlFrameBufferTexture? {
    val pool = ObjectPool.obtain()

    val transform = showState.getCanvasTransformationCopy()
    // The transform is registered with the pool so that pool.release() also frees it.
    pool.recycler.add(transform)
    pool.setRecycler(transform)

    val crop = MultiRect.obtainIn(pool, 0, 0, showState.stageWidth, showState.stageHeight)
    crop.applyTransformation(transform.mapRect(pool))
    // roundOut widens the transformed stage rectangle to whole pixels that enclose it.
    crop.roundOut()

    val request = RequestScope.obtain(requested).apply {
      allowCrop = true
      this.crop = crop
      // The source is requested at the reciprocal of the canvas scale, passed through
      // limitMin(1f). For example, a canvas scale of 0.5 requests a scale of 2.
      scale = (1f / transform.scale).limitMin(1f)
    }

    val sourceTexture = requestSourceAsTexture(request)
    // The request is released once the texture is obtained, because only the texture is used after
    // this.
    request.release()

    drawPipetteOverlay(sourceTexture)

    // Positioning with both the crop and the transform places the cropped texture where it appears
    // on the stage.
    screenShape.setRectTransformed(crop, transform)
    screenShape.setShader(shapeDrawProgram)
    shapeDrawProgram.setTexture(sourceTexture)
    screenShape.draw()
    screenShape.unbind()

    // When the overlay is off, the pool is released here, because this return skips the release at
    // the end.
    if (!showState.mode.isOverlayEnabled()) {
      // release pool
      pool.release()
      return null
    }

    // draws the overlay texture with a fixed offset from the stage origin
    val rect = MultiRect.obtain(
      0f, 0f,
      overlayTexture.imageWidth / 6f * uiDensity,
      overlayTexture.imageHeight / 3f * uiDensity
    ).apply { offset(12 * uiDensity, 12 * uiDensity) }
    pool.recycler.add(rect)
    pool.setRecycler(rect)

    // The size is in stage pixels. An overlay image 600 wide at uiDensity 2 is drawn 200 wide,
    // offset 24 pixels from the stage origin.
    offscreenShape.setRect(rect, width = showState.stageWidth, height = showState.stageHeight)
    offscreenShape.setShader(shapeDrawProgram)
    shapeDrawProgram.setTexture(overlayTexture)
    offscreenShape.draw()
    offscreenShape.unbind()

    // release pool
    pool.release()

    return null
  }

  /**
   * Both are sized for one diameter-by-diameter square and are reused on every pipette read.
   */
  private val bufferWrapper = RawTexture(diameter, diameter)
  private val buffer = IntArray(diameter * diameter)


  /**
   * Reads the pixels around the pipette position and passes the pixel data to the ColorPipetteState.
   * Only if the current ColorPipetteState is active.
   */
  private fun drawPipetteOverlay(sourceTexture: GlTexture) {
    if (colorPipetteState.isActive) {
      // The cancel flag is read before the pixels are handed over, and after them it decides
      // whether the pipette is cancelled or committed.
      val cance = colorPipetteState.isCanceled

      // copyToRaw is a frame buffer texture call, so any other source is first copied into the
      // offscreen frame buffer texture.
      val texture = if (sourceTexture is GlFrameBufferTexture) {
        sourceTexture
      } else {
        offscreenTexture.apply {
          setFilter(GL_LINEAR)
          copyFrom(sourceTexture, sourceTexture.sourceWidth, sourceTexture.sourceHeight)
        }
      }

      texture.copyToRaw(
        bufferWrapper,
        colorPipetteState.pipetteX.roundToInt() - radius,
        (texture.height - 1 - colorPipetteState.pipetteY).roundToInt() - radius,
        diameter,
        diameter
      )

      bufferWrapper.readPixels(buffer)
      colorPipetteState.setPixels(buffer, diameter, diameter)

      if (cance) colorPipetteState.cancelPipette()
      else colorPipetteState.commitPipette()
    }
  }

}
