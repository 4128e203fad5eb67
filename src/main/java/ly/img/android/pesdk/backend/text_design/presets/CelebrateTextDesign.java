/*
 * Lays out celebrate text as single-row lines. Line fonts cycle by index through the design's font
 * assets, and lines in the handycheera or amberlight font are laid out lower-cased. The class also
 * shrinks the inherited words-per-line and line-count estimates and fixes a small line spacing
 * before each layout pass. Padding is zeroed in both constructors so new and restored designs
 * match, and CelebrateSimpleTextDesign reuses the banderole list through the companion.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.asset.FontAsset;
import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextDesignBanderole;
import ly.img.android.pesdk.backend.text_design.size.TextLayout;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleRowLayout;

public class CelebrateTextDesign extends BlockTextDesign {
  public static final Companion Companion = new Companion();
  public static final String ID = "imgly_text_design_celebrate";
  private static final List<String> fonts = kotlin.collections.CollectionsKt.listOf("imgly_font_handycheera_regular", "imgly_font_rasa_regular");
  private static final List<TextDesignBanderole> defaultBanderoles = kotlin.collections.CollectionsKt.listOf(
    TextDesignBanderole.celebrate1, TextDesignBanderole.celebrate2);

  public CelebrateTextDesign() {
    this(ID, fonts, defaultBanderoles);
  }

  public CelebrateTextDesign(String identifier, List<String> fonts, List<TextDesignBanderole> banderoles) {
    super(identifier, fonts, banderoles);
    getPadding().set(0.0f, 0.0f, 0.0f, 0.0f);
  }

  public CelebrateTextDesign(Parcel parcel) {
    super(parcel);
    getPadding().set(0.0f, 0.0f, 0.0f, 0.0f);
  }

  public static final class Companion {
    private Companion() {
    }

    protected final List<TextDesignBanderole> getBanderoles() {
      // Returns the same shared static list as getDefaultBanderoles.
      return CelebrateTextDesign.getDefaultBanderoles();
    }
  }

  /**
   * Builds the SingleRowLayout used for every line; only the word casing depends on the font.
   */
  private final ly.img.android.pesdk.backend.text_design.layout.TextLayout createFittedLine(WordList words, float maxWidth, TextDesignAttributes attributes) {
    WordList layoutWords;
    String fontId = attributes.getFont().getId();
    int hashCode = fontId.hashCode();
    // handycheera and amberlight lay out the lower-cased words
    if (hashCode != -97700774 ? hashCode == 1611997780 && fontId.equals(
      "imgly_font_amberlight") : fontId.equals("imgly_font_handycheera_regular")) {
      layoutWords = words.lowerCased();
    } else {
      layoutWords = words;
    }
    return new SingleRowLayout(layoutWords, maxWidth, attributes);
  }

  @Override
  protected int getWordCount(WordList words) {
    // Allows about one word per five characters, never fewer than 1: 23 characters give 4, and 3
    // characters give 1.
    return MathKt.maxInt(words.totalLength() / 5, 1);
  }

  @Override
  protected int estimateLineCount(WordList words) {
    // Takes 70% of the inherited estimate, truncated and floored at 1: an estimate of 5 becomes 3,
    // and 1 stays 1 instead of dropping to 0.
    return MathKt.maxInt((int) (super.estimateLineCount(words) * 0.7f), 1);
  }

  @Override
  protected ly.img.android.pesdk.backend.text_design.layout.TextLayout createLineLayout(WordList words, int line, float maxWidth, TextDesignAttributes textDesignAttributes) {
    return createFittedLine(words, maxWidth, textDesignAttributes);
  }

  @Override
  protected FontAsset getLineFont(int index, WordList words) {
    return getFontAssets()[index % getFontAssets().length];
  }

  @Override
  public TextLayout layoutText(String text, float maxWidth) {
    // Set before every pass so the inherited layout always sees this spacing, whatever was set
    // earlier.
    setLineSpacing(0.033333335f);
    return super.layoutText(text, maxWidth);
  }

  public final void setMaskEnabled(boolean enabled) {
  }

  public static final List getDefaultBanderoles() {
    return defaultBanderoles;
  }

  public static final Parcelable.Creator<CelebrateTextDesign> CREATOR = new Parcelable.Creator<CelebrateTextDesign>() {
    @Override
    public CelebrateTextDesign createFromParcel(Parcel source) {
      return new CelebrateTextDesign(source);
    }

    @Override
    public CelebrateTextDesign[] newArray(int i) {
      return new CelebrateTextDesign[i];
    }
  };
}
