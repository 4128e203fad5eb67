// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.EventAccessor (the generated accessor that hands the state events it watches to the objects added to it, synchronously, through the $EventCall_ interfaces it implements).
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.Set;

public abstract class EventAccessor extends StateEventBinder {
    /** Watched events that fired since the accessor was bound; replayed to an object added later. */
    protected final Set<String> changedEvents = calledEvents;

    /** Events handed over on the thread that fired them. */
    public abstract String[] getWatchedEvents();

    /** Events handed over without a target object. */
    public abstract String[] getNoEvents();

    @Override
    public String[] getSynchronyEvents() {
        return getWatchedEvents();
    }
}
