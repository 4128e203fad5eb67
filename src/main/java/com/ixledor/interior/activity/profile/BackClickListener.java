/*
 * Click handler that routes a tap to the activity's onBackPressed, which pops its activity-list
 * entry and plays the exit animation.
 */
package com.ixledor.interior.activity.profile;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UserScraplineActivity activity;

    BackClickListener(UserScraplineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
