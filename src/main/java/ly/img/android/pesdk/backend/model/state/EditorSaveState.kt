/*
 * Tracks one export run: it picks the output format, decides where the result is written, renders
 * it and reports when it is done. exportTo fills exportUri from the SaveSettings output type and
 * then runs the caller's block, which may happen later. startExport raises isExporting and either
 * lets the shown overlay view render, keeping the callback for finishExport, or renders on the
 * render thread until isExporting drops. finishExport clears the flag, posts the stored callback
 * to the UI thread and sends EXPORT_DONE. saveFormat stays cached until resetExportState clears
 * it.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import ly.img.android.R
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.constant.OutputFormat
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.ParcelableStateManager
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.utils.ImageExporter
import ly.img.android.pesdk.utils.Logger2
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.render.thread.RenderContext
import ly.img.android.render.thread.RenderThreadDispatcher

class EditorSaveState() : ImglyState() {

  fun interface ExportCallback {
    fun onExported(stateHandler: StateHandler, sourceUri: Uri?, exportUri: Uri?)
  }

  /**
   * Volatile because finishExport writes it while the render-thread loop in startExport polls it,
   * and that loop must see the change to stop.
   */
  @Volatile
  var isExporting: Boolean = false
    private set

  /**
   * Rebuilt from the resource stack on every read; startExport spreads the result into the
   * RoxOperator.
   */
  val exportOperations: Array<Class<out RoxOperation>>
    get() = ResourceUtils.recursiveClasses(R.string.imgly_operator_export_stack, RoxOperation::class.java)

  /**
   * Once resolved, this wins over later SaveSettings changes until resetExportState sets it back
   * to null.
   */
  private var saveFormat: OutputFormat? = null
  var exportUri: Uri? = null

  /** Resolves the output format from the save settings and the input source and remembers it. */
  fun resolveSaveFormat(): OutputFormat {
    // A cached format is returned as is, so AUTO is only resolved on the first call after a reset.
    var format: OutputFormat = saveFormat ?: getState(SaveSettings::class).exportFormat
    if (format == OutputFormat.AUTO) {
      val loadState: LoadState = getStateModel(LoadState::class.java)
      // Any non-image source gives MP4. For images, PNG or GIF input gives IMAGE_PNG; JPEG,
      // anything else or a missing imageSource gives IMAGE_JPEG.
      format = if (loadState.sourceType != LoadState.SourceType.IMAGE) {
        OutputFormat.VIDEO_MP4
      } else {
        val imageSource = loadState.imageSource
        val inputFormat: ImageFileFormat = if (imageSource == null) ImageFileFormat.UNSUPPORTED else imageSource.imageFormat
        when (inputFormat) {
          ImageFileFormat.PNG, ImageFileFormat.GIF ->
            OutputFormat.IMAGE_PNG
          else -> OutputFormat.IMAGE_JPEG
        }
      }
    }
    saveFormat = format
    return format
  }

  /*
   * Returns true if any image editor settings have been modified.
   */
  fun hasExportableSettings(excludeTrim: Boolean = false): Boolean {
    // Uses the non-short-circuit `or`, so every hasSetting call still runs after one returns true;
    // the layer list is checked by class and the others by name.
    var result = hasSetting("ly.img.android.pesdk.backend.model.state.TransformSettings")
    result = result or hasSetting("ly.img.android.pesdk.backend.model.state.FilterSettings")
    result = result or hasSetting("ly.img.android.pesdk.backend.model.state.FocusSettings")
    result = result or hasSetting("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings")
    if (!excludeTrim) {
      result = result or hasSetting("ly.img.android.pesdk.backend.model.state.TrimSettings")
    }
    result = result or hasState(LayerListSettings::class.java)
    return result
  }

  fun finishExport() {
    // Only the overlay branch of startExport stores a callback, so an export rendered on the
    // render thread is not reported here.
    if (exportCallback != null) {
      val inputURI: Uri? = getStateModel(LoadSettings::class.java).source
      // Values are read before posting, so a later reset cannot change what the UI-thread callback
      // receives.
      val outputURI = exportUri
      val finalStateHandler = handler
      ThreadUtils.runOnUiThread(object : ThreadUtils.UiRunnable() {
        override fun run() {
          exportCallback!!.onExported(finalStateHandler, inputURI, outputURI)
        }
      })
    }
    // Clearing the flag is also what ends the do-while render loop in startExport.
    isExporting = false
    notifyChanged("EditorSaveState.EXPORT_DONE")
  }

  /**
   * Sets [EditorSaveState.exportUri] according to the output type of the [SaveSettings]
   * and calls [block] once it is set.
   */
  fun exportTo(activity: Activity, block: () -> Unit) {
    // Drops any format or URI left from an earlier export before this one resolves its own.
    resetExportState()
    val saveSettings = getState(SaveSettings::class)

    when (saveSettings.outputType) {
      OutputType.TEMP -> {
        val extension: String = resolveSaveFormat().fileExtension
        try {
          // If the temp file cannot be created, exportUri stays null but the block still runs.
          exportUri = Uri.fromFile(File.createTempFile("imgly_", extension))
        } catch (e: IOException) {
          e.printStackTrace()
        }
        block.invoke()
      }

      OutputType.USER_URI -> {
        exportUri = saveSettings.outputUri
        block.invoke()
      }

      OutputType.GALLERY_URI -> {
        val saveFormat: OutputFormat = resolveSaveFormat()
        // A missing folder becomes an empty string and a missing name becomes the current
        // millisecond time, which is then passed through nameFormatter.
        val saveDirectory = saveSettings.outputFolder ?: ""
        val nameFormatter = SaveSettings.nameFormatter
        val saveName = saveSettings.outputName ?: System.currentTimeMillis().toString()
        val fileName = nameFormatter.invoke(saveName)

        // Here the block runs from ImageExporter's result callback, not before exportTo returns.
        ImageExporter.export(activity, saveFormat, saveDirectory, fileName) { uri ->
          exportUri = uri
          block.invoke()
        }
      }

      else -> Unit
    }
  }

  /** Clears the export URI and the resolved save format. */
  fun resetExportState() {
    saveFormat = null
    exportUri = null
  }

  /**
   * Applies the current progressive editor state to the input image or video and
   * passes the result to [callback].
   */
  fun exportWithCallback(
    context: Context?,
    callback: (StateHandler, sourceUri: Uri?, exportUri: Uri?) -> Unit
  ) {
    // Adapts the lambda to ExportCallback and passes no progress callback.
    startExport(
      context,
      object : ExportCallback {
        override fun onExported(stateHandler: StateHandler, sourceUri: Uri?, exportUri: Uri?) {
          callback.invoke(stateHandler, sourceUri, exportUri)
        }
      },
      null
    )
  }

  /**
   * Applies the current progressive editor state to the input image or video.
   * If no editor view is shown, the export is rendered on the render thread and must not be started from the UI thread.
   */
  fun startExport(context: Context?, callback: ExportCallback, processState: ProgressState.ProgressCallback?) {
    // Raised before either branch; the render loop below keeps running only while it stays true.
    isExporting = true
    notifyChanged("EditorSaveState.EXPORT_START")
    val overlayView = getStateModel(EditorShowState::class.java).overlayView
    if (overlayView != null) {
      /* Let the shown editor view render the export in the background. */
      this.exportCallback = callback
      if (processState != null) {
        getStateModel(ProgressState::class.java).applyProgress(processState)
      }
      overlayView.allowBackgroundRender()
    } else {
      this.exportCallback = null
      // Enforces the documented rule that this path must not start from the UI thread.
      ThreadUtils.checkNotOnUiThread()
      RenderThreadDispatcher.dispatch(RenderContext) {
        // Reuses the attached handler if there is one; otherwise it builds a new one from the
        // parcelable manager.
        val stateHandler = handler ?: StateHandler(context, manager as ParcelableStateManager)
        stateHandler[LoadState::class].loadSource()
        // With no view to supply a stage, a fixed 1000 by 1000 rect is set before the operator is
        // built.
        stateHandler[EditorShowState::class].setStageRect(0, 0, 1000, 1000)

        val export = RoxOperator(stateHandler, true)
        export.setExportOperations(*exportOperations)

        processState?.let {
          stateHandler[ProgressState::class].applyProgress(it)
        }

        stateHandler[ProgressState::class].startProgress()
        Logger2.log("Renderer", "start rendering")
        // The do-while renders at least one frame, then repeats until finishExport clears
        // isExporting.
        do {
          Logger2.log("Renderer", "render frame")
          export.render(false)
          Logger2.log("Renderer", "after render frame")
        } while (isExporting)
        Logger2.log("Renderer", "render done")
        val currentInputURI: Uri? = stateHandler[LoadSettings::class].source
        val currentExportUri = exportUri
        ThreadUtils.runOnUiThread(object : ThreadUtils.UiRunnable() {
          override fun run() {
            callback.onExported(stateHandler, currentInputURI, currentExportUri)
            // Called after the callback so the UI task ends only once the result has been
            // delivered.
            ThreadUtils.finishUiTask()
          }
        })
      }
    }
  }

  /**
   * Set only in the overlay branch of startExport and read by finishExport.
   */
  private var exportCallback: ExportCallback? = null

}
