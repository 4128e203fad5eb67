package ly.img.android.video.encoder

import android.media.MediaCodec

/**
 * Discards each buffer. It is only used to advance a source until its format is known.
 */
internal object NoOpBufferCallback : (MediaCodec.BufferInfo, ByteArray) -> Unit {
    override fun invoke(p1: MediaCodec.BufferInfo, p2: ByteArray) {}
}
