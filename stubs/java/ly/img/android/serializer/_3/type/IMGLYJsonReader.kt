// Stand-in for the editor SDK's JSON reader of its settings file: JSON text to nested maps and lists
// (org.json), the counterpart of IMGLYJsonWriter.
package ly.img.android.serializer._3.type

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object IMGLYJsonReader {

    /** Objects become maps, arrays lists, JSON null becomes null; other values pass through. */
    @JvmStatic
    fun jsonToData(json: Any?): Any? = when (json) {
        is JSONObject -> LinkedHashMap<String, Any?>().also { map ->
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = jsonToData(json.get(key))
            }
        }
        is JSONArray -> ArrayList<Any?>(json.length()).also { list ->
            for (i in 0 until json.length()) list.add(jsonToData(json.get(i)))
        }
        JSONObject.NULL -> null
        else -> json
    }

    /**
     * The file as maps. Unless readInputImage is set, the embedded image data is dropped, so a large
     * source image is not kept in memory for nothing.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun readJson(input: String, readInputImage: Boolean): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        val data = jsonToData(JSONObject(input)) as MutableMap<String, Any?>
        if (!readInputImage) {
            @Suppress("UNCHECKED_CAST")
            (data["image"] as? MutableMap<String, Any?>)?.remove("data")
        }
        return data
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun readJson(input: ByteArray, readInputImage: Boolean) = readJson(String(input, Charsets.UTF_8), readInputImage)

    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: Reader, readInputImage: Boolean) = readJson(input.readText(), readInputImage)

    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: InputStream, readInputImage: Boolean) = readJson(input.readBytes(), readInputImage)

    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: File, readInputImage: Boolean) = readJson(input.readBytes(), readInputImage)
}
