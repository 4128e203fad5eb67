/*
 * Draws one image sticker as an editor layer. The loader rasterizes the selected sticker asset
 * into a canvas-backed GL texture sized to the sticker's current pixel area, either on the calling
 * thread or in the background. onRequestedRender then draws that texture through a sticker shader
 * into the requested output. On the UI side, touch gestures move, scale and rotate the sticker
 * with snapping and write the result back through placeSticker, while draw paints snap guides and
 * an edge-frame overlay. The flags isCacheLoading, isTextureLoaded and isRenderPending, with
 * cacheSize and previousCacheSize, decide whether a reload is skipped, started or replayed later.
 * initialize must run first, because it creates the texture, layer rect and program that loading
 * and rendering use.
 */
package ly.img.android.crop.overlay

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToLong
import kotlin.math.sqrt
import ly.img.android.engine.render.shaders.programs.StickerProgram
import ly.img.android.asset.StickerAsset
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.ObjectPool
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.engine.math.MathKt.maxDouble
import ly.img.android.engine.math.MathKt.maxLong
import ly.img.android.engine.math.MathKt.minInt
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.texture.CanvasTexture
import ly.img.android.texture.GlTexture
import ly.img.android.texture.Readable
import ly.img.android.pesdk.backend.layer.base.BaseLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SnapHelper
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource
import ly.img.android.pesdk.ui.handles.CornerEdge
import ly.img.android.pesdk.ui.handles.EdgeFrame
import ly.img.android.pesdk.utils.PooledVector
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UiEvent
import ly.img.android.pesdk.utils.clamp

/**
 * This is a [BaseLayer] to draw an image sticker.
 */
