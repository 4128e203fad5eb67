// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.brush.drawing.PaintChunk (one brush stroke: its brush and its points as x, y pairs).
package ly.img.android.pesdk.backend.brush.drawing

import ly.img.android.pesdk.backend.brush.models.Brush

class PaintChunk(val brush: Brush, points: FloatArray) {
    /** The stroke's points as x, y pairs. */
    val points: FloatArray = points.copyOf()
}
