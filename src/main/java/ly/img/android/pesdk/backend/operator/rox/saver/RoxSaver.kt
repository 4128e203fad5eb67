package ly.img.android.pesdk.backend.operator.rox.saver

import android.os.SystemClock
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.ObjectPool
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope
import kotlin.reflect.KProperty

/**
 * Base class for an export that runs in chunks, each one driven by a call to doAChunkOfWork.
 */
abstract class RoxSaver(private var saveOperation: RoxSaveOperation) : StateHandlerHolder {
  /**
   * Check if the export is done.
   */
  @Volatile
  var isFinished = false
    private set
  /**
   * Check if the export was started.
   */
  var isStarted = false
    private set
  private var iterationStep = 0
  /**
   * Set if this render process is a background process. Then only one chunk is processed per call.
   */
  var lowPriority = false

  /**
   * Optional texture that could be drawn by the UI thread.
   */
  private var previewTexture: GlTexture? = null

  override var stateHandler: StateHandler = saveOperation.stateHandler

  private val setupBlocks = mutableListOf<SetupBlock<*>>()

  override fun bindStateHandler(stateHandler: StateHandler) {
    super.bindStateHandler(stateHandler)
  }

  /**
   * Do a chunk of work for at most 1 frames
   *
   * @return the processed texture that is ready to draw to screen
   */
  fun doAChunkOfWork(): GlTexture? {
    // The first call initializes every SetupBlock before startExport, so startExport and later
    // chunks can already read those values.
    if (!isStarted) {
      isStarted = true
      iterationStep = 0
      setupBlocks.forEach {
        it.initialize()
      }
      startExport()
    }

    startChunkBench()
    // Integer division sets the time budget: 1000 / 30 = 33 ms per call.
    val frameTimeInMillis = 1000 / TARGET_PREVIEW_FPS
    val endTime = SystemClock.uptimeMillis() + frameTimeInMillis

    // At least one chunk always runs. The loop stops once the export is done, after a single chunk
    // in low priority mode, or when the time budget has run out.
    do {
      when (processChunk(iterationStep)) {
        // INIT_PHASE leaves iterationStep unchanged, so the same step is tried again.
        ChunkResult.INIT_PHASE -> isFinished = false
        ChunkResult.DONE -> isFinished = true
        ChunkResult.PROCESSING -> iterationStep++
      }
    } while (!isFinished && !lowPriority && endTime >= SystemClock.uptimeMillis())

    interruptChunkBench()

    if (isFinished) {
      finishingExport()
    }

    // Each texture is handed out only once. Calls that drew nothing new return null.
    val texture = previewTexture
    previewTexture = null
    return texture
  }

  /**
   * Create and initialize all elements that should become part of this render process.
   */
  abstract fun startExport()

  /**
   * Called before a chunk of work is processed.
   */
  abstract fun startChunkBench()

  /**
   * The processing of a chunk
   */
  protected abstract fun processChunk(iterationStep: Int): ChunkResult

  /**
   * This method is called after each chunk of work.
   */
  abstract fun interruptChunkBench()

  /**
   * Called once the export is done.
   */
  abstract fun finishingExport()

  protected enum class ChunkResult {
    INIT_PHASE, PROCESSING, DONE
  }

  /**
   * Set the new preview texture to the latest drawn preview texture.
   */
  fun updatePreviewTexture(glTexture: GlTexture) {
    previewTexture = glTexture
  }

  /**
   * Request the source of the save operation as a texture for the given area.
   */
  fun requestTile(area: MultiRect, opacity: Float = 1f): GlTexture? {
    val pool: ObjectPool = ObjectPool.obtain()
    val operator = saveOperation
    // The RequestScope comes from this pool and is recycled with it, so the scope must not be kept
    // past this call.
    val requestedSource = operator.requestSourceAsTextureIfDone(RequestScope.obtain(pool).apply {
      source = area
      isPremultipliedOutput = false
      this.opacity = opacity
    })
    pool.recycle()

    return requestedSource
  }

  /**
   * Sentinel marking a value that has not been set yet, kept apart from any real value.
   */
  private object UninitializedValue

  /**
   * Value that is initialized when the export starts.
   */
  protected inner class SetupBlock<T : Any>(private val initializer: () -> T) {
    private var value: Any? = UninitializedValue

    init {
      // Registers the block with the enclosing saver, so it is initialized when the export starts.
      setupBlocks.add(this)
    }

    /**
     * Valid only after initialize has run. Before that, the stored value is the sentinel, not a T.
     */
    fun getValue(): T {
      @Suppress("UNCHECKED_CAST")
      return value as T
    }

    @JvmName("delegateGetValue")
    operator fun getValue(thisRef: Any?, property: KProperty<*>) = getValue()

    fun initialize() {
      value = initializer()
    }

    override fun toString(): String {
      return getValue().toString()
    }
  }

  companion object {
    private const val TARGET_PREVIEW_FPS = 30
  }
}
