/*
 * Preset LUT filter with a fixed ID whose constructor loads its bundled lookup image through
 * ImageSource and passes 5, 5, 128 to LutFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class BleachedBlueLutFilter extends LutFilter {
  public static final String ID = "imgly_lut_bleachedblue";
  public BleachedBlueLutFilter() {
    super(ID, ImageSource.create(LutDrawableIds.imgly_lut_bleachedblue_5_5_128), 5, 5, 128);
  }
}
