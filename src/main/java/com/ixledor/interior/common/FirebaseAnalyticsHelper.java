/*
 * Wraps one process-wide FirebaseAnalytics handle behind a lazily created singleton. logEvent and
 * setUserId forward to it, and jsonToBundle turns a flat JSON object string into the Bundle that
 * logEvent takes.
 */
package com.ixledor.interior.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalyticsHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FirebaseAnalyticsHelper instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalyticsHelper(Context context) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalyticsHelper(context);
        }
        return instance;
    }

    /**
     * Null, empty or unparsable input yields an empty Bundle; a parse error discards any keys read
     * so far. For example, {"a":"x","b":3,"c":1.5,"d":true} gives a string a, int b and double c,
     * and skips d.
     */
    public Bundle jsonToBundle(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return new Bundle();
        }
        Bundle params = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // loop through all keys
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // org.json returns values such as Long, Boolean, nested objects and arrays, which
                // fall through to the warning branch and are left out of the Bundle.
                Object jsonValue = jsonObject.get(key);
                if (jsonValue instanceof String) {
                    params.putString(key, (String) jsonValue);
                } else if (jsonValue instanceof Integer) {
                    params.putInt(key, (int) jsonValue);
                } else if (jsonValue instanceof Double) {
                    params.putDouble(key, (double) jsonValue);
                } else {
                    Logger2.logWarning("AnalyticsWebInterface", "Value for key " + key + " not one of [String, Integer, Double]");
                }
            }
        } catch (JSONException e) {
            // Logger2 discards this message and the exception, so a malformed payload leaves no
            // trace.
            Logger2.logError("AnalyticsWebInterface", "Failed to parse JSON, returning empty Bundle.", e);
            return new Bundle();
        }
        return params;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Passes the event name and Bundle straight to FirebaseAnalytics.
     */
    public void logEvent(String eventId, Bundle params) {
        mFirebaseAnalytics.logEvent(eventId, params);
    }

    public void setUserId(String userId) {
        mFirebaseAnalytics.setUserId(userId);
    }
}
