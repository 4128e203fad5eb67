/*
 * Forwards a view click to the given activity's onBackPressed, giving the same result as the
 * system back key.
 */
package com.ixledor.interior.activity;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
