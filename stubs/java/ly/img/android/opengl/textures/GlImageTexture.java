// Stand-in for the editor SDK's GlImageTexture (a GL texture filled from a bitmap; a renderer stand-in:
// it keeps the bitmap's size and counts content changes, no pixels are uploaded).
package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.texture.GlTexture;

public class GlImageTexture extends GlTexture {
    private int width = 0;
    private int height = 0;

    public GlImageTexture() {
        super(GLES20.GL_TEXTURE_2D);
    }

    public void setBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        notifyContentChanged();
    }

    /** Fills the texture with the source's bitmap; a source that gives none leaves it as it is. */
    public void setImage(ImageSource source) {
        Bitmap bitmap = source.getBitmap();
        if (bitmap != null) {
            setBitmap(bitmap);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public static final class Factory {
        public static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        /** A texture sampled with linear filtering, clamped at its edges. */
        public GlImageTexture LINEAR() {
            GlImageTexture texture = new GlImageTexture();
            texture.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            return texture;
        }
    }
}
