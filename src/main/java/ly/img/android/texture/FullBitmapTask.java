/*
 * Background task that loads the renderer's whole image as a bitmap, with each side limited to the
 * renderer's maximum texture size. A null result is replaced by a broken-file placeholder bitmap.
 * The bitmap goes to the current texture only if that is an ImageTexture; in that case the ready
 * flag is set and the update callback is posted.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FullBitmapTask extends ThreadUtils.NamedTask {
    private final ImageTextureRenderer renderer;

    public FullBitmapTask(String className, String name, ImageTextureRenderer renderer) {
        super(name);
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // getImageSourceOf already substitutes a placeholder source when the renderer has none.
        Bitmap bitmap = ImageTextureRenderer.getImageSourceOf(renderer).getBitmap(
            MathKt.minInt(renderer.getWidth(), ImageTextureRenderer.getMaxTextureSizeOf(renderer)),
            MathKt.minInt(renderer.getHeight(), ImageTextureRenderer.getMaxTextureSizeOf(renderer)),
            true);
        if (bitmap == null) {
            bitmap = BitmapUtils.createFallback(PESDK.getContext(), R.drawable.imgly_broken_or_missing_file);
        }
        final GlTexture tmp = ImageTextureRenderer.getCurrentTextureOf(renderer);
        final ImageTexture imageTexture = tmp instanceof ImageTexture ? (ImageTexture) tmp : null;
        // If the current texture is not an ImageTexture, for example after switching to video, the
        // bitmap is dropped and the ready flag stays as it is.
        if (imageTexture != null) {
            imageTexture.setBitmap(bitmap);
            ImageTextureRenderer.getReadyFlagOf(renderer).set(true);
            renderer.getUpdateCallback().execute();
        }
    }
}
