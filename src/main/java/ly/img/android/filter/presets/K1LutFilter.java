/*
 * Preset LUT filter with a fixed ID whose constructor loads a bundled lookup image via
 * ImageSource, passing 5, 5, 128.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class K1LutFilter extends LutFilter {
  public static final String ID = "imgly_lut_k1";
  public K1LutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_k1_5_5_128), 5, 5, 128);
  }
}
