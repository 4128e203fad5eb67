/*
 * Kakao Story callback for a story post made from DetailActivity. Success and failure both dismiss
 * the activity's progress dialog when there is one. Success then shows a short toast, and failure
 * passes on to the base class's handling.
 */
package com.ixledor.interior.activity;

import android.widget.Toast;

import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;

class StoryPostCallback extends DetailActivity.KakaoStoryResponseCallback<MyStoryInfo> {

    final DetailActivity activity;

    StoryPostCallback(DetailActivity detailActivity) {
        detailActivity.super();
        this.activity = detailActivity;
    }

    @Override
    public void onFailure(ErrorResult errorResult) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // The dialog is dismissed first, so the base class handling runs with the progress dialog
        // already closed.
        super.onFailure(errorResult);
    }

    @Override
    public void onSuccess(MyStoryInfo myStoryInfo) {
        if (this.activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(this.activity.getApplicationContext(), "\ud3ec\uc2a4\ud305 \uc644\ub8cc", Toast.LENGTH_SHORT).show();
    }
}
