/*
 * Blurs the editor's image on the GPU in one of four focus modes (radial, linear, mirrored,
 * gaussian), or returns the source unchanged when focus is off. doOperation first calls
 * prepareSourceMipMaps, which renders the requested source into a chain of padded, progressively
 * halved levels in sourceVirtualMipMapTexture and resizes the output texture to that chain's size.
 * The selected apply method then configures its blur program, renders a first pass per level from
 * the source chain into preStepVirtualMipMapTexture, and a second pass from that chain into
 * frameBufferTexture, which doOperation returns. Level count, padding, sizes and filters are
 * computed by the same formula in all five methods. scratchRect, mappedPoints and the three
 * textures are instance state reused on every render, so an apply method only works after
 * prepareSourceMipMaps has run for the same request.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import kotlin.math.ceil
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import ly.img.android.texture.FrameBufferTexture as GlFrameBufferTexture
import ly.img.android.texture.GlTexture
import ly.img.android.opengl.textures.GlVirtualMipMapTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope
import ly.img.android.engine.math.MathKt.maxDouble
import ly.img.android.engine.math.MathKt.maxInt
import ly.img.android.engine.math.MathKt.minInt
import ly.img.android.pesdk.utils.PooledVector

/**
 * This is the Focus operation which is responsible for blurring your image in various ways.
 *
 * @see FocusSettings
 */
open class RoxFocusOperation : RoxGlOperation() {
    /**
     * Returned unchanged by getEstimatedMemoryConsumptionFactor at the end of the class; it is a
     * private val and is not modified anywhere here.
     */
    private val memoryConsumptionFactor = 2f

    /**
     * One program per blur mode; each render uses only the one that matches the focus mode, and
     * that program is cleared with reset() before being configured.
     */
    private val radialBlurProgram: GlProgramRadialBlur by GlObjects.Delegate { GlProgramRadialBlur() }
    private val linearBlurProgram: GlProgramLinearBlur by GlObjects.Delegate { GlProgramLinearBlur() }
    private val mirroredBlurProgram: GlProgramMirroredBlur by GlObjects.Delegate { GlProgramMirroredBlur() }
    private val gaussianBlurProgram: GlProgramGaussianBlur by GlObjects.Delegate { GlProgramGaussianBlur() }

    /** The current virtual mip map texture of the source */
    private val sourceVirtualMipMapTexture: GlVirtualMipMapTexture by GlObjects.Delegate { GlVirtualMipMapTexture() }
    /** The 2nd virtual mip map texture which could be used for additional buffering after a first step */
    private val preStepVirtualMipMapTexture: GlVirtualMipMapTexture by GlObjects.Delegate { GlVirtualMipMapTexture() }

    /** The final frame buffer where the result get stored */
    private val frameBufferTexture: GlFrameBufferTexture by GlObjects.Delegate {
        // The output texture uses bilinear filtering; its size is not fixed here but set by the
        // resize at the end of prepareSourceMipMaps on every render.
        GlFrameBufferTexture().also { it.setFilter(GLES20.GL_LINEAR) }
    }

    /**
     * Each state model is looked up from stateHandler on first access and the same instance is
     * reused afterwards, so its values are read at render time.
     */
    private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val focusSettings: FocusSettings by lazy { stateHandler.getState(FocusSettings::class.java) }
    private val transformSettings: TransformSettings by lazy { stateHandler.getState(TransformSettings::class.java) }

    /**
     * Holds two x/y pairs (start at 0..1, end at 2..3) that applyLinearBlur and applyMirroredBlur
     * overwrite and rotate before passing them to their program.
     */
    private val mappedPoints: FloatArray = FloatArray(4)
    /**
     * prepareSourceMipMaps and doOperation both fill this with the editor's image rectangle, and
     * every blur program receives it in setSource, so it must still hold that rectangle when an
     * apply method runs.
     */
    private val scratchRect = MultiRect.obtain()

