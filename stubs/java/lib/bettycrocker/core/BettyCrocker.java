// Stand-in for lib.bettycrocker.core.BettyCrocker, an unidentified SDK started in Application.onCreate: init keeps the
// application context.
package lib.bettycrocker.core;

import android.content.Context;

public final class BettyCrocker {
    private static volatile Context context;

    private BettyCrocker() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
