/*
 * Decodes the part of the image that a chunk needs at higher detail. Under the renderer's lock it
 * derives a downscale factor from the requested area's width over the buffer width. It clips the
 * area to the image bounds and rotates it back into source coordinates before decoding. The result
 * goes into sharpTexture and displayRect. Pooled rects are recycled after the lock is released,
 * and then an update is posted.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;

import java.util.concurrent.locks.Lock;

import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.ObjectPool;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.RectUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class PartBitmapTask extends ThreadUtils.NamedTask {
    private final ImageTextureRenderer renderer;

    public PartBitmapTask(String className, String name, ImageTextureRenderer renderer) {
        super(name);
        this.renderer = renderer;
    }

    @Override
    public void run() {
        final ObjectPool pool = ObjectPool.Companion.getInstance();
        final Lock lock = ImageTextureRenderer.getLockOf(renderer);
        lock.lock();
        try {
            final ImageSource imageSource = ImageTextureRenderer.getImageSourceOf(renderer);
            // Truncated ratio with a floor of 1: a 4000-wide area for a 1000-pixel buffer gives 4,
            // and a 900-wide area gives 0, which is raised to 1.
            final int scaleDown = MathKt.maxInt(
                (int) (ImageTextureRenderer.getBufferRectOf(renderer).getRealWidth() / ImageTextureRenderer.getTranslationOf(renderer)[0]), 1);
            final MultiRect rotationRect = MultiRect.obtainIn(pool, ImageTextureRenderer.getBufferRectOf(renderer));
            rotationRect.clipTo(MultiRect.obtainIn(pool, 0, 0, renderer.getWidth(), renderer.getHeight()));
            // The requested area in the unrotated coordinates of the source image.
            final MultiRect sourceRect = MultiRect.obtainIn(pool, rotationRect);
            RectUtils.rotate(sourceRect, renderer.getWidth(), renderer.getHeight(), -ImageTextureRenderer.getRotationOf(renderer));
            Bitmap bitmap = imageSource.getBitmap(sourceRect, scaleDown);
            if (bitmap != null) {
                ImageTextureRenderer.getSharpTextureOf(renderer).setBitmap(bitmap);
                // displayRect stays in rotated, clipped chunk coordinates, matching what
                // renderChunk intersects with.
                ImageTextureRenderer.getDisplayRectOf(renderer).set(rotationRect);
            } else {
                // An empty area makes renderChunk skip the sharp overlay.
                ImageTextureRenderer.getDisplayRectOf(renderer).setEmpty();
            }
        } finally {
            lock.unlock();
        }
        pool.recycle();
        renderer.getUpdateCallback().execute();
    }
}
