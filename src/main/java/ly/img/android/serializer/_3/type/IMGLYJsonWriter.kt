/*
 * Converts nested maps, lists and arrays into org.json objects and serializes the result as a
 * string, UTF-8 bytes, a file, a stream or a writer. Every output overload goes through
 * writerJsonAsString, which runs dataToJson on the top-level map.
 */
package ly.img.android.serializer._3.type

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.io.use

object IMGLYJsonWriter {
    // Recursively turns maps into JSONObjects and lists/arrays into JSONArrays; other values pass through.
    @Throws(JSONException::class)
    fun dataToJson(data: Any?): Any? {
        return when (data) {
            is Map<*, *> -> {
                JSONObject().also { json ->
                    data.forEach {
                        // Keys become strings via toString, so keys such as 1 and "1" collide and
                        // the later one in iteration order replaces the earlier.
                        json.put(it.key.toString(), dataToJson(it.value))
                    }
                }
            }
            is List<*>, is Array<*> -> {
                JSONArray().also { json ->
                    val items = if (data is List<*>) data else (data as Array<*>).toMutableList()
                    items.forEach {
                        json.put(dataToJson(it))
                    }
                }
            }
            else -> data
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun writerJson(
            data: Map<String, Any?>,
            output: File
    ) = FileOutputStream(output).use { stream -> writerJson(data, stream) }

    @Throws(IOException::class, JSONException::class)
    fun writerJson(
            data: Map<String, Any?>,
            output: OutputStream
    ) = output.write(writerJsonAsString(data).toByteArray(Charsets.UTF_8))

    @Throws(IOException::class, JSONException::class)
    fun writerJson(
            data: Map<String, Any?>,
            output: Writer
    ) = output.write(writerJsonAsString(data))

    @Throws(JSONException::class)
    fun writerJsonAsByteArray(
            data: Map<String, Any?>
    ): ByteArray = writerJsonAsString(data).toByteArray(Charsets.UTF_8)

    @Throws(JSONException::class)
    fun writerJsonAsString(
            data: Map<String, Any?>
    ): String = dataToJson(data).toString()
}
