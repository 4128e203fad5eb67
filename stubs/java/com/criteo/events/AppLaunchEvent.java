// Stand-in for the Criteo Events SDK's com.criteo.events.AppLaunchEvent.
package com.criteo.events;

public class AppLaunchEvent extends Event {
    private String googleReferrer;

    public void setGoogleReferrer(String referrer) {
        googleReferrer = referrer;
        EventService.storeGoogleReferrer(referrer);
    }

    public String getGoogleReferrer() {
        return googleReferrer;
    }

    @Override
    String getName() {
        return "appLaunch";
    }
}
