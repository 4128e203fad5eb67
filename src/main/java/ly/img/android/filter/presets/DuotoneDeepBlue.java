/*
 * Duotone preset that hands its ID and two fixed int constants to DuotoneFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class DuotoneDeepBlue extends DuotoneFilter {
  public static final String ID = "imgly_duotone_deepblue";

  public DuotoneDeepBlue() {
    super(ID, 0xff2de9eb, 0xff58007c);
  }
}
