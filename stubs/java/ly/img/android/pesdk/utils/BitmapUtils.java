// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.BitmapUtils (bitmap loading).
package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    // Null when the resource cannot be decoded.
    public static Bitmap loadBitmap(Resources resources, int resourceId) {
        return BitmapFactory.decodeResource(resources, resourceId);
    }
}
