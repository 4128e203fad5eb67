// Stand-in for the Airbridge Android SDK's public facade co.ab180.airbridge.Airbridge (attribution/ad service):
// init, current user, events, deep links and the web bridge, as the app calls them. Events are sent to the URL in
// system property "airbridge.api.base"; without it nothing is sent.
package co.ab180.airbridge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import co.ab180.airbridge.event.Event;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Airbridge {
    private static final String TAG = "Airbridge";
    public static final String API_BASE_PROPERTY = "airbridge.api.base";

    private static volatile Context context;
    private static volatile AirbridgeConfig config;
    private static final AirbridgeUser currentUser = new AirbridgeUser();
    private static final List<JSONObject> sentEvents = Collections.synchronizedList(new ArrayList<>());
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "airbridge-sender");
        t.setDaemon(true);
        return t;
    });

    private Airbridge() {
    }

    public static void init(Application app, AirbridgeConfig airbridgeConfig) {
        context = app.getApplicationContext();
        config = airbridgeConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static AirbridgeConfig getConfig() {
        return config;
    }

    public static AirbridgeUser getCurrentUser() {
        return currentUser;
    }

    public static void expireUser() {
        currentUser.clear();
    }

    static void onUserChanged(AirbridgeUser user) {
        Log.d(TAG, "user: id=" + user.getId());
    }

    public static void trackEvent(String category) {
        trackEvent(new Event(category));
    }

    public static void trackEvent(String category, String action, String label) {
        Event event = new Event(category);
        event.setAction(action);
        event.setLabel(label);
        trackEvent(event);
    }

    public static void trackEvent(Event event) {
        if (config == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("app", config.getAppName());
            body.put("category", event.getCategory());
            body.put("action", event.getAction());
            body.put("label", event.getLabel());
            body.put("eventTimestamp", event.getCreatedAt());
            body.put("userID", currentUser.getId());
            body.put("userEmail", currentUser.getEmail());
        } catch (JSONException e) {
            return;
        }
        sentEvents.add(body);
        String base = System.getProperty(API_BASE_PROPERTY);
        if (base == null || base.isEmpty()) {
            return;
        }
        final String appToken = config.getAppToken();
        sender.execute(() -> post(base + "/api/v2/apps/" + config.getAppName() + "/events", appToken, body));
    }

    /** Events tracked since start, oldest first. */
    public static List<JSONObject> getTrackedEvents() {
        synchronized (sentEvents) {
            return new ArrayList<>(sentEvents);
        }
    }

    private static void post(String url, String token, JSONObject body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Authorization", "AIRBRIDGE-SDK-TOKEN " + token);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            Log.d(TAG, "event sent: " + code);
        } catch (Exception e) {
            Log.w(TAG, "event not sent: " + e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Hands the deep link the intent was opened with to the callback on the main thread; false when the intent
     * carries no link.
     */
    public static boolean getDeeplink(Intent intent, AirbridgeCallback<Uri> callback) {
        final Uri data = intent == null ? null : intent.getData();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (data != null) callback.onSuccess(data);
                callback.onComplete();
            } catch (Throwable t) {
                callback.onFailure(t);
            }
        });
        return data != null;
    }

    /** Adds the bridge through which the web SDK in the page sends its events and user to the app. */
    public static void setJavascriptInterface(WebView webView, String webToken) {
        webView.addJavascriptInterface(new WebInterface(webToken), "AirbridgeNative");
    }

    static final class WebInterface {
        private final String webToken;

        WebInterface(String webToken) {
            this.webToken = webToken;
        }

        @JavascriptInterface
        public String getWebToken() {
            return webToken;
        }

        @JavascriptInterface
        public void event(String payload) {
            try {
                JSONObject json = new JSONObject(payload);
                trackEvent(json.optString("category"), json.optString("action", null), json.optString("label", null));
            } catch (JSONException e) {
                Log.w(TAG, "bad web event: " + payload);
            }
        }

        @JavascriptInterface
        public void setUser(String payload) {
            try {
                JSONObject json = new JSONObject(payload);
                if (json.has("id")) currentUser.setId(json.optString("id"));
                if (json.has("email")) currentUser.setEmail(json.optString("email"));
            } catch (JSONException e) {
                Log.w(TAG, "bad web user: " + payload);
            }
        }

        @JavascriptInterface
        public void clearUser() {
            expireUser();
        }
    }
}
