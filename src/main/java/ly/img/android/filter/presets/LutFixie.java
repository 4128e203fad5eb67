/*
 * Unlike the 5, 5, 128 presets, passes 8, 8, 512 with a drawable id lacking a size suffix.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LutFixie extends LutFilter {
  public static final String ID = "imgly_lut_fixie";

  public LutFixie() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_fixie), 8, 8, 512);
  }
}
