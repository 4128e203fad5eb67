// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.AudioSource (the audio track of a video: its format and its samples; no playback here).
package ly.img.android.pesdk.backend.decoder

import android.media.AudioFormat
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

    companion object {
        @JvmStatic
        fun create(uri: Uri): AudioSource = AudioSource(uri)
    }
}
