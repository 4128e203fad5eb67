package com.ixledor.interior.activity;

import android.os.Build;

/**
 * Run on WebViewMultiActivity's UI thread when back is pressed with the buy panel open: the page's
 * own script closes the panel.
 */
class CloseBuyPopupRunnable implements Runnable {

    private final WebViewMultiActivity activity;

    CloseBuyPopupRunnable(WebViewMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
        }
    }
}
