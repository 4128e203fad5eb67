/*
 * Keeps the editor's view geometry, meaning the stage rect, the image rect and a canvas
 * transformation that fits the current crop into the stage. Crop changes come in through
 * applyCrop, applyCropRect, resetCropRect or refreshCropAsync. Each computes a scale and a center
 * mapping, then either sets it directly or runs it through one reused ValueAnimator. A shared
 * listener applies the exact target when the animation ends. The canvas transformation is created
 * lazily on first read and combined with the filter matrix from TransformSettings. Most mutators
 * end with notifyChanged and an "EditorShowState.*" event name, so observers react to each step.
 */
package ly.img.android.pesdk.backend.model.state

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.views.CanvasLayer
import ly.img.android.pesdk.backend.views.PreviewView
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.ThreadUtils
import java.lang.ref.WeakReference

/**
 * This state holds the sizes and the canvas transformation of the editor.
 */
class EditorShowState : ImglyState() {

    // <editor-fold name="Properties" desc="Properties">
    private var pending: Boolean = false
        /**
         * Cleared by onResume only after the RESUME event is sent, so observers of that event
         * still read true.
         */
        private set
    var isReady: Boolean = false
        private set

    // Set once the first preview has been rendered
    private var isPreviewReady: Boolean = false

    var isSourcePng: Boolean = false
        private set

    // Whether the crop overlay outlines the image bounds; off unless a tool sets it.
    var isBorderVisible: Boolean = false

    /**
     * Resolved lazily, so the state model is looked up on first use rather than at construction.
     */
    private val transformSettings: TransformSettings by lazy { getStateModel(TransformSettings::class.java) }
    private val loadState: LoadState by lazy { getStateModel(LoadState::class.java) }
    private var canvasMode: Int = DEFAULT_CANVAS_MODE

    val uiOverlayDrawers: ArrayList<CanvasLayer> = arrayListOf()

    /**
     * The 1x1 size marks the image size as not yet known, and getImageRect checks for exactly
     * that.
     */
    private var imageRect = Rect(0, 0, 1, 1)
    val imageCropRect: MultiRect =
        MultiRect.permanent(0f, 0f, 1f, 1f)

    val stageRect: Rect = Rect()

    private val clampedRect: Rect = Rect()

    var scale = 1.0f
        private set

    /**
     * Each read refills the one shared clampedRect, so a previously returned value is overwritten.
     */
    private val scratchRect: Rect
        get() {
            fillClampedRect(clampedRect)
            return clampedRect
        }

    /**
     * The preview view is held weakly, so this state does not keep it alive, and the getter
     * returns null once it has been collected.
     */
    private var overlayViewRef: WeakReference<PreviewView> = WeakReference(null)

    var overlayView: PreviewView?
        get() = overlayViewRef.get()
        set(value) {
            overlayViewRef = WeakReference(value)
        }

    // </editor-fold>

    /**
     * Returns the rect of the current image. As long as the rect is not known yet, it is taken
     * from the source size of the [LoadState], unless [ThreadUtils.isThread] is true.
     *
     * Do not write into the returned rect.
     *
     * @return the rect of the current image.
     */
    fun getImageRect(): Rect {
        // A width of 1 or less means onLoadStateChanged has not set the size yet. If
        // ThreadUtils.isThread() is true, the 1x1 placeholder is returned. Otherwise the size is
        // rebuilt from the LoadState source size.
        if (imageRect.width() <= 1) {
            if (ThreadUtils.isThread()) {
                return imageRect
            } else {
                imageRect = Rect(
                    0,
                    0,
                    loadState.sourceSize.x,
                    loadState.sourceSize.y
                )
            }
        }
        return imageRect
    }

    val stageHeight: Int
        get() = stageRect.height()

    val stageWidth: Int
        get() = stageRect.width()

    private var stageBottomCut = -1

