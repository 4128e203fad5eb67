package com.ixledor.interior.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.TestUsers;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.common.HouseApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Store;

/**
 * A logged-in user back at the intro: the Branch session answers, the intro checks the version and
 * logs in again on its own; the sign-in goes to Airbridge (its queue sends it to the stand-in), and
 * the screen view to the analytics tracker.
 */
@RunWith(BackendTestRunner.class)
public class IntroSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void introLogsInAgainAndReportsTheSignInToAirbridgeAndTheScreenToAnalytics() throws Exception {
        TestUsers.logInWithEmail("again@example.com", "secret1!");
        Store store = BackendTestRunner.server().store;

        Robolectric.buildActivity(IntroActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the Branch session answers, then 2 s
        TestBackend.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainContentsActivity.class.getName());
        });

        TestBackend.await(() -> signIns(store).size() > 0);
        JSONObject sent = signIns(store).get(0);
        assertEquals("again@example.com", sent.getJSONObject("body").getJSONObject("user").getString("externalUserEmail"));
        assertTrue(sent.getString("token").startsWith("AIRBRIDGE-SDK-TOKEN "));

        HouseApplication application = (HouseApplication) app;
        assertTrue(application.getTracker(HouseApplication.TrackerType.APP_TRACKER).getSentHits().stream()
                .anyMatch(hit -> "IntroActivity".equals(hit.get("&cd"))));
        assertEquals("UA-00000000-1", application.getTracker(HouseApplication.TrackerType.GLOBAL_TRACKER).getTrackingId());
        assertEquals("UA-00000000-2", application.getTracker(HouseApplication.TrackerType.ECOMMERCE_TRACKER).getTrackingId());
    }

    /** The sign-in events the stand-in received (its JSON is read as text: it lives outside the sandbox). */
    private static List<JSONObject> signIns(Store store) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (Object o : store.airbridge) {
                try {
                    JSONObject got = new JSONObject(o.toString());
                    if ("event".equals(got.getString("kind"))
                            && "airbridge.user.signin".equals(got.getJSONObject("body").getJSONObject("eventDetails").getString("category"))) {
                        out.add(got);
                    }
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }
}
