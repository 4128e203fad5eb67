// Stand-in for the editor SDK's missing class ly.img.android.opengl.canvas.GlColor (GL clear colour).
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

public final class GlColor {
    public static final ColorCompanion Companion = new ColorCompanion();

    private GlColor() {
    }

    public static void setClearColor(float r, float g, float b, float a) {
        GLES20.glClearColor(r, g, b, a);
    }

    public static final class ColorCompanion {
        private ColorCompanion() {
        }

        /** Clears the bound frame buffer with the colour. */
        public void clear(float r, float g, float b, float a) {
            GLES20.glClearColor(r, g, b, a);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        /** Kotlin default-argument form. */
        public static void clear(ColorCompanion companion, float r, float g, float b, float a, int mask, Object marker) {
            companion.clear(r, g, b, a);
        }
    }
}
