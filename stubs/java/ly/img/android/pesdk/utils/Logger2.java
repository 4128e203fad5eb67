// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.Logger2 (debug log lines).
package ly.img.android.pesdk.utils;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
