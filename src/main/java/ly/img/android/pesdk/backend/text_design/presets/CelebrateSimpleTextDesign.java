/*
 * Builds the simple celebrate text design. Each layout pass puts one randomly picked sticker image
 * ahead of the text rows, and each row becomes either a masked block or the fitted single row from
 * CelebrateTextDesign. Both random objects, an image picker and a chance roller, are created in
 * each constructor and registered with the design's update listeners. Short rows switch to the
 * rasa_regular font before the mask decision is made.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import ly.img.android.random.RandomChance;
import ly.img.android.random.RandomListPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.asset.FontAsset;
import ly.img.android.sdk.utils.AssetConfigUtils;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.image.StickerLayout;

public class CelebrateSimpleTextDesign extends CelebrateTextDesign {
  public static final Companion Companion = new Companion();
  public static final String ID = "imgly_text_design_celebrate_simple";
  private static final List<String> fonts = kotlin.collections.CollectionsKt.listOf("imgly_font_amberlight", "imgly_font_rasa_regular");
  /**
   * Three celebrate stickers; the picker reads this list through CelebrateSimpleImagesGetter at
   * pick time, not at construction.
   */
  private List<? extends ImageSource> images;
  private final RandomListPicker<ImageSource> imageSourceProvider;
  private final RandomChance cycle;

  public CelebrateSimpleTextDesign() {
    this(ID, fonts);
  }

  public CelebrateSimpleTextDesign(String identifier, List<String> fonts) {
    super(identifier, fonts, CelebrateTextDesign.Companion.getBanderoles());
    getPadding().set(0.0f, 0.0f, 0.0f, 0.0f);
    this.images = kotlin.collections.CollectionsKt.listOf(
      StickerLayout.celebrate1,
      StickerLayout.celebrate2,
      StickerLayout.celebrate3);
    // The picker is registered with the update listeners and kept for createLineLayouts; images is
    // assigned just above, before any pick can read it.
    this.imageSourceProvider = RandomPoolKt.alsoAddTo(
      new RandomListPicker(new CelebrateSimpleImagesGetter(this)), getUpdateListeners());
    this.cycle = RandomPoolKt.alsoAddTo(new RandomChance(2, 1), getUpdateListeners());
  }

  /**
   * Repeats the setup of the two-argument constructor, so new and restored designs get the same
   * images, padding and random objects; change both together.
   */
  public CelebrateSimpleTextDesign(Parcel parcel) {
    super(parcel);
    getPadding().set(0.0f, 0.0f, 0.0f, 0.0f);
    this.images = kotlin.collections.CollectionsKt.listOf(
      StickerLayout.celebrate1,
      StickerLayout.celebrate2,
      StickerLayout.celebrate3);
    this.imageSourceProvider = RandomPoolKt.alsoAddTo(
      new RandomListPicker(new CelebrateSimpleImagesGetter(this)), getUpdateListeners());
    this.cycle = RandomPoolKt.alsoAddTo(new RandomChance(2, 1), getUpdateListeners());
  }

  public static final class Companion {
    private Companion() {
    }
  }

  @Override
  protected List<TextLayout> createLineLayouts(ArrayList<WordList> lines, float width) {
    setMaskEnabled(true);
    // One image is picked per layout pass, not per row, so every row of this layout shares a
    // single sticker.
    ImageSource pick = this.imageSourceProvider.pick();
    // The second size argument is half the width: width = 300 gives 150.
    TextLayout stickerLayout = new StickerLayout(width, width * 0.5f, pick, true);
    stickerLayout.updateElements();
    // The inherited list must allow insertion, since the sticker is added at index 0 right after.
    List<TextLayout> layouts = super.createLineLayouts(lines, width);
    // the sticker goes in front of the text rows
    layouts.add(0, stickerLayout);
    return layouts;
  }

  @Override
  protected TextLayout createLineLayout(WordList words, int line, float maxWidth, TextDesignAttributes textDesignAttributes) {
    // A total length below 4, e.g. 3, loads imgly_font_rasa_regular from the asset config into the
    // attributes, which both branches below then use.
    int totalLength = words.totalLength();
    if (totalLength < 4) {
      textDesignAttributes.setFont((FontAsset) AssetConfigUtils.get(getAssetConfig(), Reflection.getOrCreateKotlinClass(FontAsset.class), "imgly_font_rasa_regular"));
    }
    // The roll is taken before the condition, so every row consumes one roll even when its length
    // already rules out masking.
    boolean roll = this.cycle.roll();
    // A row is masked only when its length is under 13, masking is not suppressed and the roll
    // succeeds: length 8 with a winning roll gives a masked block, while length 13 always gets the
    // inherited fitted row.
    return (totalLength >= 13 || isMaskSuppressed() || !roll) ? super.createLineLayout(words, line, maxWidth, textDesignAttributes) : createLayout(words, BlockTextDesign.MaskType.masked, maxWidth, textDesignAttributes);
  }

  public final List<ImageSource> getImages() {
    return (List<ImageSource>) this.images;
  }

  public static final Parcelable.Creator<CelebrateSimpleTextDesign> CREATOR = new Parcelable.Creator<CelebrateSimpleTextDesign>() {
    @Override
    public CelebrateSimpleTextDesign createFromParcel(Parcel source) {
      return new CelebrateSimpleTextDesign(source);
    }

    @Override
    public CelebrateSimpleTextDesign[] newArray(int i) {
      return new CelebrateSimpleTextDesign[i];
    }
  };
}
