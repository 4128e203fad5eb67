/*
 * Draws the requested region of the source image into an offscreen framebuffer, optionally over a
 * tiled transparency pattern and clipped to the crop, then blends every layer from the layer list
 * on top in list order. Two framebuffer textures take turns: when a texture layer needs a
 * backdrop, the buffer drawn so far is finished and handed to that layer, and drawing goes on in
 * the other buffer at the same size. Layer drawing stops at the first layer that reports false,
 * and then the output is flagged incomplete. The layer list is read-locked for the whole pass.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import ly.img.android.R
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.ObjectPool
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.ViewportVertices
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.texture.FrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.base.BaseLayer
import ly.img.android.pesdk.backend.layer.base.TextureLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope

/**
 * @suppress
 */
class RoxLayerCombineOperation : RoxGlOperation() {
    /**
     * Returned unchanged by getEstimatedMemoryConsumptionFactor.
     */
    private val estimatedMemoryFactor = 1f
    init {
        canCache = false
    }

    private val showState: EditorShowState by lazy {
        stateHandler.getStateModel(EditorShowState::class.java)
    }
    private val layerListSettings: LayerListSettings by lazy {
        stateHandler.getStateModel(LayerListSettings::class.java)
    }


    private val transformSettings: TransformSettings by lazy {
        stateHandler.getStateModel(TransformSettings::class.java)
    }


