// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.AbstractToolPanel (base of the editor's tool panels: lifecycle and history of one tool).
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class AbstractToolPanel {
    private final StateHandler stateHandler;
    private boolean attached = true;

    public AbstractToolPanel(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /** Whether leaving the panel by back may drop its changes. */
    public boolean isCancelable() {
        return true;
    }

    public boolean isAttached() {
        return attached;
    }

    /** Takes the panel off the screen; revert tells whether its changes are dropped. */
    public void detach(boolean revert) {
        attached = false;
    }

    /** Called after the panel left the tool stack. */
    public void onDetach() {
    }

    /** Shows the panel's current state again. */
    public void refresh() {
    }

    /** Drops the changes made in this panel. */
    public void revertChanges() {
    }
}
