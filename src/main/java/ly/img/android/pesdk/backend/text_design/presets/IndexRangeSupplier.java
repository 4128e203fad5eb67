/*
 * Supplies the fixed IntRange 0..2, with both ends included, as a no-argument function, so that
 * ParticleTextDesign can share this single INSTANCE with its RandomRangePicker.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

final class IndexRangeSupplier
        extends Lambda<IntRange>
        implements Function0<IntRange> {
    public static final IndexRangeSupplier INSTANCE = new IndexRangeSupplier();

    IndexRangeSupplier() {
        super(0);
    }

    @Override
    public final IntRange invoke() {
        return new IntRange(0, 2);
    }
}
