/*
 * Configures the particle decoration with ten circle images, from which draw picks one at random
 * for each placed particle, by calling the defaulting constructor of ParticleDesign.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;

public final class ParticleCircleDesign extends ParticleDesign {
    public ParticleCircleDesign() {
        // Mask 4 flags only the particle count, so the 0 given becomes the default of 50, while
        // the spacing of 0.06 is kept. In draw this gives each particle a horizontal half-size of
        // round(0.06 × 1000) = 60 grid units, so a particle is 120 of the 1000 units wide, with
        // the height scaled by the aspect.
        super(
                CollectionsKt.listOf(new ImageSource[]{
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_01),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_02),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_03),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_04),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_05),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_06),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_07),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_08),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_09),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_circle_10)
                        }), 6.0E-2f, 0, 4, null);
    }
}
