package com.ixledor.interior.custom;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide register of screens listening for app events. The list fragments register when
 * their view is made and unregister when it goes, so a screen is held only while it is shown.
 */
public class EventBus {

    private static EventBus instance;

    private final List<Object> subscribers = new ArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
