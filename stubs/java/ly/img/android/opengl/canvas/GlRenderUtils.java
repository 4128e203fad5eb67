// Stand-in for the editor SDK's missing class ly.img.android.opengl.canvas.GlRenderUtils (switches a program between 2D and external textures).
package ly.img.android.opengl.canvas;

import ly.img.android.opengl.programs.GlRenderer;

public final class GlRenderUtils {
    private GlRenderUtils() {
    }

    /** Kotlin default-argument form. */
    public static void useExternalTexture(GlRenderer program, boolean external, Object unused, int unused2, int mask, Object marker) {
        program.setUseExternalTexture(external);
    }
}
