// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.model.chunk.Recyclable (an object that can be handed back to its pool).
package ly.img.android.pesdk.backend.model.chunk;

public interface Recyclable {
    /** Hands the object back; it must not be used afterwards. */
    void recycle();

    /** Brings the object back to its pooled defaults. */
    default void reset() {
    }

    /** The next object in its pool's chain (some objects name it their parent). */
    default Recyclable getSuccessor() {
        return getParent();
    }

    default void setSuccessor(Recyclable successor) {
        setParent(successor);
    }

    /** The pool chain link under the name some objects keep it by. */
    default Recyclable getParent() {
        return null;
    }

    default void setParent(Recyclable parent) {
    }

    /** Called when the object was handed back. */
    default void onRecycled() {
    }
}
