/*
 * Exports the current crop as a single PNG file. startExport fixes the output size, using the
 * fixed aspect's width and height or else the crop limited to the largest texture the GL driver
 * accepts, and opens a stream to the export uri. processChunk requests the source tile for the
 * crop rect and returns INIT_PHASE until the tile arrives. It then draws the tile through a GL
 * program into a framebuffer texture of the output size, reads the pixels back into an ARGB bitmap
 * and writes it as PNG. startExport must run first, since processChunk relies on the size and
 * stream it stores.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.opengl.GLES20.GL_NEAREST
import java.io.OutputStream
import ly.img.android.opengl.programs.GlProgramPreparePNGData
import ly.img.android.texture.FrameBufferTexture as GlFrameBufferTexture
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.toolkit.extensions.minDouble
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.video.output.UriStreams
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Saves the cropped image as PNG to the export uri.
 */
class PngSaver(saveOperation: RoxSaveOperation) : RoxSaver(saveOperation) {

    //region Ui Settings
    private val showStateProperty = lazy { stateHandler[EditorShowState::class.java] }
    private val transformSettingsProperty = lazy { stateHandler[TransformSettings::class.java] }
    private val saveStateProperty = lazy { stateHandler[EditorSaveState::class.java] }

    /**
     * These delegate to the lazy holders above, so each state is looked up from stateHandler on
     * first use, not at construction.
     */
    private val saveState by saveStateProperty
    private val showState by showStateProperty
    private val transformSettings by transformSettingsProperty
    //endregion

    private var outputWidth: Int = 0
    private var outputHeight: Int = 0

    /**
     * Set only when saveState has an export uri; the use block in processChunk closes it after the
     * PNG is written.
     */
    private var outputStream: OutputStream? = null

    private val prepareTexture by SetupBlock {
        // GL_NEAREST samples texels without interpolation, so readback pixels are not blended with
        // their neighbours.
        GlFrameBufferTexture().also {
            it.setFilter(GL_NEAREST)
        }
    }
    private val colorShiftGlProgram by SetupBlock {
        GlProgramPreparePNGData()
    }

    override fun finishingExport() {
        outputStream = null
    }

    override fun startExport() {
        // Pooled rect, handed back with recycle once the output size is known.
        val presentCrop = MultiRect.obtain()

        showState.fillCropRectFromSettings(presentCrop)

        // Limit the width and height by the maximum texture size, keeping the aspect ratio
        val maxSize = GlTexture.getMaxSize().toDouble()
        // The outer min with 1.0 stops upscaling: a 2000x1000 crop with a maxSize of 4096 gives
        // ratios 2.048 and 4.096, so scale stays 1.0 and the size is kept.
        val scale = min(1.0, min(maxSize / presentCrop.width.toDouble(), maxSize / presentCrop.height.toDouble()))
        val displayRect = MultiRect.create(
            presentCrop.width, presentCrop.height,
            presentCrop.width * scale,
            presentCrop.height * scale
        )

        // Use the fixed aspect size if there is one, else the limited crop size
        if (transformSettings.resolveAspect().isFixedRatio) {
            // In this branch the texture-size limit above is not applied; the aspect's own width
            // and height become the output size.
            this.outputWidth = transformSettings.resolveAspect().width
            this.outputHeight = transformSettings.resolveAspect().height
        } else {
            // Both sides are scaled by the same factor, so the aspect ratio is kept: a 5000x3000
            // crop with a maxSize of 4096 becomes 4096x2458.
            this.outputWidth = displayRect.width.roundToInt()
            this.outputHeight = displayRect.height.roundToInt()
        }

        displayRect.recycle()
        presentCrop.recycle()

        // With no export uri, outputStream stays null.
        saveState.exportUri?.also {
            outputStream = UriStreams.openOutputStream(it)
        }
    }

    override fun interruptChunkBench() {
    }

    /**
     * The index is not read; one call renders the full crop and writes the whole file.
     */
    override fun processChunk(index: Int): ChunkResult {
        val cropRect = MultiRect.obtain()
        transformSettings.getCropRect(cropRect)

        // Ask for the tile
        val sourceTile = requestTile(cropRect)
        cropRect.recycle()

        if (sourceTile != null) {
            updatePreviewTexture(sourceTile)

            val previewTex = prepareTexture
            // Resizing to the output size makes the program scale the tile to the exported
            // dimensions.
            previewTex.resize(outputWidth, outputHeight)

            try {
                previewTex.begin(true)

                colorShiftGlProgram.apply {
                    prepare()
                    render(sourceTile)
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Being in finally, end runs even when the program throws, so the framebuffer is
                // not left bound.
                previewTex.end()
            }

            // use closes the stream when the block ends, so the file is complete after this single
            // chunk.
            outputStream.use { stream ->
                val bitmap = Bitmap.createBitmap(
                    prepareTexture.copyToRaw(null, 0, 0, outputWidth, outputHeight).pixels,
                    outputWidth,
                    outputHeight,
                    Bitmap.Config.ARGB_8888
                )
                // PNG is lossless, so Android ignores the quality argument for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                bitmap.recycle()
            }

            return ChunkResult.DONE
        } else {
            // The source tile is still being prepared
            return ChunkResult.INIT_PHASE
        }
    }

    override fun startChunkBench() {
    }
}
