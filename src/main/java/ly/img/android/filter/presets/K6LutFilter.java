/*
 * Preset LUT filter with a fixed ID whose constructor loads a bundled lookup image via
 * ImageSource, passing 5, 5, 128.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class K6LutFilter extends LutFilter {
  public static final String ID = "imgly_lut_k6";
  public K6LutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_k6_5_5_128), 5, 5, 128);
  }
}
