// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.model.state.LoadStateAccessor (the event accessor of LoadState; LoadState has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class LoadStateAccessor extends NoEventAccessor {
    public LoadStateAccessor() {
        super(LoadState.class);
    }
}
