// Stand-in for the editor SDK's missing class of ly.img.android.opengl.canvas used by ShapeFactory: vertex data of a full-viewport quad.
package ly.img.android.opengl.canvas;

public final class ViewportVertices {
    /** x, y of the four corners of the viewport, as a triangle strip. */
    public static final float[] FILL_VIEWPORT_VERTICES_DATA = {
        -1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f
    };

    /** x, y of the four corners of the viewport, as a triangle strip, with the texture flipped vertically. */
    public static final float[] FILL_VIEWPORT_VERTICES_DATA_VERTICAL_FLIPPED = {
        -1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f
    };

    private ViewportVertices() {
    }
}
