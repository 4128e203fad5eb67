// Stand-in for the editor SDK's GlShapeUtils (maps the corners of a shape between output pixels and the
// coordinates of a crop: GL view coordinates -1..1 or texture coordinates 0..1). Plain arithmetic.
package ly.img.android.opengl.canvas;

import android.graphics.RectF;

public final class GlShapeUtils {
    public static final Companion Companion = new Companion();

    private GlShapeUtils() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** x, y pairs in output pixels to GL view coordinates of the crop; with flipY, y points up. */
        public void mapToCrop(float[] vertices, RectF crop, boolean flipY) {
            for (int i = 0; i + 1 < vertices.length; i += 2) {
                vertices[i] = (vertices[i] - crop.left) / crop.width() * 2f - 1f;
                float y = (vertices[i + 1] - crop.top) / crop.height() * 2f - 1f;
                vertices[i + 1] = flipY ? -y : y;
            }
        }

        /** {@code mapToCrop} with the arguments whose bit is set in mask at their defaults (flipY: true, GL's y axis points up). */
        public static void mapToCrop(Companion self, float[] vertices, RectF crop, boolean flipY, int mask, Object marker) {
            self.mapToCrop(vertices, crop, (mask & 4) != 0 || flipY);
        }

        /** x, y pairs in output pixels to texture coordinates (0..1) of the crop. */
        public void mapFromCrop(float[] vertices, RectF crop) {
            for (int i = 0; i + 1 < vertices.length; i += 2) {
                vertices[i] = (vertices[i] - crop.left) / crop.width();
                vertices[i + 1] = (vertices[i + 1] - crop.top) / crop.height();
            }
        }
    }
}
