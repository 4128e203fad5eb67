/*
 * Holds shared video playback state: current presentation time, the video's duration, seek
 * requests and whether playback is running. Each mutator updates its value and then broadcasts a
 * named event through notifyChanged, so listeners react to the change. The duration stays -1 until
 * the load state's video source reports one, and isReady depends on it.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

open class VideoState : ImglyState() {

    /**
     * Has no effect.
     */
    fun setReady(value: Boolean) {
    }

    /** A video is loaded: its duration is known. */
    val isReady: Boolean
        get() = duration >= 0

    var presentationTime: Long = 0
        private set

    /**
     * Resolved on first use, so getState is not called while this state is being constructed.
     */
    private val loadState: LoadState by lazy {
        getState(LoadState::class.java)
    }

    var duration: Long = -1
        get() {
            // While unknown (-1), each read asks the video source again; once a value is known, it
            // is cached and not read again.
            if (field == -1L) {
                field = loadState.videoSource?.durationInMicroseconds ?: -1
            }
            return field
        }
        private set

    @Volatile
    var isFrameLocked: Boolean = true

    fun setPresentationTime(value: Long) {
        // Setting the same time again is ignored, so no duplicate PRESENTATION_TIME event is sent.
        if (presentationTime != value) {
            presentationTime = value
            notifyChanged("VideoState.PRESENTATION_TIME")
        }
    }

    var seekRequestTime: Long = -1
        private set

    fun requestSeek(value: Long) {
        // Every request notifies, even when the same time is requested twice.
        seekRequestTime = value
        notifyChanged("VideoState.REQUEST_SEEK")
    }

    open fun notifySeekStop() {
        notifyChanged("VideoState.SEEK_STOP")
    }

    open fun notifySeekStart() {
        notifyChanged("VideoState.SEEK_START")
    }

    var isVideoRunning = true
        private set

    /**
     * "Resume" to play the video.
     */
    open fun startVideo() {
        isVideoRunning = true
        notifyChanged("VideoState.VIDEO_START")
    }

    /**
     * We halt the running of the video.
     */
    open fun stopVideo() {
        isVideoRunning = false
        notifyChanged("VideoState.VIDEO_STOP")
    }

    open fun requestNextFrame() {
        notifyChanged("VideoState.REQUEST_NEXT_FRAME")
    }

    protected fun resetPresentationTime() {
        // Goes through setPresentationTime, so the event fires only if the time was not already 0.
        setPresentationTime(0)
    }
}
