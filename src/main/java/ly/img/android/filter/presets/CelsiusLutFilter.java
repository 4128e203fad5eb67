/*
 * Preset LUT filter whose lookup image has no size suffix in its resource name and is passed with
 * 8, 8, 512.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class CelsiusLutFilter extends LutFilter {
  public static final String ID = "imgly_lut_celsius";
  public CelsiusLutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_celsius), 8, 8, 512);
  }
}
