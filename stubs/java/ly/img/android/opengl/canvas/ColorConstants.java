// Stand-in for the editor SDK's missing class named ly.img.android.opengl.canvas.ColorConstants in ShapeFactory (vertex data of a full-viewport quad).
package ly.img.android.opengl.canvas;

public final class ColorConstants {
    /** x, y of the four corners of the viewport, as a triangle strip. */
    public static final float[] FILL_VIEWPORT_VERTICES_DATA = {
        -1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f
    };

    /** x, y of the four corners of the viewport, as a triangle strip, with the texture flipped vertically. */
    public static final float[] FILL_VIEWPORT_VERTICES_DATA_VERTICAL_FLIPPED = {
        -1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f
    };

    private ColorConstants() {
    }
}
