// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur (the focus blur shader sharp in a circle; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs

class GlProgramRadialBlur : GlProgramMipMapBlur() {
    /** Radius of the sharp circle. */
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

    fun setFocusPoint(x: Float, y: Float) {
        setUniform("u_focusPoint", floatArrayOf(x, y))
    }
}
