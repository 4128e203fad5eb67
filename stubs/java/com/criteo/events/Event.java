// Stand-in for the Criteo Events SDK's com.criteo.events.Event (base of the events sent through EventService).
package com.criteo.events;

import java.util.Date;

public abstract class Event {
    private final Date timestamp = new Date();

    public Date getTimestamp() {
        return timestamp;
    }

    /** The event's name in the Criteo payload. */
    abstract String getName();
}