    fun getTransformationWithCanvas(): Transformation {
        // On first use the canvas transformation is created and filled from the current crop.
        if (canvasTransformation == null) {
            canvasTransformation = Transformation.permanent()
            initCanvasTransformation(transformSettings)
        }

        // The result is the filter matrix followed by the canvas mapping. getCanvasRectCopy
        // recycles it in a finally block after use.
        val transformation = transformSettings.filterTransformationMatrix()
        transformation.postConcat(canvasTransformation)
        return transformation
    }

    fun getCurrentLayerScale(): Float {
        // Falls back to 1 when no layer is selected.
        return getStateModel(LayerListSettings::class.java).selected?.overlapScreenScale ?: 1f
    }

    fun initCanvasTransformation(transformSettings: TransformSettings?) {
        // The !! throws if null is passed. The crop rect is recycled once applyCrop has read it.
        val cropRect = transformSettings!!.cropRect
        applyCrop(cropRect, getCurrentLayerScale(), false)
        cropRect.recycle()
    }

    fun getCanvasTransformationCopy(): Transformation {
        if (canvasTransformation == null) {
            canvasTransformation = Transformation.permanent()
            initCanvasTransformation(transformSettings)
        }
        // Returns a separate obtained copy, so callers can change it without touching the stored
        // transformation.
        return Transformation.obtain(canvasTransformation)
    }

    fun onPreviewRendered() {
        // IS_READY goes out only on the first rendered preview, while PREVIEW_RENDERED goes out on
        // every call.
        if (!isPreviewReady) {
            isPreviewReady = true
            notifyChanged("EditorShowState.IS_READY")
        }
        notifyChanged("EditorShowState.PREVIEW_RENDERED")
    }

    fun hasCanvasMode(canvasMode: Int): Boolean {
        // Bitmask test: every requested bit must be set. With the default 15, asking for 4 is
        // true. With mode 5, asking for 6 gives 5 and 6 = 4, which is false.
        return (this.canvasMode and canvasMode) == canvasMode
    }

    private var canvasTransformation: Transformation? = null

    private val sourcePoints = FloatArray(2)
    private val renderPoints = FloatArray(2)

    fun refreshCropAsync() {
        // Runs on the UI thread and applies the crop from TransformSettings without animation.
        ThreadUtils.runOnUiThread(object : ThreadUtils.UiRunnable() {
            override fun run() {
                val cropRect = MultiRect.obtain()
                fillCropRectFromSettings(cropRect)
                applyCropRect(cropRect, false)
                cropRect.recycle()
            }
        })
    }

    fun getCanvasRectCopy(): MultiRect {
        val transformation = getTransformationWithCanvas()
        try {
            val settings = getStateModel(TransformSettings::class.java)
            val rect = MultiRect.obtain()
            settings.getCropRect(rect, transformation)
            return rect
        } finally {
            transformation.recycle()
        }
    }

    fun onLoadStateChanged(loadState: LoadState) {
        // Does nothing until both the source size and the stage have a positive size.
        if (loadState.sourceSize.isEmpty().not() && stageRect.width() > 0 && stageRect.height() > 0) {
            isSourcePng = loadState.imageSource?.imageFormat == ImageFileFormat.PNG

            // imageRect is set before imageCropRect reads it through getImageRect, so the width
            // check there no longer falls back.
            imageRect = Rect(
                0,
                0,
                loadState.sourceSize.x,
                loadState.sourceSize.y
            )

            imageCropRect
                .set(getImageRect())

            notifyChanged("EditorShowState.IMAGE_RECT")

            // The crop is queued for the UI thread after IMAGE_RECT has been notified.
            refreshCropAsync()
        }
    }

    companion object {
        @JvmField
        var DEFAULT_CANVAS_MODE: Int = 15
    }

    private fun applyTransformation(canvasTransformation: Transformation) {
        // Stores the animator's current value as the canvas transformation on each animation
        // frame.
        this.canvasTransformation = canvasTransformation
        notifyChanged("EditorShowState.TRANSFORMATION")
    }

    fun notifyShutdown() {
        notifyChanged("EditorShowState.SHUTDOWN")
    }

