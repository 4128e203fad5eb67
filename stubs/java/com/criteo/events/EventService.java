// Stand-in for the Criteo Events SDK's com.criteo.events.EventService (ad retargeting events; not served): events
// sent are kept in memory, nothing leaves the device.
package com.criteo.events;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class EventService {
    private static final String PREFS = "criteo_events";
    private static volatile Context appContext;

    private final List<Event> sent = new ArrayList<>();

    public EventService(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void send(Event event) {
        if (event instanceof AppLaunchEvent && ((AppLaunchEvent) event).getGoogleReferrer() == null) {
            String stored = getStoredGoogleReferrer();
            if (stored != null) ((AppLaunchEvent) event).setGoogleReferrer(stored);
        }
        synchronized (sent) {
            sent.add(event);
        }
    }

    public List<Event> getSentEvents() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    static void storeGoogleReferrer(String referrer) {
        Context c = appContext;
        if (c != null) {
            prefs(c).edit().putString("google_referrer", referrer).apply();
        }
    }

    static String getStoredGoogleReferrer() {
        Context c = appContext;
        return c == null ? null : prefs(c).getString("google_referrer", null);
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
