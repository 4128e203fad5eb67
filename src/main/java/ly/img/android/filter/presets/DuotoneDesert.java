/*
 * Duotone preset passing its ID plus two fixed int constants up to DuotoneFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class DuotoneDesert extends DuotoneFilter {
  public static final String ID = "imgly_duotone_desert";

  public DuotoneDesert() {
    super(ID, 0xffe1de9a, 0xffcb2129);
  }
}
