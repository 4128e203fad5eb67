/*
 * Gives fragment-based screens without the common header the same session hooks as BaseActivity.
 * Restart and stop are forwarded to UserSession, and failures are logged rather than thrown. The
 * class also provides the same blank-text check.
 */
package com.ixledor.interior.activity;

import androidx.fragment.app.FragmentActivity;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Strips only spaces and newlines before testing the length; the input must be non-null.
     */
    public boolean isNotBlankText(String input) {
        String result = input.toString().replace(" ", "");
        result = result.replace("\n", "");

        if (result != null && result.length() > 0) return true;
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            UserSession.getInstance().onAppRestart(this);
        } catch (Exception e) {

            Logger2.logVerbose("NHS", "BaseFragmentActivity onRestart.. e=" + e.getMessage());

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            UserSession.getInstance().onAppStop(getApplicationContext());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "BaseFragmentActivity onStop.. e=" + e.getMessage());
        }
    }
}
