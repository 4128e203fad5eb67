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
}
