// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.model.state.manager.Revertible (a value that restores itself from a dump).
package ly.img.android.pesdk.backend.model.state.manager;

public interface Revertible {
    Object createRevertible();

    void restore(Object value);
}
