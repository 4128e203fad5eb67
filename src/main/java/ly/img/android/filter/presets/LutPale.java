/*
 * LUT preset: ID, the pale lookup image and 5, 5, 128, as its drawable id suffix reads.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutPale extends LutFilter {
  public static final String ID = "imgly_lut_pale";

  public LutPale() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_pale_5_5_128), 5, 5, 128);
  }
}
