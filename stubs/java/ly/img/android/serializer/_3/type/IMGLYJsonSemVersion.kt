// Stand-in for the editor SDK's version type of its settings file ("major.minor.patch" in the JSON).
package ly.img.android.serializer._3.type

import ly.img.android.asset.SemVersion

class IMGLYJsonSemVersion(major: Int, minor: Int, patch: Int) : SemVersion(major, minor, patch) {
    companion object {
        /** Parses "3.8.0"; the text must be three numbers. */
        @JvmStatic
        fun parse(text: String): IMGLYJsonSemVersion {
            val parts = text.trim().split(".")
            val numbers = parts.map { it.toIntOrNull() }
            require(parts.size == 3 && numbers.all { it != null && it >= 0 }) { "Not a version: \"$text\"" }
            return IMGLYJsonSemVersion(numbers[0]!!, numbers[1]!!, numbers[2]!!)
        }
    }
}
