package ly.img.android.pesdk.backend.text_design.presets;

import java.util.List;

/**
 * Stateless zero-argument function returning the static badge styles; the single INSTANCE is
 * shared by every badge design.
 */
final class MaskedBadgeStylesProvider extends kotlin.i0.d.n_2<List<? extends MaskedTextDesign.MaskedStyle>>
        implements kotlin.i0.c.a<List<? extends MaskedTextDesign.MaskedStyle>> {
    public static final MaskedBadgeStylesProvider INSTANCE = new MaskedBadgeStylesProvider();

    MaskedBadgeStylesProvider() {
        super(0);
    }

    @Override
    public final List<MaskedTextDesign.MaskedStyle> invoke() {
        return MaskedBadgeTextDesign.getStyles();
    }
}
