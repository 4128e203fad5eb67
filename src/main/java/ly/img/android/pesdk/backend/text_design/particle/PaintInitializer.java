/*
 * Supplies the factory for the decoration's lazy paint: each invoke builds a new Paint with bitmap
 * filtering and anti-aliasing on, so scaled images draw smoothly.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaintInitializer extends Lambda<Paint> implements Function0<Paint> {
   public static final PaintInitializer INSTANCE = new PaintInitializer();

   PaintInitializer() {
      super(0);
   }

   @Override
   public final Paint invoke() {
      Paint paint = new Paint();
      paint.setFilterBitmap(true);
      paint.setAntiAlias(true);
      return paint;
   }
}
