// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.WeakCallSet (a set of callbacks held weakly).
package ly.img.android.pesdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class WeakCallSet<T> implements Iterable<T> {
    private final Set<T> callbacks = Collections.newSetFromMap(new WeakHashMap<T, Boolean>());

    public synchronized void addCallback(T callback) {
        callbacks.add(callback);
    }

    public synchronized boolean remove(T callback) {
        return callbacks.remove(callback);
    }

    /** The callbacks that are still alive, as a copy. */
    @Override
    public synchronized Iterator<T> iterator() {
        List<T> copy = new ArrayList<>(callbacks);
        return copy.iterator();
    }
}