    /**
     * Renders the current source into the [sourceVirtualMipMapTexture].
     * In addition this function handles the blur size and sampling of the current source.
     */
    private fun prepareSourceMipMaps(requested: OperatorSource): GlVirtualMipMapTexture {
        // Pooled request scope; its region and sourceSample are rewritten for every level in the
        // loop below, and it is released only after the loop.
        val requestScope = RequestScope.obtain(requested)

        /**
         * This is the blur radius at 100% blur intensity (0.0 - 1.0)).
         * Note: It depends a bit in source and screen resolution which one is used in resolution calculation.
         * Go with the smaller value to make of use of the full blur radius.
         */
        scratchRect.set(showState.getImageRect())
        // Worked example: an image rectangle of 1000 by 800 at requested.scale 1 gives 800 / 1 /
        // 20 = 40 as the blur radius at full intensity.
        val maxBlurRadius = min(scratchRect.height(), scratchRect.width()) / requested.scale / MAX_BLUR_RADIUS_DIVIDER
        val blurSamples = 5
        // The radius is split over 5 samples, so 40 gives a minimum sample offset of 8.
        val theoreticalMinimumOffset = maxBlurRadius / blurSamples
        // Rounded up to the next power of two: log2(8) = 3 gives offset 3, while a minimum offset
        // of 9 would give ceil(3.17) = 4.
        val powerOfTwoOffset = ceil(log2(theoreticalMinimumOffset)).toInt()

        // Reset to 1 here; the crop-to-pixel ratios are only assigned just before the level loop.
        sourceVirtualMipMapTexture.scaleX = 1f
        sourceVirtualMipMapTexture.scaleY = 1f
        val virtualMipMapTexture = sourceVirtualMipMapTexture
        val inputWidth = requested.width
        val inputHeight = requested.height
        val inputRegion = requested.crop

        // A flipped request gets offset 1 and no padding tiles; with tileCount 0 every level below
        // ends up with zero stepping offset and edge size.
        val offset = if (requested.isFlipped) 1 else powerOfTwoOffset
        val tileCount = if (requested.isFlipped) 0 else blurSamples

        virtualMipMapTexture.tileCount = tileCount
        virtualMipMapTexture.offset = offset
        // Level count is log2 of how far the padded long side exceeds half the maximum GL texture
        // size, rounded up, plus one, capped at 8. Example with a maximum size of 4096, offset 3,
        // 5 tiles and a 4000 px long side: (8 × 5 + 4000) / 2048 ≈ 1.97, log2 ≈ 0.98, ceil gives
        // 1, so 2 levels; any input below half the maximum hits the 1.0 floor, log2(1) = 0, and
        // requests a single level.
        virtualMipMapTexture.requestedCount = minInt(
            8,
            ceil(
                log2(
                    maxDouble(
                        ((1 shl offset) * tileCount + max(inputWidth, inputHeight)) / (GlTexture.getMaxSize() / 2.0),
                        1.0
                    )
                )
            ).toInt() + 1
        )

        virtualMipMapTexture.lodCount = inputWidth
        virtualMipMapTexture.layer = inputHeight

        // True when the power-of-two offset asks for more halvings than there are active levels;
        // the last level then carries the remaining padding itself. Example: offset 3 with 2
        // active levels.
        val lastRunToShort = offset > virtualMipMapTexture.activeCount

        // Ratio of crop size to requested pixel size; it converts the pixel padding into
        // crop-space margins when the source region is grown below.
        virtualMipMapTexture.scaleX = inputRegion.width() / inputWidth
        virtualMipMapTexture.scaleY = inputRegion.height() / inputHeight
        // Level i is requested at a source sampling of 2^i, so each level holds the input at half
        // the resolution of the previous one.
        for (currentStep in 0 until virtualMipMapTexture.activeCount) {
            // Example: levels 0, 1 and 2 use scales 1, 2 and 4.
            val currentScale = 1 shl currentStep

            val isLastStep = lastRunToShort && currentStep == virtualMipMapTexture.activeCount - 1
            // shl is an infix function and binds looser than minus, so this is 1 shl (offset -
            // currentStep). Example: offset 3, 5 tiles, last level 1 of a shortened chain gives (1
            // shl 2) × 5 = 20 px per side instead of 5.
            val steppingOffset = if (isLastStep)
                (1 shl offset - currentStep) * tileCount
            else tileCount

            // The padding is added on both sides, so the edge size is twice the per-side offset.
            val edgeSize = steppingOffset * 2

            // Integer division of the input by the level scale plus the padding, never below 1 px.
            // Example: 1000 px wide at level 1 with 20 px per side gives 40 + 500 = 540.
            val width = maxInt(edgeSize + (inputWidth / currentScale), 1)
            val height = maxInt(edgeSize + (inputHeight / currentScale), 1)

            // Each level occupies four ints in slots at index level × 4: padded width, padded
            // height, per-side offset and edge size.
            virtualMipMapTexture.slots[currentStep * 4 + 0] = width
            virtualMipMapTexture.slots[currentStep * 4 + 1] = height
            virtualMipMapTexture.slots[currentStep * 4 + 2] = steppingOffset
            virtualMipMapTexture.slots[currentStep * 4 + 3] = edgeSize


            val frameBuffer = virtualMipMapTexture.textures[currentStep] as GlFrameBufferTexture

            // A chain of one level gets trilinear mipmap filtering, the last level of a shortened
            // chain GL_LINEAR_MIPMAP_NEAREST, and every other level plain bilinear filtering.
            when {
                virtualMipMapTexture.activeCount == 1 -> frameBuffer.setFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                isLastStep -> frameBuffer.setFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                else /* !isLastStep*/ -> frameBuffer.setFilter(GLES20.GL_LINEAR)
            }

            // Same texture as frameBuffer above; it is resized to this level's padded size before
            // anything is rendered into it.
            val frameBufferTexture = virtualMipMapTexture.textures[currentStep] as GlFrameBufferTexture
            frameBufferTexture.resize(width, height)

            // An exception in one level is printed and swallowed, so the loop continues with the
            // next level; the finally block still ends the frame buffer opened by begin.
            try {
                frameBufferTexture.begin(true)

                // Pooled per-level description; it is recycled at the end of the try block.
                val stepInfo: GlVirtualMipMapTexture.StepInfo = GlVirtualMipMapTexture.StepInfo.obtain()

                stepInfo.xRes = width
                stepInfo.yRes = height
                // Offsets are stored in full-resolution source pixels: per-side padding times the
                // level scale, e.g. 20 × 2 = 40 on level 1.
                stepInfo.offsetTop = steppingOffset * currentScale
                stepInfo.offsetLeft = steppingOffset * currentScale
                stepInfo.offsetRight = steppingOffset * currentScale
                stepInfo.offsetBottom = steppingOffset * currentScale
                stepInfo.sourceSample = currentScale
                // Relative offsets are the padding as a fraction of this level's padded size, e.g.
                // 20 / 540 ≈ 0.037 horizontally.
                stepInfo.relativeOffsetTop = (steppingOffset).toFloat() / height
                stepInfo.relativeOffsetLeft = (steppingOffset).toFloat() / width
                stepInfo.relativeOffsetRight = (steppingOffset).toFloat() / width
                stepInfo.relativeOffsetBottom = (steppingOffset).toFloat() / height

                // set region
                if (inputRegion != null) {
                    stepInfo.region.set(inputRegion)
                    // The crop is grown on every side by the source-pixel padding converted with
                    // scaleX and scaleY, so the requested source also covers the padded border of
                    // this level.
                    stepInfo.region.addMargin(
                        stepInfo.offsetLeft * virtualMipMapTexture.scaleX,
                        stepInfo.offsetTop * virtualMipMapTexture.scaleY,
                        stepInfo.offsetRight * virtualMipMapTexture.scaleX,
                        stepInfo.offsetBottom * virtualMipMapTexture.scaleY
                    )
                }
                // The grown region and the sampling factor travel through the scope into
                // requestSourceAsTexture, which returns this level's source texture.
                requestScope.region = stepInfo.region
                requestScope.sourceSample = stepInfo.sourceSample

                val tex = requestSourceAsTexture(requestScope)
                // The returned texture is bound as input of the chain's buffer source, which is
                // attached to the chain's frame buffer; that frame buffer is bound and ended while
                // this level's texture is still open from begin.
                virtualMipMapTexture.frameBuffer.attach(virtualMipMapTexture.bufferSource)
                val bufferSource = virtualMipMapTexture.bufferSource
                bufferSource.bindSource(tex)
                virtualMipMapTexture.frameBuffer.bind()
                virtualMipMapTexture.frameBuffer.end()

                stepInfo.recycle()

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even after an exception, so no level texture stays open when the next one
                // begins.
                frameBufferTexture.end()
            }
        }

        // Slots for levels from activeCount up to 8 copy the last active level's four values, so
        // all 32 slot entries are filled whatever the chain length; with 2 active levels, levels 2
        // to 7 repeat level 1.
        for (index in virtualMipMapTexture.activeCount until 8) {
            virtualMipMapTexture.slots[index * 4 + 0] =
                virtualMipMapTexture.slots[(virtualMipMapTexture.activeCount - 1) * 4 + 0]
            virtualMipMapTexture.slots[index * 4 + 1] =
                virtualMipMapTexture.slots[(virtualMipMapTexture.activeCount - 1) * 4 + 1]
            virtualMipMapTexture.slots[index * 4 + 2] =
                virtualMipMapTexture.slots[(virtualMipMapTexture.activeCount - 1) * 4 + 2]
            virtualMipMapTexture.slots[index * 4 + 3] =
                virtualMipMapTexture.slots[(virtualMipMapTexture.activeCount - 1) * 4 + 3]
        }

        // Released only after every level has used the scope.
        requestScope.release()
        // The output texture takes the chain's size, so the second pass of every apply method
        // renders at that size.
        frameBufferTexture.resize(
            sourceVirtualMipMapTexture.width,
            sourceVirtualMipMapTexture.height
        )

        return sourceVirtualMipMapTexture
    }

