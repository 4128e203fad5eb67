/*
 * Handles a Firebase token refresh. It stores the new token under push_key, sets is_regist to
 * true, and calls registerDevice on the MainContentsActivity held in that class's static field
 * when the field is set. Exceptions are logged and swallowed.
 */
package com.ixledor.interior;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        try {

            String fcm_token = FirebaseInstanceId.getInstance().getToken();


            PrefUtils.putString(getApplicationContext(), "push_key", fcm_token);
            PrefUtils.putBoolean(getApplicationContext(), "is_regist", true);

            // Registration runs here only when this static reference is non-null; otherwise only
            // the two preferences above are updated.
            MainContentsActivity mainContentsActivity = MainContentsActivity.mainContentsActivity;
            if (mainContentsActivity != null) {
                mainContentsActivity.registerDevice();
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "MyFirebaseInstanceIDService onTokenRefresh.. e=" + e.getMessage());
        }
    }
}
