/*
 * Lays out each text line as a badge: a centered line drawn inside one of four mask images, with
 * equal insets on all sides and a random mirror flip. A style picker and a chance roller are
 * created in both constructors and registered with the design's update listeners; the picker gets
 * its styles through MaskedBadgeStylesProvider. Each call to createLineLayout makes one pick and
 * one roll.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.random.RandomChance;
import ly.img.android.random.RandomListPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.masked.ImageMaskedLayout;

public class MaskedBadgeTextDesign extends MaskedTextDesign {
  public static final Companion Companion = new Companion();
  public static final String ID = "imgly_text_design_masked_badge";
  private static final List<String> fonts = kotlin.collections.CollectionsKt.listOf("imgly_font_campton_bold");
  /**
   * Shared by every instance and read by MaskedBadgeStylesProvider at each pick.
   */
  private static final List<MaskedTextDesign.MaskedStyle> styles = kotlin.collections.CollectionsKt.listOf(MaskedTextDesign.MaskedStyle.Companion.getBadge1(),
    MaskedTextDesign.MaskedStyle.Companion.getBadge2(), MaskedTextDesign.MaskedStyle.Companion.getBadge3(),
    MaskedTextDesign.MaskedStyle.Companion.getBadge4());
  public static final Parcelable.Creator<MaskedBadgeTextDesign> CREATOR = new Parcelable.Creator<MaskedBadgeTextDesign>() {
    @Override
    public MaskedBadgeTextDesign createFromParcel(Parcel source) {
      return new MaskedBadgeTextDesign(source);
    }

    @Override
    public MaskedBadgeTextDesign[] newArray(int i) {
      return new MaskedBadgeTextDesign[i];
    }
  };
  private final RandomListPicker<MaskedTextDesign.MaskedStyle> styleProvider;
  private final RandomChance enabled;

  public MaskedBadgeTextDesign() {
    this(ID, fonts);
  }

  public MaskedBadgeTextDesign(String identifier, List<String> fonts) {
    super(identifier, fonts);
    this.styleProvider = RandomPoolKt.alsoAddTo(new RandomListPicker(MaskedBadgeStylesProvider.INSTANCE),
      getUpdateListeners());
    // mask 3 with a null marker: both arguments take their defaults
    this.enabled = RandomPoolKt.alsoAddTo(new RandomChance(0, 0, 3, null),
      getUpdateListeners());
  }

  /**
   * The parcel path builds the same picker and roller as the other constructor; keep both
   * constructors in step.
   */
  public MaskedBadgeTextDesign(Parcel parcel) {
    super(parcel);
    this.styleProvider = RandomPoolKt.alsoAddTo(new RandomListPicker(MaskedBadgeStylesProvider.INSTANCE),
      getUpdateListeners());
    this.enabled = RandomPoolKt.alsoAddTo(new RandomChance(0, 0, 3, null),
      getUpdateListeners());
  }

  public static final class Companion {
    private Companion() {
    }
  }

  @Override
  protected TextLayout createLineLayout(WordList words, int line, float maxWidth, TextDesignAttributes attributes) {
    // One style is picked per line. Mask image, bounds and text padding all come from that same
    // pick, and the padding is computed for this maxWidth.
    MaskedTextDesign.MaskedStyle pick = this.styleProvider.pick();
    // Alignment is written into the passed attributes before the layout reads them.
    attributes.setAlignment(Paint.Align.CENTER);
    // 3456 marks the arguments that take their defaults; the trailing null is the marker
    ImageMaskedLayout lineLayout = new ImageMaskedLayout(words, maxWidth, attributes, pick.getMaskImage(), pick.getTextPadding(maxWidth), pick.getImageBounds(), -1, 0.0f, false, 0.9f, 0.0f, false, 3456, null);
    // Copies the horizontal inset into the vertical one, so the text has equal space on all sides
    // of the badge.
    lineLayout.getInsets().setVertical(lineLayout.getInsets().getHorizontal());
    // Each line rolls separately, so lines in one text can be mirrored differently.
    lineLayout.setMirrored(this.enabled.roll());
    return lineLayout;
  }

  public static final List getStyles() {
    return styles;
  }
}
