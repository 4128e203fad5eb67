// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel (the font list of a selected text, opened as imgly_tool_text_font).
package ly.img.android.pesdk.ui.panels;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class TextFontOptionToolPanel extends AbstractToolPanel {
    public TextFontOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** A panel of the text tool, licensed with it. */
    @Override
    public Feature feature() {
        return Feature.TEXT;
    }
}
