/*
 * LUT preset handing its ID, the evening lookup image and 5, 5, 128, matching the drawable suffix,
 * to LutFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutEvening extends LutFilter {
  public static final String ID = "imgly_lut_evening";

  public LutEvening() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_evening_5_5_128), 5, 5, 128);
  }
}
