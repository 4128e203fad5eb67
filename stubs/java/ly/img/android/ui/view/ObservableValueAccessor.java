// Stand-in for the editor SDK's missing generated class ly.img.android.ui.view.ObservableValueAccessor (the event accessor of ObservableValue; ObservableValue has no @OnEvent methods, so it watches no events).
package ly.img.android.ui.view;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class ObservableValueAccessor extends NoEventAccessor {
    public ObservableValueAccessor() {
        super(ObservableValue.class);
    }
}
