/*
 * Forwards clicks on a view to the activity's back-press handling, so the view acts like the back
 * key.
 */
package com.ixledor.interior.activity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final WebviewMultiRemodelingActivity activity;

    BackButtonListener(WebviewMultiRemodelingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
