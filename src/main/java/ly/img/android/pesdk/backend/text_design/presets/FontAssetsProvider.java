package ly.img.android.pesdk.backend.text_design.presets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.asset.FontAsset;

/**
 * Supplies the font assets of the text design to its asset provider.
 */
final class FontAssetsProvider extends Lambda<FontAsset[]> implements Function0<FontAsset[]> {
    final TextDesign textDesign;

    FontAssetsProvider(TextDesign textDesign) {
        super(0);
        this.textDesign = textDesign;
    }

    @Override
    public final FontAsset[] invoke() {
        // Defers to the lazy fontAssets, so fonts are resolved only on the first pick, not when
        // the picker is built.
        return textDesign.getFontAssets();
    }
}
