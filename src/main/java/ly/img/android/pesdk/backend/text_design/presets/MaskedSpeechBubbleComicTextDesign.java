/*
 * Narrows the speech-bubble design to the comic styles and the permanent marker font. The
 * inherited createLineLayout asks getStyles for each line, and this override chooses the candidate
 * list from that line's length, so short lines get one extra style.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.text_design.measure.WordList;

public class MaskedSpeechBubbleComicTextDesign extends MaskedSpeechBubbleTextDesign {
  public static final Companion Companion = new Companion();
  public static final String ID = "imgly_text_design_masked_speech_bubble_comic";
  private static final List<String> fonts = kotlin.collections.CollectionsKt.listOf("imgly_font_permanent_marker");
  public static final Parcelable.Creator<MaskedSpeechBubbleComicTextDesign> CREATOR = new Parcelable.Creator<MaskedSpeechBubbleComicTextDesign>() {
    @Override
    public MaskedSpeechBubbleComicTextDesign createFromParcel(Parcel source) {
      return new MaskedSpeechBubbleComicTextDesign(source);
    }

    @Override
    public MaskedSpeechBubbleComicTextDesign[] newArray(int i) {
      return new MaskedSpeechBubbleComicTextDesign[i];
    }
  };

  public MaskedSpeechBubbleComicTextDesign() {
    this(ID, fonts);
  }

  /**
   * Passes its own font ids; the random objects are created by the superclass constructor.
   */
  public MaskedSpeechBubbleComicTextDesign(String identifier, List<String> fonts) {
    super(identifier, fonts);
  }

  public MaskedSpeechBubbleComicTextDesign(Parcel parcel) {
    super(parcel);
  }

  /**
   * Candidates for lines with a length of 15 or more.
   */
  private static final List<MaskedTextDesign.MaskedStyle> longTextStyles = kotlin.collections.CollectionsKt.listOf(MaskedTextDesign.MaskedStyle.Companion.getComic1(), MaskedTextDesign.MaskedStyle.Companion.getComic2());

  /**
   * The same two styles plus comic3, used for lines under 15.
   */
  private static final List<MaskedTextDesign.MaskedStyle> shortTextStyles = kotlin.collections.CollectionsKt.listOf(MaskedTextDesign.MaskedStyle.Companion.getComic1(), MaskedTextDesign.MaskedStyle.Companion.getComic2(), MaskedTextDesign.MaskedStyle.Companion.getComic3());

  @Override
  public List<MaskedTextDesign.MaskedStyle> getStyles(WordList words) {
    // A length of 14 picks among three styles; a length of 15 or more picks between comic1 and
    // comic2 only.
    return words.totalLength() < 15 ? shortTextStyles : longTextStyles;
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
