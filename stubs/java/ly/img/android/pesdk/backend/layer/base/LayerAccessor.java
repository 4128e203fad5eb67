// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.layer.base.LayerAccessor (the event accessor of AsyncLayer; AsyncLayer has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class LayerAccessor extends NoEventAccessor {
    public LayerAccessor() {
        super(AsyncLayer.class);
    }
}
