// Stand-in for the editor SDK's settings file model (format 3.x.x): the file, its meta data, the source
// image it was written for and the asset library of custom stickers.
package ly.img.android.serializer._3._0._0

import ly.img.android.asset.SemVersion
import ly.img.android.serializer._3.type.IMGLYJsonDate

/** One settings file: version, meta data, image, the operations in order and the asset library. */
class PESDKFile {
    lateinit var version: SemVersion
    var meta: PESDKFileMeta? = null
    var image: PESDKFileImage? = null
    var operations: Array<PESDKFileOperation> = emptyArray()
    var assetLibrary: PESDKFileAssetLibrary? = null

    /** The first operation of the given type, or null when the file has none. */
    fun <T : PESDKFileOperation> getOperation(type: Class<T>): T? {
        for (operation in operations) {
            if (type.isInstance(operation)) return type.cast(operation)
        }
        return null
    }
}

class PESDKFileMeta {
    var platform: Platform? = null
    var version: String? = null
    var createdAt: IMGLYJsonDate? = null

    enum class Platform(val value: String) {
        IOS("ios"),
        ANDROID("android");

        override fun toString() = value
    }
}

/** The source image: its size, its mime type (or "video") and, optionally, its data (base64). */
class PESDKFileImage {
    var width: Int = 0
    var height: Int = 0
    var type: String? = null
    var data: String? = null
}

class PESDKFileAssetLibrary {
    var assets: PESDKFileAssets? = null
}

class PESDKFileAssets {
    var stickers: Array<PESDKFileStickerAsset>? = null
}

class PESDKFileStickerAsset {
    var identifier: String = ""
    var raster: PESDKFileAssetData? = null
}

/** Embedded asset data: the mime type and the data as base64. */
class PESDKFileAssetData(var mediaType: String? = null, var data: String = "")
