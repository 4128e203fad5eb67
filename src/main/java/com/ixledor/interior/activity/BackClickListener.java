package com.ixledor.interior.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewRemodelingActivity activity;

    BackClickListener(WebViewRemodelingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
