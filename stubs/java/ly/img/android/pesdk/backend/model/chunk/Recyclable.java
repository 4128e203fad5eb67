// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.model.chunk.Recyclable (an object that can be handed back to its pool).
package ly.img.android.pesdk.backend.model.chunk;

public interface Recyclable {
    /** Hands the object back; it must not be used afterwards. */
    void recycle();
}
