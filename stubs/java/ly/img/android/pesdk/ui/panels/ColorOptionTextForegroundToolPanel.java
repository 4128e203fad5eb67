// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel (the text colour panel, opened as imgly_tool_text_foreground_color).
package ly.img.android.pesdk.ui.panels;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class ColorOptionTextForegroundToolPanel extends AbstractToolPanel {
    public ColorOptionTextForegroundToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** A panel of the text tool, licensed with it. */
    @Override
    public Feature feature() {
        return Feature.TEXT;
    }
}
