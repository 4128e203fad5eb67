/*
 * Supplies the Paint that TextDesignRenderer creates lazily: each invoke builds a new Paint with
 * bitmap filtering, anti-aliasing and fill style switched on.
 */
package ly.img.android.pesdk.backend.text_design.render;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

/**
 * Creates a {@link Paint} instance with the common configuration.
 */
final class PaintFactory implements Function0<Paint> {
  public static final PaintFactory INSTANCE = new PaintFactory();

  PaintFactory() {
  }

  @Override
  public final Paint invoke() {
    Paint paint = new Paint();
    paint.setFilterBitmap(true);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    return paint;
  }
}
