// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.StateEventBinder (hands state events to bound clients through the $EventCall_ interfaces the binder implements).
package ly.img.android.pesdk.backend.model.state.manager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ly.img.android.pesdk.utils.ThreadUtils;

public abstract class StateEventBinder implements StateChangeListener {
    /** Events of this binder that fired since it was bound. */
    protected final Set<String> calledEvents = Collections.synchronizedSet(new HashSet<String>());
    private final CopyOnWriteArrayList<Object> clients = new CopyOnWriteArrayList<>();
    private StateHandler stateHandler;

    public void bindStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public <T extends BaseSettings<?>> T getStateModel(Class<T> stateClass) {
        return stateHandler.getStateModel(stateClass);
    }

    /** Adds a client that gets this binder's events. */
    public synchronized void add(Object client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    public void remove(Object client) {
        clients.remove(client);
    }

    /** Events delivered on the main thread. */
    public String[] getMainThreadEvents() {
        return new String[0];
    }

    /** Events delivered on the thread that fired them. */
    public String[] getSynchronyEvents() {
        return new String[0];
    }

    @Override
    public void onStateChanged(final String event) {
        final boolean onMain = Arrays.asList(getMainThreadEvents()).contains(event);
        boolean sync = Arrays.asList(getSynchronyEvents()).contains(event);
        if (!onMain && !sync) {
            return;
        }
        calledEvents.add(event);
        for (final Object client : clients) {
            if (onMain) {
                ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
                    @Override
                    public void run() {
                        call(event, client);
                    }
                });
            } else {
                call(event, client);
            }
        }
    }

    /**
     * Calls the method of the interface nested in {@code $EventCall_<Settings>_<EVENT>} that this
     * binder implements, with the client.
     */
    private void call(String event, Object client) {
        String caller = "$EventCall_" + event.replace('.', '_');
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> iface : c.getInterfaces()) {
                Class<?> outer = iface.getEnclosingClass();
                if (outer == null || !outer.getSimpleName().equals(caller)) {
                    continue;
                }
                for (Method method : iface.getMethods()) {
                    if (method.getParameterTypes().length == 1) {
                        try {
                            method.invoke(this, client);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                        return;
                    }
                }
            }
        }
    }
}
