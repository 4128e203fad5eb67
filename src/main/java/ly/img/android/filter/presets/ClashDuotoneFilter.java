/*
 * Preset duotone filter that hands its fixed ID and two fixed int values to the DuotoneFilter
 * constructor.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class ClashDuotoneFilter extends DuotoneFilter {
  public static final String ID = "imgly_duotone_clash";
  public ClashDuotoneFilter() {
    super(ID, -779761, -14483332);
  }
}
