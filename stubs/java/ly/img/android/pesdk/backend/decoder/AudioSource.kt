// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.AudioSource (the audio track of a video: its format and its samples, and its playback: a MediaCodec decodes it into an AudioTrack).
package ly.img.android.pesdk.backend.decoder

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import java.nio.ByteBuffer

class AudioSource private constructor(uri: Uri) : Decoder(uri, "audio/") {

    /** Whether the format of the audio stream is known. */
    val streamFormatAvailable: Boolean
        get() = trackFormat != null

    fun hasAudio(): Boolean = hasTrack()

    val sampleRate: Int
        get() = formatInt(MediaFormat.KEY_SAMPLE_RATE, 44_100)

    val channelCount: Int
        get() = formatInt(MediaFormat.KEY_CHANNEL_COUNT, 2)

    /** Channel mask; from the channel count when the container does not say. */
    val channelMode: Int
        get() = formatInt(
            MediaFormat.KEY_CHANNEL_MASK,
            if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
        )

    val bitRate: Int
        get() = formatInt(MediaFormat.KEY_BIT_RATE, 128_000)

    private fun formatInt(key: String, fallback: Int): Int {
        val format = trackFormat ?: return fallback
        return if (format.containsKey(key)) format.getInteger(key) else fallback
    }

    private val buffer: ByteBuffer by lazy {
        ByteBuffer.allocate(trackFormat?.takeIf { it.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) }?.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) ?: 256 * 1024)
    }

    /** Hands the next sample of the stream to [callback]; does nothing at the end of the stream. */
    fun pullNextRawData(callback: (MediaCodec.BufferInfo, ByteArray) -> Unit) {
        val info = MediaCodec.BufferInfo()
        if (readSample(buffer, info)) {
            val data = ByteArray(info.size)
            buffer.position(0)
            buffer.get(data, 0, info.size)
            callback(info, data)
        }
    }

    /** Whether the decoded sound is played; when not, it is only decoded to keep the time. */
    @Volatile
    var playAsOutput: Boolean = false

    private var codec: MediaCodec? = null
    private var track: AudioTrack? = null
    private var trackSampleRate = 0
    private val sampleInfo = MediaCodec.BufferInfo()
    private val outputInfo = MediaCodec.BufferInfo()
    private var inputEnded = false
    private var outputEnded = false
    @Volatile
    private var paused = false

    /** Decoded sound not yet taken by the track. */
    private var pending: ByteArray? = null
    private var pendingOffset = 0

    /** Stream time (µs) at the track's first frame: where the last seek went. */
    @Volatile
    private var baseTimeUs = 0L

    /** Stream time (µs) of the last decoded sound. */
    @Volatile
    private var decodedTimeUs = 0L

    /** Whether there is sound left to decode. */
    fun isDecoderRunning(): Boolean = hasTrack() && !outputEnded

    /**
     * Stream time of what is heard now in nanoseconds: from the track's play position while it
     * plays, else the time of the last decoded sound.
     */
    val playTimeInNanoseconds: Long
        get() {
            val t = track
            val rate = trackSampleRate
            return if (t != null && rate > 0) {
                (baseTimeUs + t.playbackHeadPosition.toLong() * 1_000_000L / rate) * 1000L
            } else {
                decodedTimeUs * 1000L
            }
        }

    @Synchronized
    fun play() {
        paused = false
        track?.play()
    }

    @Synchronized
    fun pause() {
        paused = true
        track?.pause()
    }

    /**
     * One step of playback: hands the decoder the next sample, takes one buffer of decoded sound
     * and writes what the track takes of it without waiting. Waits a little when nothing moved
     * (paused or the track is full), so a caller looping on this does not spin.
     */
    @Synchronized
    fun fillAudioTrackBuffer() {
        val decoder = codec ?: startDecoder()
        if (paused || decoder == null) {
            idle()
            return
        }
        var moved = writePending()
        if (!inputEnded) {
            val index = decoder.dequeueInputBuffer(CODEC_TIMEOUT_US)
            if (index >= 0) {
                val input = decoder.getInputBuffer(index)
                if (input != null && readSample(input, sampleInfo)) {
                    decoder.queueInputBuffer(index, 0, sampleInfo.size, sampleInfo.presentationTimeUs, 0)
                } else {
                    decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    inputEnded = true
                }
                moved = true
            }
        }
        if (pending == null && !outputEnded) {
            val index = decoder.dequeueOutputBuffer(outputInfo, CODEC_TIMEOUT_US)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // New rate or channels: the next sound goes to a track made for them.
                releaseTrack()
            } else if (index >= 0) {
                if (outputInfo.size > 0) {
                    decodedTimeUs = outputInfo.presentationTimeUs
                    if (playAsOutput) {
                        val data = ByteArray(outputInfo.size)
                        decoder.getOutputBuffer(index)?.let {
                            it.position(outputInfo.offset)
                            it.get(data, 0, outputInfo.size)
                        }
                        pending = data
                        pendingOffset = 0
                    }
                }
                if (outputInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    outputEnded = true
                }
                decoder.releaseOutputBuffer(index, false)
                moved = true
            }
        }
        if (writePending()) {
            moved = true
        }
        if (!moved) {
            idle()
        }
    }

    private fun idle() {
        try {
            Thread.sleep(IDLE_WAIT_MS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    private fun startDecoder(): MediaCodec? {
        val format = trackFormat ?: return null
        val mime = format.getString(MediaFormat.KEY_MIME) ?: return null
        val decoder = try {
            MediaCodec.createDecoderByType(mime)
        } catch (e: Exception) {
            return null
        }
        decoder.configure(format, null, null, 0)
        decoder.start()
        codec = decoder
        return decoder
    }

    /** Writes what the track takes of the pending sound; true when it took some. */
    private fun writePending(): Boolean {
        val data = pending ?: return false
        if (!playAsOutput) {
            pending = null
            return false
        }
        val t = track ?: createTrack()
        val written = t.write(data, pendingOffset, data.size - pendingOffset, AudioTrack.WRITE_NON_BLOCKING)
        if (written > 0) {
            pendingOffset += written
        }
        if (written < 0 || pendingOffset >= data.size) {
            pending = null
        }
        return written > 0
    }

    /** A streaming 16 bit PCM track in the decoder's output format, playing unless paused. */
    private fun createTrack(): AudioTrack {
        val format = try {
            codec?.outputFormat
        } catch (e: IllegalStateException) {
            null
        } ?: trackFormat
        val rate = if (format != null && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) format.getInteger(MediaFormat.KEY_SAMPLE_RATE) else sampleRate
        val channels = if (format != null && format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) else channelCount
        val mask = if (channels == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
        val minSize = AudioTrack.getMinBufferSize(rate, mask, AudioFormat.ENCODING_PCM_16BIT)
        val size = if (minSize > 0) minSize * 2 else rate * channels * 2 / 5
        @Suppress("DEPRECATION")
        val created = AudioTrack(AudioManager.STREAM_MUSIC, rate, mask, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM)
        track = created
        trackSampleRate = rate
        if (!paused) {
            created.play()
        }
        return created
    }

    private fun releaseTrack() {
        track?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // Never played: only the release below is due.
            }
            it.release()
        }
        track = null
        trackSampleRate = 0
    }

    private fun releaseCodec() {
        codec?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // Not started: only the release below is due.
            }
            it.release()
        }
        codec = null
    }

    /** Moves to timeUs: what the decoder and the track still hold is dropped, playback goes on from there. */
    @Synchronized
    override fun seekTo(timeUs: Long, mode: Int) {
        super.seekTo(timeUs, mode)
        try {
            codec?.flush()
        } catch (e: IllegalStateException) {
            // Not started: nothing held.
        }
        inputEnded = false
        outputEnded = false
        pending = null
        releaseTrack()
        baseTimeUs = timeUs
        decodedTimeUs = timeUs
    }

    /** Gives up the decoder, the track and the container. */
    @Synchronized
    override fun release() {
        releaseCodec()
        releaseTrack()
        pending = null
        inputEnded = false
        outputEnded = false
        super.release()
    }

    companion object {
        /** Microseconds a codec call waits for a free buffer. */
        private const val CODEC_TIMEOUT_US = 1000L

        /** Milliseconds waited when a fill step moved nothing. */
        private const val IDLE_WAIT_MS = 2L

        @JvmStatic
        fun create(uri: Uri): AudioSource = AudioSource(uri)

        /** The audio track of the video's file. */
        @JvmStatic
        fun create(videoSource: VideoSource): AudioSource = AudioSource(videoSource.getUri())
    }
}
