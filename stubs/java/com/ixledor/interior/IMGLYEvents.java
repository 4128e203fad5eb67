// Stand-in for the editor SDK's generated class <app package>.IMGLYEvents (the app's event processor, looked up by ParcelableStateManager through R.string.imgly_pesdk_module_package).
package com.ixledor.interior;

import ly.img.android.pesdk.backend.model.state.manager.EventProcessor;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.activity.UiStateEventHandler;

public class IMGLYEvents extends EventProcessor {
    @SuppressWarnings("deprecation")
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
        putBinder(EditorActivity.class, UiStateEventHandler.class);
        putAccessors(com.ixledor.interior.accessors.EventAccessorRegistry.classAccessorsMap);
    }
}
