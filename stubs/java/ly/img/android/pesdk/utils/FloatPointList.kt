// Stand-in for the editor SDK's missing point list ly.img.android.pesdk.utils.FloatPointList: points
// as x, y pairs that a matrix maps in place.
package ly.img.android.pesdk.utils

import android.graphics.Matrix

class FloatPointList(points: FloatArray) {
    private val points: FloatArray = points.copyOf()

    /** Maps every point through the matrix. */
    fun transform(matrix: Matrix) {
        matrix.mapPoints(points)
    }

    /** A copy of the points as x, y pairs. */
    fun toFloatArray(): FloatArray = points.copyOf()
}
