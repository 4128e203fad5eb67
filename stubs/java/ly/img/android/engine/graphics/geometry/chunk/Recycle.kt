// Stand-in for the editor SDK's missing top-level functions recycleMultiRect / recycleRect (give pooled rects back).
package ly.img.android.engine.graphics.geometry.chunk

import android.graphics.Rect
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/** Gives the rect back; pooling is not kept by this stand-in. */
fun MultiRect.recycleMultiRect() = recycle()

/** Gives the rect back; plain rects are not pooled by this stand-in. */
fun Rect.recycleRect() {
}
