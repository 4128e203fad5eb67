// Stand-in for the editor SDK's Kotlin extensions that look an asset up in the AssetConfig by type
// and id (the Kotlin-side forms of AssetConfigUtils.get).
package ly.img.android.sdk.utils

import kotlin.reflect.KClass
import ly.img.android.asset.Asset
import ly.img.android.pesdk.backend.model.state.AssetConfig

inline fun <reified T : Asset> AssetConfig.get(id: String): T = AssetConfigUtils.get(this, T::class, id)

fun <T : Asset> AssetConfig.getAsset(type: KClass<T>, id: String): T = AssetConfigUtils.get(this, type, id)
