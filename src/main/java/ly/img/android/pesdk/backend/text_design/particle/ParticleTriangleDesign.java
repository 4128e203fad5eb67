/*
 * Configures the particle decoration with ten triangle images, from which draw picks one at random
 * for each placed particle, by calling the defaulting constructor of ParticleDesign.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;

public final class ParticleTriangleDesign extends ParticleDesign {
    public ParticleTriangleDesign() {
        // Mask 6 sets bits 2 and 4, so both the 0.0 spacing and the 0 count passed here are
        // discarded: spacing becomes 0.04 and the count becomes 50. In draw each particle then has
        // a horizontal half-size of round(0.04 × 1000) = 40 units, so it is 80 of the 1000 grid
        // units wide, with the height scaled by the aspect.
        super(
                CollectionsKt.listOf(new ImageSource[]{
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_01),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_02),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_03),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_04),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_05),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_06),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_07),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_08),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_09),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_triangle_10)
                        }), 0.0f, 0, 6, null);
    }
}
