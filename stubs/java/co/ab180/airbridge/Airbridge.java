// Stand-in for the Airbridge Android SDK's public facade co.ab180.airbridge.Airbridge (attribution/ad service):
// init, current user, events, deep links and the web bridge, as the app calls them. It hands on to the in-tree
// SDK code (event queue, reporter, deep-link resolver) through internal.AirbridgeRuntime; sending goes to the URL
// in system property "airbridge.api.base", and without it nothing is sent.
package co.ab180.airbridge;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import co.ab180.airbridge.event.Event;
import co.ab180.airbridge.internal.AirbridgeRuntime;

import org.json.JSONException;
import org.json.JSONObject;

public final class Airbridge {
    private static final String TAG = "Airbridge";

    private static final AirbridgeUser currentUser = new AirbridgeUser();

    private Airbridge() {
    }

    public static void init(Application app, AirbridgeConfig config) {
        AirbridgeRuntime.init(app, config);
    }

    public static AirbridgeUser getCurrentUser() {
        return currentUser;
    }

    public static void expireUser() {
        currentUser.clear();
        onUserChanged(currentUser);
    }

    static void onUserChanged(AirbridgeUser user) {
        AirbridgeRuntime.INSTANCE.setCurrentUser(user.getId(), user.getEmail(), null, null, null);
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
        AirbridgeRuntime.trackUserEvent(event);
    }

    /**
     * Hands the deep link the intent was opened with (an Airbridge tracking link resolved to its target) to the
     * callback on the main thread; false when the SDK is not started.
     */
    public static boolean getDeeplink(Intent intent, AirbridgeCallback<Uri> callback) {
        return AirbridgeRuntime.getDeeplink(intent, callback);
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
