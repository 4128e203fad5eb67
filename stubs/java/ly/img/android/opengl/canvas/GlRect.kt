// Stand-in for the editor SDK's missing class ly.img.android.opengl.canvas.GlRect (a quad drawn with a bound program). A renderer stand-in: it keeps its corner and texture coordinates and its program; draw() draws nothing.
package ly.img.android.opengl.canvas

import android.graphics.Matrix
import android.graphics.RectF
import ly.img.android.opengl.programs.GlProgram

open class GlRect @JvmOverloads constructor(
    vertices: FloatArray = FILL_VIEWPORT.clone(),
    textureCoordinates: FloatArray = TEXTURE_FULL.clone(),
    private val isStatic: Boolean = false
) {
    private val vertices: FloatArray = vertices.clone()
    private val textureCoordinates: FloatArray = textureCoordinates.clone()
    private val imageCoordinates = FloatArray(8)
    private var program: GlProgram? = null

    constructor(vertices: FloatArray, isStatic: Boolean) : this(vertices, TEXTURE_FULL.clone(), isStatic)

    /** The x, y pairs of the four corners in GL view coordinates (-1..1). */
    fun getVertices(): FloatArray = vertices.clone()

    fun getTextureCoordinates(): FloatArray = textureCoordinates.clone()

    /** The program the rect is drawn with, or null. */
    fun getProgram(): GlProgram? = program

    fun bindProgram(program: GlProgram) {
        this.program = program
    }

    fun setShader(program: GlProgram) = bindProgram(program)

    fun setProgram(program: GlProgram) = bindProgram(program)

    fun enable(program: GlProgram) = bindProgram(program)

    /** Places the quad on [rect] of a [width] x [height] viewport. */
    fun setRect(rect: RectF, width: Int, height: Int) {
        setCorners(floatArrayOf(rect.left, rect.top, rect.left, rect.bottom, rect.right, rect.top, rect.right, rect.bottom), width.toFloat(), height.toFloat())
    }

    /** As [setRect]; called once when the quad is made. */
    fun initialize(rect: RectF, width: Int, height: Int) = setRect(rect, width, height)

    /** Places the quad on [rect] mapped by [transform] into the viewport [rect] covers. */
    fun setRectTransformed(rect: RectF, transform: Matrix) {
        val corners = floatArrayOf(rect.left, rect.top, rect.left, rect.bottom, rect.right, rect.top, rect.right, rect.bottom)
        transform.mapPoints(corners)
        setCorners(corners, rect.width(), rect.height(), rect.left, rect.top)
    }

    /** Places the quad on [rect] mapped by [transform] (none: as it is), in the viewport [viewport]. */
    fun setShape(rect: RectF, transform: Matrix?, viewport: RectF) {
        val corners = floatArrayOf(rect.left, rect.top, rect.left, rect.bottom, rect.right, rect.top, rect.right, rect.bottom)
        transform?.mapPoints(corners)
        setCorners(corners, viewport.width(), viewport.height(), viewport.left, viewport.top)
    }

    private fun setCorners(corners: FloatArray, width: Float, height: Float, left: Float = 0f, top: Float = 0f) {
        if (isStatic || width <= 0f || height <= 0f) {
            return
        }
        for (i in 0 until 4) {
            vertices[i * 2] = (corners[i * 2] - left) / width * 2f - 1f
            vertices[i * 2 + 1] = 1f - (corners[i * 2 + 1] - top) / height * 2f
        }
    }

    /**
     * Sets the corners ([vertices], GL view coordinates), the texture coordinates and the coordinates
     * of the image below each corner ([imageCoordinates]).
     */
    fun updateVertices(imageCoordinates: FloatArray, textureCoordinates: FloatArray, vertices: FloatArray) {
        imageCoordinates.copyInto(this.imageCoordinates)
        textureCoordinates.copyInto(this.textureCoordinates)
        vertices.copyInto(this.vertices)
    }

    /** Draws the quad with the bound program; draws nothing here. */
    fun draw() {
        program?.draw()
    }

    fun unbind() {
        program = null
    }

    fun disable() = unbind()

    fun release() = unbind()

    companion object {
        private val FILL_VIEWPORT = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
        private val TEXTURE_FULL = floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)
    }
}
