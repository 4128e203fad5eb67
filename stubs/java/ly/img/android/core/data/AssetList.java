// Stand-in for the editor SDK's missing class ly.img.android.core.data.AssetList (the assets of one type, by id).
package ly.img.android.core.data;

import java.util.ArrayList;

import ly.img.android.asset.Asset;

public class AssetList<T extends Asset> extends ArrayList<T> {
    private final Class<? extends Asset> assetType;

    public AssetList(Class<? extends Asset> assetType) {
        this.assetType = assetType;
    }

    public Class<? extends Asset> getAssetType() {
        return assetType;
    }

    /** The asset with this id, or null. */
    public T getAsset(String id) {
        for (T asset : this) {
            if (asset.getId().equals(id)) {
                return asset;
            }
        }
        return null;
    }

    /**
     * The asset with this id, or null. The version (of the file the id comes from) takes no part in
     * the look-up: the id alone decides.
     */
    public T findById(String id, ly.img.android.asset.SemVersion version) {
        return id == null ? null : getAsset(id);
    }

    /** Replaces the asset with the same id, or adds it when there is none. */
    public void update(T asset) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getId().equals(asset.getId())) {
                set(i, asset);
                return;
            }
        }
        add(asset);
    }
}
