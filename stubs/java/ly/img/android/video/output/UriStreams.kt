// Stand-in for the editor SDK's missing class ly.img.android.video.output.UriStreams (opens the stream an export writes to, for a content URI or a file path).
package ly.img.android.video.output

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import ly.img.android.PESDK

class UriStreams private constructor() {
    companion object {
        /** A content (or other resolver) URI goes through the content resolver; a file URI or plain path to the file. */
        @JvmStatic
        fun openOutputStream(uri: Uri): OutputStream {
            val scheme = uri.scheme
            return if (scheme == null || scheme == "file") {
                val file = File(uri.path!!)
                file.parentFile?.mkdirs()
                FileOutputStream(file)
            } else {
                PESDK.getAppContext().contentResolver.openOutputStream(uri)
                    ?: throw java.io.FileNotFoundException("No stream for $uri")
            }
        }
    }
}
