// Stand-in for the editor SDK's missing class ly.img.android.ApplicationHolder (application resources accessor).
package ly.img.android;

import android.content.res.Resources;

public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Resources getAppResources() {
        return PESDK.getAppResources();
    }
}
