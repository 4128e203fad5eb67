// Stand-in for the editor SDK's missing extension ly.img.android.utils.math.limitMin (a number raised to a lower limit).
package ly.img.android.utils.math

/** This value, or [min] when it is smaller. */
fun Float.limitMin(min: Float): Float = if (this < min) min else this
