/*
 * Duotone preset that gives DuotoneFilter its ID string and two fixed int constants.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class DuotonePeach extends DuotoneFilter {
  public static final String ID = "imgly_duotone_peach";

  public DuotonePeach() {
    super(ID, 0xffe9abb8, 0xff0040ff);
  }
}
