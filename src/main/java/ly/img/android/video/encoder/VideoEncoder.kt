package ly.img.android.video.encoder

import android.annotation.TargetApi
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.GLES20
import android.os.Build
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import ly.img.android.engine.math.MathKt.maxLong
import ly.img.android.engine.math.MathKt.minInt
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.texture.GlTexture
import ly.img.android.opengl.canvas.EglViewport
import ly.img.android.opengl.programs.GlRenderer

/**
 * This class wraps up the core components used for surface-input video encoding.
 *
 * Once created, frames are fed to the input surface.
 */
@TargetApi(18)
class VideoEncoder(
    uri: Uri? = null,
    private val outputFileUri: Uri,
    private val rotation: Int = 0,
    private var width: Int = 1280,
    private var height: Int = 720,
    private val frameRate: Int = 30,
    private var bitRate: Int = 10_000_000,
    private val mimeType: String = MediaFormat.MIMETYPE_VIDEO_AVC,
    private val outputFormat: Int = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4,
    private val startTimeUs: Long,
    private val endTimeUs: Long,
    private val iFrameInterval: Int = 2,
    private val useVideoSource: Boolean = false
) {

    /**
     * A utility class responsible for auto fallback for failed MediaCodec.
     * @param type
     * the type int the rule
     * @param fallbacks
     * the tries fallback values
     */
    internal class AutoFallbackRule(val type: KClass<*>, vararg val fallbacks: Any?)

    private lateinit var muxer: MuxerWrapper

    private lateinit var inputSurface: EglCore
    private lateinit var videoTrack: AudioEncoder
    private var audioTrack: AudioEncoder? = null
    private var frameCount = 0
    private var lastPresentationTimeUs = 0L

    private val renderer by lazy { GlRenderer() }
    private val viewport by lazy { EglViewport() }

    init {

        // Prepare audio
        val audioSource: AudioSource? = try {
            uri?.let {
                val audioSource = AudioSource.create(uri).apply {
                    // With count-- > 0 there are at most 30 pulls.
                    var count = 30
                    // Some audios return no data until they get initialized. To make sure we have a valid audio source, we pull data until the stream format is available or we tried 30 times.
                    while (!streamFormatAvailable && count-- > 0) {
                        pullNextRawData(NoOpBufferCallback)
                    }
                    // startTimeUs / 1000 passes milliseconds. SEEK_TO_PREVIOUS_SYNC lands at or
                    // before the start.
                    seekTo(startTimeUs / 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                }
                audioSource
            }
        } catch (e: Exception) {
            // Audio failure is not fatal: the result is encoding without an audio track.
            e.printStackTrace()
            null
        }

        val videoSource: VideoSource? = if (useVideoSource && uri != null) {
            try {
                VideoSource.create(uri).apply {
                    seekTo(startTimeUs / 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        } else null

        try {
            muxer = MuxerWrapper(outputFileUri, outputFormat)
        } catch (ioe: IOException) {
            // Unlike the sources, a muxer failure aborts construction.
            throw RuntimeException("MediaMuxer creation failed", ioe)
        }

        // Prepare video
        val videoEncoder = createVideoEncoder()


        // Get a Surface we can use for input and wrap it with a class that handles the EGL work.
        val surface = videoEncoder.createInputSurface()
        // createInputSurface needs an encoder that is configured but not started, which
        // createVideoEncoder provides.
        inputSurface = EglCore(surface)

        // Now create the encoder wrapper for the video track
        videoTrack = AudioEncoder(muxer, videoEncoder, startTimeUs, endTimeUs, videoSource)

        // Add an audio encoder if a source is available
        if (audioSource?.hasAudio() == true) {
            audioTrack = createAudioEncoder(audioSource).let { audioEncoder ->
                AudioEncoder(muxer, audioEncoder, startTimeUs, endTimeUs, audioSource)
            }
        }


        // With a video source, tracks are only registered with the muxer and drawFrame does
        // nothing. Orientation is set only on this path.
        if (useVideoSource) {
            muxer.setOrientation(rotation)
            videoTrack.addTrackIfNeeded()
            audioTrack?.addTrackIfNeeded()
        } else {
            videoTrack.startEncoding()
            audioTrack?.startEncoding()
        }
    }


    /**
     * Create an AudioEncoder for a given audio source.
     *
     * In case the device only supports uncommon formats, the function tries fallback configurations.
     *
     * @param audioSource
     * the source whose format is used for the Encoder
     * @return the new instance of the encoder
     * @throws IllegalStateException if the formats and fallback formats are not supported by the device.
     */
    private fun createAudioEncoder(audioSource: AudioSource): MediaCodec {

        val sourceFormat = MediaFormat().apply {
            setInteger(MediaFormat.KEY_SAMPLE_RATE, audioSource.sampleRate)
            setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioSource.channelCount)
            setInteger(MediaFormat.KEY_CHANNEL_MASK, audioSource.channelMode)
            setInteger(MediaFormat.KEY_BIT_RATE, audioSource.bitRate)
        }

        // The product of (fallbacks + 1) over all rules covers every mix of source and fallback
        // values. With the rules below that is 2 * 3 * 3 * 2 * 2 = 72.
        var combinationCount = 1
        for (i in fallbackRules.indices) {
            combinationCount *= FallbackCounter(i) + 1
        }
        // Combination 0 keeps every source value, so the source format is tried first. The first
        // combination that configures wins. If all fail, IllegalStateException is thrown.
        for (i in 0 until combinationCount) {
            try {

                val newFormat = MediaFormat().apply {
                    for (ruleIndex in fallbackRules.indices) {

                        val rule = fallbackRules[ruleIndex]
                        val key = rule.first
                        val autoFallbackRule = rule.second
                        val index = FallbackIndexResolver(i, ruleIndex)
                        when (autoFallbackRule.type) {
                            String::class -> {
                                val value = if (index == -1) sourceFormat.getString(key) else autoFallbackRule.fallbacks[index]
                                if (value != null) {
                                    setString(key, value as String)
                                }
                            }
                            Int::class -> {
                                // Index -1 reads the source value. A wrong-typed fallback fails
                                // the cast and is caught, moving on to the next combination.
                                val value = if (index == -1) sourceFormat.getInteger(key) else autoFallbackRule.fallbacks[index]
                                if (value != null) {
                                    setInteger(key, value as Int)
                                }
                            }
                            else -> throw NotImplementedError("AutoFallbackRule type is not implemented.")
                        }
                    }

                    setString(MediaFormat.KEY_MIME, "audio/mp4a-latm")
                    setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32768)
                }

                val encoder = MediaCodec.createEncoderByType("audio/mp4a-latm")
                encoder.configure(newFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                return encoder
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        throw IllegalStateException("AudioEncoder not supported")
    }

    private fun createVideoEncoder(): MediaCodec {
        val encoder = try {
            createVideoCodec(mimeType, width, height)
        } catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException()
        }

        // The requested size is replaced by one the codec supports, and width, height and viewport
        // follow it.
        var newWidth = width
        var newHeight = height

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val caps = encoder.codecInfo.getCapabilitiesForType(mimeType)
            val videoCaps = caps.videoCapabilities

            // Calculate the max width in respect to the aspect ratio
            val widthCandidates = minInt(videoCaps.supportedWidths.upper, newWidth) downTo videoCaps.supportedWidths.lower step videoCaps.widthAlignment


            val aspectRatio = newWidth.toFloat() / newHeight
            var bestDeviation = Float.MAX_VALUE
            for (candidateWidth in widthCandidates) {
                val candidateHeight = (candidateWidth / aspectRatio).roundToInt().let { wishHeight ->
                    val alignment = (wishHeight % videoCaps.heightAlignment).toFloat() / videoCaps.heightAlignment
                    // Round for the most likely surface size
                    if ((alignment) < 0.5f) {
                        wishHeight - wishHeight % videoCaps.heightAlignment
                    } else {
                        wishHeight + (videoCaps.heightAlignment - wishHeight % videoCaps.heightAlignment) % videoCaps.heightAlignment
                    }
                }.let { wishHeight ->
                    videoCaps
                            .getSupportedHeightsFor(candidateWidth)
                            .clamp(wishHeight) // Clamp to codec size
                }


                // Check validity of size candidate
                val newAspectRatio = candidateWidth.toFloat() / candidateHeight
                val deviation = Math.abs(newAspectRatio - aspectRatio)


                // Keep the candidate closest to the original aspect ratio
                if (bestDeviation > deviation) {
                    bestDeviation = deviation
                    newWidth = candidateWidth
                    newHeight = candidateHeight
                }
            }

            // Bit rate is clamped into the codec's supported range.
            bitRate = videoCaps.bitrateRange.clamp(bitRate)
        } else {
            // Rounds up to a multiple of 16: 1080 becomes 1088 and 720 stays 720.
            newHeight += (16 - newHeight % 16) % 16
            newWidth += (16 - newWidth % 16) % 16
        }
        width = newWidth
        height = newHeight

        this.viewport.setViewport(0, 0, newWidth, newHeight)

        val format = MediaFormat.createVideoFormat(this.mimeType, newWidth, newHeight)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

        return encoder
    }

    private fun createVideoCodec(mimeType: String, width: Int, height: Int, blackList: List<String>? = null): MediaCodec {
        val codecName = findVideoCodecName(mimeType, width, height, blackList)
        // Below Lollipop the name is always null, so the encoder is chosen by type.
        return codecName?.let { MediaCodec.createByCodecName(codecName) }
                ?: MediaCodec.createEncoderByType(mimeType)
    }

    @Suppress("UNCHECKED_CAST")
    private fun findVideoCodecName(mimeType: String, width: Int, height: Int, blackList: List<String>?): String? {

        var encoderName: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the best encoder for the format.
            val numCodecs = MediaCodecList.getCodecCount()
            // The first encoder that supports the exact size wins. Otherwise the first one whose
            // maximum width and height both fit is kept. Blacklisted names are skipped.
            loop@ for (i in 0 until numCodecs) {
                val info = MediaCodecList.getCodecInfoAt(i)
                if (!info.isEncoder || blackList?.contains(info.name) == true) {
                    continue
                }
                val types = info.supportedTypes
                for (type in types) {
                    if (type.equals(mimeType, ignoreCase = true)) {
                        val videoCaps: MediaCodecInfo.VideoCapabilities = info.getCapabilitiesForType(mimeType).videoCapabilities

                        if (videoCaps.isSizeSupported(width, height)) { // return ok codecs
                            encoderName = info.name
                            break@loop
                        } else if (encoderName == null
                                && videoCaps.supportedWidths.upper >= width
                                && videoCaps.supportedHeights.upper >= height) { // get optional codecs by encoderName == null
                            encoderName = info.name
                        }
                    }
                }
            }
        }
        return encoderName
    }

    private fun stopAndRelease() {
        // Tracks stop before the muxer finishes, and the surface is released last.
        videoTrack.requestStop()
        audioTrack?.requestStop()
        muxer.finish()
        inputSurface.release()
    }

    /**
     * Draws a new frame to the encoding surface.
     */
    fun drawFrame(texture: GlTexture, presentationTimeUs: Long = -1) {
        if (useVideoSource) return
        // A negative time is derived from the frame index: at 30 fps, frame 3 gives 1_000_000_000
        // / 30 * 3 = 100_000_000. frameCount grows after the time is set, so the first frame gets
        // 0.
        lastPresentationTimeUs = if (presentationTimeUs < 0) {
            (1_000_000_000 / frameRate.toFloat() * frameCount.toLong()).roundToLong()
        } else {
            presentationTimeUs
        }

        // Audio is fed up to this frame's time before the frame is drawn.
        audioTrack?.feedUntilDone(lastPresentationTimeUs)

        renderer.run {
            useProgram()
            setTexture(texture)
            draw()
        }

        inputSurface.setPresentationTime(lastPresentationTimeUs)
        frameCount++
        inputSurface.swapBuffers()
    }

    /**
     * Pulls the encoded samples of all tracks.
     *
     * @return The last presentation time stamp of the encoded data.
     */
    fun getLatestTimestamp(): Long {
        try {
            // Pull left stamps
            val videoEncodedTimestamp = videoTrack.pullSamples(endTimeUs)
            // Audio is pulled 100_000 past the video end. The result is never below -1, and it is
            // -1 when nothing was pulled.
            val audioEncodedTimestamp = audioTrack?.pullSamples(endTimeUs + 100_000) ?: -1L
            return maxLong(max(videoEncodedTimestamp, audioEncodedTimestamp), -1L)
        } catch (ise: IllegalStateException) {
            throw IllegalStateException()
        }

    }

    /**
     * Makes the input surface current and enables the viewport.
     */
    fun releaseSurface() {
        inputSurface.makeCurrent()
        viewport.enable()
    }

    fun clearFrame() {
        // Presents the frame, then clears to opaque black.
        inputSurface.presentFrame()
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        viewport.disable()
    }

    fun finish() {
        // The video end of stream is signalled before the tracks are stopped.
        videoTrack.signalEndOfStream()
        stopAndRelease()
    }

    fun hasVideoSource(): Boolean {
        return useVideoSource
    }

    companion object {
        const val TAG = "encoder"


        /**
         * Order sets the digit order of the combination index: the first rule changes fastest. A
         * null fallback omits that key from the format.
         */
        internal val fallbackRules: Array<Pair<String, AutoFallbackRule>> = arrayOf(
                MediaFormat.KEY_MIME to AutoFallbackRule(String::class, MediaFormat.MIMETYPE_AUDIO_AAC),
                MediaFormat.KEY_SAMPLE_RATE to AutoFallbackRule(Int::class, 48_000, 44_100),
                MediaFormat.KEY_CHANNEL_COUNT to AutoFallbackRule(Int::class, 2, 1),
                MediaFormat.KEY_CHANNEL_MASK to AutoFallbackRule(Int::class, null),
                MediaFormat.KEY_BIT_RATE to AutoFallbackRule(Int::class, 128_000))
    }
}
