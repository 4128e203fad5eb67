// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.model.state.manager.StateChangeListener.
package ly.img.android.pesdk.backend.model.state.manager;

public interface StateChangeListener {
    void onStateChanged(String event);
}
