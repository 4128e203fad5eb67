/*
 * Renders the editor's image preview through a RoxOperator and forwards touches to layers or to
 * pinch-zoom. Attaching a StateHandler fetches the save, layer-list and transform settings,
 * attaches layers and requests a frame. initOperator stays false until the stage has area and an
 * image rect exists, and renderFrame needs the operator it creates. Each frame copies
 * uiSafeTransformation into glSafeTransformation; touches are mapped into image space through the
 * inverse of the UI transformation. Every pass over the layer list runs between lockRead and
 * unlockRead in a try/finally.
 */
package ly.img.android.pesdk.backend.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import ly.img.android.R
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.engine.graphics.geometry.chunk.recycleMultiRect
import ly.img.android.engine.graphics.geometry.chunk.recycleRect
import ly.img.android.engine.math.MathKt.maxFloat
import ly.img.android.opengl.canvas.GlColor
import ly.img.android.texture.FrameBufferTexture
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.backend.views.base.CanvasSurfaceView
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.UiEvent

/**
 * Handies as central view to render all the image previews
 */
@Suppress("MemberVisibilityCanBePrivate")
open class PreviewView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  CanvasSurfaceView(context, attrs, defStyleAttr), RoxOperator.RoxOperatorListener {
  /**
   * Read in renderIfReady so frames still render while an export runs.
   */
  private var saveState: EditorSaveState? = null

  private var layerListSettings: LayerListSettings? = null
  private var transformSettings: TransformSettings? = null

  var roxOperator: RoxOperator? = null
  private var backgroundRenderAllowed = false


  /**
   * Current transformation from image space to gl view (clip) space
   */
  protected var uiSafeTransformation: Transformation = Transformation.permanent()

  /**
   * This is will be set once every frame
   */
  protected var glSafeTransformation: Transformation = Transformation.permanent()

  /**
   * Set to (0, 0, w, h) in onSizeChanged; while empty, initOperator refuses to build the operator.
   */
  protected var stage = Rect()

  companion object {
    // Volatile because renderFrame reads these flags in the render path; captureEnabled triggers
    // captureBitmap after a preview frame.
    @Volatile
    private var captureEnabled = false

    @Volatile
    private var screenshotRequested = false

    // Upper clamp for the pinch zoom factor; the lower clamp is 1.
    private var maxZoom = 30f
  }

  /**
   * Maps the image rect into stage pixels, rounds it outward and flips the vertical origin, so
   * with stage height 1000 and rect bottom 800 the region top is 200. screenshotRequested selects
   * that region instead of the full texture. The pooled rects are recycled once their values are
   * read.
   */
  open fun captureBitmap(): Bitmap {
    val mapRect = MultiRect.obtain()

    showState.mapRect(glSafeTransformation, mapRect)
    val rect = mapRect.obtainRoundOut()
    val left = rect.left
    val top = stage.height() - rect.bottom
    val width = rect.width()
    val height = rect.height()
    mapRect.recycleMultiRect()
    rect.recycleRect()

    val texture: FrameBufferTexture? = null
    return if (screenshotRequested) {
      texture!!.toBitmapRegion(left, top, width, height)
    } else {
      texture!!.toBitmap()
    }
  }

