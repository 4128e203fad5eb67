// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.EventAccessor (the generated accessor of one class: hands the state events its objects watch to them through the $EventCall_ interfaces it implements).
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.Set;

public abstract class EventAccessor extends StateEventBinder {
    /** Events of this accessor that fired since it was bound (the binder's called events). */
    protected final Set<String> changedEvents = calledEvents;

    /** Events handed to the objects on the thread that fired them. */
    public String[] getWatchedEvents() {
        return new String[0];
    }

    /** Events handed to the objects on the main thread. */
    public String[] getNoEvents() {
        return new String[0];
    }

    @Override
    public String[] getSynchronyEvents() {
        return getWatchedEvents();
    }

    @Override
    public String[] getMainThreadEvents() {
        return getNoEvents();
    }
}
