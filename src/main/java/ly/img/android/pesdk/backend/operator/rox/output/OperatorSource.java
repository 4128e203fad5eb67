/*
 * Recyclable source description an operator reads: crop MultiRect, width, height, scale,
 * Transformation and a flipped flag, all exposed through getters only.
 */
package ly.img.android.pesdk.backend.operator.rox.output;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

public interface OperatorSource extends Recyclable {

    MultiRect getCrop();

    int getHeight();

    int getWidth();

    float getScale();

    Transformation getTransform();

    boolean isFlipped();
}
