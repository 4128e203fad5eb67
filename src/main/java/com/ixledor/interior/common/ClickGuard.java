package com.ixledor.interior.common;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards against double taps: a guarded click runs its callback only when no click of the same tag
 * ran within the last INTERVAL_MS. Clicks without a tag share one slot.
 *
 * The callers name the callback method onClick or onClicked; guard calls onClick, which by default
 * hands on to onClicked, so whichever one a caller overrides is the one that runs.
 */
public class ClickGuard {
    public static final long INTERVAL_MS = 600;

    public interface ClickCallback {
        default void onClick(View v, Object data, Object hint) {
            onClicked(v, data, hint);
        }

        default void onClicked(View v, Object data, Object hint) {
        }
    }

    private static ClickGuard instance = null;
    private final Map<Object, Long> lastClicks = new HashMap<>();

    public static synchronized ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    public void guard(View v, ClickCallback callback) {
        guard(v, callback, "");
    }

    public void guard(View v, ClickCallback callback, Object tag) {
        Object key = tag == null ? "" : tag;
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        if (last != null && now - last < INTERVAL_MS) {
            return;
        }
        lastClicks.put(key, now);
        if (callback != null) {
            callback.onClick(v, v == null ? null : v.getTag(), tag);
        }
    }
}
