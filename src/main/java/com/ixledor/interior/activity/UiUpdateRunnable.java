package com.ixledor.interior.activity;

/**
 * Runs on the UI thread and passes the stored flag to setSwipeLock.
 */
class UiUpdateRunnable implements Runnable {

    final UiUpdateTask task;

    UiUpdateRunnable(UiUpdateTask uiUpdateTask) {
        this.task = uiUpdateTask;
    }

    @Override
    public void run() {
        task.activity.setSwipeLock(task.lock);
    }
}
