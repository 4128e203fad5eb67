/*
 * Preset LUT filter with a fixed ID whose constructor loads a bundled lookup image via ImageSource
 * and passes 5, 5, 128 to LutFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class AD1920LutFilter extends LutFilter {
  public static final String ID = "imgly_lut_ad1920";
  public AD1920LutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_ad1920_5_5_128), 5, 5, 128);
  }
}
