// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.AbstractToolPanel (base of the editor's tool panels: lifecycle and history of one tool).
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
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

    /** Layout of the panel's view; 0 for a panel without a view of its own. */
    protected int getLayoutResource() {
        return 0;
    }

    /** The licensed feature this panel edits; null when it needs none. */
    public Feature feature() {
        return null;
    }

    /** The settings whose changes this panel records in the history. */
    protected Class<? extends Settings<?>>[] getHistorySettings() {
        @SuppressWarnings("unchecked")
        Class<? extends Settings<?>>[] none = new Class[0];
        return none;
    }

    /** Fades the panel view in. */
    protected Animator createShowAnimator(View panelView) {
        return ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f);
    }

    /** Fades the panel view out. */
    protected Animator createExitAnimator(View panelView) {
        return ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
    }

    /** The panel's view was made from its layout and shown. */
    protected void onAttached(Context context, View panelView) {
        attached = true;
    }

    /** The panel's view was taken off the screen. */
    protected void onDetached() {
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
        onDetached();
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
