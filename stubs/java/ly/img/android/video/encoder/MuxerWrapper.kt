// Stand-in for the editor SDK's missing class ly.img.android.video.encoder.MuxerWrapper (a MediaMuxer writing to a file or content URI; starts with the first sample, once all tracks are added).
package ly.img.android.video.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.IOException
import java.nio.ByteBuffer
import ly.img.android.PESDK

class MuxerWrapper @Throws(IOException::class) constructor(outputUri: Uri, outputFormat: Int) {
    private var fileDescriptor: ParcelFileDescriptor? = null
    private val muxer: MediaMuxer
    private var started = false
    private var finished = false

    init {
        muxer = if (outputUri.scheme == null || outputUri.scheme == "file") {
            MediaMuxer(outputUri.path!!, outputFormat)
        } else {
            val descriptor = PESDK.getAppContext().contentResolver.openFileDescriptor(outputUri, "rw")
                ?: throw IOException("Can't open $outputUri")
            fileDescriptor = descriptor
            MediaMuxer(descriptor.fileDescriptor, outputFormat)
        }
    }

    /** Rotation in degrees the player applies; only before the first sample. */
    fun setOrientation(degrees: Int) {
        muxer.setOrientationHint(degrees)
    }

    fun addTrack(format: MediaFormat): Int = muxer.addTrack(format)

    fun writeSampleData(trackIndex: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (!started) {
            muxer.start()
            started = true
        }
        muxer.writeSampleData(trackIndex, buffer, info)
    }

    /** Ends the file and frees the muxer; once. */
    fun finish() {
        if (finished) return
        finished = true
        try {
            if (started) {
                muxer.stop()
            }
        } finally {
            muxer.release()
            fileDescriptor?.close()
        }
    }
}
