// Stand-in for the editor SDK's missing class ly.img.android.IMGLY (application context accessor).
package ly.img.android;

import android.content.Context;
import android.content.res.Resources;

public final class IMGLY {
    private IMGLY() {
    }

    public static Context getAppContext() {
        return PESDK.getAppContext();
    }

    public static Resources getAppResources() {
        return PESDK.getAppResources();
    }
}
