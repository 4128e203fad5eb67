// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.model.state.EditorShowStateAccessor (the event accessor of EditorShowState; EditorShowState has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class EditorShowStateAccessor extends NoEventAccessor {
    public EditorShowStateAccessor() {
        super(EditorShowState.class);
    }
}
