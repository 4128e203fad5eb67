// Stand-in for the editor SDK's missing class ly.img.android.video.encoder.AudioEncoder (one track of the output file: either copies the samples of a source track, or drains a MediaCodec encoder, into the muxer). Times are in the callers' unit, nanoseconds.
package ly.img.android.video.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.decoder.Decoder

class AudioEncoder(
    private val muxer: MuxerWrapper,
    private val codec: MediaCodec,
    private val startTime: Long,
    private val endTime: Long,
    private val source: Decoder?
) {
    private var trackIndex = -1
    private var encoding = false
    private var released = false
    private val bufferInfo = MediaCodec.BufferInfo()
    private val copyBuffer: ByteBuffer by lazy {
        val format: MediaFormat? = source?.trackFormat
        ByteBuffer.allocate(format?.takeIf { it.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) }?.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) ?: 1024 * 1024)
    }

    /** Adds the source's track to the muxer (copy mode). */
    fun addTrackIfNeeded() {
        val format = source?.trackFormat
        if (trackIndex < 0 && format != null) {
            trackIndex = muxer.addTrack(format)
        }
    }

    /** Starts the encoder (encode mode). */
    fun startEncoding() {
        codec.start()
        encoding = true
    }

    /** In encode mode, nothing is queued here: the input comes through the encoder's surface. */
    fun feedUntilDone(time: Long) {
    }

    /**
     * Moves the next sample up to [until] into the muxer.
     *
     * @return its time stamp, or -1 when there is none.
     */
    fun pullSamples(until: Long): Long {
        return if (encoding) drainEncoder(until) else copySample(until)
    }

    private fun copySample(until: Long): Long {
        val from = source ?: return -1
        if (trackIndex < 0) return -1
        while (from.readSample(copyBuffer, bufferInfo)) {
            val time = bufferInfo.presentationTimeUs * 1000
            if (time > until) {
                return -1
            }
            if (time < startTime) {
                // Before the trim start (the seek lands on the sync sample before it).
                continue
            }
            bufferInfo.presentationTimeUs = (time - startTime) / 1000
            copyBuffer.position(0)
            copyBuffer.limit(bufferInfo.size)
            muxer.writeSampleData(trackIndex, copyBuffer, bufferInfo)
            return time
        }
        return -1
    }

    private fun drainEncoder(until: Long): Long {
        while (true) {
            val index = codec.dequeueOutputBuffer(bufferInfo, 0)
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    if (trackIndex < 0) trackIndex = muxer.addTrack(codec.outputFormat)
                }
                index < 0 -> return -1
                else -> {
                    val data = codec.getOutputBuffer(index)
                    val time = bufferInfo.presentationTimeUs * 1000
                    val isConfig = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                    if (data != null && bufferInfo.size > 0 && !isConfig && trackIndex >= 0 && time <= until) {
                        data.position(bufferInfo.offset)
                        data.limit(bufferInfo.offset + bufferInfo.size)
                        muxer.writeSampleData(trackIndex, data, bufferInfo)
                    }
                    codec.releaseOutputBuffer(index, false)
                    if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || time > until) {
                        return -1
                    }
                    if (!isConfig) return time
                }
            }
        }
    }

    /** Tells a surface-fed encoder that no more frames come. */
    fun signalEndOfStream() {
        if (encoding) {
            codec.signalEndOfInputStream()
        }
    }

    /** Stops the encoder and frees it and the source. */
    fun requestStop() {
        if (released) return
        released = true
        if (encoding) {
            codec.stop()
            encoding = false
        }
        codec.release()
        source?.release()
    }
}
