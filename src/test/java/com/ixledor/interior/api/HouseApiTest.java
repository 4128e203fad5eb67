/*
 * Joins a member by email, then logs in twice against the test backend, once with the joining
 * password and once with another, and checks the res field of each answer. The shared callback
 * stores either the answer or a code-and-message failure. send clears both, runs the call and
 * waits for one, then fails the test with the failure text if one arrived.
 */
package com.ixledor.interior.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

/** Joining and logging in with an email, sealed by the app's CryptoHelper and opened by the server. */
@RunWith(BackendTestRunner.class)
public class HouseApiTest {
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();

    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answer.set(result);
        }

        @Override
        public void onError(int code, String message) {
            failure.set(code + " " + message);
        }
    };

    private void send(ThrowingCall call) throws Exception {
        answer.set(null);
        failure.set(null);
        call.run();
        TestBackend.await(() -> answer.get() != null || failure.get() != null);
        // Any onError fails here, with the code and message as the assertion text, so a refused
        // login has to arrive through onSuccess with res 0.
        assertNull(failure.get(), failure.get());
    }

    @Test
    public void joinedMemberLogsInWithTheSamePasswordOnly() throws Exception {
        send(() -> HouseApi.joinEmail(callback, "kim@example.com", "kim", "secret1!", "", "device-1", true, false));
        assertEquals(1, answer.get().getInt("res"));

        send(() -> HouseApi.login(callback, "kim@example.com", "secret1!", "device-1"));
        assertEquals(1, answer.get().getInt("res"));
        assertEquals("kim", answer.get().getJSONObject("member").getString("nickname"));

        send(() -> HouseApi.login(callback, "kim@example.com", "wrong", "device-1"));
        assertEquals(0, answer.get().getInt("res"));
    }

    private interface ThrowingCall {
        void run() throws Exception;
    }
}
