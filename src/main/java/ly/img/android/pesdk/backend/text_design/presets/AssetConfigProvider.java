package ly.img.android.pesdk.backend.text_design.presets;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Loads the {@link AssetConfig} from the state handler of the text design.
 */
final class AssetConfigProvider extends Lambda<AssetConfig> implements Function0<AssetConfig> {
    final TextDesign textDesign;

    AssetConfigProvider(TextDesign textDesign) {
        super(0);
        this.textDesign = textDesign;
    }

    @Override
    public final AssetConfig invoke() {
        // getStateHandler throws when no state handler is bound, so this never returns null.
        StateHandler stateHandler = textDesign.getStateHandler();
        Objects.requireNonNull(stateHandler);
        // Returns the state model registered for AssetConfig.class. It is fetched
        // once, because the lazy holder caches it.
        return stateHandler.getStateModel(AssetConfig.class);
    }
}
