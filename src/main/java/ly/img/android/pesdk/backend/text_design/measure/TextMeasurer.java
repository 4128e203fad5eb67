package ly.img.android.pesdk.backend.text_design.measure;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.asset.FontAsset;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

/**
 * This type measures texts for text design. This class uses the {@link TextPaint} to get the used
 * space and position of a given text.
 */
public final class TextMeasurer {
  /**
   * Non-breaking space character.
   */
  public static final String NON_BREAKING_SPACE = "\u00a0";
  public static final Companion Companion = new Companion(null);

  private final Typeface typeface;
  private final Lazy<Path> pathLazy;
  private final Lazy<TextPaint> textPaintLazy;

  /**
   * @param typeface the font used to measure the text.
   */
  public TextMeasurer(Typeface typeface) {
    this.typeface = typeface;
    // NONE skips synchronization. The Path and TextPaint are shared per measurer, so one instance
    // must not measure on several threads at once.
    LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
    pathLazy = LazyKt.lazy(mode, PathFactory.INSTANCE);
    textPaintLazy = LazyKt.lazy(mode, () -> {
      TextPaint paint = new TextPaint();
      paint.setTypeface(getTypeface());
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setTextAlign(Paint.Align.LEFT);
      return paint;
    });
  }

  public TextMeasurer(FontAsset font) {
    this(font.getTypeface());
  }

  /**
   * Bits in defaults: 4 obtains a new pooled rect, 8 uses scale 1, and 0x10 uses LEFT alignment.
   * The caller owns the returned rect.
   */
  public static MultiRect measureTextBounds$default(TextMeasurer measurer, String str, float textSize, MultiRect destinationRect, float scale, Paint.Align alignment, int defaults, Object marker) {
    if ((defaults & 4) != 0) {
      destinationRect = MultiRect.obtain();
    }
    measurer.measureTextBounds(str, textSize, destinationRect, (defaults & 8) != 0 ? 1.0F : scale, (defaults & 0x10) != 0 ? Paint.Align.LEFT : alignment);
    return destinationRect;
  }

  /**
   * Measure the real size of the text string in combination with the given text size.
   *
   * @param str Can be any string value.
   * @param textSize The text size used for measuring.
   * @param destinationRect The MultiRect where the bounds are saved.
   * @param scale Factor applied to the height of the measured bounds.
   * @param alignment The text alignment used for measuring.
   */
  public final MultiRect measureTextBounds(String str, float textSize, MultiRect destinationRect, float scale, Paint.Align alignment) {
    TextPaint textPaint = getTextPaint();
    // Size and alignment stay set on the shared paint after the call returns.
    textPaint.setTextSize(textSize);
    textPaint.setTextAlign(alignment);
    textPaint.getTextPath(str, 0, str.length(), 0.0F, 0.0F, getPath());
    // The position of the Rect depends of the Baseline of the first letter in a given string.
    // This mean the Rect top is probably a negative value.
    getPath().computeBounds(destinationRect, true);
    // A scale of 1 leaves the bounds untouched. For example, height 40 with scale 0.5 becomes 20.
    if (scale != 1.0F) {
      destinationRect.adjustHeight(destinationRect.getHeight() * scale);
    }
    return destinationRect;
  }

  public final Path getPath() {
    return pathLazy.getValue();
  }

  public final Typeface getTypeface() {
    return typeface;
  }

  public final TextPaint getTextPaint() {
    return textPaintLazy.getValue();
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