    fun onResume() {
        notifyChanged("EditorShowState.RESUME")
        pending = false
    }

    fun markReady() {
        isReady = true
        notifyChanged("EditorShowState.IS_READY")
    }

    fun notifyPause() {
        notifyChanged("EditorShowState.PAUSE")
    }

    fun notifyLayerTouchStart() {
        notifyChanged("EditorShowState.LAYER_TOUCH_START")
    }

    fun notifyPreviewDirty() {
        notifyChanged("EditorShowState.PREVIEW_DIRTY")
    }

    fun notifyLayerTouchEnd() {
        notifyChanged("EditorShowState.LAYER_TOUCH_END")
    }

    fun notifyLayerDoubleTapped() {
        notifyChanged("EditorShowState.LAYER_DOUBLE_TAPPED")
    }

    fun notifyCanceledLayerEvent() {
        notifyChanged("EditorShowState.CANCELED_LAYER_EVENT")
    }

    fun mapRect(transformation: Transformation?, dest: MultiRect?): MultiRect {
        // The !! on both arguments throws on null. The crop rect is written into dest, which is
        // also returned.
        getStateModel(TransformSettings::class.java).getCropRect(dest!!, transformation!!)
        return dest
    }

    val operationStack: Array<out Class<out RoxOperation>>
        get() = ResourceUtils.recursiveClasses(ly.img.android.R.array.imgly_operator_stack, RoxOperation::class.java)

    fun fillClampedRect(rect: Rect): Rect {
        rect.set(stageRect)
        val stageBottomCut = stageBottomCut
        // A positive cut limits the bottom. The rect is then moved to the origin. For example,
        // stage (0,100,1080,1900) with cut 1500 becomes (0,100,1080,1500), then (0,0,1080,1400).
        if (stageBottomCut > 0) {
            rect.bottom = Math.min(stageRect.bottom, stageBottomCut)
        }
        rect.offsetTo(0, 0)
        return rect
    }

    /**
     * Same clamping as fillClampedRect, but into a float MultiRect.
     */
    fun fillClampedMultiRect(rect: MultiRect): MultiRect {
        rect.set(stageRect)
        val stageBottomCut = stageBottomCut
        if (stageBottomCut > 0) {
            rect.bottom = Math.min(stageRect.bottom, stageBottomCut).toFloat()
        }
        rect.offsetTo(0f, 0f)
        return rect
    }

    fun applyCropRect(cropRect: MultiRect, animated: Boolean) {
        applyCrop(cropRect, getCurrentLayerScale(), animated)
    }

    fun applyCrop(cropRect: MultiRect, downScale: Float, animated: Boolean) {
        // The scale fits the crop into the clamped stage, shrunk by downScale, and is kept at
        // least 0.0001. For example, stage 1000x800, crop 2000x1000 and downScale 1 give min(0.5,
        // 0.8) = 0.5. An empty stage gives 0, which becomes 0.0001.
        val baseRect = scratchRect
        val scale = Math.min(
            baseRect.width() / (cropRect.width() * downScale),
            baseRect.height() / (cropRect.height() * downScale)
        ).coerceAtLeast(0.0001f)

        // Maps the crop center onto the stage center. Both arrays are fields that are reused on
        // every call.
        sourcePoints[0] = cropRect.centerX()
        sourcePoints[1] = cropRect.centerY()
        renderPoints[0] = baseRect.centerX().toFloat()
        renderPoints[1] = baseRect.centerY().toFloat()

        if (animated) {
            animateTransformation(200, 500, scale, sourcePoints, renderPoints)
        } else {
            applyScaleTransformation(scale, sourcePoints, renderPoints)
        }
    }