  private var backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)

  /**
   * Float.MIN_VALUE marks the ratio as not yet set, so only the first onSizeChanged records it.
   */
  private var viewAspectRatio = Float.MIN_VALUE
  private var startOffsetX = 0f
  private var startOffsetY = 0f
  /**
   * Snapshot of zoom and offsets at the pointer-down of a pinch; later moves are applied relative
   * to them.
   */
  private var startZoom = 0f
  private var offsetX = 0f
  private var offsetY = 0f
  private var layerTouchDown = false
  private var allowSingleTouch = false
  private var allowMultiTouch = false
  private var zoom = 1f
  /**
   * Reused every pinch move instead of allocating new arrays.
   */
  private val targetCenter = FloatArray(2)
  private val focusCenter = FloatArray(2)

  init {
    id = R.id.glGroundView
  }

  open fun allowBackgroundRender() {
    backgroundRenderAllowed = true
  }

  /**
   * Resets the crop rect when the show-state scale is below 1.01.
   */
  protected fun ensureMinimumZoom() {
    if (showState.scale < 1.01f) {
      showState.resetCropRect(true)
    }
  }


  override fun onChanged() {
    requestRender()
  }


  /**
   * Treats any two instances of the same class as equal.
   */
  override fun equals(
    other: Any?
  ): Boolean = !(other == null || javaClass != other.javaClass)


  override val allowBackgroundRender: Boolean
    get() = backgroundRenderAllowed


  /**
   * Returns false until the stage has area and the image rect exists. Builds the operator with the
   * show state's preview stack and the export stack from resources, and registers this view so
   * onChanged requests a frame.
   */
  override fun initOperator(): Boolean {
    if (stage.width() <= 0 || stage.height() <= 0 || showState.getImageRect() == null) {
      return false
    }
    roxOperator = RoxOperator(Objects.requireNonNull<StateHandler>(stateHandler), false).apply {
      setPreviewOperations(*showState.operationStack)
      setExportOperations(
        *(ResourceUtils.getClassArray(
          R.array.imgly_operator_export_stack,
          RoxOperation::class.java
        ) as Array<out Class<out RoxOperation>>)
      )
      setListener(this@PreviewView)
    }

    return true
  }

  override fun invalidate() {
    super.invalidate()
  }

  /**
   * stateHandler must not be null, since the !! below throws otherwise.
   */
  override fun onAttachState(stateHandler: StateHandler?) {
    super.onAttachState(stateHandler)
    showState.overlayView = this

    saveState = stateHandler!![EditorSaveState::class.java]
    layerListSettings = stateHandler[LayerListSettings::class.java]
    transformSettings = stateHandler[TransformSettings::class.java]

    // The transformation from the show state is copied into the field, then recycled back to its
    // pool.
    showState.getTransformationWithCanvas().also { uiSafeTransformation.set(it) }.recycle()
    // Stored here; it reaches GL as the clear color only when setupGl runs.
    backgroundColor = stateHandler.getSettings(LayerListSettings::class.java).backgroundColor

    layerListSettings?.let { listSettings ->
      listSettings.lockRead()
      try {
        for (layerSetting in listSettings.layerSettingsList) {
          layerSetting.layer.ensureAttached()
        }
      } finally {
        listSettings.unlockRead()
      }
    }

    updateLayerStages()
    requestRender()
  }


  /**
   * Detaches each layer under the read lock, then unregisters this view as the show state's
   * overlay.
   */
  override fun onDetachState(stateHandler: StateHandler) {
    super.onDetachState(stateHandler)
    layerListSettings?.let { listSettings ->
      listSettings.lockRead()
      try {
        for (layerSetting in listSettings.layerSettingsList) {
          layerSetting.layer.detach()
        }
      } finally {
        listSettings.unlockRead()
      }
    }

    showState.overlayView = null
  }

  /**
   * Fixes the GL state and clear color before rendering the first frame.
   */
  override fun setupGl() {
    GLES20.glDisable(GLES20.GL_BLEND)
    GLES20.glDisable(GLES20.GL_DITHER)
    GLES20.glDisable(GLES20.GL_CULL_FACE)
    GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
    GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)
    GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST)

    GlColor.setClearColor(
      backgroundColor[0],
      backgroundColor[1],
      backgroundColor[2],
      backgroundColor[3]
    )

    renderFrame()
  }


  /**
   * Draws each UI overlay drawer in list order on top of the rendered frame.
   */
  override fun onDraw(
    canvas: Canvas
  ) {
    super.onDraw(canvas)
    val uiOverlayDrawers = showState.uiOverlayDrawers
    val size = uiOverlayDrawers.size
    for (i in 0 until size) {
      uiOverlayDrawers.get(i).drawOverlay(canvas)
    }
  }

  override fun onSizeChanged(
    w: Int,
    h: Int,
    oldw: Int,
    oldh: Int
  ) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewAspectRatio =
      if (viewAspectRatio == Float.MIN_VALUE) w / h.toFloat() else viewAspectRatio
    this.stage.set(0, 0, w, h)

    layerListSettings?.let { listSettings ->
      listSettings.lockRead()
      try {
        for (layerSetting in listSettings.layerSettingsList) {
          // Forwards the stage size to each layer so layers lay themselves out against it.
          layerSetting.layer?.setStageSize(stage.width(), stage.height())
        }
      } finally {
        listSettings.unlockRead()
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val uiTransformation = uiSafeTransformation.obtainInverted()
    val newEvent = UiEvent.obtain(event, uiTransformation)
    uiTransformation.recycle()
    val handleTouchEvent = handleTouchEvent(newEvent)
    newEvent.recycle()
    return handleTouchEvent
  }

  /**
   * Renders only when ready, or at any time while an export is running.
   */
  override fun renderIfReady(force: Boolean) {
    if (isReady() || saveState?.isExporting == true) {
      super.renderIfReady(force)
    }
  }

  override fun postInvalidate() {
    super.postInvalidate()
  }

  /**
   * Requests the rendering of one frame.
   */
  open fun requestRender() {
    renderIfReady(false)
  }

  /**
   * Iterates over all Layers and updates the stage view port.
   */
  fun updateLayerStages() {
    if (isReady()) {
      layerListSettings?.let { listSettings ->
        listSettings.lockRead()
        try {
          for (layerSetting in listSettings.layerSettingsList) {
            val layer = layerSetting.layer
            if (layer.ensureAttached()) {
              layer.setStageSize(stage.width(), stage.height())
            }
          }
        } finally {
          listSettings.unlockRead()
        }
      }
    }
  }


  /**
   * Requires initOperator to have created roxOperator, since the !! below throws otherwise. The
   * background path renders without notifying the show state and never captures.
   */
  open fun renderFrame() {
    glSafeTransformation.set(uiSafeTransformation)
    if (backgroundRenderAllowed) {
      roxOperator!!.render(false)
    } else {
      roxOperator!!.render(true)
      showState.onPreviewRendered()

      // If we want to have a screenshot, take it here
      if (captureEnabled) {
        captureBitmap()
      }
    }
  }


  protected fun onPreRender() {
    beginRender()
  }


  protected fun onPostRender() {
    endRender()
  }

  fun applyBackgroundColor(layerListSettings: LayerListSettings) {
    backgroundColor = layerListSettings.backgroundColor
    requestRender()
  }

  /**
   * Handels multi-touch events from the canvas
   *
   * @param event the UiEvent with defined transformation to the gl stage
   * @return always true
   */
  open fun handleTouchEvent(event: UiEvent): Boolean {
    // Canvas mode flags 1, 2, 4 and 8 gate single touch, two-finger touch, tap selection and
    // double tap.
    val isSingleTouch = showState.hasCanvasMode(1) && event.pointerCount == 1
    val isMultiTouch = showState.hasCanvasMode(2) && event.pointerCount == 2
    val isAddLayer = showState.hasCanvasMode(4) && event.isTap
    val catchDoubleTap = showState.hasCanvasMode(8) && event.isDoubleTap

    // Once a gesture was accepted as single or multi touch, events matching neither are swallowed;
    // a release then cancels any layer touch and ends the gesture.
    if (((allowMultiTouch or allowSingleTouch) && !isMultiTouch && !isSingleTouch)
    ) {
      if (event.isRelease) {
        if (layerTouchDown) {
          layerTouchDown = false
          showState.notifyCanceledLayerEvent()
        }
        showState.notifyLayerTouchEnd()

        allowSingleTouch = false
        allowMultiTouch = false
      }

      return true
    }
    allowSingleTouch = isSingleTouch
    allowMultiTouch = isMultiTouch

    // Double Tap
    if (catchDoubleTap) {
      // A double tap takes precedence over tap selection and over touch forwarding.
      showState.notifyLayerDoubleTapped()
    } else {
      if (isAddLayer) {
        if (layerTouchDown) {
          layerTouchDown = false
          showState.notifyCanceledLayerEvent()
        }

        // Select the topmost layer that consumes the tap
        var consumeLayer: AbsLayerSettings? = null
        layerListSettings?.let { listSettings ->
          listSettings.lockRead()
          try {
            // Walks the list from the end backwards; the first layer whose handleTap returns true
            // becomes selected, and if none does the selection becomes null.
            val layerSettingsList = listSettings.layerSettingsList
            var i = layerSettingsList.size - 1
            while (i >= 0) {
              if (layerSettingsList[i].layer.handleTap(event)) {
                consumeLayer = layerSettingsList[i]
                break
              }
              i--
            }
          } finally {
            listSettings.unlockRead()
          }
        }

        layerListSettings!!.selected = consumeLayer
      } else if (!isMultiTouch && !isSingleTouch) {
        // Here we send touch events to the selected layer
        if (event.hasClickedDown()) {
          showState.notifyLayerTouchStart()
        }

        val layer: Layer? = layerListSettings!!.selected?.layer

        if (layer != null) {
          layerTouchDown = true
          layer.onMotionEvent(event)
        }

        // End of a touch event
        if (event.isRelease) {
          showState.notifyLayerTouchEnd()
        }
      } else { // Pinch to Zoom
        if (layerTouchDown) {
          layerTouchDown = false
          showState.notifyCanceledLayerEvent()
        }

        if (event.hasClickedDown()) {
          startOffsetX = offsetX
          startOffsetY = offsetY
          startZoom = zoom
        } else {
          val eventDiff = event.obtainTransformDifference()
          val screenDiff = event.screenEvent.obtainTransformDifference()

          // Get the image boundaries for user input
          val mapRect = MultiRect.obtain()
          showState.fillClampedMultiRect(mapRect)

          val cropRect = transformSettings!!.cropRect

          // Fit scale of the crop rect inside the clamped map rect, floored at 0.001. With a
          // 1000x800 map rect and a 2000x1000 crop, zoomBase is min(0.5, 0.8) = 0.5.
          val zoomBase = max(
            0.001f, min(
              mapRect.width() / cropRect.width(),
              mapRect.height() / cropRect.height()
            )
          )

          // Multiplies the pinch scale onto the zoom captured at pointer-down and clamps the
          // result to [1, maxZoom].
          zoom = MathUtils.clamp(startZoom * screenDiff.scale, 1f, maxZoom)

          val currentZoom = zoomBase * zoom

          // Half of the overflow of the zoomed crop past the map rect; with zoom 2 in the example
          // above, outX = (2000 - 1000)/2 = 500 and outY = (1000 - 800)/2 = 100, and the offsets
          // are clamped to these ranges.
          val outX = maxFloat(((cropRect.width() * currentZoom) - mapRect.width()) / 2f, 0f)
          val outY = maxFloat(((cropRect.height() * currentZoom) - mapRect.height()) / 2f, 0f)

          offsetX = MathUtils.clamp(startOffsetX - screenDiff.xDiff, -outX, outX)
          offsetY = MathUtils.clamp(startOffsetY - screenDiff.yDiff, -outY, outY)


          targetCenter[0] = cropRect.centerX()
          targetCenter[1] = cropRect.centerY()

          // The focus point moves opposite to the pan offset, while the crop center stays the
          // scale target.
          focusCenter[0] = mapRect.centerX() - offsetX
          focusCenter[1] = mapRect.centerY() - offsetY

          showState.applyScaleTransformation(
            currentZoom,
            targetCenter,
            focusCenter
          )

          // Pooled objects are returned to their pools after use.
          eventDiff.recycle()
          cropRect.recycle()
          mapRect.recycle()
        }
      }
    }
    // Reset values
    if (event.isRelease) {
      layerTouchDown = false
      allowSingleTouch = false
      allowMultiTouch = false
    }
    return true
  }

  /**
   * Uses the passed show state rather than the field, copying its transformation before requesting
   * a frame.
   */
  open fun updateFromShowState(showState: EditorShowState) {
    showState.getTransformationWithCanvas().also { uiSafeTransformation.set(it) }.recycle()
    requestRender()
  }

  open fun refresh() {
    requestRender()
  }
}
