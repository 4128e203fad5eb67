/*
 * LUT preset giving LutFilter its ID, the neat lookup image and 5, 5, 128 from the suffix.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutNeat extends LutFilter {
  public static final String ID = "imgly_lut_neat";

  public LutNeat() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_neat_5_5_128), 5, 5, 128);
  }
}
