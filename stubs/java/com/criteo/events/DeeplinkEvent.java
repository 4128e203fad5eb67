// Stand-in for the Criteo Events SDK's com.criteo.events.DeeplinkEvent.
package com.criteo.events;

public class DeeplinkEvent extends Event {
    private final String deeplinkUri;

    public DeeplinkEvent(String deeplinkUri) {
        this.deeplinkUri = deeplinkUri;
    }

    public String getDeeplinkUri() {
        return deeplinkUri;
    }

    @Override
    String getName() {
        return "appDeeplink";
    }
}
