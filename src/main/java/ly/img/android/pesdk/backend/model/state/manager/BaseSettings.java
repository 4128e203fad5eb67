/*
 * Base for settings objects that hold editor state. Each object knows the Product mode it belongs
 * to and keeps a weak reference to the StateManager or StateHandler it is attached to. Attaching
 * copies the mode from the manager and rejects settings whose stored mode differs; attaching to a
 * StateHandler also registers the settings with it, and detach unregisters them. Changes are
 * announced through notifyChanged, which fires the handler event before the local listener set
 * runs. Other settings are looked up through getState, which routes each request by the kind of
 * manager attached.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import ly.img.android.Feature;
import ly.img.android.Product;
import ly.img.android.parcel.ParcelHelper;

/**
 * This class is the base class to create a Settings class.
 */
public abstract class BaseSettings<EventEnum extends Enum<?>> {

    /**
     * Set to true by attachToManager.
     */
    protected boolean attached = false;
    /**
     * A weak reference, so the settings do not keep their manager alive; it holds null until
     * attach and again after detach, and every lookup reads it through get().
     */
    private WeakReference<StateManager> stateManager;
    private CallbackList callbacks;
    /**
     * UNKNOWN until a manager is attached or a mode is read from a parcel; while it stays UNKNOWN,
     * getMode uses the attached manager's mode instead.
     */
    private Product mode;

    public BaseSettings() {
        stateManager = new WeakReference<>(null);
        callbacks = new CallbackList();
        mode = Product.UNKNOWN;
    }

    @Deprecated
    public BaseSettings(Class<? extends Enum> settingsEventClass) {
        stateManager = new WeakReference<>(null);
        callbacks = new CallbackList();
        mode = Product.UNKNOWN;
    }

    @SuppressWarnings("unchecked")
    protected BaseSettings(Parcel in) {
        stateManager = new WeakReference<>(null);
        callbacks = new CallbackList();
        if (in != null) {
            // Field data is read before the mode, which matches writeToParcel: it writes the
            // fields first and the serialized mode last.
            Class<BaseSettings<EventEnum>> settingsClass = (Class<BaseSettings<EventEnum>>) this.getClass();
            ParcelHelper.readFromParcel(settingsClass, in);

            mode = (Product) in.readSerializable();
        } else {
            mode = Product.UNKNOWN;
        }
    }

    protected void attachToManager(StateManager stateManager) {
        Product oldMode = mode;
        mode = stateManager.getMode();
        // A settings object that already carries a mode, for example PESDK read from a parcel, may
        // only join a manager with that same mode; an UNKNOWN old mode accepts any manager mode.
        if (oldMode != Product.UNKNOWN && mode != oldMode) {
            throw new IllegalArgumentException("Mixed Settings, found " + oldMode +
                " Settings in " + mode + " config");
        }
        attached = true;
        this.stateManager = new WeakReference<>(stateManager);
        // onAttached runs after the reference is stored, so a subclass hook can already reach the
        // manager.
        onAttached();
    }

    protected void attachToHandler(StateHandler stateHandler) {
        Product oldMode = mode;
        mode = stateHandler.getMode();
        if (oldMode != Product.UNKNOWN && mode != oldMode) {
            throw new IllegalArgumentException("Mixed Settings, found " + oldMode +
                " Settings in " + mode + " config");
        }
        this.stateManager = new WeakReference<>(stateHandler);
        onAttached();
        // Registration comes after onAttached, so the handler only receives settings whose attach
        // hook has finished.
        stateHandler.registerSettings(this);
    }

    /**
     * This will be called while attaching to the StateManager.
     */
    protected void onAttached() {

    }

    /**
     * @param listener the listener that should get callbacks.
     */
    public synchronized void addCallback(StateChangeListener listener) {
        // Frozen settings reject new listeners with an exception, while removeCallback only logs a
        // warning. Here isFrozen returns false, so these paths run only in subclasses that
        // override it.
        if (isFrozen()) {
            throw new RuntimeException(
                this.getClass().getName() + " is frozen and can not have an callback"
            );
        }
        callbacks.addListener(listener);
    }

    protected void detach() {
        StateManager manager = stateManager.get();
        // Only a StateHandler holds a registration to undo; for any other manager, detach just
        // drops the reference.
        if (manager instanceof StateHandler) {
            ((StateHandler) manager).unregisterSettings(this);
        }
        stateManager = new WeakReference<>(null);
    }

    /**
     * Removes the listener to be removed from callback list.
     *
     * @param listener the listener that should not no more get callbacks.
     */
    public synchronized void removeCallback(StateChangeListener listener) {
        if (isFrozen()) {
            Log.w(
                "Settings",
                this.getClass().getName() + " Object is frozen and can not have an callback"
            );
            return;
        }
        callbacks.removeListener(listener);
    }

