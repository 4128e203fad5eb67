/*
 * Builds a LutFilter with id imgly_lut_quozi from drawable imgly_lut_quozi_5_5_128, passing 5, 5
 * and 128 to the superclass.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.LutFilter;

public class QuoziLutFilter extends LutFilter {

    public static final String ID = "imgly_lut_quozi";

    public QuoziLutFilter() {
        super(ID, ImageSource.create(LutDrawableIds.imgly_lut_quozi_5_5_128), 5, 5, 128);
    }
}
