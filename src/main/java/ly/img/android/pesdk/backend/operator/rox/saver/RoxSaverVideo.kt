/*
 * Exports an edited video in steps driven by the base class's doAChunkOfWork loop. startExport
 * picks the output size and builds a VideoEncoder. Each chunk then either drains the encoder's
 * direct source copy (fast trim) or renders the cropped frame, encodes it and advances the video.
 * Clearing and releasing the encoder surface around each chunk happens only when not copying the
 * source. An IllegalStateException from the encoder turns fast trim off and rebuilds it, and
 * finishingExport closes the encoder after a chunk reports DONE.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.video.encoder.VideoEncoder
import ly.img.android.engine.math.MathKt.maxLong
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import kotlin.math.roundToInt

@Keep
class RoxSaverVideo @Keep constructor(
        saveOperation: RoxSaveOperation
) : RoxSaver(saveOperation) {
  private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
  private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
  private val videoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
  private val videoSaveSettings by lazy { stateHandler.getStateModel(VideoEditorSaveSettings::class.java) }
  private val trimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
  private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
  private val loadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }
  private val progressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }
  private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }

  /**
   * Last rendered texture, handed to the preview after each chunk.
   */
  private var previewTexture: GlTexture? = null

  /**
   * Output size and frame rate, recomputed on every startExport call, including retries.
   */
  private var exportWidth = 0
  private var exportHeight = 0
  private var exportFPS = 0

  /**
   * Starts true and is only ever set to false, so after one encoder failure the export keeps
   * re-rendering every frame.
   */
  private var allowFastTrim = true

  private lateinit var videoEncoder: VideoEncoder

  @Keep
  override fun processChunk(iterationStep: Int): ChunkResult {
    // An end time of zero or below means no trim end, so the export runs to videoState.duration
    // times 1000; maxLong keeps the span given to setProgress at least 1.
    val trimEndTime = trimSettings.endTimeInNanoseconds.let { if (it <= 0L) null else it }
    val exportDuration = maxLong(trimEndTime ?: (videoState.duration * 1000), 1L)
    // In source-copy mode a single chunk reads timestamps until a negative one and then reports
    // DONE.
    if (videoEncoder.hasVideoSource()) {
      try {
        var latestTimestamp = videoEncoder.getLatestTimestamp()
        while (latestTimestamp >= 0) {
          progressState.setProgress(trimSettings.startTimeInNanoseconds, maxLong(exportDuration - trimSettings.startTimeInNanoseconds, 1L), latestTimestamp)
          latestTimestamp = videoEncoder.getLatestTimestamp()
        }
      } catch (ex: IllegalStateException) {
        // Retry the export without fast trim
        allowFastTrim = false

        // Rebuilds the encoder without fast trim; PROCESSING keeps the loop going so frames are
        // rendered instead.
        startExport()
        return ChunkResult.PROCESSING
      }
      return ChunkResult.DONE
    } else if (videoState.isReady == false) {
      return ChunkResult.DONE
    }

    // Request the next image to render
    val rect = MultiRect.obtain()
    showState.fillCropRectFromSettings(rect)
    val texture = requestTile(rect)
    rect.recycle()

    // No texture yet means the source is not ready; INIT_PHASE leaves iterationStep unchanged so
    // the same step is tried again.
    if (texture == null) {
      return ChunkResult.INIT_PHASE
    }
    previewTexture = texture
    // Example: start 2e9 ns, end 10e9 ns, presentation time 6e9 ns gives a position of 4e9 within
    // a span of 8e9.
    progressState.setProgress(0, maxLong(exportDuration - trimSettings.startTimeInNanoseconds, 1L), videoState.presentationTime - trimSettings.startTimeInNanoseconds)

    // The frame is encoded before the next one is requested, so the following chunk renders the
    // new frame.
    videoEncoder.drawFrame(texture)
    videoState.requestNextFrame()

    return ChunkResult.PROCESSING
  }

  @Keep
  override fun interruptChunkBench() {
    if (!videoEncoder.hasVideoSource()) {
      videoEncoder.releaseSurface()
    }

    // Passes the last frame to the base class, which returns it once from doAChunkOfWork.
    previewTexture?.let { updatePreviewTexture(it) }
    previewTexture = null
  }

  @Keep
  override fun startExport() {
    // Size comes from a fixed aspect first, then from the crop rect when the export size is auto,
    // else from the explicit export size.
    if (transformSettings.resolveAspect().isFixedRatio) {
      exportWidth = transformSettings.resolveAspect().width
      exportHeight = transformSettings.resolveAspect().height
    } else if (videoSaveSettings.exportSize.isAuto) {
      val rect = MultiRect.obtain()
      showState.fillCropRectFromSettings(rect)
      exportWidth = rect.width.roundToInt()
      exportHeight = rect.height.roundToInt()
      rect.recycle()
    } else {
      exportWidth = videoSaveSettings.exportSize.width
      exportHeight = videoSaveSettings.exportSize.height
    }
    // Falls back to 30 fps when no video source is loaded.
    exportFPS = loadState.videoSource?.frameRate ?: 30

    try {
      // A bit rate of zero or below falls back to the source bit rate. The source is copied
      // directly only while allowFastTrim holds and there are no exportable settings.
      videoEncoder = VideoEncoder(
        loadSettings.source,
        saveState.exportUri!!,
        loadState.videoSource!!.rotation,
        exportWidth,
        exportHeight,
        exportFPS,
        videoSaveSettings.bitRate.let { if (it <= 0) null else it } ?: loadState.videoSource!!.bitRate,
        saveState.resolveSaveFormat().mimeType,
        startTimeUs = trimSettings.startTimeInNanoseconds,
        endTimeUs = trimSettings.endTimeInNanoseconds.let { if (it <= 0L) null else it } ?: (videoState.duration * 1000),
        iFrameInterval = videoSaveSettings.iFrameIntervalInSeconds,
        useVideoSource = allowFastTrim && !saveState.hasExportableSettings(videoSaveSettings.allowFastTrim)
      )
    } catch (ex: IllegalStateException) {
      // Retries once without fast trim; a second failure has allowFastTrim false and is rethrown.
      if (allowFastTrim) {
        allowFastTrim = false
        startExport()
      } else {
        throw ex
      }
    }
  }

  @Keep
  override fun startChunkBench() {
    if (!videoEncoder.hasVideoSource()) {
      videoEncoder.clearFrame()
    }
  }

  @Keep
  override fun finishingExport() {
    videoEncoder.finish()
  }
}
