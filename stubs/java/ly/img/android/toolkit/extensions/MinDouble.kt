// Stand-in for the editor SDK's missing top-level function ly.img.android.toolkit.extensions.minDouble (the smaller of two numbers, as a Double).
package ly.img.android.toolkit.extensions

fun minDouble(a: Float, b: Int): Double = Math.min(a.toDouble(), b.toDouble())
