// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.RoxOperation (one step of the render chain; the GL work is not done here).
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class RoxOperation {
    private RoxOperation nextOperation;
    private RoxOperation nextExportOperation;
    private RoxOperation previousOperation;
    private RoxOperation previousExportOperation;
    private StateHandler stateHandler;
    private RoxOperationCallback callback;
    private boolean headlessRendered = false;

    public void bindStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public void setCallback(RoxOperationCallback callback) {
        this.callback = callback;
    }

    public void setHeadlessRendered(boolean headlessRendered) {
        this.headlessRendered = headlessRendered;
    }

    public boolean isHeadlessRendered() {
        return headlessRendered;
    }

    public void setNextOperation(RoxOperation next) {
        this.nextOperation = next;
        if (next != null) {
            next.previousOperation = this;
        }
    }

    public void setNextExportOperation(RoxOperation next) {
        this.nextExportOperation = next;
        if (next != null) {
            next.previousExportOperation = this;
        }
    }

    /** The step before this one in the preview or the export chain, or null at the head. */
    public RoxOperation getPreviousOperation(boolean isPreview) {
        return isPreview ? previousOperation : previousExportOperation;
    }

    /** The last operation of the preview chain that starts here. */
    public RoxOperation last() {
        RoxOperation op = this;
        while (op.nextOperation != null) {
            op = op.nextOperation;
        }
        return op;
    }

    /** The last operation of the export chain that starts here. */
    public RoxOperation lastAtExport() {
        RoxOperation op = this;
        while (op.nextExportOperation != null) {
            op = op.nextExportOperation;
        }
        return op;
    }

    /** Runs this step, then the next step of the same chain. */
    public void render(boolean isPreview) {
        doOperation(isPreview);
        RoxOperation next = isPreview ? nextOperation : nextExportOperation;
        if (next != null) {
            next.render(isPreview);
        }
    }

    /** The work of this step. */
    protected void doOperation(boolean isPreview) {
    }

    /** Tells the operator that this step's output changed. */
    protected void flagAsDirty() {
        RoxOperationCallback cb = callback;
        if (cb != null) {
            cb.onOperationChanged(this);
        }
    }

    /** Releases this step's GL objects. */
    public void releaseGlContext() {
    }

    public interface RoxOperationCallback {
        void onOperationChanged(RoxOperation operation);
    }
}
