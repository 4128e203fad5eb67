/*
 * Creates fresh StepInfo instances for StepInfoPool; invoke passes mask 4095, so every field takes
 * its default: an empty MultiRect, zero ints and floats, and sourceSample 1.0.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StepInfoFactory extends Lambda<LodTextureSet.StepInfo> implements Function0<LodTextureSet.StepInfo> {
   public static final StepInfoFactory INSTANCE = new StepInfoFactory();

   StepInfoFactory() {
      super(0);
   }

   @Override
   public final LodTextureSet.StepInfo invoke() {
      return new LodTextureSet.StepInfo(null, 0, 0, 0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 4095, null);
   }
}
