// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.BitmapUtils (bitmap loading).
package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {
    /** A 1x1 transparent bitmap, for when there is no image. */
    public static final Bitmap NOTHING_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    private BitmapUtils() {
    }

    /** A new 1x1 transparent bitmap. */
    public static Bitmap getEmptyBitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    // Null when the resource cannot be decoded.
    public static Bitmap loadBitmap(Resources resources, int resourceId) {
        return BitmapFactory.decodeResource(resources, resourceId);
    }

    /** Width and height of a bitmap resource, read from its header; {0, 0} when it can not be read. */
    public static int[] getResourceSize(Resources resources, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The drawable resource drawn into a bitmap at its own size, for when an image can not be
     * read; a 1x1 transparent bitmap when the resource itself is missing.
     */
    public static Bitmap createFallback(android.content.Context context, int resourceId) {
        try {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resourceId);
            if (decoded != null) {
                return decoded;
            }
            android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resourceId);
            if (drawable != null) {
                int w = Math.max(drawable.getIntrinsicWidth(), 1);
                int h = Math.max(drawable.getIntrinsicHeight(), 1);
                Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new android.graphics.Canvas(result));
                return result;
            }
        } catch (Resources.NotFoundException e) {
            // No such resource: the empty bitmap below.
        }
        return getEmptyBitmap();
    }
}
