/*
 * LUT preset passing its ID, the cottoncandy lookup image and 5, 5, 128, matching that drawable's
 * suffix.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutCottonCandy extends LutFilter {
  public static final String ID = "imgly_lut_cottoncandy";

  public LutCottonCandy() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_cottoncandy_5_5_128), 5, 5, 128);
  }
}
