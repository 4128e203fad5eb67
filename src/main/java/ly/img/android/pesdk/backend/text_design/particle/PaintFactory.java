/*
 * Supplies, as a zero-argument function, a new Paint with anti-aliasing and bitmap filtering
 * enabled; ParticleDesign hands the shared INSTANCE to a lazy delegate, so its paint is created on
 * first use.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaintFactory extends Lambda<Paint> implements Function0<Paint> {
    public static final PaintFactory INSTANCE = new PaintFactory();

    PaintFactory() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        return paint;
    }
}
