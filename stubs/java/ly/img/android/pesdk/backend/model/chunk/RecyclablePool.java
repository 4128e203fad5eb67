// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.chunk.RecyclablePool (a bounded pool of recyclable objects, chained through their successor link).
package ly.img.android.pesdk.backend.model.chunk;

import kotlin.jvm.functions.Function0;

public class RecyclablePool<T extends Recyclable> {
    private final int maxSize;
    private final Function0<? extends T> factory;
    private Recyclable head;
    private int size;

    public RecyclablePool(int maxSize, Function0<? extends T> factory) {
        this.maxSize = maxSize;
        this.factory = factory;
    }

    /** A pooled object, reset, or a new one from the factory when the pool is empty. */
    @SuppressWarnings("unchecked")
    public synchronized T obtain() {
        Recyclable obj = head;
        if (obj == null) {
            return factory.invoke();
        }
        head = obj.getSuccessor();
        obj.setSuccessor(null);
        size--;
        return (T) obj;
    }

    /** Hands the object back, as recycle. */
    public void release(T obj) {
        recycle(obj);
    }

    /** Resets the object and keeps it, unless the pool is full. */
    public synchronized void recycle(T obj) {
        obj.reset();
        if (size < maxSize) {
            obj.setSuccessor(head);
            head = obj;
            size++;
        }
    }
}
