package com.ixledor.interior.activity;

/**
 * May run on any thread; it switches to the UI thread before setting the swipe lock.
 */
class UiUpdateTask implements Runnable {

    final MainContentsActivity activity;
    final boolean lock;

    UiUpdateTask(MainContentsActivity mainContentsActivity, boolean lock) {
        this.activity = mainContentsActivity;
        this.lock = lock;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiUpdateRunnable(this));
    }
}
