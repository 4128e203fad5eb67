// Stand-in for the Criteo Events SDK's com.criteo.events.HomeViewEvent.
package com.criteo.events;

public class HomeViewEvent extends Event {
    @Override
    String getName() {
        return "viewHome";
    }
}
