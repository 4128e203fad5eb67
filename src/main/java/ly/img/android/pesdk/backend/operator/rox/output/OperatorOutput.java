/*
 * Recyclable operator result offering a Bitmap, a readiness flag and a GlTexture; the nested enum
 * names the three output kinds.
 */
package ly.img.android.pesdk.backend.operator.rox.output;

import android.graphics.Bitmap;

import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;

public interface OperatorOutput extends Recyclable {

    Bitmap getBitmap();

    boolean isReady();

    GlTexture getBounds();

    enum OutputType {
        None,
        Bitmap,
        GlTexture
    }
}
