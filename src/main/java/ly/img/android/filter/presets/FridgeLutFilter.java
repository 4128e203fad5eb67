/*
 * Builds a LutFilter with id imgly_lut_fridge from drawable imgly_lut_fridge, passing 8, 8 and 512
 * to the superclass.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class FridgeLutFilter extends LutFilter {

    public static final String ID = "imgly_lut_fridge";

    public FridgeLutFilter() {
        super(ID, ImageSource.create(LutDrawableIds.imgly_lut_fridge), 8, 8, 512);
    }
}
