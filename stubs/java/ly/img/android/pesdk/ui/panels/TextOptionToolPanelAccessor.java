// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.ui.panels.TextOptionToolPanelAccessor (the event accessor of TextOptionToolPanel; the panel stand-in has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class TextOptionToolPanelAccessor extends NoEventAccessor {
    public TextOptionToolPanelAccessor() {
        super(TextOptionToolPanel.class);
    }
}
