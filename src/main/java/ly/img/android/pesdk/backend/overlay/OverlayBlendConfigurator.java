/*
 * Fills the ModeAsset list of the AssetConfig state with overlay blend modes as a side effect of
 * construction. It fetches AssetConfig from the given StateManager, takes its ModeAsset list and
 * appends nine entries. Each entry uses its BlendMode's own label.
 */
package ly.img.android.pesdk.backend.overlay;

import ly.img.android.asset.ModeAsset;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateManager;
import ly.img.android.core.data.AssetList;

/**
 * Registers the available overlay blend modes in the asset config.
 */
public class OverlayBlendConfigurator {

    public OverlayBlendConfigurator(StateManager stateManager) {
        AssetList<ModeAsset> blendModes = stateManager
                .getState(AssetConfig.class)
                .getAssetList(ModeAsset.class);

        // Entries are appended in this order, and nothing here checks for existing ones, so every
        // construction calls add once per mode; whether repeats are kept depends on AssetList.add.
        blendModes.add(new ModeAsset(BlendMode.NORMAL.getLabel(), BlendMode.NORMAL));
        blendModes.add(new ModeAsset(BlendMode.SCREEN.getLabel(), BlendMode.SCREEN));

        blendModes.add(new ModeAsset(BlendMode.DARKEN.getLabel(), BlendMode.DARKEN));
        blendModes.add(new ModeAsset(BlendMode.LIGHTEN.getLabel(), BlendMode.LIGHTEN));
        blendModes.add(new ModeAsset(BlendMode.OVERLAY.getLabel(), BlendMode.OVERLAY));
        blendModes.add(new ModeAsset(BlendMode.MULTIPLY.getLabel(), BlendMode.MULTIPLY));

        blendModes.add(new ModeAsset(BlendMode.COLOR_BURN.getLabel(), BlendMode.COLOR_BURN));

        blendModes.add(new ModeAsset(BlendMode.HARD_LIGHT.getLabel(), BlendMode.HARD_LIGHT));
        blendModes.add(new ModeAsset(BlendMode.SOFT_LIGHT.getLabel(), BlendMode.SOFT_LIGHT));
    }
}
