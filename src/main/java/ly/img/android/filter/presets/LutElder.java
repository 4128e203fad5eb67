/*
 * LUT preset: ID, elder lookup image and 5, 5, 128, the numbers in its drawable id.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutElder extends LutFilter {
  public static final String ID = "imgly_lut_elder";

  public LutElder() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_elder_5_5_128), 5, 5, 128);
  }
}
