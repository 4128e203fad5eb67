// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.model.state.TransformSettingsAccessor (the event accessor of TransformSettings; TransformSettings has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class TransformSettingsAccessor extends NoEventAccessor {
    public TransformSettingsAccessor() {
        super(TransformSettings.class);
    }
}
