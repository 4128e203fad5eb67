/*
 * Base for text-design layouts: a subclass turns the word list into positioned TextDesignElements
 * in createElements and, while doing so, sets the layout height on the shared SizeValue, whose
 * width is fixed at construction. getElements builds the element list on first use and caches it,
 * and updateElements rebuilds it on demand. draw renders each cached element with a paint at
 * RENDER_FONT_SIZE into the frame returned by getElementFrame, which subclasses may override.
 * drawBackground and drawForeground are empty hooks for subclasses.
 */
package ly.img.android.pesdk.backend.text_design.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.measure.TextMeasurer;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.SizeValue;
import ly.img.android.pesdk.backend.text_design.size.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.extensions.TextFrameRenderer;

public abstract class TextLayout {

  private final WordList words;
  private final float width;
  private TextDesignAttributes attributes;
  /**
   * Width comes from the constructor and height starts at 0 until createElements sets it, so
   * frames taken before the elements exist have zero height.
   */
  private SizeValue size;
  /**
   * Starts empty; an empty list is what getElements treats as not yet computed.
   */
  private List<TextDesignElement> elements;
  private float textScale;
  private float rowsHorizontalScales;

  public TextLayout(final WordList words, final float width, final TextDesignAttributes attributes) {
    this.words = words;
    this.width = width;
    this.attributes = attributes;
    size = new SizeValue(width, 0.0f);
    elements = CollectionsKt.emptyList();
  }

  /**
   * Creates the TextDesignElements of this layout.
   */
  protected abstract List<TextDesignElement> createElements();

  /**
   * The frame always sits at the origin with the current size, so it reflects whatever height the
   * last createElements call stored.
   */
  protected MultiRect createFrame() {
    return MultiRect.obtain(0.0f, 0.0f, size.getWidth(), size.getHeight());
  }

  /**
   * Returns a copy of the frame built from the current size. Does not trigger measurement or
   * computation.
   */
  protected MultiRect getFrame() {
    return MultiRect.obtain(this.createFrame());
  }

  /**
   * Returns a list of TextDesignElement's to be rendered, triggers measurement and computation if
   * this hasn't already happened.
   */
  protected final List<TextDesignElement> getElements() {
    // Emptiness is the only cache marker, so a layout whose createElements returns no elements
    // runs it again on every access.
    if (elements.isEmpty()) {
      elements = this.createElements();
    }
    return elements;
  }

  /**
   * Rebuilds unconditionally, replacing the cached list and letting the subclass recompute the
   * size height.
   */
  public final void updateElements() {
    elements = this.createElements();
  }

  public void drawBackground(final Canvas canvas) {
  }

  public void draw(final Canvas canvas) {
    for (final TextDesignElement element : this.getElements()) {
      // Saving and restoring around each element keeps canvas changes made while drawing one
      // element from affecting the next.
      canvas.save();
      // render all elements with a fixed font size
      final String text = element.getText();
      final TextMeasurer measurer = new TextMeasurer(element.getFont());
      final TextPaint paint = new TextPaint();
      paint.setTypeface(measurer.getTypeface());
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setTextAlign(Paint.Align.LEFT);
      // This overrides the LEFT value set just above, so the attributes decide the final
      // alignment.
      paint.setTextAlign(attributes.getAlignment());
      paint.setTextSize(TextLayout.RENDER_FONT_SIZE);
      paint.setColor(attributes.getTextColor());
      final float fontSize = TextLayout.RENDER_FONT_SIZE;
      // The text is drawn at the fixed RENDER_FONT_SIZE, with the frame from getElementFrame and
      // the element's fix-offset flag passed along.
      TextFrameRenderer.drawTextAccurateInFrame(
        canvas,
        text,
        paint,
        this.getElementFrame(element, fontSize),
        element.isFixOffset());
      canvas.restore();
    }
  }

  /**
   * Returns the frame of a given element in its actual coordinates. By default this is a copy of
   * the element's frame.
   */
  public MultiRect getElementFrame(final TextDesignElement element, final float fontSize) {
    return MultiRect.obtain(element.getFrame());
  }

  public void drawForeground(final Canvas canvas) {
  }

  public final float getTextScale() {
    return this.textScale;
  }

  public final void setTextScale(final float textScale) {
    this.textScale = textScale;
  }

  public final float getRowsHorizontalScales() {
    return this.rowsHorizontalScales;
  }

  public final void setRowsHorizontalScales(final float rowsHorizontalScales) {
    this.rowsHorizontalScales = rowsHorizontalScales;
  }

  public final TextDesignAttributes getAttributes() {
    return this.attributes;
  }

  public final WordList getWords() {
    return this.words;
  }

  public final SizeValue getSize() {
    return this.size;
  }

  /**
   * Used both by subclasses when measuring and by draw when painting, so measured bounds and drawn
   * text share one font size.
   */
  public static final float RENDER_FONT_SIZE = 1000.0f;

  public static final class TextLayoutCompanion {
    private TextLayoutCompanion() {
    }

    public TextLayoutCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final TextLayout.TextLayoutCompanion Companion = new TextLayout.TextLayoutCompanion(
    null);
}
