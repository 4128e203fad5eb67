/*
 * Fluent builder contract: each setter returns the builder, so the source MultiRect, premultiplied
 * flag and opacity can be chained before build yields an OperatorSource.
 */
package ly.img.android.pesdk.backend.operator.rox.output;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;

public interface OperatorBuilder extends Recyclable {

    OperatorBuilder setSource(MultiRect input);

    OperatorBuilder setPremultiplied(boolean premultiplied);

    OperatorBuilder setOpacity(float opacity);

    OperatorSource build();
}
