/*
 * A space item whose size comes from a scale and divisor set by the caller rather than from
 * density; getScaledSize returns the weight's integer share of the scale. It keeps its own weight
 * field, apart from the superclass's, which the int constructor sets to -1. reset puts weight,
 * divisor and scale back to 1, 1 and 0.
 */
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.res.LayoutIds;
import ly.img.android.pesdk.ui.adapter.holder.BaseViewHolder;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

public final class SpaceItem extends BaseSpaceItem {

  public static final Parcelable.Creator<SpaceItem> CREATOR = new Creator<SpaceItem>() {
    @Override
    public SpaceItem createFromParcel(Parcel source) {
      return new SpaceItem(source);
    }

    @Override
    public SpaceItem[] newArray(int size) {
      return new SpaceItem[size];
    }
  };
  public static final SpaceItem.SpaceItemCompanion Companion = new SpaceItem.SpaceItemCompanion();
  private int weight = 1;
  private int divisor = 1;
  private int scale;

  public final int getWeight() {
    return this.weight;
  }

  // Part of the scale that this item's weight takes out of the divisor.
  @Override
  public int getScaledSize() {
    // With scale 100, weight 1 and divisor 3 the result is 33, and the remainder is dropped; a
    // divisor of 0 throws ArithmeticException.
    return this.scale * this.weight / this.divisor;
  }

  public final void setScaleAndDivisor(int scale, int divisor) {
    this.scale = scale;
    this.divisor = divisor;
  }

  public final void reset() {
    this.weight = 1;
    this.divisor = 1;
    this.scale = 0;
  }

  @Override
  public Class<? extends BaseViewHolder<?, ?>> getViewHolderClass() {
    return SpaceFillViewHolder.class;
  }

  @Override
  public int hashCode() {
    // Depends on scale and divisor, so the hash changes after setScaleAndDivisor or reset.
    return ((super.hashCode() * 31 + this.weight) * 31 + this.divisor) * 31 + this.scale;
  }

  @Override
  public boolean equals(Object other) {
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

  public SpaceItem(int weight) {
    super(-1);
    this.weight = weight;
  }

  protected SpaceItem(Parcel parcel) {
    // Reads only the superclass data, so weight, divisor and scale keep 1, 1 and 0.
    super(parcel);
  }

  public static final class SpaceItemCompanion {
    private SpaceItemCompanion() {
    }
  }
}
