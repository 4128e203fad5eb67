// Stand-in for the editor SDK's missing interface ly.img.android.pesdk.backend.model.state.manager.ListItem (a dumped entry of a settings list).
package ly.img.android.pesdk.backend.model.state.manager;

public interface ListItem {
    void prepare();

    Settings<?> getLayerSettings();
}
