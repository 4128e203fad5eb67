// Stand-in for the editor SDK's missing class ly.img.android.sdk.backend.model.geometry.RectFactory (makes android.graphics.Rect values).
package ly.img.android.sdk.backend.model.geometry;

import android.graphics.Rect;

public final class RectFactory {
    private RectFactory() {
    }

    public static Rect create(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }
}
