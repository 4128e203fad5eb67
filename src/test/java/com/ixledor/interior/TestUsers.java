/*
 * Makes a logged-in member for tests in two steps: a join request through HouseApi, then a
 * filled-in email login screen. Both steps wait through TestBackend.await, which keeps the main
 * looper turning while the server's threads answer.
 */
package com.ixledor.interior;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.ixledor.interior.activity.login.EmailLoginActivity;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** Members for tests, made through the app's own join call and email login screen. */
public final class TestUsers {
    private TestUsers() {
    }

    /** Joins, then logs in on the email login screen (auto login is on there by default). */
    public static void logInWithEmail(String email, String password) throws Exception {
        // Set from either callback and polled by the wait below, so a join the server refuses
        // still goes on to the login step.
        AtomicBoolean joined = new AtomicBoolean();
        HouseApi.joinEmail(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                joined.set(true);
            }

            @Override
            public void onError(int code, String message) {
                joined.set(true);
            }
        }, email, email.substring(0, email.indexOf('@')), password, "", "device-1", true, false);
        TestBackend.await(joined::get);

        // setup() takes the screen through create, start and resume, so its fields exist before
        // they are filled.
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editEmail)).setText(email);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.tvBtnLogin).performClick();
        // The wait ends only once the login screen calls finish. The 100 ms of looper time
        // afterwards runs tasks it posted with short delays.
        TestBackend.await(login::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