    /**
     * Index of the buffer currently drawn into. It is kept between calls, so doOperation starts in
     * whichever buffer the last call ended in.
     */
    private var textureIndex = 0
    /**
     * Exactly two buffers, so advancing the index modulo the size alternates 0, 1, 0.
     */
    private val bufferTexture by GlLazy.Delegate {
        List(2) {
            FrameBufferTexture().apply {
                setFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE)
            }
        }
    }
    private val shapeDrawProgram by GlLazy.Delegate { GlProgramShapeDraw() }
    private val glScissor by GlLazy.Delegate { GlClearScissor() }
    private val imageShape by GlLazy.Delegate { GlRect(ViewportVertices.FILL_VIEWPORT_VERTICES_DATA_VERTICAL_FLIPPED, false) }
    /**
     * Texture coordinates run from 0 to 6 across the full viewport, and the transparency texture
     * uses GL_REPEAT, so its pattern repeats six times along each axis.
     */
    private val stageShape by GlLazy.Delegate {
        GlRect(floatArrayOf(
                -1f, 1f,
                -1f, -1f,
                1f, 1f,
                1f, -1f
        ), floatArrayOf(
                0f, 0f,
                0f, 6f,
                6f, 0f,
                6f, 6f
        ), true)
    }

    // Ends the current buffer and starts the next one with the same size.
    private fun renderNextTexture(): FrameBufferTexture {
        // Returns the finished buffer for the caller to use as a backdrop. The new target is
        // resized to match it, so layers keep drawing at the requested size.
        val currentTexture = bufferTexture[textureIndex]
        textureIndex = (textureIndex + 1) % bufferTexture.size
        val nextTexture = bufferTexture[textureIndex]
        currentTexture.end()
        nextTexture.resizeTo(currentTexture)
        nextTexture.begin(true)
        return currentTexture
    }


    private val transparentIdentityTexture: GlImageTexture by GlLazy.Delegate {
        GlImageTexture().apply {
            setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_REPEAT)
            val image = ImageSource.create(R.drawable.imgly_transparent_identity).bitmap
            setBitmap(image!!)
        }
    }

    override fun doOperation(requested: OperatorSource): GlTexture {
        val renderedTransformation = transformSettings.filterTransformationMatrix()

        val isFlipped = requested.isFlipped
        val centerImage = isFlipped && showState.isSourcePng

        val cropContent = isFlipped && !showState.hasCanvasMode(16)
        val renderAndroidLayerOnly = isFlipped && showState.hasCanvasMode(32)


        // Sized to the request on every call, because the buffer may have been resized for an
        // earlier request.
        val targetFrameBufferTexture = bufferTexture[textureIndex]
        targetFrameBufferTexture.resize(requested.width, requested.height)
        targetFrameBufferTexture.begin(true)
        if (centerImage) {
            // Tiles the transparent identity pattern over the whole stage.
            stageShape.enable(shapeDrawProgram)
            shapeDrawProgram.setUniformImage(transparentIdentityTexture)
            stageShape.draw()
            stageShape.disable()
        }


        // Rects taken from this pool are released by pool.recycle below and must not be used after
        // it. In the non-crop branch the rects are the state's own imageCropRect, not pooled
        // copies.
        val pool = ObjectPool.obtain()

        val transformation = renderedTransformation.mapRect(pool)


        val fullCoreCanvasCropRect: MultiRect
        val coreCanvasCropRect: MultiRect

        if (cropContent) {
            fullCoreCanvasCropRect = MultiRect.obtainFromPool(pool)
            transformSettings.getCropRect(fullCoreCanvasCropRect)

            coreCanvasCropRect = MultiRect.obtainIn(pool, fullCoreCanvasCropRect)
            coreCanvasCropRect.applyTransformation(transformation)
        } else {
            fullCoreCanvasCropRect = showState.imageCropRect
            coreCanvasCropRect = showState.imageCropRect
        }

        // Only the part of the requested crop that, after transformation, lies inside the crop
        // rect is requested from the source. It is rounded out so that partially covered pixels
        // are included.
        val croppedAndroidCanvasCropRect = MultiRect.obtainIn(pool, requested.crop)
        croppedAndroidCanvasCropRect.applyTransformation(transformation)
        croppedAndroidCanvasCropRect.intersect(coreCanvasCropRect)
        croppedAndroidCanvasCropRect.roundOut()

        with(RequestScope.obtain(requested)) {
            setRegion(croppedAndroidCanvasCropRect)
            val sourceTexture = requestSourceAsTexture(this)
            // The scope is recycled once the source texture is obtained. Only sourceTexture is
            // used afterwards.
            recycle()

            if (cropContent) {
                // The scissor limits drawing to the untransformed crop rect, taken relative to the
                // requested crop, so image content outside the crop is not drawn.
                glScissor.setRects(fullCoreCanvasCropRect, requested.crop)
                glScissor.begin()
            }

            imageShape.setShape(croppedAndroidCanvasCropRect, renderedTransformation, requested.crop)
            imageShape.enable(shapeDrawProgram)
            shapeDrawProgram.setUniformImage(sourceTexture)
            imageShape.draw()
            imageShape.disable()

            if (cropContent) {
                glScissor.end()
            }
        }

        pool.recycle()

        GLES20.glEnable(GLES20.GL_BLEND)
        // Blending for premultiplied alpha: result = src + dst × (1 − srcAlpha).
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)


        var layerStackNeedsToBeRendered = false
        layerListSettings.lockRead()
        try {
            val layerSettingsList = layerListSettings.layerSettingsList
            try {
                val layerRequest = RequestScope.obtain(requested)
                layerRequest.setTransformation(renderedTransformation)

                // The fold starts at true and carries false forward once any layer returns false,
                // so later layers are skipped. An empty list yields true.
                layerStackNeedsToBeRendered = layerSettingsList.fold(true) { needsToBeRendered, settings ->

                    if (needsToBeRendered) {
                        val layer = settings.layer

                        when {
                            // When only Android layers are wanted, GL layers are skipped but count
                            // as drawn, so the layers after them still run.
                            layer.isGlLayer() && renderAndroidLayerOnly -> true
                            layer is BaseLayer -> {
                                layer.drawGl(layerRequest)
                            }

                            layer is TextureLayer -> {
                                layer.drawGl(
                                        layerRequest,
                                        acquireLayerTexture(layer)
                                )
                            }

                            else -> true
                        }
                    } else {
                        needsToBeRendered
                    }.also {
                        // Restored after every layer, because a layer's drawing may change the
                        // blend function.
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                    }
                }
            } catch (e: Exception) {
                // A failing layer leaves the result flagged as incomplete.
            }
        } finally {
            // Runs even when a layer throws, so the read lock is always released.
            layerListSettings.unlockRead()
        }
        // Recycled only here, because layerRequest held it while the layers were drawn.
        renderedTransformation.recycle()
        if (!layerStackNeedsToBeRendered) {
            flagAsIncomplete()
        }

        // This can be a different buffer from targetFrameBufferTexture if a backdrop layer
        // switched buffers during the pass.
        return bufferTexture[textureIndex].apply {
            end()
        }
    }

    /**
     * Only layers that need a backdrop cause a buffer switch. Other layers get null.
     */
    private fun acquireLayerTexture(layer: TextureLayer): FrameBufferTexture? = if (layer.needsBackdrop()) {
        renderNextTexture()
    } else null

    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    override fun getEstimatedMemoryConsumptionFactor(): Float {
        return estimatedMemoryFactor
    }
}
