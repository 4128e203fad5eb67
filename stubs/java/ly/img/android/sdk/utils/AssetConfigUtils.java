// Stand-in for the editor SDK's missing helper ly.img.android.sdk.utils.AssetConfigUtils
// (looks an asset up by type and id in the AssetConfig).
package ly.img.android.sdk.utils;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import ly.img.android.asset.Asset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;

public final class AssetConfigUtils {
    private AssetConfigUtils() {
    }

    public static <T extends Asset> T get(AssetConfig assetConfig, KClass<T> type, String id) {
        return assetConfig.requireAsset(JvmClassMappingKt.getJavaClass(type), id);
    }
}