    private var animator: ValueAnimator? = null
    /**
     * One listener for the reused animator. It remembers the final target so the exact
     * transformation is set at the end. The canceled flag stops a cancelled run from applying its
     * stale target, because cancel is followed by an end callback.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        var canceled = false
        var scale = 0f
        val sourcePoints = floatArrayOf(0f, 0f)
        val destinationPoints = floatArrayOf(0f, 0f)

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            if (!canceled) applyScaleTransformation(scale, sourcePoints, destinationPoints)
        }

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }

        override fun onAnimationStart(animation: Animator) {
            canceled = false
        }
    }

    fun animateTransformation(delay: Int,
                              time: Int,
                              scale: Float,
                              sourcePos: FloatArray,
                              destinationPos: FloatArray) {
        // Stops any running animation first, so its end callback sees canceled and does not apply
        // its target.
        animator?.cancel()
        val oldValue = Transformation.obtain(canvasTransformation)
        val value = Transformation.obtain().also {
            it.setTransformation(scale, 0f, false, sourcePos, destinationPos)
        }
        val animator = this.animator
        // The animator and its listeners are created once. Later calls only replace the start and
        // end values.
        if (animator == null) {
            this.animator = ObjectAnimator.ofObject(
                Transformation.EVALUATOR, oldValue, value
            ).apply {
                addUpdateListener { applyTransformation(it.animatedValue as Transformation) }
                addListener(animatorListener)
            }
        } else {
            animator.setObjectValues(oldValue, value)
        }
        // The target is copied into the listener before start, so the caller may reuse its arrays.
        animatorListener.canceled = false
        animatorListener.scale = scale
        sourcePos.copyInto(animatorListener.sourcePoints)
        destinationPos.copyInto(animatorListener.destinationPoints)

        this.animator?.let {
            it.startDelay = delay.toLong()
            it.duration = time.toLong()
            it.start()
        }
    }

    fun applyScaleTransformation(scale: Float, sourcePoint: FloatArray, destinationPoint: FloatArray) {
        // Stops any running animation so this direct set is not overwritten by later frames.
        animator?.cancel()
        this@EditorShowState.scale = scale

        // If the canvas transformation has not been created yet, only the scale is stored, but the
        // event is still sent.
        canvasTransformation?.setTransformation(scale, 0f, false, sourcePoint, destinationPoint)
        notifyChanged("EditorShowState.TRANSFORMATION")
    }

    fun resetCropRect(animated: Boolean) {
        val cropRect = MultiRect.obtain()
        transformSettings.getCropRect(cropRect)
        applyCrop(cropRect, getCurrentLayerScale(), animated)
        cropRect.recycle()
    }

    fun notifyUiOverlayInvalid() {
        notifyChanged("EditorShowState.UI_OVERLAY_INVALID")
    }

    fun removeUiOverlayDrawer(uiOverlayDrawer: CanvasLayer) {
        uiOverlayDrawers.remove(uiOverlayDrawer)
    }

    fun moveUiOverlayDrawerToTop(uiOverlayDrawer: CanvasLayer) {
        // Removes the first occurrence, then appends the drawer. A drawer not yet in the list is
        // simply appended.
        uiOverlayDrawers.remove(uiOverlayDrawer)
        uiOverlayDrawers.add(uiOverlayDrawer)
    }

    fun setCanvasMode(canvasMode: Int) {
        this.canvasMode = canvasMode
        notifyChanged("EditorShowState.CANVAS_MODE")
    }

    fun isPending(): Boolean {
        return pending
    }

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun setStageRect(left: Int, top: Int, width: Int, height: Int): EditorShowState {
        // Width and height are turned into right and bottom edges. For example, left 10 and width
        // 100 give right 110.
        stageRect.set(left, top, width + left, height + top)
        notifyChanged("EditorShowState.CHANGE_SIZE")
        return this
    }

    fun setStageBottomCut(stageBottomCut: Int) {
        // Only values above zero take effect in the clamped stage rect.
        this.stageBottomCut = stageBottomCut
        notifyChanged("EditorShowState.STAGE_OVERLAP")
    }

    fun fillCropRectFromSettings(dest: MultiRect?): MultiRect {
        // The !! throws on null. The crop from TransformSettings is written into dest, which is
        // also returned.
        getStateModel(TransformSettings::class.java).getCropRect(dest!!)
        return dest
    }

}
