// Stand-in for the editor SDK's missing class ly.img.android.opengl.GlUtils (GL error check).
package ly.img.android.opengl;

import android.opengl.GLES20;
import android.util.Log;

public final class GlUtils {
    private GlUtils() {
    }

    /** Logs a pending GL error. */
    public static void checkGlError() {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GlUtils", "GL error 0x" + Integer.toHexString(error));
        }
    }
}
