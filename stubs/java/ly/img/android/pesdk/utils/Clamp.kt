// Stand-in for the editor SDK's missing extension ly.img.android.pesdk.utils.clamp (a number kept within a range).
package ly.img.android.pesdk.utils

/** This value, raised to [min] and lowered to [max]. */
fun Long.clamp(min: Long, max: Long): Long = if (this < min) min else if (this > max) max else this

/** This value, raised to [min] and lowered to [max]. */
fun Int.clamp(min: Int, max: Int): Int = if (this < min) min else if (this > max) max else this
fun Float.clamp(min: Float, max: Float): Float = if (this < min) min else if (this > max) max else this
