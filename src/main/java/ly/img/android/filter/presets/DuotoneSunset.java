/*
 * Duotone preset whose constructor passes its ID and two fixed ints to DuotoneFilter.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.filter.DuotoneFilter;

public class DuotoneSunset extends DuotoneFilter {
  public static final String ID = "imgly_duotone_sunset";

  public DuotoneSunset() {
    super(ID, 0xfff8ea46, 0xffc400be);
  }
}
