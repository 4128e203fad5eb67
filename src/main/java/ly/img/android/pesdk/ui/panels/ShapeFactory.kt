package ly.img.android.pesdk.ui.panels

import ly.img.android.opengl.canvas.ViewportVertices
import ly.img.android.opengl.canvas.GlRect

/**
 * Creates the full viewport [GlRect] drawn by [ThumbnailView].
 */
internal object ShapeFactory : Function0<GlRect> {
    override fun invoke(): GlRect {
        // Full-viewport vertices flipped vertically; each call builds a new GlRect.
        return GlRect(ViewportVertices.FILL_VIEWPORT_VERTICES_DATA_VERTICAL_FLIPPED, true)
    }
}
