/*
 * LUT preset handing its ID, the polasx lookup image and 5, 5, 128, equal to the drawable suffix,
 * to LutFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutPolasx extends LutFilter {
  public static final String ID = "imgly_lut_polasx";

  public LutPolasx() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_polasx_5_5_128), 5, 5, 128);
  }
}
