/*
 * LUT preset giving LutFilter its ID, the pola669 lookup image and 5, 5, 128, matching the
 * drawable suffix.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutPola669 extends LutFilter {
  public static final String ID = "imgly_lut_pola669";

  public LutPola669() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_pola669_5_5_128), 5, 5, 128);
  }
}
