// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.TextToolPanel (the text tool's panel, opened from the main menu as imgly_tool_text).
package ly.img.android.pesdk.ui.panels;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class TextToolPanel extends AbstractToolPanel {
    public TextToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** A panel of the text tool, licensed with it. */
    @Override
    public Feature feature() {
        return Feature.TEXT;
    }
}
