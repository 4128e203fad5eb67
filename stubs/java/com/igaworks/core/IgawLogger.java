// Stand-in for the IGAWorks SDK's com.igaworks.core.IgawLogger (its log helper).
package com.igaworks.core;

import android.content.Context;
import android.util.Log;

public class IgawLogger {
    private IgawLogger() {
    }

    /** level: 0 error, 1 warning, 2 info, 3 debug; force logs regardless of the debug switch. */
    public static void Logging(Context context, String tag, String msg, int level, boolean force) {
        switch (level) {
            case 0: Log.e(tag, msg); break;
            case 1: Log.w(tag, msg); break;
            case 2: Log.i(tag, msg); break;
            default: Log.d(tag, msg); break;
        }
    }
}
