/*
 * Stateless singleton that supplies the badge mask styles to a RandomListPicker. Each invoke
 * returns MaskedBadgeTextDesign's shared static list of four styles, so every badge design picks
 * from the same styles.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import java.util.List;

final class MaskedBadgeStylesProvider extends kotlin.jvm.internal.Lambda<List<? extends MaskedTextDesign.MaskedStyle>>
        implements kotlin.jvm.functions.Function0<List<? extends MaskedTextDesign.MaskedStyle>> {
    public static final MaskedBadgeStylesProvider INSTANCE = new MaskedBadgeStylesProvider();

    MaskedBadgeStylesProvider() {
        super(0);
    }

    @Override
    public final List<MaskedTextDesign.MaskedStyle> invoke() {
        return MaskedBadgeTextDesign.getStyles();
    }
}
