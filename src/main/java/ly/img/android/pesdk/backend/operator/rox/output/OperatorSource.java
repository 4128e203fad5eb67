package ly.img.android.pesdk.backend.operator.rox.output;

import ly.img.android.engine.backend.model.common.MultiRect;
import ly.img.android.engine.backend.model.common.Recyclable;
import ly.img.android.engine.backend.model.common.Transformation;

/**
 * Describes a built source: its crop, pixel size, scale, transformation and whether it is flipped.
 */
public interface OperatorSource extends Recyclable {

    MultiRect getCrop();

    int getHeight();

    int getWidth();

    float getScale();

    Transformation getTransform();

    boolean isFlipped();
}
