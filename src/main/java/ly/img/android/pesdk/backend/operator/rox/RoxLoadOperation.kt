package ly.img.android.pesdk.backend.operator.rox

import android.net.Uri
import android.opengl.GLES20
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.R
import ly.img.android.opengl.canvas.RenderContext
import ly.img.android.texture.FrameBufferTexture as GlFrameBufferTexture
import ly.img.android.texture.GlTexture
import ly.img.android.texture.ImageTextureRenderer
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource
import ly.img.android.pesdk.utils.clamp
import ly.img.android.sdk.math.clampLower
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * This is the actual image texture source which loads an image for the whole rendering stack.
 * This texture is then passed to the other Rox operations inorder to apply the actual image editing.
 */
internal open class RoxLoadOperation : RoxGlOperation() {

    companion object {
        /**
         * The square preview texture of the image source.
         * Can be null if it is not generated yet.
         */
        var previewTexture by RenderContext.DelegateProperty<GlFrameBufferTexture?> { null }
    }

    private var loadedUri: Uri? = null
    private lateinit var sourceTileTexture: ImageTextureRenderer

    private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val videoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val trimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val loadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }
    private val editorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }

    /**
     * The requested texture where the viewport should be rendered in to
     */
    private val requestedTexture by DelegateProperty {
        GlFrameBufferTexture().apply { setFilter(GLES20.GL_LINEAR) }
    }

    override fun doOperation(requested: OperatorSource): GlTexture {
        // Source loading and the reload check run only on non-flipped passes; a flipped pass only
        // refreshes the square preview.
        if (!requested.isFlipped) {
            // If the source tile-texture has no source loaded yet
            if (!sourceTileTexture.hasSource()) {
                loadSource()
            }

            // Check if the video reload is pending
            if (reloadPending.compareAndSet(true, false)) {
                // Update the ready state of the video
                videoState.setReady(sourceTileTexture.isVideoPlaying)
            }
        }

        // Update the current position of the video on the screen
        videoState.setPresentationTime(sourceTileTexture.videoPosition)
        videoState.isFrameLocked = sourceTileTexture.isVideoReady

        // Render the actual texture to get only the required part
        requestedTexture.resize(requested.width, requested.height)
        // A false result means the chunk could not be fully rendered yet, so the output is marked
        // incomplete instead of being treated as final.
        if (!sourceTileTexture.renderChunk(requested.crop, requestedTexture, !requested.isFlipped)) {
            flagAsIncomplete()
        }

        // If the image has been flipped update the preview texture with the latest source image
        if (requested.isFlipped) {
            // Create a square area that fits within the requested area
            val squareSource = MultiRect.obtain(requested.crop).apply {
                // Shrink the crop to its shorter side, for example a 400×300 crop becomes 300×300.
                val minSize = min(width, height)
                setSize(minSize, minSize, null)
            }

            // Render the square area of the source into the preview texture
            sourceTileTexture.renderChunk(squareSource, previewTexture!!, false)

            // Recycle the rectangle once the rendering has been completed
            squareSource.recycle()
        }

        // Flag as dirty only if the source cannot be cached
        if (!canCache) {
            // Video sources set canCache to false, so every pass is marked dirty and the next
            // frame is rendered again.
            flagAsDirty()
        }

        return requestedTexture
    }

    /**
     * Pauses the source texture if the editor is neither exporting nor pending
     */
    open fun releaseTexture() {
        // The renderer exists only after glSetup, and playback is left running while exporting or
        // while the editor is pending.
        if (::sourceTileTexture.isInitialized && !editorSaveState.isExporting && !showState.isPending()) {
            @Suppress("UnnecessaryVariable")
            val textureRenderer = sourceTileTexture
            textureRenderer.pauseVideo()
        }
    }

    /**
     * Updates the video time of the source texture if not being exported
     */
    open fun updateSize() {
        if (::sourceTileTexture.isInitialized && !editorSaveState.isExporting && !showState.isPending()) {
            // Update the time of the source texture with the current presentation time
            sourceTileTexture.setVideoTime(videoState.presentationTime, videoState.isVideoRunning)
        }
    }

    /**
     * Returns the estimated memory consumption factor
     */
    override fun getEstimatedMemoryConsumptionFactor(): Float {
        return memoryConsumptionFactor
    }

    private val memoryConsumptionFactor = 1.0f

    /**
     * The GL Setup method which is invoked when an EGL Context is available
     */
    override fun glSetup(): Boolean {

        // Create the source GL texture if it has not been created yet
        if (!::sourceTileTexture.isInitialized) {
            // Create the source texture based of the start and end time of the video
            sourceTileTexture = ImageTextureRenderer().apply {
                // While exporting, frame changes do not mark the operation dirty; the export sets
                // each frame explicitly through setVideoFrame.
                callback = { if (!editorSaveState.isExporting) flagAsDirty() }
                setVideoTrim(trimSettings.startTimeInNanoseconds, trimSettings.endTimeInNanoseconds)
                // Keep the start time inside the trim range, for example a start of 2 s and an end
                // of 5 s turn a 7 s presentation time into 5 s.
                setVideoTime(
                        videoState.presentationTime.clamp(trimSettings.startTimeInNanoseconds, trimSettings.endTimeInNanoseconds),
                        videoState.isVideoRunning
                )
            }

            // Create a square frame buffer texture for the preview texture
            previewTexture = GlFrameBufferTexture(
                    (72 * uiDensity).roundToInt(),
                    (72 * uiDensity).roundToInt()
            ).apply {
                // The preview is 72 × uiDensity pixels square, for example 198×198 at a density of
                // 2.75.
                setFilter(GLES20.GL_LINEAR)
            }
        }

        // Skip the source load if the source is not determined yet
        if (!loadState.isSourceDetermined) {
            // The renderer and preview texture already exist at this point, so a later setup call
            // only has to load the source.
            return false
        }

        // Load the source video or image
        loadSource()

        // While exporting, set the video frame to the current presentation time
        if (editorSaveState.isExporting) {
            // While exporting, the frame is pinned to the presentation time instead of following
            // playback.
            sourceTileTexture.setVideoFrame(videoState.presentationTime)
        }

        return true
    }


    /**
     * Set by requestReload and consumed by compareAndSet in doOperation, so one pending reload
     * updates the ready state on exactly one non-flipped pass.
     */
    private var reloadPending = AtomicBoolean(false)

    /**
     * Marks the source as pending for reloading on the next rendering pass
     */
    open fun requestReload() {
        reloadPending.set(true)
        flagAsDirty()
    }

    /**
     * Sets the video frame of the source texture to the trim start `trimSettings.startTimeInNanoseconds`,
     * not lower than zero
     */
    open fun updateTrimPosition(trimSettings: TrimSettings) {
        if (::sourceTileTexture.isInitialized) {
            // A negative trim start is raised to zero, for example -5 becomes 0.
            sourceTileTexture.setVideoFrame(trimSettings.startTimeInNanoseconds clampLower 0)
        }

        // Marked dirty even before the renderer exists, so the next pass picks up the new trim.
        flagAsDirty()
    }

    /**
     * Passes a pending seek request of the [VideoState] to the [sourceTileTexture]
     * and clears the request.
     */
    open fun clearVideoTime() {
        val requestedTime = videoState.seekRequestTime

        // A seek request time of -1 means no seek is pending.
        if (requestedTime > -1 && ::sourceTileTexture.isInitialized) {
            // Re-read the request so it is cleared only if no newer seek arrived since it was
            // read; a newer request stays pending for the next call, while this call still seeks
            // to the older time.
            if (requestedTime == videoState.seekRequestTime) {
                videoState.requestSeek(-1)
            }
            sourceTileTexture.seekVideo(requestedTime)
        }
    }


    /**
     * Resets the current video playback of the GL source texture.
     */
    open fun pauseVideo() {
        if (::sourceTileTexture.isInitialized) {
            sourceTileTexture.resetVideo()
        }
    }

    /**
     * Pauses the current video playback of the source texture
     */
    override fun onRelease() {
        super.onRelease()
        if (::sourceTileTexture.isInitialized) {
            sourceTileTexture.pauseVideo()
        }
    }

    /**
     * Releases the video of the source texture
     */
    open fun resumeVideo() {
        if (::sourceTileTexture.isInitialized) {
            sourceTileTexture.releaseVideo()
        }
    }

    /**
     * Call this to update the video trim of the current playout video
     */
    open fun setTrimRange(trimSettings: TrimSettings) {
        if (::sourceTileTexture.isInitialized) {
            sourceTileTexture.setVideoTrim(trimSettings.startTimeInNanoseconds, trimSettings.endTimeInNanoseconds)
        }
    }

    /**
     * Starts the video playback of the given media source
     */
    open fun startPlayback() {
        if (::sourceTileTexture.isInitialized) {
            sourceTileTexture.startVideo()
        }
    }

    /**
     * Stops the currently playing video playback
     */
    open fun stopPlayback() {
        if (::sourceTileTexture.isInitialized) {
            sourceTileTexture.stopVideo()
        }
    }

    /**
     * Loads the source of the load settings, unless that video source has already been loaded.
     */
    open fun loadSource() {
        if (::sourceTileTexture.isInitialized) {
            val uri = loadSettings.source
            // Two null URIs compare as equal, so a missing source is not treated as a change.
            val isSourceChanged = loadedUri != uri

            // Skip the reload if the source uri has not been changed
            if (isSourceChanged) {
                when (loadState.sourceType) {
                    LoadState.SourceType.BROKEN -> {
                        sourceTileTexture.setImageSource(ImageSource.create(R.drawable.imgly_broken_or_missing_file), false)
                        loadedUri = null
                    }
                    LoadState.SourceType.VIDEO -> {
                        // A video source type requires a non-null source URI here.
                        val videoSource = VideoSource.create(loadSettings.source!!)
                        sourceTileTexture.setVideoSource(videoSource, editorSaveState.isExporting)
                        // Video frames change over time, so the rendered result must not be
                        // cached; storing the URI prevents the same video from being loaded again.
                        canCache = false
                        loadedUri = uri
                    }
                    else -> {
                        // Image output stays the same between passes, so it can be cached.
                        sourceTileTexture.setImageSource(ImageSource.create(loadSettings.source), editorSaveState.isExporting)
                        canCache = true
                        // Only video URIs are kept: images load again at each setup (a new GL
                        // context), and a video shown before this image loads again after it.
                        loadedUri = null
                    }
                }
            }
        }
    }
}
