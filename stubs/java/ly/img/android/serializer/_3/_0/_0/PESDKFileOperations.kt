// Stand-in for the editor SDK's settings file model (format 3.x.x): the operations a file lists
// (transform, orientation, filter, adjustments, focus, sprites, trim) and their options.
package ly.img.android.serializer._3._0._0

/** One edit step of the file. */
abstract class PESDKFileOperation

class PESDKFileTransformOperation : PESDKFileOperation() {
    var options = PESDKFileTransformOptions()
}

/** The crop: its corners in relative image coordinates, its aspect and its rotation (radians). */
class PESDKFileTransformOptions {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    var dimensions: PESDKFileDimensions? = null
    var rotation: Double? = null
    var identifier: String? = null
}

class PESDKFileOrientationOperation : PESDKFileOperation() {
    var options = PESDKFileOrientationOptions()
}

class PESDKFileOrientationOptions {
    var rotation: Int = 0
    var flipHorizontally: Boolean = false
    var flipVertically: Boolean = false
}

class PESDKFileFilterOperation : PESDKFileOperation() {
    var options = PESDKFileFilterOptions()
}

class PESDKFileFilterOptions {
    var identifier: String = ""
    var intensity: Float = 1f
}

class PESDKFileAdjustmentsOperation : PESDKFileOperation() {
    var options = PESDKFileAdjustmentsOptions()
}

/** Each value is null when the file leaves it out. */
class PESDKFileAdjustmentsOptions {
    var gamma: Float? = null
    var whites: Float? = null
    var blacks: Float? = null
    var clarity: Float? = null
    var shadows: Float? = null
    var contrast: Float? = null
    var exposure: Float? = null
    var highlights: Float? = null
    var saturation: Float? = null
    var brightness: Float? = null
    var temperature: Float? = null
    var sharpness: Float? = null
}

class PESDKFileFocusOperation : PESDKFileOperation() {
    lateinit var options: PESDKFileFocusOptions
}

class PESDKFileSpriteOperation : PESDKFileOperation() {
    var options = PESDKFileSpriteOptions()
}

/** The sprites (layers) in order. */
class PESDKFileSpriteOptions {
    var sprites: Array<PESDKFileSprite> = emptyArray()

    /** Appends the sprite; a null sprite is left out. */
    fun addSprite(sprite: PESDKFileSprite?) {
        if (sprite != null) sprites += sprite
    }
}

class PESDKFileTrimOperation : PESDKFileOperation() {
    var options = PESDKFileTrimOptions()
}

/** Start and end in nanoseconds; null when not set. */
class PESDKFileTrimOptions {
    var startTime: Double? = null
    var endTime: Double? = null
}
