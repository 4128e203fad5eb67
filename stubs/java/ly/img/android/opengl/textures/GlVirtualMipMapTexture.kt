// Stand-in for the editor SDK's missing class ly.img.android.opengl.textures.GlVirtualMipMapTexture (a source kept as up to eight frame-buffer levels, each half the size of the one before plus a border, read by the blur programs). A renderer stand-in: it keeps the level sizes the render step writes into it and the texture drawn into each level; copying into a level draws nothing.
package ly.img.android.opengl.textures

import android.opengl.GLES20
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.texture.FrameBufferTexture
import ly.img.android.texture.GlTexture

class GlVirtualMipMapTexture : GlTexture(GLES20.GL_TEXTURE_2D) {

    /** Ratio of the requested region's size to the source's pixel size. */
    var scaleX = 1f
    var scaleY = 1f

    /** Border of a level in level pixels. */
    var tileCount = 0

    /** Power of two of the blur step in source pixels. */
    var offset = 0

    /** How many levels the step asks for; 1 to 8 of them are used. */
    var requestedCount = 1

    /** Width of the source the levels are made from. */
    var lodCount = 0

    /** Height of the source the levels are made from. */
    var layer = 0

    /** Levels in use. */
    val activeCount: Int
        get() = requestedCount.coerceIn(1, MAX_LEVELS)

    /** Four ints per level: width, height, border per side, total border. */
    val slots = IntArray(MAX_LEVELS * 4)

    /** The frame buffer of each level. */
    val textures: Array<GlTexture> = Array(MAX_LEVELS) { FrameBufferTexture() }

    /** Copies a texture into the level that is being rendered. */
    val frameBuffer = FrameBuffer()

    /** The texture that is copied into a level. */
    val bufferSource = BufferSource()

    override fun getWidth(): Int = lodCount

    override fun getHeight(): Int = layer

    class BufferSource {
        var source: GlTexture? = null
            private set

        fun bindSource(texture: GlTexture) {
            source = texture
        }
    }

    class FrameBuffer {
        private var source: BufferSource? = null

        fun attach(source: BufferSource) {
            this.source = source
        }

        /** Draws the attached source into the bound level; draws nothing here. */
        fun bind() {
        }

        fun end() {
            source = null
        }
    }

    /** The sizes and borders of one level and the source region it is made from. */
    class StepInfo private constructor() {
        var xRes = 0
        var yRes = 0
        var offsetTop = 0
        var offsetLeft = 0
        var offsetRight = 0
        var offsetBottom = 0
        var sourceSample = 1
        var relativeOffsetTop = 0f
        var relativeOffsetLeft = 0f
        var relativeOffsetRight = 0f
        var relativeOffsetBottom = 0f
        val region: MultiRect = MultiRect.permanent()

        fun recycle() {
            synchronized(pool) {
                pool.addLast(this)
            }
        }

        companion object {
            private val pool = ArrayDeque<StepInfo>()

            @JvmStatic
            fun obtain(): StepInfo {
                val info = synchronized(pool) { pool.removeLastOrNull() } ?: StepInfo()
                info.region.setEmpty()
                return info
            }
        }
    }

    /** How a blur program picks the level it reads from. */
    enum class TextureMode {
        TEXTURE_CHOICE
    }

    companion object {
        const val MAX_LEVELS = 8
    }
}