@SuppressLint("ViewConstructor")
open class StickerRenderer(
        stateHandler: StateHandler,
        protected val settings: ImageStickerLayerSettings)
    : BaseLayer(stateHandler), StateChangeListener {

    /**
     * Sets true if a corner handle is touched
     */
    protected var isTouchingHandle: Boolean = false
    /**
     * If the texture was successful loaded, this is true
     */
    protected var isTextureLoaded = false
    /**
     * The texture handle object where to render the current sticker in cache size
     */
    protected lateinit var glTexture: GlTexture
    /**
     * The layer rect to draw the sticker
     */
    protected lateinit var glLayerRect: GlLayerRect

    /**
     * The shader used in onRequestedRender. initialize creates it with blending enabled, so the
     * sticker's alpha is blended over what is already drawn.
     */
    protected lateinit var glProgramSticker: StickerProgram

    /**
     * refreshCache sets this when a load is already running. updateRunnable reads and clears it on
     * the main thread after the load finishes, then starts a new load. It is volatile because
     * different threads write and read it.
     */
    @Volatile
    protected var isRenderPending = false
    /**
     * The sticker centre, stored on touch-down when a corner handle is grabbed. Every later move
     * event passes it to screenEvent.setPosition, so a one-finger handle drag is measured against
     * the sticker centre.
     */
    protected var pivotX = 0f
    protected var pivotY = 0f

    /**
     * The theoretical sprite width in pixel
     */
    protected open var spriteWidth = 0
    /**
     * The theoretical sprite height in pixel
     */
    protected open var spriteHeight = 0

    /**
     * Sets true if we currently load the cache
     */
    protected var isCacheLoading = false
    /**
     * The previous set cache size value, needs to devide "need reload" and "no cache reload is needed"
     */
    private var previousCacheSize = -1L
    /**
     * The current used cache size
     */
    protected var cacheSize = -1L
    /**
     * Upper bound for cache requests. The loader sets it to the asset's pixel count (width *
     * height) for raster sources and to Long.MAX_VALUE for vector sources. Until the first load it
     * stays unbounded.
     */
    protected var maxCacheSize: Long = Long.MAX_VALUE
    /**
     * The view bounds
     */
    protected val bounds = Rect()

    /**
     * The name of the cache loader task
     */
    protected open val tag = "StickerRenderer${System.identityHashCode(this)}"

    /**
     * eventRect holds the sticker pose captured on touch-down (after start snapping), and it is
     * the base for each move event.
     */
    protected val eventRect = PooledVector()
    /**
     * gestureRect is rebuilt from eventRect plus the gesture difference on every move, and its
     * values end up in the settings.
     */
    protected val gestureRect = PooledVector()

    /**
     * Each load runs either on the caller's thread via run() or through start(), depending on
     * whether requestCacheLoad was called synchronously.
     */
    protected open val cacheLoader: ThreadUtils.NamedTask = CacheLoadTask()

    /**
     * The scalar thresholds and flags are passed by value when this renderer is constructed, so
     * reassigning the companion values afterwards affects only renderers created later.
     */
    protected open val snapper = SnapHelper(
            SNAP_RANGE_IN_DP,
            SNAP_SCALE_THRESHOLD,
            SNAP_POSITION_THRESHOLD,
            SNAP_ROTATION_THRESHOLD,
            SNAP_ANGLE_THRESHOLD,
            SNAP_ENABLED_SCALE,
            SNAP_ENABLED_POSITION,
            SORTED_ROTATION_SNAP_POINTS)

    /**
     * Updates the sprite transform on the ui thread and refreshes the cache if a refresh is pending.
     */
    protected val updateRunnable: ThreadUtils.UiRunnable = object : ThreadUtils.UiRunnable() {
        // Runs on the UI thread after every finished load. isRenderPending is cleared before
        // refreshCache, so a refresh requested during the load that just finished is replayed
        // once.
        override fun run() {
            updateSpriteTransform()
            if (isRenderPending) {
                isRenderPending = false
                refreshCache()
            }
        }
    }

    /**
     * Loads the cache and posts itself again as long as the texture is not loaded.
     */
    private val cacheRunnable = object : ThreadUtils.UiRunnable() {
        // Queued after export-style renders. While no texture is loaded it reposts itself to the
        // main thread and invalidates. loadCacheAsync returns false while a load is in flight, so
        // these repeats poll until a load succeeds.
        override fun run() {
            loadCacheAsync()
            if (!isTextureLoaded) {
                ThreadUtils.postToMainThread(this)
                invalidate()
            }
        }
    }

    protected val overlay = EdgeFrame()

    /**
     * Posts a first updateSpriteTransform to the UI thread. That call does nothing until bounds
     * are set and a texture is loaded, so later placement comes from updateRunnable after each
     * load.
     */
    init {
        this.setNeedsDraw(true)

        Paint().apply {
            alpha = 0xFF
            isFilterBitmap = true
            isAntiAlias = true
        }

        object : ThreadUtils.UiRunnable() {
            override fun run() {
                updateSpriteTransform()
            }
        }.postOnUi()

        invalidate()
    }

    /**
     * the cache size grows depending on the zoom scale of the sprite
     */
    private fun calculateCacheSize(): Long {
        // Returns the area of the centred sprite rect from obtainTransformedSpriteBounds, rounded
        // to a whole number. It returns 0 while the view has no size, and requestCacheLoad rejects
        // 0, so no async load starts before layout.
        val visibleSize = if (bounds.width() > 0 && bounds.height() > 0) {
            val wh = obtainTransformedSpriteBounds(transformation)
            val size = (wh.width() * wh.height()).roundToLong()
            wh.recycle()
            size
        } else 0L

        return visibleSize
    }

    override fun onShowStateChanged(showState: EditorShowState) {
        super.onShowStateChanged(showState)
    }

    /**
     * Moves the edge frame to the sticker centre and rotation as seen through the current
     * transformation, and sizes it to the sprite rect. It runs before every overlay draw and input
     * event, so handle hit-tests match the current sticker.
     */
    protected fun updateOverlay() {
        PooledVector.obtain().also { tmpVector ->
            tmpVector.setFromTransformation(transformation, bounds.width(), bounds.height())
            tmpVector.setFromSticker(settings.stickerX, settings.stickerY, settings.clampedStickerSize, settings.stickerRotation)

            overlay.setParentTransform(transformation)
            overlay.setPosition(tmpVector.centerX, tmpVector.centerY)
            overlay.setRotation(tmpVector.rotation)

            // This local shadows the view-bounds field. The bounds.width() and bounds.height()
            // calls above this point still read the field.
            val bounds = obtainTransformedSpriteBounds(transformation)
            overlay.setContentSize(bounds.width(), bounds.height())
            bounds.recycle()

            tmpVector.recycle()
        }
    }

    /**
     * Renders the sticker texture for the current render request.
     *
     * @param requested the current render request from the current layer stack.
     */
    override fun onRequestedRender(requested: OperatorSource) {
        // Until a load has succeeded, the layer hides itself for this request instead of drawing
        // an empty 1x1 texture.
        if (!isTextureLoaded) {
            hide()
            return
        }

        // The sprite transform (centre translation, optional mirror, rotation) is applied first,
        // and the request's pixel transform is concatenated after it.
        val pixelPosition = requested.transform
        val crop = requested.crop
        val spriteMatrix = obtainSpriteTransform()

        spriteMatrix.postConcat(pixelPosition)
        val baseSpriteBoundsInCenter = obtainTransformedSpriteBounds(pixelPosition)

        /*
         * Update the layer rect with the sprite bounds.
         */
        glLayerRect.setShape(baseSpriteBoundsInCenter, spriteMatrix, crop)

        // Receives editorShowState's mapping of the request transform. It feeds both the texture
        // mapping and the crop-relative values below.
        val uiSpriteBound = MultiRect.obtain()
        editorShowState.mapRect(requested.transform, uiSpriteBound)

        glLayerRect.setTexture(baseSpriteBoundsInCenter, spriteMatrix, uiSpriteBound)

        spriteMatrix.recycle()

        /*
         * Map the result into a rect relative to the crop
         */
        val x = uiSpriteBound.centerX() / crop.width()
        // The values are fractions of the crop. For example, a 200x100 rect centred at (500, 300)
        // in a 1000x600 crop gives x 0.5, y 0.5, w 0.2, h about 0.167 and r about 1.667.
        val y = uiSpriteBound.centerY() / crop.height()
        val w = uiSpriteBound.width() / crop.width()
        val h = uiSpriteBound.height() / crop.height()
        val r = crop.width() / crop.height()

        /* Release the MultiRectObjects */
        baseSpriteBoundsInCenter.recycle()
        uiSpriteBound.recycle()

        /* Load the cache synchronously for this request */
        val isExportFlipped = requested.isFlipped

        // For a non-flipped request the cache is loaded synchronously at this request's own size
        // first, so the drawn texture matches the output resolution. A flipped request draws the
        // current texture and queues an async reload afterwards.
        if (!isExportFlipped) {
            val wh = obtainTransformedSpriteBounds(pixelPosition)
            val requiredCacheSize = (wh.width() * wh.height()).roundToLong()
            wh.recycle()
            // The call may return false without loading, for example when the size change is
            // within requestCacheLoad's tolerance. The existing texture is then used as is.
            loadCacheSync(requiredCacheSize)
        }

        // A Readable texture that is not ready marks the layer unloaded. Each following request
        // then hides too, until a later load succeeds.
        val t = glTexture
        if (t is Readable && !t.isReady) {
            hide()
            isTextureLoaded = false
        } else {
            // The program is bound with the texture handle and the layer rect is bound to it
            // before the uniforms are set. prepare and finish come last.
            glProgramSticker.useProgram(glTexture.textureHandle)
            glLayerRect.bindProgram(glProgramSticker)
            glProgramSticker.setTexture(glTexture)
            glProgramSticker.setColorMatrix(settings.colorMatrix)
            glProgramSticker.setOutsideColor(BACKGROUND_COLOR)
            glProgramSticker.setAspectRatio(r)
            glProgramSticker.setCropRect(x, y, w, h)
            glLayerRect.prepare()
            glLayerRect.finish()
        }

        // The async reload is posted to the UI thread after drawing, so this request is not
        // blocked by it.
        if (isExportFlipped) {
            /*
             * Load the cache in background.
             */
            cacheRunnable.postOnUi()
        }
    }

    /**
     * Setting previousCacheSize to -1 disables the size-tolerance check in requestCacheLoad.
     * Together with isTextureLoaded being false, this makes the next request reload whatever its
     * size.
     */
    override fun onReset() {
        super.onReset()
        isTextureLoaded = false
        isCacheLoading = false
        previousCacheSize = -1
        invalidate()
    }

    override fun isInteractive() = false

    /**
     * Draws the snap guides and the handles.
     *
     * @param canvas the current view canvas object
     */
    override fun draw(canvas: Canvas) {
        // Guides and overlay are drawn only while placement is enabled. Every pooled object is
        // tracked and added to the pool, so the single pool.recycle() below releases all of them.
        super.draw(canvas)

        if (settings.isPlacementEnabled()) {
            ObjectPool.obtain().also { pool ->
                val snap = snapper

                // The snapper gets both the unrotated and the rotated sprite bounds in view
                // coordinates, plus the sticker vector.
                val unrotatedBounds: MultiRect = obtainSpriteBounds(false)
                pool.recycler.track(unrotatedBounds)
                pool.add(unrotatedBounds)
                val snapPos: PooledVector = obtainSpriteVector(transformation)
                pool.recycler.track(snapPos)
                pool.add(snapPos)
                val snapBounds: MultiRect = obtainSpriteBounds(true)
                pool.recycler.track(snapBounds)
                pool.add(snapBounds)
                // Filled by editorShowState.mapRect for the current transformation. The same kind
                // of frame bounds the sticker centre in onInputEvent.
                val uiFrame: MultiRect = MultiRect.obtainFromPool(pool)
                editorShowState.mapRect(transformation, uiFrame)

                /* draw the snap lines */
                snap.drawGuides(canvas, snapPos, unrotatedBounds, snapBounds, uiFrame)

                /* recycle all the elements used for the snap calculation */
                pool.recycle()
            }

            // The overlay is refreshed right before drawing, so it reflects settings changes made
            // since the last input event.
            updateOverlay()
            overlay.draw(canvas)
        }
    }

    /**
     * A width of 0 makes calculateCacheSize return 0 and makes updateSpriteTransform do nothing.
     */
    override fun onBoundsChanged(rect: Rect) {
        bounds.set(rect)
    }

    /**
     * Returns true only when a load was run or started. Requests are rejected, in this order, for:
     * a zero size, no texture yet, an async request while a load is running (sync requests go
     * ahead), and a size change below areaScale while a texture is loaded.
     */
    @SuppressLint("WrongThread")
    protected open fun requestCacheLoad(size: Long, isSynchron: Boolean): Boolean {
        if (size == 0L) {
            return false
        }

        // glTexture exists only after initialize. Earlier requests are rejected rather than
        // throwing.
        if (!this::glTexture.isInitialized) {
            return false
        }
        if (isCacheLoading && !isSynchron) {
            return false
        }

        // Bounds the request to between CACHE_THRESHOLD and maxCacheSize. For example, a
        // 5000-pixel request becomes 16384.
        val newCacheSize = size.clamp(CACHE_THRESHOLD, maxCacheSize)

        // areaScale below is the area gained by adding one pixel on every side, 2w + 2h + 4, but
        // at least CACHE_THRESHOLD. A 300x200 texture gives 1004, raised to 16384. The threshold
        // dominates unless width plus height exceeds 8190.
        val texture = glTexture

        /* Check if we really need the cache. */
        val areaScale = maxLong((texture.width + 2L) * (texture.height + 2L) - texture.width * texture.height, CACHE_THRESHOLD)

        /*
         * return if there is no need to reload if there is some cached texture witch is
         * not so much smaller or bigger.
         */
        if (isTextureLoaded && previousCacheSize >= 0) {
            // Example: previous 100000 and new 110000 give a diff of 10000, which is under 16384,
            // so the texture is kept.
            val diff = abs(newCacheSize - previousCacheSize)
            if (diff < areaScale) {
                return false
            }
        }

        // The flag and sizes are set before the loader runs, because renderBitmapToTexture reads
        // cacheSize.
        isCacheLoading = true

        previousCacheSize = newCacheSize
        cacheSize = previousCacheSize

        /*
         * Run the loader in the current thread if synchronous, else in background.
         */
        cacheLoader.apply {
            // run() is synchronized and takes the task's lock, so a synchronous call waits for any
            // other thread already inside run on this loader.
            if (isSynchron) run() else start()
        }

        return true
    }

    /**
     * Maps the first pointer through the inverse sprite transform into sprite-local coordinates.
     * It then tests that point against the centred sprite rect grown by density * 10, which is a
     * margin of 20 at density 2.
     */
    protected fun isTouchInside(event: UiEvent): Boolean {
        val spriteTransform = obtainSpriteTransform()
        val inverted = spriteTransform.obtainInverted()
        val fs = event.getPosition(0)
        inverted.mapPoints(fs)
        inverted.recycle()
        spriteTransform.recycle()

        val spriteBounds = obtainTransformedSpriteBounds(transformation)
        spriteBounds.expand(density * 10)
        val contains = spriteBounds.contains(fs[0], fs[1])
        spriteBounds.recycle()
        return contains
    }

    /**
     * The default size is recomputed from the current view on every call.
     */
    protected open fun loadCacheAsync(size: Long = calculateCacheSize()) = requestCacheLoad(size, false)

    override fun onInputEvent(event: UiEvent) {
        // On touch-down the start pose is captured and snapped. Each move rebuilds the pose from
        // that start plus the gesture difference, snaps it, clamps it and stores it. On release
        // the snapper is reset. Every event ends by recycling the pool and invalidating, even when
        // placement is disabled.
        ObjectPool.obtain().also { pool ->
            if (settings.isPlacementEnabled()) {
                updateOverlay()
                // Both vectors get the current transformation and view size before use in each
                // event.
                eventRect.setFromTransformation(transformation, bounds.width(), bounds.height())
                gestureRect.setFromTransformation(transformation, bounds.width(), bounds.height())

                val snapBounds: MultiRect = obtainSpriteBounds()
                pool.recycler.track(snapBounds)
                pool.add(snapBounds)
                val uiFrame: MultiRect = MultiRect.obtainFromPool(pool)
                editorShowState.mapRect(transformation, uiFrame)

                // On touch-down the start pose is taken from the stored sticker settings.
                if (event.hasClickedDown()) {
                    eventRect.setFromSticker(settings.stickerX, settings.stickerY, settings.clampedStickerSize, settings.stickerRotation)

                    /*
                     * check if we are touching one of the CornerEdge, then store the pivot for
                     * the rotation
                     */
                    isTouchingHandle = overlay.findChildAtPoint(event.screenEvent.getPosition(0)) is CornerEdge
                    // When a corner handle was hit, the gesture is pinned to the sticker centre. A
                    // one-finger drag on the handle then behaves like rotating and scaling around
                    // the centre.
                    if (isTouchingHandle) {
                        pivotX = eventRect.x
                        pivotY = eventRect.y
                        event.screenEvent.setPosition(pivotX, pivotY)
                    }

                    /*
                     * resolve the move operation of the current gesture if it is snapped
                     */
                    val screenEvent = event.screenEvent.obtainTransformDifference()
                    pool.recycler.track(screenEvent)
                    pool.add(screenEvent)
                    // The gesture rotation at touch-down is the reference passed to
                    // snapStartRotation.
                    val orientation = screenEvent.rotation

                    /*
                     * Update the position variables with the help of the snap utils.
                     */
                    eventRect.setFromCenter(
                            snapper.snapStartX(eventRect.x, uiFrame, snapBounds),
                            snapper.snapStartY(eventRect.y, uiFrame, snapBounds),
                            eventRect.size, snapper.snapStartRotation(eventRect.rotationAngle, orientation))

                    // The snapper is reset after the start values are computed, so move snapping
                    // begins from a clean state.
                    snapper.reset()
                } else if (!event.isRelease) {
                    // Move events repeat the pivot pin, because the screen event is updated on
                    // every event.
                    if (isTouchingHandle) {
                        event.screenEvent.setPosition(pivotX, pivotY)
                    }
                    gestureRect.apply {
                        setFromCenter(eventRect.x, eventRect.y, eventRect.scale, eventRect.rotationAngle)

                        /*
                         * update the global gesture values
                         */
                        event.screenEvent.obtainTransformDifference().also {
                            pool.recycler.track(it)
                            pool.add(it)
                        }.run {
                            /*
                             * Update the position
                             */
                            this@apply.translate(xDiff, yDiff)

                            /*
                             * Update the rotation and the size
                             */
                            this@apply.rotation = this@apply.rotationAngle + angleDelta
                            // Inside run, the bare names xDiff, yDiff, angleDelta, scale and
                            // rotation resolve to the transform difference, while gestureRect is
                            // reached through this@apply. A start scale of 200 with a pinch factor
                            // of 1.5 gives 300.
                            this@apply.size = this@apply.scale * scale

                            // Stepped rotation snapping is used for multi-finger gestures and
                            // handle drags. A one-finger drag of the sticker body passes false.
                            val isUseRotateSnapStep = event.pointerCount > 1 || isTouchingHandle
                            this@apply.rotation = snapper.snapMoveScale(
                                    this@apply.rotationAngle,
                                    rotation,
                                    isUseRotateSnapStep)

                            /*
                             * resolve the move operation of the current gesture if it is snapped
                             */
                            this@apply.setPosition(
                                    snapper.snapMoveX(gestureRect.x, uiFrame, snapBounds),
                                    snapper.snapMoveY(gestureRect.y, uiFrame, snapBounds))
                        }

                        // Keeps the sticker centre inside the mapped image frame. For a frame
                        // spanning x 0 to 1000, an x of 1100 becomes 1000, while the sticker's
                        // edges may still extend past the frame.
                        this@apply.setPosition(
                                gestureRect.x.clamp(uiFrame.left, uiFrame.right),
                                gestureRect.y.clamp(uiFrame.top, uiFrame.bottom))

                        // The settings store normalized values, so the placement does not depend
                        // on the current view size.
                        settings.placeSticker(gestureRect.normalizedX, gestureRect.normalizedY, gestureRect.rotation, gestureRect.normalizedScale)
                    }

                    /*
                     * Update the position to snapped position.
                     */
                    if (snapper.isSnapping) {
                        // eventRect is the base for later move events, so the snap offset carries
                        // into them.
                        eventRect.translate(snapper.snapX, snapper.snapY)
                    }
                } else {
                    // On release the snapper is reset, so no snap state is carried into the next
                    // gesture.
                    snapper.reset()
                }
            }

            pool.recycle()
            invalidate()
        }
    }

    protected open fun loadCacheSync(size: Long = calculateCacheSize()) = requestCacheLoad(size, true)

    /**
     * Every inside hit with placement enabled and several configs moves to the next config and
     * reloads. The result is the inside test either way.
     */
    override fun hitTest(event: UiEvent): Boolean {
        val isInside = isTouchInside(event)
        if (isInside) {
            if (settings.isPlacementEnabled() && settings.hasMultipleConfigs) {
                settings.nextConfig()
                refreshCache()
            }
        }
        return isInside
    }

    /**
     * Called when a setting of the sticker changed.
     */
    override fun onStateChanged(event: String) {
        // Events not listed are ignored. Position, filter and mode changes only redraw, a reverted
        // state also reloads the texture, and a config change calls invalidate on the new source
        // before reloading.
        when (event) {
            "ImageStickerLayerSettings.COLOR_FILTER",
            "ImageStickerLayerSettings.PLACEMENT_INVALID",
            "ImageStickerLayerSettings.POSITION",
            "ImageStickerLayerSettings.EDIT_MODE" -> invalidate()

            "ImageStickerLayerSettings.STATE_REVERTED" -> {
                refreshCache()
                invalidate()
            }

            "ImageStickerLayerSettings.CONFIG" -> {
                settings.selectedConfig.source.invalidate()
                // Load the new Image
                refreshCache()
            }
        }
    }

    /**
     * Builds the transform in this order: translate to the centre, mirror around the centre,
     * rotate around it. With centre (100, 50), the local point (10, 0) goes to (110, 50) and then
     * to (90, 50) when mirrored. The caller must recycle the result.
     */
    protected fun obtainSpriteTransform(): Transformation {
        val s = obtainSpriteVector(null)
        val transform = Transformation.obtain().apply {
            postTranslate(s.centerX, s.centerY)
            if (settings.isHorizontalMirrored) {
                postScale(-1f, 1f, s.centerX, s.centerY)
            }
            postRotate(s.rotation, s.centerX, s.centerY)
        }
        s.recycle()
        return transform
    }

    /**
     * Registers this layer for changes of the sticker settings.
     *
     * @param stateHandler the state handler
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        // While attached, setting changes reach onStateChanged. onDetachedFromUI removes the
        // callback again.
        super.onAttachedToUI(stateHandler)
        settings.addCallback(this)
    }

    /**
     * Unregisters this layer from changes of the sticker settings.
     *
     * @param stateHandler the state handler
     */
    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.removeCallback(this)
    }

    /**
     * Obtains a pooled vector with the values of the sticker.
     *
     * @see PooledVector
     */
    protected fun obtainSpriteVector(tmpTransformation: Transformation?): PooledVector {
        // A null transformation is accepted, as obtainSpriteTransform passes it. The caller must
        // recycle the vector.
        val r = PooledVector.obtain()
        r.setFromTransformation(tmpTransformation, bounds.width(), bounds.height())
        r.setFromSticker(settings.stickerX, settings.stickerY, settings.clampedStickerSize, settings.stickerRotation)
        return r
    }

    /**
     * During a load this only sets isRenderPending, which updateRunnable replays after
     * finishLoading. Otherwise previousCacheSize = -1 makes the load skip the size-tolerance
     * check.
     */
    protected open fun refreshCache() {
        if (isCacheLoading) {
            isRenderPending = true
        } else {
            previousCacheSize = -1
            isCacheLoading = false
            loadCacheAsync()
        }
    }

    /**
     * Returns the result of requestCacheLoad. It is false, for example, when the view has no size
     * yet and the computed size is 0.
     */
    protected open fun reloadCacheSync(): Boolean {
        previousCacheSize = -1
        isCacheLoading = false
        return loadCacheSync()
    }

    /**
     * Runs only once there are view bounds and a loaded texture, which is why it is repeated after
     * each load. The first placement centres the sticker on the mapped image at 75% of the frame's
     * shorter side with rotation 0; an 800x600 frame gives size 450. The sticker is then flipped
     * to match a horizontally flipped image.
     */
    protected fun updateSpriteTransform() {
        if (bounds.width() != 0 && isTextureLoaded) {
            if (!settings.isPositionInitialized) {
                val s = obtainSpriteVector(transformation)
                val ui = MultiRect.obtain()
                editorShowState.mapRect(transformation, ui)
                s.setFromCenter(ui.centerX(), ui.centerY(), min(ui.width(), ui.height()) * .75f, 0f)
                ui.recycle()
                settings.placeSticker(s.normalizedX, s.normalizedY, s.rotation, s.normalizedScale)
                s.recycle()

                if (stateHandler.getState(TransformSettings::class.java).isHorizontalFlipped) {
                    settings.flipHorizontal()
                }
            }

            invalidate()
        }
    }

    /**
     * serializeAspect becomes width / height in double arithmetic. For example, 300x150 gives 2.0,
     * and a height of 0 gives Infinity or NaN.
     */
    protected fun setSpriteSize(width: Int, height: Int) {
        spriteWidth = width
        spriteHeight = height
        settings.serializeAspect = width.toDouble() / height
        invalidate()
    }

    /**
     * Resets the load state and creates the GL objects. The texture starts at 1x1 with linear
     * filtering and edge clamping, and the loader resizes it. When attached, the result of a
     * synchronous reload is returned; otherwise an async refresh is queued and true is returned.
     */
    override fun initialize(): Boolean {
        isTextureLoaded = false
        isCacheLoading = false
        previousCacheSize = -1
        glLayerRect = GlLayerRect()
        glTexture = CanvasTexture(1, 1).also { texture ->
            texture.setFilterWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE)
        }
        glProgramSticker = StickerProgram().also { program ->
            program.blendEnabled = true
        }

        return if (attached) {
            reloadCacheSync()
        } else {
            refreshCache()
            true
        }
    }

    /**
     * The fitted sprite rect is centred at the origin, then moved to the sticker centre, mirrored
     * if set and optionally rotated, all in view coordinates. Passing false gives the axis-aligned
     * rect used for the snap guides.
     */
    protected fun obtainSpriteBounds(withRotation: Boolean = true): MultiRect {
        val s = obtainSpriteVector(transformation)
        val r = MultiRect.obtainFitted(spriteWidth.toFloat(), spriteHeight.toFloat(), s.scale, s.scale)
        r.offset(-r.centerX(), -r.centerY())

        val m = Transformation.obtain()
        m.postTranslate(s.x, s.y)
        if (settings.isHorizontalMirrored) {
            m.postScale(-1f, 1f, s.x, s.y)
        }
        if (withRotation) {
            m.postRotate(s.rotationAngle, s.x, s.y)
        }
        m.mapRect(r)
        m.recycle()
        s.recycle()
        return r
    }

    /**
     * The rect is centred at the origin and has no rotation or translation. Each sprite side
     * counts as at least 1, so before setSpriteSize a 0x0 sprite is fitted as 1x1 instead of
     * collapsing.
     */
    protected fun obtainTransformedSpriteBounds(transformation: Transformation): MultiRect {
        val s = obtainSpriteVector(transformation)
        val r = MultiRect.obtainFitted(maxDouble(spriteWidth.toDouble(), 1.0).toFloat(), maxDouble(spriteHeight.toDouble(), 1.0).toFloat(), s.size, s.size)
        r.offset(-r.centerX(), -r.centerY())
        s.recycle()
        return r
    }

    /**
     * This is the default loader for the image, you can override this with your own.
     */
    protected inner class CacheLoadTask : ThreadUtils.NamedTask(tag) {

        /**
         * Taken from settings at the start of each run, so a config change during rendering does
         * not swap the asset midway.
         */
        private var source: StickerAsset? = null

        /**
         * Bitmap filtering smooths the scaling in drawBitmap, since the loaded bitmap is stretched
         * into the texture rect.
         */
        private val bitmapPaint = Paint().also {
            it.isAntiAlias = false
            it.isFilterBitmap = true
        }
        private val lock = ReentrantLock()

        @Synchronized
        fun renderBitmapToTexture() {
            // At least CACHE_THRESHOLD, so a cacheSize still at -1 still loads a usable size.
            val visibleCacheSize = maxLong(cacheSize, CACHE_THRESHOLD)

            val config = source
            if (config == null) {
                hide()
                return
            }

            val imageSource = config.source
            imageSource.setContext(stateHandler.context)

            val size = imageSource.size
            val width = size.width
            val height = size.height
            setSpriteSize(width, height)
            // For a raster source the cap becomes its own pixel count, which later limits
            // requestCacheLoad.
            maxCacheSize = if (imageSource.isVector) Long.MAX_VALUE else ceil((width * height).toDouble()).toLong()

            val ratio: Double = width.toDouble() / height

            val tmpCacheSize = visibleCacheSize.toDouble()
            // The load size keeps the source aspect and the target area, with each side capped at
            // 2048. For example, area 80000 at ratio 2 gives 400x200, and area 16000000 at ratio 1
            // gives 4000, which is capped to 2048.
            val loadWidth = minInt(sqrt(tmpCacheSize * ratio).toInt(), 2048)
            val loadHeight = minInt(sqrt(tmpCacheSize / ratio).toInt(), 2048)

            // With no bitmap, the layer hides and returns with isTextureLoaded unchanged.
            // finishLoading still runs afterwards in run, which clears isCacheLoading.
            val bitmap = imageSource.getBitmap(loadWidth, loadHeight, true)
            if (bitmap == null) {
                hide()
                return
            }

            // The cast relies on initialize having created a CanvasTexture. The texture is resized
            // before the canvas is acquired, so the canvas matches the load size.
            val texture = glTexture as CanvasTexture
            texture.setSize(loadWidth, loadHeight)
            val canvas = texture.acquireCanvas()
            val isTextureUpdateSuccessful = if (canvas != null) {
                // The canvas is cleared first, so transparent sticker areas do not keep pixels
                // from an earlier load.
                try {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    val rect = MultiRect.obtain(0, 0, loadWidth, loadHeight)
                    canvas.drawBitmap(bitmap, null, rect, bitmapPaint)
                    rect.recycle()
                    bitmap.recycle()
                } finally {
                    // The canvas is released in finally, so it is released even if drawing throws.
                    texture.releaseCanvas()
                }
                true
            } else {
                false
            }

            // If no canvas could be acquired, the layer hides and is marked unloaded.
            if (!isTextureUpdateSuccessful) {
                hide()
            }
            isTextureLoaded = isTextureUpdateSuccessful
        }

        /**
         * The loading flag is cleared before updateRunnable is posted, so a refreshCache called
         * from that runnable starts a new load instead of only setting the pending flag.
         */
        fun finishLoading() {
            isCacheLoading = false
            ThreadUtils.postToMainThread(updateRunnable)
            invalidate()
        }

        @Synchronized
        override fun run() {
            // The asset choice, the render and the completion steps all run under the lock.
            lock.withLock {
                source = settings.selectedConfig
                renderBitmapToTexture()
                finishLoading()
            }
        }
    }

    companion object {
        /**
         * The background color
         */
        private val BACKGROUND_COLOR = floatArrayOf(0x18 / 255f, 0x18 / 255f, 0x18 / 255f, 1f)

        /**
         * The minimum pixel size of the texture cache
         */
        @JvmField
        var CACHE_THRESHOLD = 1024 * 16L

        /**
         * Passed to SnapHelper when each renderer is constructed.
         */
        @JvmField
        var SNAP_RANGE_IN_DP = 10f
        /**
         * These private values are read only when a renderer builds its snapper.
         */
        private var SNAP_POSITION_THRESHOLD = .05f
        private var SNAP_SCALE_THRESHOLD = .05f
        private var SNAP_ROTATION_THRESHOLD = .05f
        private var SNAP_ANGLE_THRESHOLD = .05f
        private var SNAP_ENABLED_POSITION = true
        private var SNAP_ENABLED_SCALE = true

        /**
         * The sorted array of the rotation snapping point 90° step
         * Order is smaller first
         */
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_90 =
                floatArrayOf(0f, 90f, 180f, 270f, 360f)

        /**
         * The sorted array of the rotation snapping point 45° step
         * Order is smaller first
         */
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_45 =
                floatArrayOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)

        /**
         * The rotation snap points default to the 45° array. Assigning another array before
         * constructing a renderer changes which array that renderer's snapper receives.
         */
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS = SORTED_ROTATION_SNAP_POINTS_45
    }

}
