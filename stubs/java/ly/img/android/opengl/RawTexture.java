// Stand-in for the editor SDK's missing class ly.img.android.opengl.RawTexture (RGBA pixels read back from GL).
package ly.img.android.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RawTexture {
    private final int width;
    private final int height;
    private final ByteBuffer buffer;

    public RawTexture(int width, int height) {
        this.width = Math.max(width, 0);
        this.height = Math.max(height, 0);
        this.buffer = ByteBuffer.allocateDirect(this.width * this.height * 4).order(ByteOrder.nativeOrder());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Reads the bound frame buffer's pixels from (x, y) into this texture. */
    public void readPixels(int x, int y) {
        buffer.rewind();
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
    }

    /** The pixels as ARGB colour ints, row by row as read. */
    public int[] getPixels() {
        int[] pixels = new int[width * height];
        readPixels(pixels);
        return pixels;
    }

    /** Copies the pixels, as ARGB colour ints, into the array (at most its length). */
    public void readPixels(int[] target) {
        buffer.rewind();
        int count = Math.min(target.length, width * height);
        for (int i = 0; i < count; i++) {
            int r = buffer.get() & 0xff;
            int g = buffer.get() & 0xff;
            int b = buffer.get() & 0xff;
            int a = buffer.get() & 0xff;
            target[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        buffer.rewind();
    }

    /** Kotlin default-argument form: only x and y are used. */
    public static void readPixels(RawTexture raw, int x, int y, int a, int b, int c, int d, int mask, Object marker) {
        raw.readPixels(x, y);
    }

    /** The pixels as a bitmap; GL rows start at the bottom, so they are flipped unless keepOrientation. */
    public Bitmap toBitmap(boolean keepOrientation) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (width == 0 || height == 0) {
            return bitmap;
        }
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
        if (!keepOrientation) {
            android.graphics.Matrix flip = new android.graphics.Matrix();
            flip.postScale(1f, -1f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        }
        return bitmap;
    }

    /** Kotlin default-argument form. */
    public static Bitmap toBitmap(RawTexture raw, boolean keepOrientation, int mask, Object marker) {
        return raw.toBitmap((mask & 1) == 0 && keepOrientation);
    }
}
