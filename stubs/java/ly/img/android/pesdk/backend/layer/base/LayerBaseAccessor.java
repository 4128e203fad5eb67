// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.layer.base.LayerBaseAccessor (the event accessor of LayerBase; LayerBase has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class LayerBaseAccessor extends NoEventAccessor {
    public LayerBaseAccessor() {
        super(LayerBase.class);
    }
}
