/*
 * Preset duotone filter that hands its fixed ID and two fixed int values to the DuotoneFilter
 * constructor.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class BreezyDuotoneFilter extends DuotoneFilter {
  public static final String ID = "imgly_duotone_breezy";
  public BreezyDuotoneFilter() {
    super(ID, -9896449, -4063232);
  }
}
