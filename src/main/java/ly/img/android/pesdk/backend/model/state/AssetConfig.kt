/*
 * Settings that hold one AssetList per asset class, in a map keyed by that class. The map starts
 * with a crop list containing the free crop entry and seven fixed-ratio crop assets.
 * getOrCreateAssetList and getAssetList create an empty list for an unknown type and store it in
 * the map. findAsset only reads the map and never creates a list. updateAssets routes each asset
 * to the list for its type, and hasChanges always returns false.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.asset.Asset
import ly.img.android.asset.CropAsset
import ly.img.android.core.data.AssetList
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class AssetConfig(parcel: Parcel? = null) : ImglySettings(parcel) {

    /**
     * The stored map is the default value for the assetMaps delegate below. Lists added later go
     * into this same HashMap.
     */
    private val assetMapsSetting = SettingsProperty(
        hashMapOf<Class<out Asset>, AssetList<in Asset>>(
            CropAsset::class.java to AssetList<Asset>(CropAsset::class.java).apply {
                add(CropAsset.FREE_CROP)
                add(CropAsset("imgly_crop_1_1", 1, 1, false))
                add(CropAsset("imgly_crop_16_9", 16, 9, false))
                add(CropAsset("imgly_crop_9_16", 9, 16, false))
                add(CropAsset("imgly_crop_4_3", 4, 3, false))
                add(CropAsset("imgly_crop_3_4", 3, 4, false))
                add(CropAsset("imgly_crop_3_2", 3, 2, false))
                add(CropAsset("imgly_crop_2_3", 2, 3, false))
            }
        ),
        HashMap::class.java,
        RevertStrategy.NONE,
        true
    )
    private var assetMaps by assetMapsSetting

    @Suppress("UNCHECKED_CAST")
    private fun <T : Asset> getOrCreateAssetList(type: Class<T>): AssetList<in Asset> {
        val maps = assetMaps
        // A missing type gets a new empty list, which is put into the map so later lookups and
        // findAsset can see it.
        return maps[type] ?: AssetList<Asset>(type).also { maps[type] = it }
    }

    /**
     * When update is true each asset goes through AssetList.update; otherwise through add. An
     * empty configs array does nothing.
     */
    fun updateAssets(update: Boolean, vararg configs: Asset) {
        var assetList: AssetList<in Asset>? = null
        for (assetConfig in configs) {
            val type = assetConfig.type
            // The list is fetched again only when the type changes. Example: for [crop, crop,
            // font], the crop list is fetched for the first asset, reused for the second, and the
            // font list is fetched for the third.
            if (assetList == null || type != assetList.assetType) {
                assetList = getOrCreateAssetList(type)
            }
            if (update) assetList?.update(assetConfig) else assetList?.add(assetConfig)
        }
    }

    fun addAssets(vararg configs: Asset) {
        updateAssets(false, *configs)
    }

    fun <T : Asset> findAsset(type: Class<T>, id: String?): T? {
        // Returns null both when no list exists for the type and when the list has no asset with
        // that id.
        return assetMaps[type]?.getAsset(id) as T?
    }

    override fun hasChanges(): Boolean = false
    override fun describeContents(): Int = 0

    @SuppressWarnings("unchecked")
    fun <T : Asset> getAssetList(type: Class<T>): AssetList<T> {
        // Unlike findAsset, this stores a new empty list when the type is unknown.
        return assetMaps.getOrPut(type) { AssetList(type) } as AssetList<T>
    }

    fun <T : Asset> requireAsset(type: Class<T>, id: String): T {
        // Throws a RuntimeException that names the id and type when findAsset returns null.
        return findAsset(type, id) ?: throw RuntimeException("No asset found with ID \"$id\" and type \"$type\"")
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AssetConfig> {
            override fun createFromParcel(parcel: Parcel) = AssetConfig(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AssetConfig>(size)
        }
    }
}
