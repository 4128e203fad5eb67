// Stand-in for the part the editor SDK's four focus blur shaders share (GlProgramGaussianBlur, GlProgramLinearBlur, GlProgramMirroredBlur, GlProgramRadialBlur): set up for a virtual mip-map source, setters store values, render() draws nothing.
package ly.img.android.pesdk.backend.opengl.programs

import ly.img.android.opengl.programs.GlProgram
import ly.img.android.opengl.textures.GlVirtualMipMapTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect

abstract class GlProgramMipMapBlur : GlProgram() {
    var textureMode: GlVirtualMipMapTexture.TextureMode = GlVirtualMipMapTexture.TextureMode.TEXTURE_CHOICE
        private set
    var textureCount = 1
        private set

    var radius: Float = 0f
        set(value) {
            field = value
            setUniform("u_radius", value)
        }

    /** Builds the shader for a source of [textureCount] levels read as [textureMode]. */
    fun setup(textureMode: GlVirtualMipMapTexture.TextureMode, textureCount: Int) {
        if (this.textureMode != textureMode || this.textureCount != textureCount) {
            this.textureMode = textureMode
            this.textureCount = textureCount
            relink()
        }
    }

    /** Starts a new pass: the region and centre go back to none. */
    fun reset() {
        setRegion(0f, 0f, 0f, 0f)
        setCenter(0f, 0f)
    }

    /** The area of the image ([regionRect]) drawn into a [width] x [height] buffer, and the whole image ([imageRect]). */
    fun setSource(regionRect: MultiRect, imageRect: MultiRect, width: Int, height: Int) {
        setUniform("u_region", MultiRect.obtain(regionRect))
        setUniform("u_image", MultiRect.obtain(imageRect))
        setSize(width, height)
    }

    fun setSize(width: Int, height: Int) {
        setUniform("u_size", floatArrayOf(width.toFloat(), height.toFloat()))
    }

    /** Borders of the level drawn into, as fractions of its size. */
    fun setRegion(left: Float, top: Float, right: Float, bottom: Float) {
        setUniform("u_border", floatArrayOf(left, top, right, bottom))
    }

    fun setCenter(x: Float, y: Float) {
        setUniform("u_center", floatArrayOf(x, y))
    }

    fun setBlurSource(texture: GlVirtualMipMapTexture) {
        setSourceTexture(texture)
    }

    /** Draws the blur pass; draws nothing here. */
    fun render() {
        use()
        draw()
    }
}
