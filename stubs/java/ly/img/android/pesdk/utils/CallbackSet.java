// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.CallbackSet (a thread-safe set of callbacks).
package ly.img.android.pesdk.utils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class CallbackSet<T> implements Iterable<T> {
    private final CopyOnWriteArraySet<T> callbacks = new CopyOnWriteArraySet<>();

    public void addListener(T listener) {
        if (listener != null) {
            callbacks.add(listener);
        }
    }

    public void removeListener(T listener) {
        callbacks.remove(listener);
    }

    @Override
    public Iterator<T> iterator() {
        return callbacks.iterator();
    }
}
