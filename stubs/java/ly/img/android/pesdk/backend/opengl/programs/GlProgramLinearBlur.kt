// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur (the focus blur shader sharp along a line; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs

class GlProgramLinearBlur : GlProgramMipMapBlur() {
    fun setStart(x: Float, y: Float) {
        setUniform("u_start", floatArrayOf(x, y))
    }

    fun setEnd(x: Float, y: Float) {
        setUniform("u_end", floatArrayOf(x, y))
    }
}