    /**
     * Will apply a gaussian blur on the current source.
     */
    protected fun applyGaussianBlur(blurRadius: Float, regionRect: MultiRect) {
        // The program is told how many levels the source chain has, which prepareSourceMipMaps
        // must already have set.
        gaussianBlurProgram.setup(
            textureMode = GlVirtualMipMapTexture.TextureMode.TEXTURE_CHOICE,
            textureCount = sourceVirtualMipMapTexture.activeCount
        )
        gaussianBlurProgram.let {
            it.reset()
            // Source geometry comes from the crop passed in and scratchRect, which holds the image
            // rectangle set by doOperation.
            it.setSource(regionRect, scratchRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.setSize(sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.radius = blurRadius

            // First-pass target: a second chain built from the source chain's width and height
            // with the same tile count and offset, using the level formulas of
            // prepareSourceMipMaps.
            val virtualMipMapTextureA = preStepVirtualMipMapTexture

            val newLodCount = sourceVirtualMipMapTexture.width
            val newLayerCount = sourceVirtualMipMapTexture.height
            val tileCount = sourceVirtualMipMapTexture.tileCount
            val offset = sourceVirtualMipMapTexture.offset

            virtualMipMapTextureA.tileCount = tileCount
            virtualMipMapTextureA.offset = offset

            // Same level-count formula as in prepareSourceMipMaps, here applied to the source
            // chain's size, so the two chains can end up with different level counts.
            virtualMipMapTextureA.requestedCount = minInt(
                8,
                ceil(
                    log2(
                        maxDouble(
                            ((1 shl offset) * tileCount + max(newLodCount, newLayerCount)) / (GlTexture.getMaxSize() / 2.0),
                            1.0
                        )
                    )
                ).toInt() + 1
            )

            virtualMipMapTextureA.lodCount = newLodCount
            virtualMipMapTextureA.layer = newLayerCount

            // Same shortened-chain rule as in prepareSourceMipMaps: the last level carries the
            // leftover padding when offset exceeds the active level count.
            val lastRunToShort = offset > virtualMipMapTextureA.activeCount

            for (currentStep in 0 until virtualMipMapTextureA.activeCount) {
                val currentScale = 1 shl currentStep
                val isLastStep = lastRunToShort && currentStep == virtualMipMapTextureA.activeCount - 1
                val steppingOffset = if (isLastStep)
                    (1 shl offset - currentStep) * tileCount
                else tileCount

                val edgeSize = steppingOffset * 2

                // Example: a source chain 1040 px wide at level 1 with 5 px per side gives 10 +
                // 520 = 530.
                val width = maxInt(edgeSize + (newLodCount / currentScale), 1)
                val height = maxInt(edgeSize + (newLayerCount / currentScale), 1)

                virtualMipMapTextureA.slots[currentStep * 4 + 0] = width
                virtualMipMapTextureA.slots[currentStep * 4 + 1] = height
                virtualMipMapTextureA.slots[currentStep * 4 + 2] = steppingOffset
                virtualMipMapTextureA.slots[currentStep * 4 + 3] = edgeSize

                val frameBuffer = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture

                when {
                    virtualMipMapTextureA.activeCount == 1 -> frameBuffer.setFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                    isLastStep -> frameBuffer.setFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                    else /* !isLastStep*/ -> frameBuffer.setFilter(GLES20.GL_LINEAR)
                }

                val fbt = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture
                fbt.resize(width, height)

                try {
                    // begin(true) opens this level as render target; the render call below draws
                    // into it and the finally block closes it.
                    fbt.begin(true)

                    val stepInfo: GlVirtualMipMapTexture.StepInfo = GlVirtualMipMapTexture.StepInfo.obtain()

                    stepInfo.xRes = width
                    stepInfo.yRes = height
                    stepInfo.offsetTop = steppingOffset * currentScale
                    stepInfo.offsetLeft = steppingOffset * currentScale
                    stepInfo.offsetRight = steppingOffset * currentScale
                    stepInfo.offsetBottom = steppingOffset * currentScale
                    stepInfo.sourceSample = currentScale
                    stepInfo.relativeOffsetTop = (steppingOffset).toFloat() / height
                    stepInfo.relativeOffsetLeft = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetRight = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetBottom = (steppingOffset).toFloat() / height

                    // Each first-pass level is rendered with its padding fractions as region and
                    // center 0.5, 0.5, reading from the source chain.
                    it.setRegion(
                        stepInfo.relativeOffsetLeft,
                        stepInfo.relativeOffsetTop,
                        stepInfo.relativeOffsetRight,
                        stepInfo.relativeOffsetBottom
                    )
                    it.setCenter(0.5f, 0.5f)
                    it.setBlurSource(sourceVirtualMipMapTexture)

                    it.render()

                    stepInfo.recycle()

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    fbt.end()
                }
            }

            // Unused slots repeat the last active level, as in prepareSourceMipMaps.
            for (index in virtualMipMapTextureA.activeCount until 8) {
                virtualMipMapTextureA.slots[index * 4 + 0] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 0]
                virtualMipMapTextureA.slots[index * 4 + 1] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 1]
                virtualMipMapTextureA.slots[index * 4 + 2] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 2]
                virtualMipMapTextureA.slots[index * 4 + 3] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 3]
            }

