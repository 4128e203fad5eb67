/*
 * Duotone preset forwarding its ID and two int constants to DuotoneFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class DuotonePlum extends DuotoneFilter {
  public static final String ID = "imgly_duotone_plum";

  public DuotonePlum() {
    super(ID, 0xff74d7ff, 0xff23007c);
  }
}
