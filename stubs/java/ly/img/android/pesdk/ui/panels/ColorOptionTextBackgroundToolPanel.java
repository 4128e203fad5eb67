// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel (the text background colour panel, opened as imgly_tool_text_background_color).
package ly.img.android.pesdk.ui.panels;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class ColorOptionTextBackgroundToolPanel extends AbstractToolPanel {
    public ColorOptionTextBackgroundToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** A panel of the text tool, licensed with it. */
    @Override
    public Feature feature() {
        return Feature.TEXT;
    }
}
