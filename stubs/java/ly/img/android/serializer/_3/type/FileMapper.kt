// Stand-in for the editor SDK's mapper of its settings file (format 3.x.x): the file model to nested
// maps and lists for IMGLYJsonWriter, and the maps IMGLYJsonReader gives back to the file model.
package ly.img.android.serializer._3.type

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import ly.img.android.asset.SemVersion
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus
import ly.img.android.serializer._3._0._0.PESDKFileOperation
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileSprite
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import org.json.JSONException

/**
 * Each model object becomes a map of its fields (null fields are left out); the kinds of operation,
 * sprite and focus carry their kind under "type". Reading is the reverse: fields missing from the map
 * keep their defaults, a sprite or operation of an unknown kind is skipped.
 */
object FileMapper {

    /** The major version of the files this mapper reads. */
    private const val MAJOR_VERSION = 3

    private val kinds: Map<Class<*>, Pair<Class<*>, String>> = listOf(
        Triple(PESDKFileTransformOperation::class.java, PESDKFileOperation::class.java, "transform"),
        Triple(PESDKFileOrientationOperation::class.java, PESDKFileOperation::class.java, "orientation"),
        Triple(PESDKFileFilterOperation::class.java, PESDKFileOperation::class.java, "filter"),
        Triple(PESDKFileAdjustmentsOperation::class.java, PESDKFileOperation::class.java, "adjustments"),
        Triple(PESDKFileFocusOperation::class.java, PESDKFileOperation::class.java, "focus"),
        Triple(PESDKFileSpriteOperation::class.java, PESDKFileOperation::class.java, "sprite"),
        Triple(PESDKFileTrimOperation::class.java, PESDKFileOperation::class.java, "trim"),
        Triple(PESDKFileTextSprite::class.java, PESDKFileSprite::class.java, "text"),
        Triple(PESDKFileTextDesignSprite::class.java, PESDKFileSprite::class.java, "textdesign"),
        Triple(PESDKFileStickerSprite::class.java, PESDKFileSprite::class.java, "sticker"),
        Triple(PESDKFileFrameSprite::class.java, PESDKFileSprite::class.java, "frame"),
        Triple(PESDKFileOverlaySprite::class.java, PESDKFileSprite::class.java, "overlay"),
        Triple(PESDKFileBrushSprite::class.java, PESDKFileSprite::class.java, "brush"),
        Triple(PESDKFileRadialFocus::class.java, PESDKFileFocusOptions::class.java, "radial"),
        Triple(PESDKFileLinearFocus::class.java, PESDKFileFocusOptions::class.java, "linear"),
        Triple(PESDKFileMirroredFocus::class.java, PESDKFileFocusOptions::class.java, "mirrored"),
        Triple(PESDKFileGaussianFocus::class.java, PESDKFileFocusOptions::class.java, "gaussian")
    ).associate { (type, base, name) -> type to (base to name) }

    private val kindsByName: Map<Pair<Class<*>, Any?>, Class<*>> =
        kinds.entries.associate { (type, baseAndName) -> Pair<Class<*>, Any?>(baseAndName.first, baseAndName.second) to type }

    @JvmStatic
    @Throws(JSONException::class)
    fun writeFrom(file: PESDKFile): Map<String, Any?> = writeObject(file)

    @JvmStatic
    @Throws(JSONException::class)
    fun readFrom(data: Map<String, Any?>): PESDKFile {
        val version = data["version"] as? String ?: throw JSONException("The file has no version")
        val semVersion = readValue(version, SemVersion::class.java) as SemVersion
        if (semVersion.major != MAJOR_VERSION) {
            throw JSONException("Unsupported file version $version")
        }
        return readObject(data, PESDKFile::class.java) ?: throw JSONException("Not a settings file")
    }

    private fun fieldsOf(type: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            for (field in current.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
                field.isAccessible = true
                fields.add(field)
            }
            current = current.superclass
        }
        return fields
    }

    private fun writeObject(value: Any): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        kinds[value.javaClass]?.let { map["type"] = it.second }
        for (field in fieldsOf(value.javaClass)) {
            val fieldValue = field.get(value) ?: continue
            map[field.name] = writeValue(fieldValue)
        }
        return map
    }

    private fun writeValue(value: Any): Any? = when (value) {
        is String, is Boolean, is Number -> value
        is Enum<*>, is SemVersion, is IMGLYJsonDate -> value.toString()
        is Array<*> -> value.filterNotNull().map { writeValue(it) }
        else -> writeObject(value)
    }

    private fun <T> readObject(data: Any?, type: Class<T>): T? {
        val map = data as? Map<*, *> ?: throw JSONException("Expected an object for ${type.simpleName}, got $data")
        val concreteType = if (Modifier.isAbstract(type.modifiers)) {
            kindsByName[Pair<Class<*>, Any?>(type, map["type"])] ?: return null
        } else {
            type
        }
        val result = concreteType.getDeclaredConstructor().newInstance()
        for (field in fieldsOf(concreteType)) {
            if (!map.containsKey(field.name)) continue
            val value = readValue(map[field.name], field.type)
            // A null leaves a primitive field at its default.
            if (value != null || !field.type.isPrimitive) field.set(result, value)
        }
        return type.cast(result)
    }

    private fun number(value: Any?, type: Class<*>): Number =
        value as? Number ?: throw JSONException("Expected a number for ${type.simpleName}, got $value")

    private fun readValue(value: Any?, type: Class<*>): Any? {
        if (value == null) return null
        return when {
            type == String::class.java -> value as? String ?: throw JSONException("Expected a text, got $value")
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> number(value, type).toInt()
            type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> number(value, type).toLong()
            type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> number(value, type).toFloat()
            type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> number(value, type).toDouble()
            type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType ->
                value as? Boolean ?: throw JSONException("Expected true or false, got $value")
            type.isEnum -> type.enumConstants.firstOrNull { it.toString() == value }
                ?: throw JSONException("Unknown ${type.simpleName} \"$value\"")
            SemVersion::class.java.isAssignableFrom(type) -> try {
                IMGLYJsonSemVersion.parse(value.toString())
            } catch (e: IllegalArgumentException) {
                throw JSONException(e.message)
            }
            type == IMGLYJsonDate::class.java -> try {
                IMGLYJsonDate.parse(value.toString())
            } catch (e: Exception) {
                throw JSONException("Not a date: $value")
            }
            type.isArray -> {
                val items = value as? List<*> ?: throw JSONException("Expected a list, got $value")
                val read = items.mapNotNull { readValue(it, type.componentType) }
                java.lang.reflect.Array.newInstance(type.componentType, read.size).also { array ->
                    read.forEachIndexed { index, item -> java.lang.reflect.Array.set(array, index, item) }
                }
            }
            else -> readObject(value, type)
        }
    }
}
