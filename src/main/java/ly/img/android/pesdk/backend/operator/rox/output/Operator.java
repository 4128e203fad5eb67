/*
 * Contract for a recyclable processing step that takes a GlTexture input and exposes an
 * OperatorOutput.
 */
package ly.img.android.pesdk.backend.operator.rox.output;

import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;

public interface Operator extends Recyclable {

    void setLocked(boolean locked);

    /**
     * Returns an Operator so a call can be chained straight into getOutput.
     */
    Operator setInput(GlTexture input);

    OperatorOutput getOutput();
}
