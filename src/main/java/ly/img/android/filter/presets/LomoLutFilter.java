/*
 * Preset LUT filter whose lookup image carries no size suffix in its resource name; it passes 8,
 * 8, 512.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class LomoLutFilter extends LutFilter {
  public static final String ID = "imgly_lut_lomo";
  public LomoLutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_lomo), 8, 8, 512);
  }
}
