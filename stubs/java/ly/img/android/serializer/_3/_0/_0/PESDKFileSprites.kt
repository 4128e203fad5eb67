// Stand-in for the editor SDK's settings file model (format 3.x.x): the sprites (layers) of a sprite
// operation (text, text design, sticker, frame, overlay, brush) and their options.
package ly.img.android.serializer._3._0._0

import android.graphics.Paint

/** One layer of a sprite operation. */
abstract class PESDKFileSprite

class PESDKFileTextSprite : PESDKFileSprite() {
    var options: PESDKFileTextSpriteOptions? = null
}

class PESDKFileTextSpriteOptions {
    var text: String = ""
    lateinit var color: PESDKFileSuperColor
    lateinit var backgroundColor: PESDKFileSuperColor
    var fontIdentifier: String? = null
    var rotation: Double = 0.0
    var fontSize: Double = 0.0
    var maxWidth: Double = 0.0
    lateinit var position: PESDKFileVector
    var flipHorizontally: Boolean = false
    var flipVertically: Boolean = false
    var alignment: Alignment = Alignment.CENTER

    enum class Alignment(val value: Paint.Align) {
        LEFT(Paint.Align.LEFT),
        CENTER(Paint.Align.CENTER),
        RIGHT(Paint.Align.RIGHT);

        override fun toString() = name.lowercase()

        companion object {
            @JvmStatic
            fun fromValue(value: Paint.Align): Alignment = values().first { it.value == value }
        }
    }
}

class PESDKFileTextDesignSprite : PESDKFileSprite() {
    var options: PESDKFileTextDesignSpriteOptions? = null
}

class PESDKFileTextDesignSpriteOptions {
    var identifier: String = ""
    var text: String = ""
    var seed: Long = 0
    lateinit var color: PESDKFileSuperColor
    var padding: Double? = null
    lateinit var position: PESDKFileVector
    var rotation: Double = 0.0
    var width: Double = 0.0
    var inverted: Boolean = false
    var flipHorizontally: Boolean = false
    var flipVertically: Boolean = false
}

class PESDKFileStickerSprite : PESDKFileSprite() {
    var options: PESDKFileStickerSpriteOptions? = null
}

class PESDKFileStickerSpriteOptions {
    var identifier: String = ""
    var tintColor: PESDKFileSuperColor? = null
    /** "solid", "colorized" or null (decided by the sticker). */
    var tintMode: String? = null
    lateinit var dimensions: PESDKFileDimensions
    var rotation: Double = 0.0
    lateinit var position: PESDKFileVector
    var flipHorizontally: Boolean = false
    var flipVertically: Boolean = false
    var alpha: Float? = null
    var adjustments: PESDKFileAdjustments? = null
}

class PESDKFileFrameSprite : PESDKFileSprite() {
    var options: PESDKFileFrameSpriteOptions? = null
}

class PESDKFileFrameSpriteOptions {
    var identifier: String = ""
    var size: Float? = null
    var alpha: Float? = null
}

class PESDKFileOverlaySprite : PESDKFileSprite() {
    var options: PESDKFileOverlaySpriteOptions? = null
}

class PESDKFileOverlaySpriteOptions {
    var identifier: String = ""
    var blendMode: BlendMode = BlendMode.NORMAL
    var intensity: Float = 1f

    /** The blend modes by the label the editor's mode assets carry. */
    enum class BlendMode(val value: String) {
        NORMAL("normal"),
        OVERLAY("overlay"),
        HARD_LIGHT("hard light"),
        SOFT_LIGHT("soft light"),
        MULTIPLY("multiply"),
        DARKEN("darken"),
        LIGHTEN("lighten"),
        SCREEN("screen"),
        COLOR_BURN("color burn");

        override fun toString() = value

        companion object {
            @JvmStatic
            fun forValue(value: String?): BlendMode? = values().firstOrNull { it.value == value }
        }
    }
}

class PESDKFileBrushSprite : PESDKFileSprite() {
    var options: PESDKFileBrushOptions? = null
}

class PESDKFileBrushOptions {
    var paths: Array<PESDKFilePath> = emptyArray()
}

/** One stroke: its points (relative crop coordinates) and the brush it was drawn with. */
class PESDKFilePath {
    var points: Array<PESDKFileVector> = emptyArray()
    lateinit var brush: PESDKFileBrushFace
}

class PESDKFileBrushFace {
    var size: Double = 0.0
    var hardness: Float = 0f
    lateinit var color: PESDKFileSuperColor
}
