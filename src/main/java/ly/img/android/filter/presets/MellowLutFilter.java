/*
 * Preset LUT filter whose lookup image has no size suffix in its resource name and is passed to
 * LutFilter with 8, 8, 512.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class MellowLutFilter extends LutFilter {
  public static final String ID = "imgly_lut_mellow";
  public MellowLutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_mellow), 8, 8, 512);
  }
}
