/*
 * Shows the trim tool's play/pause toggle and its current-time and duration labels, reading the
 * trim range from TrimSettings and playback from VideoState. onAttached has to run first: it looks
 * up the three views and wires the toggle to start or stop the video, and until then the view
 * fields are null, so the update methods leave the labels and toggle alone. updateTimeLabels and
 * updatePlayPauseButton only read state and write views. The show and exit animators fade the
 * panel and slide it by its own height over 300 ms.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Keep
import kotlin.math.floor
import ly.img.android.Feature
import kotlin.math.max
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.video_trim.R
import ly.img.android.pesdk.utils.ViewAnimatorListener

/**
 * Tool panel to trim a video.
 */
open class VideoTrimToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    /**
     * Both models come from the state handler passed in at construction and are read again on
     * every label update.
     */
    private val trimSettings: TrimSettings = stateHandler.getSettingsModel(TrimSettings::class.java)
    private val videoState: VideoState = stateHandler.getStateModel(VideoState::class.java)

    override fun getLayoutResource() = layoutResId

    private var durationView: TextView? = null
    private var currentTimeView: TextView? = null

    private var playPauseToggle: ToggleButton? = null
    final override fun feature() = Feature.TRIM

    /**
     * TrimSettings is the only settings class listed here.
     */
    override fun getHistorySettings(): Array<Class<out Settings<*>>> {
        return arrayOf(
            TrimSettings::class.java
        )
    }


    /**
     * Fades in while sliding up from one panel height below its place; the height is read when the
     * animator is built, so a panel with zero height fades without sliding.
     */
    override fun createShowAnimator(panelView: View): Animator {
        val alpha = ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f)
        val translation = ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, translation)
        animatorSet.addListener(ViewAnimatorListener(panelView))
        animatorSet.duration = 300
        return animatorSet
    }

    override fun createExitAnimator(panelView: View): Animator {
        val alpha = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f)
        val translation = ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, translation)
        animatorSet.addListener(ViewAnimatorListener(panelView))
        animatorSet.duration = 300
        return animatorSet
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        durationView = panelView.findViewById(R.id.duration)
        currentTimeView = panelView.findViewById(R.id.currentTime)

        playPauseToggle = panelView.findViewById(R.id.playPauseToggle)
        // The click only flips playback; the toggle's checked state is set separately by
        // updatePlayPauseButton.
        playPauseToggle?.setOnClickListener {
            if (videoState.isVideoRunning) {
                videoState.stopVideo()
            } else {
                videoState.startVideo()
            }
        }
    }

    open fun updateTimeLabels() {
        val playerTime = videoState.presentationTime
        // Time elapsed since the trim start, clamped to 0 so a position before the start shows
        // zero.
        val relativePlayTime = max(playerTime - trimSettings.startTimeInNanoseconds, 0L)

        // A negative end time means no end is set, so the full video length is used, multiplied by
        // 1000 to match the scale of the trim times before the start is subtracted. Example: start
        // 2e9 and end 95.5e9 give 93.5e9.
        val duration = if (trimSettings.endTimeInNanoseconds < 0) {
            videoState.duration * 1000L
        } else {
            trimSettings.endTimeInNanoseconds
        } - trimSettings.startTimeInNanoseconds

        val nonNegativeDuration = max(duration, 0L)


        if (currentTimeView != null) {
            // Whole seconds
            val time = (relativePlayTime / 1e9).toLong().toFloat()
            val displayableMinute = floor(time / 60f).toLong()
            val displayableSec = (time - displayableMinute * 60f).toLong()

            val timeString =
                currentTimeView!!.resources.getString(R.string.vesdk_trim_current_time, displayableMinute, displayableSec)
            currentTimeView?.text = timeString
        }

        if (durationView != null) {
            // Same split as the current time, applied to the clamped duration, so a trim end
            // before its start shows zero.
            val time = (nonNegativeDuration / 1e9).toLong().toFloat()
            val displayableMinute = floor(time / 60f).toLong()
            val displayableSec = (time - displayableMinute * 60f).toLong()

            val timeString = durationView!!.resources.getString(R.string.vesdk_trim_duration, displayableMinute, displayableSec)
            durationView?.text = timeString
        }
    }

    open fun updatePlayPauseButton() {
        // Checked means paused: the toggle is checked while the video is not running.
        playPauseToggle?.isChecked = !videoState.isVideoRunning
    }

    override fun onDetached() {
    }

    companion object {
        /**
         * The Tool Id of [VideoTrimToolPanel]
         */
        const val TOOL_ID = "imgly_tool_trim"
        private val layoutResId = R.layout.imgly_panel_tool_video_trim

    }

}
