/*
 * Checks a push-token refresh end to end. After logging in and opening the main screen, the test
 * starts MyFirebaseInstanceIDService with an INSTANCE_ID_EVENT intent. The current Firebase token
 * must then be stored as push_key with is_regist set, and a new device registration must reach the
 * test backend with that token and the member's mSeq. registrations counts the register-device
 * requests the backend has recorded, so the test compares counts from before and after the
 * refresh.
 */
package com.ixledor.interior.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.MyFirebaseInstanceIDService;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.TestUsers;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.common.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stub.backend.Store;

/** A refreshed push token is stored and, with the main screen open, the device registered again with it. */
@RunWith(BackendTestRunner.class)
public class PushTokenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refreshedTokenIsStoredAndTheDeviceRegisteredAgain() throws Exception {
        TestUsers.logInWithEmail("token@example.com", "secret1!");
        Robolectric.buildActivity(MainContentsActivity.class).setup();
        Store store = BackendTestRunner.server().store;
        // The count is taken after the main screen is open, so a registration it made on opening
        // is not mistaken for the one the refresh causes.
        int before = registrations(store);

        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PrefUtils.getString(app, "push_key"));
        assertTrue(PrefUtils.getBoolean(app, "is_regist"));
        TestBackend.await(() -> registrations(store) > before);
        String uuid = PrefUtils.getString(app, "uuid");
        synchronized (store) {
            // The device entry under the stored uuid is read as text and parsed, and must hold the
            // refreshed token and the logged-in member's mSeq.
            JSONObject device = new JSONObject(String.valueOf(((Map<?, ?>) store.devices).get(uuid)));
            assertEquals(token, device.getString("pushKey"));
            assertEquals(PrefUtils.getString(app, "member_mseq"), device.getString("mSeq"));
        }
    }

    private static int registrations(Store store) {
        synchronized (store.requests) {
            int n = 0;
            for (Object r : (List<?>) store.requests) {
                // The path is matched with its quotes, so only a request whose text holds that
                // exact quoted path counts.
                if (r.toString().contains("\"member/cryptRegisterDevice.do\"")) n++;
            }
            return n;
        }
    }
}
