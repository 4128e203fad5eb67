// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.config.StickerGroupAsset (a sticker that comes in several variants).
package ly.img.android.pesdk.backend.model.config

import ly.img.android.asset.StickerAsset

open class StickerGroupAsset(id: String, private val variants: List<StickerAsset>) :
    StickerAsset(id, variants[0].source, variants[0].optionMode) {

    override fun getVariantCount(): Int = variants.size

    fun getVariantAt(index: Int): StickerAsset = variants[index]
}
