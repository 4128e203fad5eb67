/*
 * Arranges the word list as three rows: two stacked rows, plus a third row placed beside the stack
 * as a separate column. Each row is measured at RENDER_FONT_SIZE, and TextMath derives the
 * stacked-pair dimensions and the side-column dimensions from those measurements. The pair values
 * are then rescaled so the stack width equals width[0]. Orientation chooses which lines fill which
 * frame and on which side the stack sits. The computed height is stored in the shared size, and
 * one element per row is returned.
 */
package ly.img.android.pesdk.backend.text_design.multirow;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.asset.FontAsset;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.measure.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.size.TextMath;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;

public final class MultiRowLayout extends TextLayout {

  /**
   * Decides both the line order and which side of the layout the stacked pair occupies.
   */
  private Orientation orientation;

  public MultiRowLayout(final WordList words, final float width,
    final TextDesignAttributes attributes, final Orientation orientation) {
    super(words, width, attributes);
    this.orientation = orientation;
  }

  @Override
  protected List<TextDesignElement> createElements() {
    // No words gives no elements and leaves the size height unchanged.
    if (this.getWords().size() <= 0) return new ArrayList<TextDesignElement>();


    // The switch below reads indexes 0 to 2, so the split is expected to return three lines.
    List<String> lines = this.getWords().splitIntoLines(MultiRowLayout.NUMBER_OF_ROWS);
    String[] texts;

    switch (this.orientation) {
      case left:
        texts = new String[]{lines.get(0), lines.get(1), lines.get(2)};
        break;
      case right:
        texts = new String[]{lines.get(1), lines.get(2), lines.get(0)};
        break;
      default:
        // Only the two declared constants are handled; any other value throws.
        throw new NoWhenBranchMatchedException();
    }

    MultiRect[] measuredBounds;
    // measure each row
    TextMeasurer measurer = new TextMeasurer(this.getAttributes().getFont());
    measuredBounds = new MultiRect[texts.length];
    for (int i = 0; i < measuredBounds.length; i++) {
      measuredBounds[i] = measurer.measureTextBounds(
        texts[i], RENDER_FONT_SIZE, MultiRect.permanent(0.0f,0.0f,0.0f,0.0f),
        1f,Paint.Align.LEFT);
    }

    TextMath.TextMathCompanion tmc = TextMath.Companion;
    // The first argument is 950, the render font size less 5 percent; below, entries 0 and 1 serve
    // as the first stacked frame's width and height, and entries 2 and 3 as the second's.
    float[] heights = tmc.computeTopOffsets(RENDER_FONT_SIZE - RENDER_FONT_SIZE * MultiRowLayout.RELATIVE_OFFSET_BETWEEN_ROWS,
      measuredBounds[0].getWidth(), measuredBounds[0].getHeight(),
      measuredBounds[1].getWidth(), measuredBounds[1].getHeight());
    // Given 98 percent of the layout width; entry 0 sets the stack width, entry 1 the height used
    // for the row gap and the layout height, and entries 2 and 3 the side column's width and
    // height.
    float[] width = tmc.computeLeftOffsets(
      this.getSize().getWidth() - this.getSize().getWidth() * MultiRowLayout.RELATIVE_OFFSET_BETWEEN_COLUMNS,
      heights[0],
      RENDER_FONT_SIZE,
      measuredBounds[2].getWidth(), measuredBounds[2].getHeight());
    // find x factor
    float lastBoundFactor = width[0] / heights[0];
    // Scaling all four pair values by width[0] / heights[0] makes the stack exactly width[0] wide
    // while keeping its proportions, e.g. 400 over 2000 gives 0.2, turning a row height of 1500
    // into 300.
    for (int i = 0; i < heights.length; i++) {
      heights[i] *= lastBoundFactor;
    }
    // calc left offset
    float leftOffset1 = 0f;
    float leftOffset2 = 0f;
    // The column gap is 2 percent of the layout width; whichever offset stays 0 puts its frames at
    // the left edge.
    switch (this.orientation) {
      case left:
        // Left: the side column starts after the stack width plus the gap.
        leftOffset1 = width[0] + 0f + this.getSize().getWidth() *
          MultiRowLayout.RELATIVE_OFFSET_BETWEEN_COLUMNS;
        leftOffset2 = 0f;
        break;
      case right:
        // Right: the stack starts after the side column width plus the gap.
        leftOffset2 = width[2] + 0f + this.getSize().getWidth() *
          MultiRowLayout.RELATIVE_OFFSET_BETWEEN_COLUMNS;
        leftOffset1 = 0f;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    // calc frames
    MultiRect firstFrame = MultiRect.obtain();
    // Both stacked frames share the stack's x offset, and the first one starts at the top.
    firstFrame.setLeft(leftOffset2);
    firstFrame.setTop(0f);
    firstFrame.setRight(firstFrame.getLeft() + heights[0]);
    firstFrame.setBottom(firstFrame.getTop() + heights[1]);

    MultiRect secondFrame = MultiRect.obtain();
    secondFrame.setLeft(leftOffset2);
    // The second row starts below the first, separated by 5 percent of width[1].
    secondFrame.setTop(heights[1] +
      RELATIVE_OFFSET_BETWEEN_ROWS * width[1]);
    secondFrame.setRight(secondFrame.getLeft() + heights[2]);
    secondFrame.setBottom(secondFrame.getTop() + heights[3]);

    MultiRect thirdFrame = MultiRect.obtain();
    // The side column uses the unscaled width[2] and width[3] and also starts at the top.
    thirdFrame.setLeft(leftOffset1);
    thirdFrame.setTop(0f);
    thirdFrame.setRight(thirdFrame.getLeft() + width[2]);
    thirdFrame.setBottom(thirdFrame.getTop() + width[3]);

    MultiRect[] frames = new MultiRect[]{firstFrame, secondFrame, thirdFrame};

    // calc height
    this.getSize().setHeight(width[1] + width[1] * RELATIVE_OFFSET_BETWEEN_ROWS);
    // The height was just set to width[1] plus 5 percent; frame i pairs with text i, and every
    // element uses the attribute font and the fix-offset flag that draw reads.
    List<TextDesignElement> elements = new ArrayList<TextDesignElement>(MultiRowLayout.NUMBER_OF_ROWS);
    for (int i = 0; i < MultiRowLayout.NUMBER_OF_ROWS; i++) {
      final TextDesignAttributes attributes = this.getAttributes();
      FontAsset font = attributes.getFont();
      elements.add(
        new TextDesignElement(
          texts[i], frames[i], font, 0.0f, true));
    }

    return elements;
  }


  /**
   * Names the side on which the stacked pair sits, with the single row in the opposite column.
   */
  public enum Orientation {
    right,left;
  }

  public static final MultiRowLayout.MultiRowLayoutCompanion Companion = new MultiRowLayout.MultiRowLayoutCompanion(
    null);

  public static final class MultiRowLayoutCompanion {
    private MultiRowLayoutCompanion() {
    }

    public MultiRowLayoutCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final float DUMMY_ROW_HEIGHT = 1000.0f;
  /**
   * Horizontal gap between the stack and the side column as a fraction of the layout width; it
   * also shrinks the width handed to computeLeftOffsets.
   */
  public static final float RELATIVE_OFFSET_BETWEEN_COLUMNS = 0.02f;
  /**
   * Vertical gap fraction, applied to the render font size for computeTopOffsets and to width[1]
   * between rows and in the layout height.
   */
  public static final float RELATIVE_OFFSET_BETWEEN_ROWS = 0.05f;
  /**
   * Number of lines requested from splitIntoLines and of elements returned.
   */
  public static final int NUMBER_OF_ROWS = 3;
}
