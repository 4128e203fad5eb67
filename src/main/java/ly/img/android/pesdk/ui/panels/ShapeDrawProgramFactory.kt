package ly.img.android.pesdk.ui.panels

import ly.img.android.opengl.programs.GlProgramShapeDraw

/**
 * Creates the [GlProgramShapeDraw] used by [ThumbnailView].
 */
internal object ShapeDrawProgramFactory : Function0<GlProgramShapeDraw> {
    override fun invoke(): GlProgramShapeDraw {
        // Each call builds a new program; ThumbnailView holds it through GlLazy.Delegate.
        return GlProgramShapeDraw()
    }
}
