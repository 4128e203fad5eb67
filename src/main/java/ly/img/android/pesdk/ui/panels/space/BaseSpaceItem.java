/*
 * A list item that cannot be selected, is shown through SpaceFillViewHolder with the space layout,
 * and carries one integer weight. getScaledSize multiplies that weight by the screen density and
 * rounds the result to whole pixels. Density is read from the app resources in each constructor
 * and is not parcelled. The weight is written after the superclass data and read back in the same
 * order.
 */
package ly.img.android.pesdk.ui.panels.space;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.math.MathKt;
import ly.img.android.PESDK;
import ly.img.android.pesdk.ui.res.LayoutIds;
import ly.img.android.pesdk.ui.adapter.holder.BaseViewHolder;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

public class BaseSpaceItem extends ListItem {

  public static final Parcelable.Creator<BaseSpaceItem> CREATOR = new Creator<BaseSpaceItem>() {
    @Override
    public BaseSpaceItem createFromParcel(Parcel source) {
      return new BaseSpaceItem(source);
    }

    @Override
    public BaseSpaceItem[] newArray(int size) {
      return new BaseSpaceItem[size];
    }
  };
  public static final BaseSpaceItem.BaseSpaceItemCompanion Companion = new BaseSpaceItem.BaseSpaceItemCompanion();
  /**
   * Fixed per instance, so an item restored from a parcel takes the density of the resources at
   * restore time.
   */
  private final float density;
  private int weight = 1;

  // Weight in density-independent pixels, converted to pixels.
  public int getScaledSize() {
    // For weight 3 and density 2.75 the product 8.25 rounds to 8; roundToInt rounds ties up, so
    // 10.5 gives 11.
    return MathKt.roundToInt((float) this.weight * this.density);
  }

  @Override
  public Class<? extends BaseViewHolder<?, ?>> getViewHolderClass() {
    return SpaceFillViewHolder.class;
  }

  @Override
  public int hashCode() {
    return this.weight * 31 + Float.valueOf(this.density).hashCode();
  }

  @Override
  public boolean equals(Object other) {
    // Identity only, so two items with the same weight and density are never equal even though
    // they hash alike.
    return this == other;
  }

  @Override
  public int getLayout() {
    return LayoutIds.imgly_list_item_space;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.weight);
  }

  protected BaseSpaceItem(Parcel parcel) {
    super(parcel);
    Resources resources = PESDK.getAppResource();
    this.density = resources.getDisplayMetrics().density;
    this.weight = parcel.readInt();
  }

  public BaseSpaceItem(int weight) {
    super(-1);
    Resources resources = PESDK.getAppResource();
    this.density = resources.getDisplayMetrics().density;
    this.weight = weight;
  }

  public static final class BaseSpaceItemCompanion {
    private BaseSpaceItemCompanion() {
    }
  }
}
