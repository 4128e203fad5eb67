// Stand-in for the editor SDK's settings file model (format 3.x.x): the value types the file is made of
// (points, sizes, colours).
package ly.img.android.serializer._3._0._0

import kotlin.math.max
import kotlin.math.roundToInt

/** A point in relative crop coordinates (0..1 on each axis). */
class PESDKFileVector(var x: Double = 0.0, var y: Double = 0.0) {
    constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

    /** From the first two values of an x/y pair array. */
    constructor(point: FloatArray) : this(point[0], point[1])

    /** A fresh x/y array of this point, for mapping in place. */
    val value: FloatArray
        get() = floatArrayOf(x.toFloat(), y.toFloat())
}

class PESDKFileDimensions(var x: Double = 0.0, var y: Double = 0.0) {
    constructor(x: Int, y: Int) : this(x.toDouble(), y.toDouble())

    /** The larger of the two sides. */
    val max: Double
        get() = max(x, y)
}

/** A colour, stored as red, green, blue and alpha from 0 to 1. */
class PESDKFileSuperColor(var rgba: Rgba = Rgba()) {
    /** From an ARGB colour int. */
    constructor(color: Int) : this(Rgba(color))

    class Rgba(var red: Float = 0f, var green: Float = 0f, var blue: Float = 0f, var alpha: Float = 1f) {
        constructor(color: Int) : this(
            (color shr 16 and 0xFF) / 255f,
            (color shr 8 and 0xFF) / 255f,
            (color and 0xFF) / 255f,
            (color ushr 24) / 255f
        )

        /** The ARGB colour int. */
        val value: Int
            get() = (channel(alpha) shl 24) or (channel(red) shl 16) or (channel(green) shl 8) or channel(blue)

        private fun channel(v: Float) = (v.coerceIn(0f, 1f) * 255f).roundToInt()
    }
}

/** Colour adjustments of one sticker. */
class PESDKFileAdjustments {
    var brightness: Float = 0f
    var contrast: Float = 0f
    var saturation: Float = 0f
}
