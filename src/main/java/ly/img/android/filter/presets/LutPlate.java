/*
 * LUT preset: ID, plate lookup image and 5, 5, 128, the numbers its drawable id ends with.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutPlate extends LutFilter {
  public static final String ID = "imgly_lut_plate";

  public LutPlate() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_plate_5_5_128), 5, 5, 128);
  }
}
