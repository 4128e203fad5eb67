/*
 * Discards every buffer it receives, so data can be pulled from a source without handling it.
 */
package ly.img.android.video.encoder

import android.media.MediaCodec

internal object NoOpBufferCallback : (MediaCodec.BufferInfo, ByteArray) -> Unit {
    override fun invoke(bufferInfo: MediaCodec.BufferInfo, data: ByteArray) {}
}
