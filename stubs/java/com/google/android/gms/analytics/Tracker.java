// Stand-in for Google Analytics v4's com.google.android.gms.analytics.Tracker (not served): each hit sent is kept in
// memory with the tracker's screen name.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
        if (trackingId != null) params.put("&tid", trackingId);
    }

    public String getTrackingId() {
        return trackingId;
    }

    public synchronized void set(String key, String value) {
        if (value == null) params.remove(key); else params.put(key, value);
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        if (hit != null) merged.putAll(hit);
        hits.add(merged);
    }

    /**
     * getSentHits has no counterpart in the library's Tracker.
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(hits);
    }
}
