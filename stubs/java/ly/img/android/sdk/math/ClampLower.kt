// Stand-in for the editor SDK's missing extension ly.img.android.sdk.math.clampLower (a number raised to a lower limit).
package ly.img.android.sdk.math

/** This value, or [min] when it is smaller. */
infix fun Long.clampLower(min: Long): Long = if (this < min) min else this
