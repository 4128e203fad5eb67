// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.collections.PermissionDispatcher (hands permission results to the parts of the editor that asked).
package ly.img.android.pesdk.ui.collections;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PermissionDispatcher {
    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private PermissionDispatcher() {
    }

    public static void addListener(Listener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void dispatch(int requestCode, String[] permissions, int[] grantResults) {
        for (Listener listener : LISTENERS) {
            listener.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public interface Listener {
        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
