/*
 * Lays out a TextDesign at a fixed reference width of 1000 units, then draws it onto a Canvas at
 * any pixel width. generateLayout must run first: it stores the TextLayout and imageId that
 * getAspectRatio and drawText read, and both throw until a layout exists. drawText draws the
 * optional decoration in destination pixels, scales the canvas by width/1000, and stacks the rows
 * downward through drawLine. When isBle is set, everything is drawn white, and a final SRC_OUT
 * pass with the shared lazy Paint fills everything except those marks with the color.
 */
package ly.img.android.pesdk.backend.text_design.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.presets.TextDesign;
import ly.img.android.pesdk.backend.text_design.size.SizeValue;
import ly.img.android.pesdk.backend.text_design.size.TextLayout;
import ly.img.android.pesdk.backend.text_design.particle.TextDecoration;
import ly.img.android.pesdk.backend.text_design.size.row.colored.ColoredTextLine;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.random.ParkMillerRandom;

public final class TextDesignRenderer {
  public static final float REFERENCE_WIDTH = 1000.0F;
  public static final Companion Companion = new Companion(null);

  private TextLayout layout;
  private long imageId;
  private final StateHandler stateHandler;
  private final Lazy<Paint> paintLazy;

  public TextDesignRenderer(StateHandler stateHandler) {
    this.stateHandler = stateHandler;
    paintLazy = LazyKt.lazy(PaintFactory.INSTANCE);
  }

  public final float getAspectRatio() {
    TextLayout layout = this.layout;
    if (layout != null) {
      SizeValue size = layout.measure();
      if (size != null) {
        // Width over height of the measured layout; for example, 1000 by 250 gives 4.0, which
        // drawText uses to derive the pixel height.
        return size.getWidth() / size.getHeight();
      }
    }
    throw new RuntimeException("generate layout first");
  }

  public final void generateLayout(TextDesign layout, String text, long imageId) {
    this.imageId = imageId;
    layout.setStateHandler(stateHandler);
    // The state handler and seed are set before layoutText, which then runs with them at the
    // reference width.
    layout.setSeed(imageId);
    this.layout = layout.layoutText(text, REFERENCE_WIDTH);
  }

  public final void drawText(Canvas canvas, float width, int color, boolean isBle) {
    // Maps reference units to pixels: a width of 500 gives 0.5, so a row 1000 units wide fills the
    // canvas.
    float factor = width / REFERENCE_WIDTH;
    float aspectRatio = getAspectRatio();
    TextLayout layout = this.layout;
    if (layout == null) {
      throw new RuntimeException("generate layout first");
    }
    float destinationWidth = Math.round(width);
    // Height follows from the aspect ratio, and both sizes are rounded to whole pixels; for
    // example, width 500 and ratio 2.0 give 250.
    float destinationHeight = Math.round(destinationWidth / aspectRatio);

    MultiRect insets = MultiRect.obtain();
    insets.setTop(layout.getRelativeInsets().getTop());
    insets.setLeft(layout.getRelativeInsets().getLeft());
    insets.setBottom(layout.getRelativeInsets().getBottom());
    insets.setRight(layout.getRelativeInsets().getRight());
    // Only top and left are read below, as the start position of the first row in reference units.
    insets.setHeight(REFERENCE_WIDTH);

    // Spacing is a fraction of the reference width; for example, 0.05 becomes 50 units between
    // rows.
    float lineSpacing = layout.getSpacing() * REFERENCE_WIDTH;

    float top = insets.getTop();

    canvas.save();
    try {
      TextDecoration decoration = layout.getDecoration();
      if (decoration != null) {
        // Drawn before the canvas is scaled, so the decoration works in destination pixels
        // together with the relative insets.
        decoration.draw(
            canvas,
            new SizeValue(destinationWidth, destinationHeight),
            layout.getRelativeInsets(),
            isBle ? Color.WHITE : color,
            new ParkMillerRandom(imageId)
        );
      }

      canvas.scale(factor, factor);

      // One pooled Transformation serves every row, since drawLine resets it on each call.
      Transformation skew = Transformation.obtain();

      for (ly.img.android.pesdk.backend.text_design.layout.TextLayout group : layout.getRows()) {
        drawLine(canvas, group, insets.getLeft(), top, isBle, color, skew);
        // Each next row starts below the previous one by that row's height plus the line spacing.
        top += group.getSize().getHeight() + lineSpacing;
      }

      // Return skew object to the pool
      skew.recycle();
    } finally {
      // Runs even if drawing throws, so the canvas save is undone and the pooled insets go back to
      // the pool.
      canvas.restore();
      insets.recycle();
    }

    if (isBle) {
      // The rect reaches one pixel past each edge so the rounded size leaves no uncovered border.
      MultiRect modeRect = MultiRect.obtain(-1.0F, -1.0F, destinationWidth + 1.0F, destinationHeight + 1.0F);
      Paint paint = getPaint();
      // SRC_OUT keeps the source only where the canvas is transparent, so the color fills the
      // background and the white marks become transparent cutouts.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
      paint.setColor(color);
      canvas.drawRect(modeRect, paint);
      modeRect.recycle();
    }
  }

  private void drawLine(
      Canvas canvas,
      ly.img.android.pesdk.backend.text_design.layout.TextLayout textDesignLayout,
      float destLeft,
      float destTop,
      boolean isBle,
      int mainColor,
      Transformation skewT
  ) {
    // Prepare skew object
    canvas.save();
    // Reset clears the previous row's transform; the row is then moved to its origin and skewed
    // vertically by the getRowsHorizontalScales value.
    skewT.reset();
    skewT.postTranslate(destLeft, destTop);
    skewT.postSkew(0.0F, textDesignLayout.getRowsHorizontalScales());
    canvas.concat(skewT);

    // With isBle set, every color becomes white so the later SRC_OUT pass can cut these shapes
    // out.
    textDesignLayout.getAttributes().setTextColor(isBle ? Color.WHITE : mainColor);
    textDesignLayout.getAttributes().setTintColor(isBle ? Color.WHITE : mainColor);
    if (textDesignLayout instanceof ColoredTextLine) {
      ((ColoredTextLine) textDesignLayout).setColor(isBle ? Color.WHITE : mainColor);
      ((ColoredTextLine) textDesignLayout).setInverted(isBle);
    }

    // Background, content and foreground are drawn in this order, so each layer lies over the one
    // before it.
    textDesignLayout.drawBackground(canvas);
    textDesignLayout.draw(canvas);
    textDesignLayout.drawForeground(canvas);
    canvas.restore();
  }

  public final boolean hasLayout() {
    return layout != null;
  }

  public final Paint getPaint() {
    return paintLazy.getValue();
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
