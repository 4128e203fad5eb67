// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.views.UiViewAccessor (the event accessor of PreviewView; PreviewView has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.views;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class UiViewAccessor extends NoEventAccessor {
    public UiViewAccessor() {
        super(PreviewView.class);
    }
}
