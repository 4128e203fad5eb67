/*
 * Supplies the owning CelebrateSimpleTextDesign's image list to a RandomListPicker on demand. Each
 * invoke calls getImages() again, so the picker sees the list the owner holds at pick time, not a
 * copy taken at construction.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;

final class CelebrateSimpleImagesGetter extends kotlin.jvm.internal.Lambda<List<? extends ImageSource>>
        implements kotlin.jvm.functions.Function0<List<? extends ImageSource>> {
    final CelebrateSimpleTextDesign owner;

    CelebrateSimpleImagesGetter(CelebrateSimpleTextDesign celebrateSimpleTextDesign) {
        super(0);
        this.owner = celebrateSimpleTextDesign;
    }

    @Override
    public final List<ImageSource> invoke() {
        return this.owner.getImages();
    }
}
