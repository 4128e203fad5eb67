// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation (the render step of the filter setting; its GL drawing is a renderer stand-in, so it hands on the texture of the step before it).
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope;
import ly.img.android.texture.GlTexture;

public class RoxFilterOperation extends RoxGlOperation {
    @Override
    public GlTexture doOperation(OperatorSource requested) {
        RequestScope scope = RequestScope.obtain(requested);
        GlTexture source = requestSourceAsTexture(scope);
        scope.release();
        return source;
    }

    @Override
    public float getEstimatedMemoryConsumptionFactor() {
        return 1f;
    }
}
