// Stand-in for the editor SDK's missing object ly.img.android.pesdk.utils.ImageExporter (makes the gallery entry an export is written to).
package ly.img.android.pesdk.utils

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import ly.img.android.MediaType
import ly.img.android.pesdk.backend.model.constant.OutputFormat

object ImageExporter {
    /** Inserts a media entry named [fileName] in [directory] and hands its URI (null on failure) to [callback]. */
    @JvmStatic
    fun export(activity: Activity, format: OutputFormat, directory: String, fileName: String, callback: (Uri?) -> Unit) {
        val isVideo = format.type == MediaType.VIDEO
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + format.fileExtension)
            put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else format.mimeType)
            // A folder that already starts with a standard media folder (e.g. "DCIM/house") is used as
            // it is; any other folder is put under Movies or Pictures.
            val standard = listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_PICTURES)
            put(MediaStore.MediaColumns.RELATIVE_PATH,
                if (standard.any { directory == it || directory.startsWith("$it/") }) directory
                else (if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) +
                    if (directory.isEmpty()) "" else "/$directory")
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = try {
            activity.contentResolver.insert(collection, values)
        } catch (e: RuntimeException) {
            null
        }
        callback(uri)
    }
}
