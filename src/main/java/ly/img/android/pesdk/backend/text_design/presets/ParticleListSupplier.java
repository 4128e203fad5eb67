/*
 * Gives a RandomListPicker deferred access to one ParticleTextDesign's particle designs; invoke
 * reads the design's list through the static accessor each time it is called, not when the
 * supplier is built.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.pesdk.backend.text_design.particle.ParticleDesign;

final class ParticleListSupplier
        extends Lambda<List<? extends ParticleDesign>>
        implements Function0<List<? extends ParticleDesign>> {
    /**
     * The design whose list is returned; the constructor stores it and it never changes
     * afterwards.
     */
    final /* synthetic */ ParticleTextDesign textDesign;

    ParticleListSupplier(ParticleTextDesign textDesign) {
        super(0);
        this.textDesign = textDesign;
    }

    @Override
    public final List<ParticleDesign> invoke() {
        return ParticleTextDesign.getParticleDesigns(this.textDesign);
    }
}
