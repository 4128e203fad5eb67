// Stand-in for the editor SDK's missing class ly.img.android.PESDK (application context holder).
package ly.img.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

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
