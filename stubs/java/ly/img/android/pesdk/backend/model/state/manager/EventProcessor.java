// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.EventProcessor (routes state events to registered objects).
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.HashMap;
import java.util.Map;

public class EventProcessor {
    private final StateHandler stateHandler;
    /** Which binder class hands the events to clients of a class. */
    private final Map<Class<?>, Class<? extends StateEventBinder>> binderClasses = new HashMap<>();
    /** The binder made of each binder class. */
    private final Map<Class<? extends StateEventBinder>, StateEventBinder> binders = new HashMap<>();

    public EventProcessor(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /** Hooks this processor to a settings manager; the plain processor keeps no per-manager state. */
    public void attach(StateManager stateManager) {
    }

    protected final void putBinder(Class<?> clientClass, Class<? extends StateEventBinder> binderClass) {
        binderClasses.put(clientClass, binderClass);
    }

    /**
     * Takes the pairs of an event accessor map (a class and the generated accessor that hands its
     * objects their events, e.g. {@code $EventAccessorMap.classAccessorsMap}); pairs whose value is
     * no event binder (an operator that is not an accessor) are left out.
     */
    protected final void putAccessors(Map<Class<?>, Class<?>> classAccessorsMap) {
        for (Map.Entry<Class<?>, Class<?>> entry : classAccessorsMap.entrySet()) {
            if (StateEventBinder.class.isAssignableFrom(entry.getValue())) {
                putBinder(entry.getKey(), entry.getValue().asSubclass(StateEventBinder.class));
            }
        }
    }

    /**
     * Binds a client (e.g. the editor activity) to the handler's events through the binder of its
     * class or nearest superclass; false when there is none. One binder of each class serves all
     * its clients, so a client that joins late gets the events the binder saw before (its add).
     */
    public synchronized boolean bindClient(Object client) {
        for (Class<?> c = client.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends StateEventBinder> binderClass = binderClasses.get(c);
            if (binderClass != null) {
                StateEventBinder binder = binders.get(binderClass);
                if (binder == null) {
                    try {
                        binder = binderClass.newInstance();
                    } catch (IllegalAccessException | InstantiationException e) {
                        throw new RuntimeException("Event binder " + binderClass + " has no default constructor", e);
                    }
                    binder.bindStateHandler(stateHandler);
                    stateHandler.register(binder);
                    binders.put(binderClass, binder);
                }
                binder.add(client);
                return true;
            }
        }
        return false;
    }
}
