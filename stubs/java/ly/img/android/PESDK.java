// Stand-in for the editor SDK's missing class ly.img.android.PESDK (application context holder).
package ly.img.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;

public final class PESDK {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private PESDK() {
    }

    /** Remembers the application context; called by the editor's activities. */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Paints the editor's own picture into rect of the bitmap, moved by x, y. No argument names what
     * to paint, so the picture is the SDK's own (its product mark, which the licence decides). This
     * stand-in has no such picture and reads or makes no licence, so nothing is painted: the area is
     * left transparent.
     */
    public static void drawSource(Bitmap bitmap, RectF rect, int x, int y) {
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(x, y);
        canvas.clipRect(rect);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public static Context getAppContext() {
        if (appContext == null) {
            // Not handed over yet (the start-up provider has not run): take the process's application.
            try {
                init((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        if (appContext == null) {
            throw new IllegalStateException("PESDK is not initialised: no application context");
        }
        return appContext;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Resources getAppResource() {
        return getAppContext().getResources();
    }

    public static Resources getAppResources() {
        return getAppResource();
    }
}
