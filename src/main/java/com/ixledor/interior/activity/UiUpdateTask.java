package com.ixledor.interior.activity;

/**
 * May run on any thread; it switches to the UI thread before changing banner visibility.
 */
class UiUpdateTask implements Runnable {

    final MainContentsActivity activity;
    final boolean visible;

    UiUpdateTask(MainContentsActivity mainContentsActivity, boolean z) {
        this.activity = mainContentsActivity;
        this.visible = z;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiUpdateRunnable(this));
    }
}
