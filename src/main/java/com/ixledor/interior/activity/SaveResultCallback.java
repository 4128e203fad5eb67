package com.ixledor.interior.activity;

/**
 * KakaoStoryResponseCallback is an inner class of DetailActivity, so it must be bound to an instance
 * through detailActivity.super().
 */
class SaveResultCallback extends DetailActivity.KakaoStoryResponseCallback<Boolean> {

    final DetailActivity activity;
    final String title;
    final String url;

    SaveResultCallback(DetailActivity detailActivity, String title, String url) {
        detailActivity.super();
        this.activity = detailActivity;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onSuccess(Boolean bool) {
        // The profile request goes out first, then the loading dialog is dismissed if there is
        // one.
        activity.requestKakaoStoryProfile(title, url);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
