// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.MenuToolPanel (the main menu, the ground of the tool stack).
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class MenuToolPanel extends AbstractToolPanel {
    public MenuToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** The main menu is left by closing the editor, not by cancelling. */
    @Override
    public boolean isCancelable() {
        return false;
    }
}