    protected void notifyChanged(String settingsName) {
        // Frozen settings send no events, neither to the handler nor to local listeners.
        if (isFrozen()) {
            return;
        }
        StateHandler stateHandler = getHandler();
        // Only an attached StateHandler gets the event. The handler event fires before
        // the local listeners run.
        if (stateHandler != null) {
            stateHandler.triggerEvent(settingsName);
        }
        callbacks.notifyListeners(settingsName);
    }

    public final Product getMode() {
        // Falling back to the manager requires an attached manager while the own mode is still
        // UNKNOWN.
        return (mode == Product.UNKNOWN) ? getManager().getMode() : mode;
    }

    protected StateHandler getHandler() {
        StateManager stateManager = getManager();
        return (stateManager instanceof StateHandler) ? ((StateHandler) stateManager) : null;
    }

    protected StateManager getManager() {
        return stateManager.get();
    }

    @SuppressWarnings("unchecked")
    public <StateClass extends BaseSettings<?>>
    StateClass getState(Class<StateClass> requestedStateClass) {
        StateManager manager = stateManager.get();
        if (manager == null) {
            throw new StateNotAttachedException();
        }
        // Lookups are routed as follows. A StateHandler answers the request itself. Otherwise,
        // Settings subclasses go to the manager's getState, and other classes go to a
        // ParcelableStateManager's getOrCreateState. With any other manager, a fresh unattached
        // instance is built, so each call returns a new object.
        if (manager instanceof StateHandler) {
            return ((StateHandler) manager).getStateModel(requestedStateClass);
        } else if (Settings.class.isAssignableFrom(requestedStateClass)) {
            // Return the Settings/BaseSettings instance or create it.
            return (StateClass) manager.getState((Class) requestedStateClass);

        } else if (manager instanceof ParcelableStateManager) {
            return ((ParcelableStateManager) manager).getOrCreateState(requestedStateClass);
        } else {
            // Create a new instance
            try {
                // newInstance needs an accessible no-argument constructor; the checked reflection
                // errors are rethrown wrapped in a RuntimeException.
                return requestedStateClass.newInstance();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            }
        }

    }

    public <StateClass extends BaseSettings<?>> StateClass getStateModel(Class<StateClass> requestedStateClass) {
        return getState(requestedStateClass);
    }

    public <StateClass extends BaseSettings<?>> StateClass getState(KClass<StateClass>
        requestedStateClass) {
        // Converts the Kotlin class to its Java class and reuses the Class-based routing.
        return getState(JvmClassMappingKt.getJavaClass(requestedStateClass));
    }

    protected final boolean isSupported(Feature feature) {
        return getMode().hasFeature(feature);
    }

    @SuppressWarnings("unchecked")
    protected boolean hasState(Class<? extends Settings<?>> requestedStateClass) {
        StateManager manager = stateManager.get();
        if (manager == null) {
            throw new StateNotAttachedException();
        }
        // Only a StateHandler is asked; any other attached manager gives false, and having no
        // manager throws StateNotAttachedException.
        if (manager instanceof StateHandler) {
            return ((StateHandler) manager).hasState(requestedStateClass);

        } else {
            return false;
        }
    }

    protected boolean hasSetting(String settingsName) {
        StateManager manager = stateManager.get();
        if (manager == null) {
            throw new StateNotAttachedException();
        }
        // Same rule as hasState: a non-handler manager gives false, and having no manager throws.
        if (manager instanceof StateHandler) {
            return ((StateHandler) manager).hasSetting(settingsName);

        } else {
            return false;
        }
    }

    protected boolean isAttachedToHandler() {
        return getManager() instanceof StateHandler;
    }

    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the reflected fields first and the mode second, the order the Parcel constructor
        // reads them back.
        Class<BaseSettings<EventEnum>> settingsClass = (Class<BaseSettings<EventEnum>>)
            this.getClass();
        ParcelHelper.writeToParcel(settingsClass, dest);
        dest.writeSerializable(mode);
    }

    /**
     * Returns false here; a subclass returning true stops events and listener changes.
     */
    public boolean isFrozen() {
        return false;
    }

    private static final class CallbackList extends ly.img.android.pesdk.utils
        .CallbackSet<StateChangeListener> {
        public void notifyListeners(String settingsKey) {
            // Every listener gets the same settings key, in the iteration order of the callback
            // set.
            Iterator<StateChangeListener> iterator = iterator();
            while (iterator.hasNext()) {
                iterator.next().onStateChanged(settingsKey);
            }
        }
    }

    /**
     * This Exception will be thrown if there is a try to getState an BaseSettings
     * but it has not yet attached to any StateHandler.
     */
    public static class StateNotAttachedException extends RuntimeException {

        StateNotAttachedException() {
            super("This stateClass model must be attach to a StateHandler before you can call this " +
                "action");
        }

    }
}
