// Stand-in for the editor SDK's missing class ly.img.android.texture.ImageTexture (a GL texture holding an image; its size is that of the image, 0 x 0 while it holds none). A renderer stand-in: nothing is uploaded.
package ly.img.android.texture;

import android.opengl.GLES20;

public class ImageTexture extends GlTexture {
    private int imageWidth;
    private int imageHeight;

    public ImageTexture() {
        super(GLES20.GL_TEXTURE_2D);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /** Takes the bitmap's size as the texture's; nothing is uploaded. */
    public void setBitmap(android.graphics.Bitmap bitmap) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        notifyContentChanged();
    }

    @Override
    public int getWidth() {
        return imageWidth;
    }

    @Override
    public int getHeight() {
        return imageHeight;
    }
}
