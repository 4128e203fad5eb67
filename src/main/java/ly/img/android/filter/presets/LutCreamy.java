/*
 * LUT preset giving LutFilter its ID, the creamy lookup image and 5, 5, 128, mirroring the
 * drawable suffix.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutCreamy extends LutFilter {
  public static final String ID = "imgly_lut_creamy";

  public LutCreamy() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_creamy_5_5_128), 5, 5, 128);
  }
}
