/*
 * Configures the particle decoration with ten brush-stroke images, from which draw picks one at
 * random for each placed particle, by calling the defaulting constructor of ParticleDesign.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;

/**
 * Draw a text with random brush strokes as particles.
 */
public final class ParticleBrushDesign extends ParticleDesign {
    public ParticleBrushDesign() {
        // Mask 4 flags only the particle count, so the 0 passed here is replaced by the default of
        // 50, while the spacing of 0.06 is kept. In draw that gives each particle a horizontal
        // half-size of round(0.06 × 1000) = 60 units on the 1000-unit grid, so a particle spans
        // 120 units, or 12% of the width; the vertical half-size is that value scaled by the
        // size's aspect.
        super(
                CollectionsKt.listOf(new ImageSource[]{
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_01),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_02),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_03),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_04),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_05),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_06),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_07),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_08),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_09),
                        ImageSource.create(                 DrawableIds.imgly_text_design_particle_brush_10)
                        }),
                6.0E-2f,
                0, 4, null);
    }
}
