/*
 * Preset LUT filter with a fixed ID whose constructor loads a bundled lookup image via ImageSource
 * and passes 5, 5, 128 to LutFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LeninLutFilter extends LutFilter {
  public static final String ID = "imgly_lut_lenin";
  public LeninLutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_lenin_5_5_128), 5, 5, 128);
  }
}
