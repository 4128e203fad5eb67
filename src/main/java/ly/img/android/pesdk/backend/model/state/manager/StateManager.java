package ly.img.android.pesdk.backend.model.state.manager;

import ly.img.android.Feature;
import ly.img.android.Product;

/**
 * Gives settings access to their shared mode, to the other settings instances, and to the features
 * that mode enables.
 */
public interface StateManager {

    /**
     * This stateClass manger knows the PESDK Mode it is attached to.
     *
     * @return the mode of the StateManger
     */
    Product getMode();

    /**
     * Returns the Settings by given Class reference th this StateManager.
     *
     * @param stateClass the Interfaces to select the Settings instance
     * @param <StateClass> the Implementation that is needed for the implementation
     * @return the stateClass of the StateManager
     */
    <StateClass extends Settings<?>> StateClass getState(Class<StateClass> stateClass);

    /**
     * Returns whether this manager's mode enables the given feature.
     */
    boolean supports(Feature feature);
}
