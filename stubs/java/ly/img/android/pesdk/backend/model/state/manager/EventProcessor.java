// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.EventProcessor (routes state events to registered objects).
package ly.img.android.pesdk.backend.model.state.manager;

public class EventProcessor {
    private final StateHandler stateHandler;

    public EventProcessor(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /** Hooks this processor to a settings manager; the plain processor keeps no per-manager state. */
    public void attach(StateManager stateManager) {
    }
}