            // Second pass: the preStep chain is read with a zero region and a first center value
            // of -0.5 instead of 0.5, and drawn into the output texture that doOperation returns.
            val frameBufferTexture = frameBufferTexture
            try {
                frameBufferTexture?.begin(true)
                it.setRegion(0f, 0f, 0f, 0f)
                it.setBlurSource(preStepVirtualMipMapTexture)
                it.setCenter(-0.5f, 0.5f)
                it.render()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                frameBufferTexture?.end()
            }
        }
    }

    /**
     * Returns the source texture unchanged when focus is off, otherwise the output texture filled
     * by the selected blur.
     */
    override fun doOperation(requested: OperatorSource): GlTexture {
        val property = focusSettings.focusMode

        val state = property

        // With focus off, the source is fetched once through a scope on the unmodified request and
        // returned directly, skipping all mip map work and the output texture.
        if (state == FocusSettings.MODE.NO_FOCUS) {
            val requestScope = RequestScope.obtain(requested)
            val requestSourceAsTexture = requestSourceAsTexture(requestScope)
            requestScope.release()
            return requestSourceAsTexture
        }

        // Must run before any apply method: it fills the source chain whose level count, size,
        // tile count and offset the blur methods read, and resizes the output texture.
        prepareSourceMipMaps(requested)

        // scratchRect is refilled with the image rectangle before the blur programs read it
        // through setSource.
        val imageViewPortRect = scratchRect.also { it.set(showState.getImageRect()) }

        // Pooled layout set up from the filter transformation and the viewport size and then given
        // focus point, radii and angle; the apply methods read its origin, rotation, stage height
        // and bottom cut.
        val layout = PooledVector.obtain()
        val transformation = transformSettings.filterTransformationMatrix()
        layout.setup(
            transformation,
            imageViewPortRect.width(),
            imageViewPortRect.height()
        )
        // The transformation is only needed for setup and goes back to its pool immediately
        // afterwards.
        transformation.recycle()
        layout.setFocus(
            focusSettings.focusX,
            focusSettings.focusY,
            focusSettings.normalizedInnerRadius,
            focusSettings.normalizedOuterRadius,
            focusSettings.focusAngle
        )

        // Unlike the radius in prepareSourceMipMaps, this one is not divided by requested.scale.
        // Example: an 800 px short side gives 800 / 20 = 40.
        val maxBlurRadius = min(imageViewPortRect.width(), imageViewPortRect.height()) / MAX_BLUR_RADIUS_DIVIDER
        val blurIntensity = focusSettings.intensity

        // Intensity scales the radius and 1 is added, so intensity 0 still yields 1; example 0.5 ×
        // 40 + 1 = 21.
        val distance = blurIntensity * maxBlurRadius + 1

        // Radial, linear and mirrored blur also receive layout; gaussian blur only needs the
        // radius and the crop.
        when (state) {
            FocusSettings.MODE.RADIAL -> applyRadialBlur(distance, requested.crop, layout)

            FocusSettings.MODE.LINEAR -> applyLinearBlur(distance, requested.crop, layout)

            FocusSettings.MODE.MIRRORED -> applyMirroredBlur(distance, requested.crop, layout)

            FocusSettings.MODE.GAUSSIAN -> applyGaussianBlur(distance, requested.crop)

            // NO_FOCUS returned earlier, so this branch only keeps the when exhaustive and is not
            // reached.
            FocusSettings.MODE.NO_FOCUS -> throw IllegalStateException()
        }

        // The layout goes back to its pool after the blur has read it.
        layout.release()

        // Holds the second-pass result of whichever apply method ran.
        return frameBufferTexture
    }

    /**
     * Will apply a linear blur on the current source.
     */
    protected fun applyLinearBlur(blurRadius: Float, regionRect: MultiRect, scaleContext: PooledVector) {
        // Origin and rotation come from layout; cut is the stage height minus the bottom cut.
        val cx = scaleContext.originX
        val cy = scaleContext.originY
        val rotation = scaleContext.rotation
        val cut = scaleContext.stageHeight - scaleContext.bottomCut

        // rotate and move input points
        mappedPoints[0] = cx
        // Start point is the origin; the end point below lies cut units above it, at a smaller y.
        mappedPoints[1] = cy

        mappedPoints[2] = cx
        mappedPoints[3] = cy - cut

        // Both points are rotated around the origin by layout's rotation; the pooled
        // transformation is recycled right after mapping.
        Transformation.obtain().also {
            it.setRotate(rotation, cx, cy)
            it.mapPoints(mappedPoints)
            it.recycle()
        }

        // Configured with the source chain's level count, as for the gaussian blur.
        linearBlurProgram.setup(
            textureMode = GlVirtualMipMapTexture.TextureMode.TEXTURE_CHOICE,
            textureCount = sourceVirtualMipMapTexture.activeCount
        )
        linearBlurProgram.let {
            it.reset()
            it.setSource(regionRect, scratchRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.setSize(sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.radius = blurRadius
            // Start and end are the rotated points from mappedPoints.
            it.setStart(mappedPoints[0], mappedPoints[1])
            it.setEnd(mappedPoints[2], mappedPoints[3])

            // From here the rendering matches applyGaussianBlur: a padded first pass per level
            // into preStepVirtualMipMapTexture, then one pass into the output texture.
            val virtualMipMapTextureA = preStepVirtualMipMapTexture

            val newLodCount = sourceVirtualMipMapTexture.width
            val newLayerCount = sourceVirtualMipMapTexture.height
            val tileCount = sourceVirtualMipMapTexture.tileCount
            val offset = sourceVirtualMipMapTexture.offset

            virtualMipMapTextureA.tileCount = tileCount
            virtualMipMapTextureA.offset = offset

            // Same level-count formula, applied to the source chain's width and height.
            virtualMipMapTextureA.requestedCount = minInt(
                8,
                ceil(
                    log2(
                        maxDouble(
                            ((1 shl offset) * tileCount + max(newLodCount, newLayerCount)) / (GlTexture.getMaxSize() / 2.0),
                            1.0
                        )
                    )
                ).toInt() + 1
            )

            virtualMipMapTextureA.lodCount = newLodCount
            virtualMipMapTextureA.layer = newLayerCount

            val lastRunToShort = offset > virtualMipMapTextureA.activeCount

            // Each level repeats the padding, size, slot and filter rules of prepareSourceMipMaps.
            for (currentStep in 0 until virtualMipMapTextureA.activeCount) {
                val currentScale = 1 shl currentStep
                val isLastStep = lastRunToShort && currentStep == virtualMipMapTextureA.activeCount - 1
                val steppingOffset = if (isLastStep)
                    (1 shl offset - currentStep) * tileCount
                else tileCount

                val edgeSize = steppingOffset * 2

                val width = maxInt(edgeSize + (newLodCount / currentScale), 1)
                val height = maxInt(edgeSize + (newLayerCount / currentScale), 1)

                virtualMipMapTextureA.slots[currentStep * 4 + 0] = width
                virtualMipMapTextureA.slots[currentStep * 4 + 1] = height
                virtualMipMapTextureA.slots[currentStep * 4 + 2] = steppingOffset
                virtualMipMapTextureA.slots[currentStep * 4 + 3] = edgeSize

                val frameBuffer = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture

                // Same filter rule as in prepareSourceMipMaps, computed first and then applied.
                val textureFilter = when {
                    virtualMipMapTextureA.activeCount == 1 -> GLES20.GL_LINEAR_MIPMAP_LINEAR
                    isLastStep -> GLES20.GL_LINEAR_MIPMAP_NEAREST
                    else /* !isLastStep*/ -> GLES20.GL_LINEAR
                }
                frameBuffer.setFilter(textureFilter)

                val fbt = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture
                fbt.resize(width, height)

                try {
                    fbt.begin(true)

                    val stepInfo: GlVirtualMipMapTexture.StepInfo = GlVirtualMipMapTexture.StepInfo.obtain()

                    stepInfo.xRes = width
                    stepInfo.yRes = height
                    stepInfo.offsetTop = steppingOffset * currentScale
                    stepInfo.offsetLeft = steppingOffset * currentScale
                    stepInfo.offsetRight = steppingOffset * currentScale
                    stepInfo.offsetBottom = steppingOffset * currentScale
                    stepInfo.sourceSample = currentScale
                    stepInfo.relativeOffsetTop = (steppingOffset).toFloat() / height
                    stepInfo.relativeOffsetLeft = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetRight = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetBottom = (steppingOffset).toFloat() / height

                    // Region is this level's padding fractions; the source chain is the blur input
                    // for the first pass.
                    it.setRegion(
                        stepInfo.relativeOffsetLeft,
                        stepInfo.relativeOffsetTop,
                        stepInfo.relativeOffsetRight,
                        stepInfo.relativeOffsetBottom
                    )
                    it.setCenter(0.5f, 0.5f)
                    it.setBlurSource(sourceVirtualMipMapTexture)

                    it.render()

                    stepInfo.recycle()

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    fbt.end()
                }
            }
            // Unused slots repeat the last active level.
            for (index in virtualMipMapTextureA.activeCount until 8) {
                virtualMipMapTextureA.slots[index * 4 + 0] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 0]
                virtualMipMapTextureA.slots[index * 4 + 1] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 1]
                virtualMipMapTextureA.slots[index * 4 + 2] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 2]
                virtualMipMapTextureA.slots[index * 4 + 3] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 3]
            }

            // Second pass from the preStep chain into the output texture with a zero region.
            val frameBufferTexture = frameBufferTexture
            try {
                frameBufferTexture?.begin(true)
                it.setRegion(0f, 0f, 0f, 0f)
                it.setCenter(-0.5f, 0.5f)
                it.setBlurSource(preStepVirtualMipMapTexture)
                it.render()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                frameBufferTexture?.end()
            }
        }
    }

    /**
     * Will apply the mirror blur on the current source.
     */
    protected fun applyMirroredBlur(blurRadius: Float, regionRect: MultiRect, scaleContext: PooledVector) {
        // Origin and rotation come from layout as in applyLinearBlur.
        val cx = scaleContext.originX
        val cy = scaleContext.originY
        val rotation = scaleContext.rotation
        val bottomCut = scaleContext.bottomCut
        // The stage height minus the bottom cut; passed to the program as cut, with the bottom cut
        // itself passed as bottomCut.
        val heightCut = scaleContext.stageHeight - scaleContext.bottomCut

        // rotate and move input points
        mappedPoints[0] = cx - 1000
        // Start lies 1000 units left of the origin on the same y; the end point below lies 1000
        // units right.
        mappedPoints[1] = cy

        mappedPoints[2] = cx + 1000
        mappedPoints[3] = cy

        // Rotating both points around the origin turns the horizontal segment into a line through
        // the origin at layout's rotation.
        Transformation.obtain().also {
            it.setRotate(rotation, cx, cy)
            it.mapPoints(mappedPoints)
            it.recycle()
        }

        // Configured with the source chain's level count.
        mirroredBlurProgram.setup(
            textureMode = GlVirtualMipMapTexture.TextureMode.TEXTURE_CHOICE,
            textureCount = sourceVirtualMipMapTexture.activeCount
        )
        mirroredBlurProgram.let {
            it.reset()
            it.setSource(regionRect, scratchRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.setSize(sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.radius = blurRadius
            // Both cut values are passed before the start and end points.
            it.bottomCut = bottomCut
            it.cut = heightCut
            it.setStart(mappedPoints[0], mappedPoints[1])
            it.setEnd(mappedPoints[2], mappedPoints[3])

            // Same two-pass rendering as applyGaussianBlur, first per level into
            // preStepVirtualMipMapTexture, then into the output texture.
            val virtualMipMapTextureA = preStepVirtualMipMapTexture

            val newLodCount = sourceVirtualMipMapTexture.width
            val newLayerCount = sourceVirtualMipMapTexture.height
            val tileCount = sourceVirtualMipMapTexture.tileCount
            val offset = sourceVirtualMipMapTexture.offset

            virtualMipMapTextureA.tileCount = tileCount
            virtualMipMapTextureA.offset = offset

            virtualMipMapTextureA.requestedCount = minInt(
                8,
                ceil(
                    log2(
                        maxDouble(
                            ((1 shl offset) * tileCount + max(newLodCount, newLayerCount)) / (GlTexture.getMaxSize() / 2.0),
                            1.0
                        )
                    )
                ).toInt() + 1
            )

            virtualMipMapTextureA.lodCount = newLodCount
            virtualMipMapTextureA.layer = newLayerCount

            val lastRunToShort = offset > virtualMipMapTextureA.activeCount

            // Per-level padding, size and slot values follow prepareSourceMipMaps.
            for (currentStep in 0 until virtualMipMapTextureA.activeCount) {
                val currentScale = 1 shl currentStep
                val isLastStep = lastRunToShort && currentStep == virtualMipMapTextureA.activeCount - 1
                val steppingOffset = if (isLastStep)
                    (1 shl offset - currentStep) * tileCount
                else tileCount

                val edgeSize = steppingOffset * 2

                val width = maxInt(edgeSize + (newLodCount / currentScale), 1)
                val height = maxInt(edgeSize + (newLayerCount / currentScale), 1)

                virtualMipMapTextureA.slots[currentStep * 4 + 0] = width
                virtualMipMapTextureA.slots[currentStep * 4 + 1] = height
                virtualMipMapTextureA.slots[currentStep * 4 + 2] = steppingOffset
                virtualMipMapTextureA.slots[currentStep * 4 + 3] = edgeSize

                val frameBuffer = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture

                // Same filter rule as in prepareSourceMipMaps, passed inline.
                frameBuffer.setFilter(
                    when {
                        virtualMipMapTextureA.activeCount == 1 -> GLES20.GL_LINEAR_MIPMAP_LINEAR
                        isLastStep -> GLES20.GL_LINEAR_MIPMAP_NEAREST
                        else /* !isLastStep*/ -> GLES20.GL_LINEAR
                    }
                )
                val fbt = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture
                fbt.resize(width, height)

                try {
                    fbt.begin(true)

                    val stepInfo: GlVirtualMipMapTexture.StepInfo = GlVirtualMipMapTexture.StepInfo.obtain()

                    stepInfo.xRes = width
                    stepInfo.yRes = height
                    stepInfo.offsetTop = steppingOffset * currentScale
                    stepInfo.offsetLeft = steppingOffset * currentScale
                    stepInfo.offsetRight = steppingOffset * currentScale
                    stepInfo.offsetBottom = steppingOffset * currentScale
                    stepInfo.sourceSample = currentScale
                    stepInfo.relativeOffsetTop = (steppingOffset).toFloat() / height
                    stepInfo.relativeOffsetLeft = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetRight = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetBottom = (steppingOffset).toFloat() / height

                    it.setRegion(
                        stepInfo.relativeOffsetLeft,
                        stepInfo.relativeOffsetTop,
                        stepInfo.relativeOffsetRight,
                        stepInfo.relativeOffsetBottom
                    )
                    it.setCenter(0.5f, 0.5f)
                    it.setBlurSource(sourceVirtualMipMapTexture)

                    it.render()

                    stepInfo.recycle()

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    fbt.end()
                }
            }
            // Unused slots repeat the last active level.
            for (index in virtualMipMapTextureA.activeCount until 8) {
                virtualMipMapTextureA.slots[index * 4 + 0] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 0]
                virtualMipMapTextureA.slots[index * 4 + 1] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 1]
                virtualMipMapTextureA.slots[index * 4 + 2] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 2]
                virtualMipMapTextureA.slots[index * 4 + 3] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 3]
            }

            // Second pass from the preStep chain into the output texture.
            val frameBufferTexture = frameBufferTexture
            try {
                frameBufferTexture?.begin(true)
                it.setRegion(0f, 0f, 0f, 0f)
                it.setCenter(-0.5f, 0.5f)
                it.setBlurSource(preStepVirtualMipMapTexture)
                it.render()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                frameBufferTexture?.end()
            }
        }
    }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    /**
     * Will apply the radial blur on the current source.
     */
    protected fun applyRadialBlur(blurRadius: Float, regionRect: MultiRect, scaleContext: PooledVector) {
        // The origin becomes the focus point; unlike the linear and mirrored blur, no rotation is
        // read from layout and mappedPoints is not used.
        val cx = scaleContext.originX
        val cy = scaleContext.originY
        // Bottom cut and the stage height minus it are passed as in applyMirroredBlur.
        val bottomCut = scaleContext.bottomCut
        val heightCut = scaleContext.stageHeight - scaleContext.bottomCut

        // Configured with the source chain's level count.
        radialBlurProgram.setup(
            textureMode = GlVirtualMipMapTexture.TextureMode.TEXTURE_CHOICE,
            textureCount = sourceVirtualMipMapTexture.activeCount
        )
        radialBlurProgram.let {
            it.reset()
            it.setSource(regionRect, scratchRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.setSize(sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            it.radius = blurRadius
            it.bottomCut = bottomCut
            it.cut = heightCut
            it.setFocusPoint(cx, cy)

            // Same two-pass rendering as the other apply methods.
            val virtualMipMapTextureA = preStepVirtualMipMapTexture

            val newLodCount = sourceVirtualMipMapTexture.width
            val newLayerCount = sourceVirtualMipMapTexture.height
            val tileCount = sourceVirtualMipMapTexture.tileCount
            val offset = sourceVirtualMipMapTexture.offset

            virtualMipMapTextureA.tileCount = tileCount
            virtualMipMapTextureA.offset = offset

            virtualMipMapTextureA.requestedCount = minInt(
                8,
                ceil(
                    log2(
                        maxDouble(
                            ((1 shl offset) * tileCount + max(newLodCount, newLayerCount)) / (GlTexture.getMaxSize() / 2.0),
                            1.0
                        )
                    )
                ).toInt() + 1
            )

            virtualMipMapTextureA.lodCount = newLodCount
            virtualMipMapTextureA.layer = newLayerCount

            val lastRunToShort = offset > virtualMipMapTextureA.activeCount

            // Per-level padding, size and slot values follow prepareSourceMipMaps.
            for (currentStep in 0 until virtualMipMapTextureA.activeCount) {
                val currentScale = 1 shl currentStep
                val isLastStep = lastRunToShort && currentStep == virtualMipMapTextureA.activeCount - 1
                val steppingOffset = if (isLastStep)
                    (1 shl offset - currentStep) * tileCount
                else tileCount

                val edgeSize = steppingOffset * 2

                val width = maxInt(edgeSize + (newLodCount / currentScale), 1)
                val height = maxInt(edgeSize + (newLayerCount / currentScale), 1)

                virtualMipMapTextureA.slots[currentStep * 4 + 0] = width
                virtualMipMapTextureA.slots[currentStep * 4 + 1] = height
                virtualMipMapTextureA.slots[currentStep * 4 + 2] = steppingOffset
                virtualMipMapTextureA.slots[currentStep * 4 + 3] = edgeSize

                val frameBuffer = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture

                when {
                    virtualMipMapTextureA.activeCount == 1 -> frameBuffer.setFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                    isLastStep -> frameBuffer.setFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                    else /* !isLastStep*/ -> frameBuffer.setFilter(GLES20.GL_LINEAR)
                }

                val fbt = virtualMipMapTextureA.textures[currentStep] as GlFrameBufferTexture
                fbt.resize(width, height)

                try {
                    fbt.begin(true)

                    val stepInfo: GlVirtualMipMapTexture.StepInfo = GlVirtualMipMapTexture.StepInfo.obtain()

                    stepInfo.xRes = width
                    stepInfo.yRes = height
                    stepInfo.offsetTop = steppingOffset * currentScale
                    stepInfo.offsetLeft = steppingOffset * currentScale
                    stepInfo.offsetRight = steppingOffset * currentScale
                    stepInfo.offsetBottom = steppingOffset * currentScale
                    stepInfo.sourceSample = currentScale
                    stepInfo.relativeOffsetTop = (steppingOffset).toFloat() / height
                    stepInfo.relativeOffsetLeft = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetRight = (steppingOffset).toFloat() / width
                    stepInfo.relativeOffsetBottom = (steppingOffset).toFloat() / height

                    it.setRegion(
                        stepInfo.relativeOffsetLeft,
                        stepInfo.relativeOffsetTop,
                        stepInfo.relativeOffsetRight,
                        stepInfo.relativeOffsetBottom
                    )
                    // The source chain is the blur input for each first-pass level.
                    it.setBlurSource(sourceVirtualMipMapTexture)
                    it.setCenter(0.5f, 0.5f)

                    it.render()

                    stepInfo.recycle()

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    fbt.end()
                }
            }
            // Unused slots repeat the last active level.
            for (index in virtualMipMapTextureA.activeCount until 8) {
                virtualMipMapTextureA.slots[index * 4 + 0] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 0]
                virtualMipMapTextureA.slots[index * 4 + 1] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 1]
                virtualMipMapTextureA.slots[index * 4 + 2] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 2]
                virtualMipMapTextureA.slots[index * 4 + 3] =
                    virtualMipMapTextureA.slots[(virtualMipMapTextureA.activeCount - 1) * 4 + 3]
            }

            // Second pass from the preStep chain into the output texture that doOperation returns.
            val frameBufferTexture = frameBufferTexture
            try {
                frameBufferTexture?.begin(true)
                it.setRegion(0f, 0f, 0f, 0f)
                it.setBlurSource(preStepVirtualMipMapTexture)
                it.setCenter(-0.5f, 0.5f)
                it.render()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                frameBufferTexture?.end()
            }
        }
    }

    companion object {
        /**
         * Divides the image rectangle's short side to give the blur radius at full intensity; a
         * 1000 px short side gives 50.
         */
        const val MAX_BLUR_RADIUS_DIVIDER = 20
    }

    /**
     * Always reports memoryConsumptionFactor, 2.
     */
    override fun getEstimatedMemoryConsumptionFactor(): Float = memoryConsumptionFactor
}
