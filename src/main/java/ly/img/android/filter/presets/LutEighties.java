/*
 * LUT preset passing its ID, the eighties lookup image and 5, 5, 128, equal to the drawable's
 * suffix.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutEighties extends LutFilter {
  public static final String ID = "imgly_lut_eighties";

  public LutEighties() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_eighties_5_5_128), 5, 5, 128);
  }
}
