// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.brush.models.Brush (the size, hardness and colour one stroke is painted with).
package ly.img.android.pesdk.backend.brush.models

data class Brush(val size: Float, val hardness: Float, val color: Int)
