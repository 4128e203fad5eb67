/*
 * Duotone preset: its ID and two constant ints go to DuotoneFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class DuotoneFrog extends DuotoneFilter {
  public static final String ID = "imgly_duotone_frog";

  public DuotoneFrog() {
    super(ID, 0xff5bff60, 0xff7f23a9);
  }
}
