// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation (base of the export steps; counts the screens that may export).
package ly.img.android.pesdk.backend.operator.rox;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RoxSaveOperation extends RoxOperation {
    private static final AtomicInteger USERS = new AtomicInteger();

    /** A screen that may export became active. */
    public static void acquire() {
        USERS.incrementAndGet();
    }

    /** A screen that may export went away; never below none. */
    public static void release() {
        USERS.getAndUpdate(count -> count > 0 ? count - 1 : 0);
    }

    public static boolean isAcquired() {
        return USERS.get() > 0;
    }
}
