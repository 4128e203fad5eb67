/*
 * Works out whether the configured source Uri is an image or a video and exposes the matching
 * decoder for the active product mode. loadSourceInBackground queues loadSource on a worker
 * thread, guarded by loadStarted, and posts SOURCE_INFO afterwards. loadSource sets sourceType and
 * the source objects and posts IS_READY, then checkSourceState posts the broken or unsupported
 * events. The other state models it reads are fetched lazily on first use.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import ly.img.android.Product
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.geometry.ImageSize
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

open class LoadState : ImglyState() {

    open val isSourceBroken
        get() = sourceType == SourceType.BROKEN

    open val isSourceDetermined
        get() = sourceType != SourceType.UNKNOWN

    /**
     * Returns null unless the mode is PESDK, even when loadSource filled the field.
     */
    @get:JvmName("getImageSource")
    var imageSource: ImageSource? = null
        get() = if (instanceOfPesdk) field else null
        private set

    @get:JvmName("getVideoSource")
    var videoSource: VideoSource? = null
        get() = if (instanceOfVesdk) field else null
        private set

    @get:JvmName("getSourceType")
    var sourceType = SourceType.UNKNOWN
        private set

    /**
     * Resolved on first access rather than at construction.
     */
    @Suppress("LeakingThis")
    private val loadSettings by lazy { getStateModel(LoadSettings::class.java) }
    @Suppress("LeakingThis")
    private val saveSettings by lazy { getStateModel(SaveSettings::class.java) }
    @Suppress("LeakingThis")
    private val editorSaveState by lazy { getStateModel(EditorSaveState::class.java) }

    private inline val instanceOfImage
        get() = instanceOfPesdk && sourceType == SourceType.IMAGE
    private inline val instanceOfVideo
        get() = instanceOfVesdk && sourceType == SourceType.VIDEO

    private inline val instanceOfVesdk
        get() = mode === Product.VESDK
    private inline val instanceOfPesdk
        get() = mode === Product.PESDK

    private var loadStarted: Boolean = false

    /**
     * PESDK needs an IMAGE source and VESDK a VIDEO source. Any other type, including BROKEN,
     * counts as unsupported.
     */
    private inline val isUnsupportedSource
        get() = instanceOfPesdk && !instanceOfImage
                || instanceOfVesdk && !instanceOfVideo

    /**
     * Tries the image size first, then the video size, and gives ZERO when neither source is
     * visible in the current mode.
     */
    @get:JvmName("getSourceSize")
    val sourceSize: ImageSize
        get() = imageSource?.size ?: videoSource?.size ?: ImageSize.ZERO

    /**
     * This method will load the source information of a [Uri] in background thread and dispatches a LoadState#
     * SOURCE_INFO state update.
     *
     * @param editorShowState if the [EditorShowState] is ready to operate with.
     * @see loadSource
     */
    open fun loadSourceInBackground(editorShowState: EditorShowState) {
        // loadStarted stops a second task being queued while one is pending. loadSource clears it
        // once the load has finished, whether or not a source was set.
        if (editorShowState.isReady && !loadStarted) {
            loadStarted = true
            ThreadUtils.getWorker().addTask(object : ThreadUtils.NamedTask("ImageSourcePathLoad") {
                override fun run() {
                    loadSource()

                    notifyChanged("LoadState.SOURCE_INFO")
                }
            })
        }
    }

    /**
     * This method will load the source information of a [Uri].
     */
    open fun loadSource() {
        val source = loadSettings.source
        if (source == null) {
            sourceType = SourceType.BROKEN
            loadStarted = false
            notifyChanged("LoadState.IS_READY")
            checkSourceState()
            return
        }

        val image = ImageSource.create(source)
        if (image.isSupportedImage) {
            imageSource = image
            sourceType = SourceType.IMAGE
        }

        // The getter returns null outside PESDK mode, so in VESDK mode the video probe runs even
        // after an image match and may replace sourceType with VIDEO.
        if (imageSource == null) {
            val video = VideoSource.create(source)
            if (video.isSupportedVideoContainer) {
                videoSource = video
                sourceType = SourceType.VIDEO
            }
        }
        loadStarted = false
        // Neither probe matched, so an unrecognised Uri ends up BROKEN.
        if (sourceType == SourceType.UNKNOWN) {
            sourceType = SourceType.BROKEN
        }
        notifyChanged("LoadState.IS_READY")
        checkSourceState()
    }

    /**
     * A BROKEN source in PESDK mode fires both events, since BROKEN is not IMAGE. In a mode that
     * is neither product, only the broken check can fire.
     */
    private fun checkSourceState() {
        if (sourceType == SourceType.BROKEN) {
            notifyChanged("LoadState.SOURCE_IS_BROKEN")
        }

        if (isUnsupportedSource) {
            notifyChanged("LoadState.SOURCE_IS_UNSUPPORTED")
        }
    }

    enum class SourceType {
        UNKNOWN, BROKEN, IMAGE, VIDEO, MOTION_PHOTO
    }
}
