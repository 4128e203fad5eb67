package ly.img.android.pesdk.backend.model.state.manager;

/**
 * An interface for all objects that have a StateHandler.
 */
public interface StateHandlerHolder {
    StateHandler getStateHandler();

    void setStateHandler(StateHandler stateHandler);

    final class StateHandlerAttacher {
        public static void attach(StateHandlerHolder holder,
            StateHandler stateHandler) {
            holder.setStateHandler(stateHandler);
        }
    }

}
