// Stand-in for the editor SDK's native library "native-jpeg" (the JPEG writer RoxSaverJPEG feeds chunk by chunk), which cannot be had. Written in Java: the chunks read from the bound frame buffer are put together into one image, which Bitmap.compress(JPEG) encodes when the image ends.
package ly.img.android.pesdk.backend.operator.rox.saver;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.WeakHashMap;

final class NativeJpeg {
    /** The image being written, per scratch buffer (the native side keeps one per saver). */
    private static final Map<byte[], Image> images = new WeakHashMap<>();

    private NativeJpeg() {
    }

    private static final class Image {
        final Bitmap bitmap;
        final int chunkWidth;
        final int chunkHeight;
        final int quality;
        final int columns;
        int nextChunk = 0;

        Image(int width, int height, int chunkWidth, int chunkHeight, int quality) {
            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.chunkWidth = chunkWidth;
            this.chunkHeight = chunkHeight;
            this.quality = quality;
            this.columns = (width + chunkWidth - 1) / chunkWidth;
        }
    }

    /** Nothing to load: this library is Java. */
    static void loadLibrary() {
    }

    /** Starts an image of the given size, sent in chunks of the given size; the header is the JPEG start marker. */
    static void writeHeader(OutputStream outStream, byte[] buffer, int imageWidth, int imageHeight, int chunkWidth, int chunkHeight, int quality) throws IOException {
        synchronized (images) {
            images.put(buffer, new Image(imageWidth, imageHeight, chunkWidth, chunkHeight, quality));
        }
        outStream.write(0xFF);
        outStream.write(0xD8);
    }

    /**
     * Takes the next chunk (row by row) from the bound frame buffer: chunkHeight x chunkWidth
     * pixels, rows and columns swapped, Y, Cb, Cr in the red, green and blue channels.
     */
    static void readChunkInSwappedOrder(OutputStream outStream, byte[] buffer) {
        Image image;
        synchronized (images) {
            image = images.get(buffer);
        }
        if (image == null) {
            throw new IllegalStateException("No JPEG header written");
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(image.chunkWidth * image.chunkHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, image.chunkHeight, image.chunkWidth, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        int left = (image.nextChunk % image.columns) * image.chunkWidth;
        int top = (image.nextChunk / image.columns) * image.chunkHeight;
        image.nextChunk++;
        int width = Math.min(image.chunkWidth, image.bitmap.getWidth() - left);
        int height = Math.min(image.chunkHeight, image.bitmap.getHeight() - top);
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Swapped order: the chunk's column x is the buffer's row x.
                int at = (x * image.chunkHeight + y) * 4;
                row[x] = toRgb(pixels.get(at) & 0xFF, pixels.get(at + 1) & 0xFF, pixels.get(at + 2) & 0xFF);
            }
            image.bitmap.setPixels(row, 0, width, left, top + y, width, 1);
        }
    }

    /** Ends the image: writes it, encoded, after the start marker the header wrote. */
    static void writeEOF(OutputStream outStream, byte[] buffer) throws IOException {
        Image image;
        synchronized (images) {
            image = images.remove(buffer);
        }
        if (image == null) {
            throw new IllegalStateException("No JPEG header written");
        }
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        image.bitmap.compress(Bitmap.CompressFormat.JPEG, image.quality, encoded);
        image.bitmap.recycle();
        byte[] jpeg = encoded.toByteArray();
        // The start marker went out with the header.
        int skip = jpeg.length >= 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8 ? 2 : 0;
        outStream.write(jpeg, skip, jpeg.length - skip);
    }

    /** JPEG (full range BT.601) Y, Cb, Cr to an opaque colour. */
    private static int toRgb(int y, int cb, int cr) {
        int r = clamp(Math.round(y + 1.402f * (cr - 128)));
        int g = clamp(Math.round(y - 0.344136f * (cb - 128) - 0.714136f * (cr - 128)));
        int b = clamp(Math.round(y + 1.772f * (cb - 128)));
        return Color.rgb(r, g, b);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
