// Stand-in for the editor SDK's missing class ly.img.android.opengl.canvas.EglViewport (sets the GL viewport and restores the previous one).
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.util.ArrayDeque;

public class EglViewport {
    private final ArrayDeque<int[]> previous = new ArrayDeque<>();

    public EglViewport() {
    }

    /** Kotlin default-argument form. */
    public EglViewport(Object unused, int mask, Object marker) {
        this();
    }

    public void change(int width, int height) {
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        previous.push(viewport);
        GLES20.glViewport(0, 0, width, height);
    }

    private final int[] viewportRect = new int[4];

    /** The viewport that {@link #enable()} applies. */
    public void setViewport(int x, int y, int width, int height) {
        viewportRect[0] = x;
        viewportRect[1] = y;
        viewportRect[2] = width;
        viewportRect[3] = height;
    }

    /** Applies the set viewport, remembering the one before. */
    public void enable() {
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        previous.push(viewport);
        GLES20.glViewport(viewportRect[0], viewportRect[1], viewportRect[2], viewportRect[3]);
    }

    /** Goes back to the viewport before {@link #enable()}. */
    public void disable() {
        revert();
    }

    public void revert() {
        int[] viewport = previous.poll();
        if (viewport != null) {
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        }
    }
}
