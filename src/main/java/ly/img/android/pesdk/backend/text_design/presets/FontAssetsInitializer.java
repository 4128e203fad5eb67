/*
 * Builds the design's font assets, one per font identifier and in the same order, by looking each
 * up in the design's AssetConfig. TextDesign runs it lazily on its first getFontAssets call.
 * Reaching the AssetConfig needs the state handler, so it throws if setStateHandler has not been
 * called yet.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ly.img.android.asset.FontAsset;
import ly.img.android.sdk.utils.AssetConfigUtils;

/**
 * Resolves the font identifiers of the text design to their font assets.
 */
final class FontAssetsInitializer extends Lambda<FontAsset[]> implements Function0<FontAsset[]> {
    final TextDesign textDesign;

    FontAssetsInitializer(TextDesign textDesign) {
        super(0);
        this.textDesign = textDesign;
    }

    @Override
    public final FontAsset[] invoke() {
        // The identifier list is read again on each pass, so it must not change while this runs.
        int size = textDesign.getFontIdentifiers().size();
        FontAsset[] fontAssets = new FontAsset[size];
        for (int i = 0; i < size; i++) {
            fontAssets[i] = (FontAsset) AssetConfigUtils.get(textDesign.getAssetConfig(),
                    Reflection.getOrCreateKotlinClass(FontAsset.class), textDesign.getFontIdentifiers().get(i));
        }
        return fontAssets;
    }
}
