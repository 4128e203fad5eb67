/*
 * Lays out the first line of the word list as one text element that spans the full layout width.
 * The text is measured once at RENDER_FONT_SIZE, and the measured bounds are scaled so their width
 * matches the frame width. The scaled height plus the top and bottom insets becomes the layout
 * height stored in the shared size. The element's frame is the layout frame moved down by the top
 * inset.
 */
package ly.img.android.pesdk.backend.text_design.layout;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.measure.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;

public class SingleRowLayout extends TextLayout {

  public SingleRowLayout(final WordList words, final float width, final TextDesignAttributes attributes) {
    super(words, width, attributes);
    // Insets start at zero on every side, so by default the layout height is exactly the text's
    // scaled height.
    this.insets = MultiRect.permanent(0.0f,0.0f,0.0f,0.0f);

  }

  private MultiRect insets;  

  public static final SingleRowLayout.SingleRowLayoutCompanion Companion = new SingleRowLayout.SingleRowLayoutCompanion(
    null);

  @Override
  protected List<TextDesignElement> createElements() {
    // Asking the word list for a single line puts the whole text on one row; firstOrNull yields
    // null when that list is empty.
    final String text = CollectionsKt
      .firstOrNull(this.getWords()
        .splitIntoLines(1));
    // Null or empty text yields no elements and leaves the size height untouched.
    if (text != null ? text.length() == 0 : true) return new ArrayList<TextDesignElement>();


    TextMeasurer measurer = new TextMeasurer(this.getAttributes().getFont());
    MultiRect measuredBounds = measurer.measureTextBounds(
      text, RENDER_FONT_SIZE, MultiRect.permanent(0.0f,0.0f,0.0f,0.0f),
      1f,Paint.Align.LEFT);

    // calc frame
    measuredBounds.scale(getFrame().width() / measuredBounds.getWidth());
    // The bounds were scaled by frame width over measured width, e.g. a 500-wide frame and text
    // measuring 4000 by 1200 at font size 1000 give a factor of 0.125 and a height of 150, to
    // which the insets are added.
    getSize().setHeight(measuredBounds.getHeight() + insets.getTop() + insets.getBottom());

    // getFrame reads the size that was just updated, so the frame already has the new height; the
    // offset shifts it below the top inset.
    MultiRect textFrame = MultiRect.obtain(getFrame());
    textFrame.setHeight(
      this.getSize().getHeight());
    textFrame.offset(
      0f, this.insets.getTop());

    return CollectionsKt.listOf(new TextDesignElement[]{new TextDesignElement(text,
      textFrame, this.getAttributes()
      .getFont(), 0.0f, true)}
    );
  }

  /**
   * Gives subclasses the padding that createElements adds above and below the text.
   */
  protected final MultiRect getInsets() {
    return this.insets;
  }

  public static final class SingleRowLayoutCompanion {
    private SingleRowLayoutCompanion() {
    }

    public SingleRowLayoutCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final float RENDER_FONT_SIZE = 1000.0f;
}
