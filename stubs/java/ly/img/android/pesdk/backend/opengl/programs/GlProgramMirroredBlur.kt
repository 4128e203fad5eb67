// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur (the focus blur shader sharp in a band; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs

class GlProgramMirroredBlur : GlProgramMipMapBlur() {
    /** Distance from the band's middle where the blur starts. */
    var bottomCut: Float = 0f
        set(value) {
            field = value
            setUniform("u_bottomCut", value)
        }

    /** Distance over which the blur fades in. */
    var cut: Float = 0f
        set(value) {
            field = value
            setUniform("u_cut", value)
        }

    fun setStart(x: Float, y: Float) {
        setUniform("u_start", floatArrayOf(x, y))
    }

    fun setEnd(x: Float, y: Float) {
        setUniform("u_end", floatArrayOf(x, y))
    }
}
