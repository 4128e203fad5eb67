/*
 * Configures the equal-width text design with the imgly_font_ultra font and zero padding, set
 * after the superclass in both the new and the parcel constructors. The inherited layout reads its
 * decoration through getLayoutConfig, which returns the fillStyle field.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.text_design.particle.TextDecoration;

public class FatEqualWidthTextDesign extends TextDesignEqualWidth {
  public static final Companion Companion = new Companion();
  public static final String ID = "imgly_text_design_equal_width_fat";
  private static final List<String> fonts = kotlin.collections.CollectionsKt.listOf("imgly_font_ultra");
  /**
   * Recreates the design through the parcel constructor, which restores inherited state and then
   * re-applies zero padding.
   */
  public static final Parcelable.Creator<FatEqualWidthTextDesign> CREATOR = new Parcelable.Creator<FatEqualWidthTextDesign>() {
    @Override
    public FatEqualWidthTextDesign createFromParcel(Parcel source) {
      return new FatEqualWidthTextDesign(source);
    }

    @Override
    public FatEqualWidthTextDesign[] newArray(int i) {
      return new FatEqualWidthTextDesign[i];
    }
  };
  private TextDecoration fillStyle;

  public FatEqualWidthTextDesign() {
    this(ID, fonts);
  }

  public FatEqualWidthTextDesign(String identifier, List<String> fonts) {
    super(identifier, fonts);
    // Zeroed after super, so it overrides whatever padding TextDesignEqualWidth set.
    getPadding().set(0.0f, 0.0f, 0.0f, 0.0f);
  }

  public FatEqualWidthTextDesign(Parcel parcel) {
    super(parcel);
    getPadding().set(0.0f, 0.0f, 0.0f, 0.0f);
  }

  @Override
  protected TextDecoration getLayoutConfig() {
    return this.fillStyle;
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
