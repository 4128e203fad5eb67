// Stand-in for the editor SDK's date type of its settings file (ISO 8601 in UTC in the JSON).
package ly.img.android.serializer._3.type

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A point in time; the default is now. */
class IMGLYJsonDate(val time: Long = System.currentTimeMillis()) {

    override fun toString(): String = format().format(Date(time))

    override fun equals(other: Any?) = other is IMGLYJsonDate && other.time == time

    override fun hashCode() = time.hashCode()

    companion object {
        private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        @JvmStatic
        fun parse(text: String): IMGLYJsonDate = IMGLYJsonDate(
            (format().parse(text) ?: throw IllegalArgumentException("Not a date: \"$text\"")).time
        )
    }
}
