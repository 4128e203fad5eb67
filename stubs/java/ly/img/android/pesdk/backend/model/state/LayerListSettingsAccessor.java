// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.model.state.LayerListSettingsAccessor (the event accessor of LayerListSettings; LayerListSettings has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class LayerListSettingsAccessor extends NoEventAccessor {
    public LayerListSettingsAccessor() {
        super(LayerListSettings.class);
    }
}
