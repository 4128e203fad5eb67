/*
 * Lays out each line as text inside a speech-bubble mask image. For every line, createLineLayout
 * picks a style from getStyles with a Park-Miller random generator, applies the alignment from
 * getAlignment and a line spacing of 0.9, and builds an ImageMaskedLayout whose flip and offset
 * come from the style. Both random objects are created in both constructors and registered with
 * the update listeners. getStyles, getAlignment and isEnabled are overridable, and the comic
 * design overrides getStyles.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.random.ParkMillerRandom;
import ly.img.android.random.RandomChance;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.masked.ImageMaskedLayout;
import ly.img.android.pesdk.backend.text_design.model.layout.masked.MaskedLayout;

public class MaskedSpeechBubbleTextDesign extends MaskedTextDesign {
  public static final Companion Companion = new Companion();
  public static final String ID = "imgly_text_design_masked_speech_bubble";
  private static final List<String> fonts = kotlin.collections.CollectionsKt.listOf("imgly_font_roboto_black", "imgly_font_roboto_light", "imgly_font_roboto_black_italic", "imgly_font_roboto_light_italic");
  private static final List<MaskedTextDesign.MaskedStyle> styles = kotlin.collections.CollectionsKt.listOf(MaskedTextDesign.MaskedStyle.Companion.getSpeechBubble1(), MaskedTextDesign.MaskedStyle.Companion.getSpeechBubble2());
  public static final Parcelable.Creator<MaskedSpeechBubbleTextDesign> CREATOR = new Parcelable.Creator<MaskedSpeechBubbleTextDesign>() {
    @Override
    public MaskedSpeechBubbleTextDesign createFromParcel(Parcel source) {
      return new MaskedSpeechBubbleTextDesign(source);
    }

    @Override
    public MaskedSpeechBubbleTextDesign[] newArray(int i) {
      return new MaskedSpeechBubbleTextDesign[i];
    }
  };
  /**
   * Rolled on every isEnabled call to decide mirroring.
   */
  private final RandomChance enabled;
  /**
   * Chooses the style from whatever list getStyles returns for the current line.
   */
  private final ParkMillerRandom styleChooser;

  public MaskedSpeechBubbleTextDesign() {
    this(ID, fonts);
  }

  public MaskedSpeechBubbleTextDesign(String identifier, List<String> fonts) {
    super(identifier, fonts);
    this.enabled = RandomPoolKt.alsoAddTo(new RandomChance(0, 0, 3, null),
      getUpdateListeners());
    this.styleChooser = RandomPoolKt.alsoAddTo(new ParkMillerRandom(0L, 1, null),
      getUpdateListeners());
  }

  public MaskedSpeechBubbleTextDesign(Parcel parcel) {
    super(parcel);
    this.enabled = RandomPoolKt.alsoAddTo(new RandomChance(0, 0, 3, null),
      getUpdateListeners());
    this.styleChooser = RandomPoolKt.alsoAddTo(new ParkMillerRandom(0L, 1, null),
      getUpdateListeners());
  }

  public static final class Companion {
    private Companion() {
    }
  }

  @Override
  protected TextLayout createLineLayout(WordList words, int line, float maxWidth, TextDesignAttributes attributes) {
    // The list depends on the line's words, so subclasses can vary the candidates by length.
    MaskedTextDesign.MaskedStyle pickFromList = this.styleChooser.pickFromList(getStyles(words));
    attributes.setAlignment(getAlignment());
    attributes.setLineSpacing(0.9f);
    // The horizontal offset scales with the width: an offset factor of 0.1 at a maxWidth of 500
    // gives 50.
    MaskedLayout lineLayout = new ImageMaskedLayout(words, maxWidth, attributes, pickFromList.getMaskImage(), pickFromList.getTextPadding(maxWidth), pickFromList.getImageBounds(), -1, 0.0f, pickFromList.isFlipped(), 1.0f, pickFromList.getOffsetFactor() * maxWidth, true, 128, null);
    // Mirroring is rolled per line through isEnabled.
    lineLayout.setMirrored(isEnabled());
    return lineLayout;
  }

  @Override
  protected boolean isWordWrapEnabled() {
    return false;
  }

  public Paint.Align getAlignment() {
    return Paint.Align.LEFT;
  }

  /**
   * Not a stored flag: every call rolls again, so two calls can return different results.
   */
  public boolean isEnabled() {
    return this.enabled.roll();
  }

  public List<MaskedTextDesign.MaskedStyle> getStyles(WordList words) {
    return styles;
  }
}
