/*
 * Animation callback that clears DetailActivity's isMenuAnimating flag when a PopupAnimator
 * animation ends, ignoring the view and both payloads.
 */
package com.ixledor.interior.activity;

import android.view.View;

import com.ixledor.interior.common.PopupAnimator;

class ResetLoadingFlagListener implements PopupAnimator.AnimationCallback {

    final DetailActivity activity;

    ResetLoadingFlagListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onAnimationFinished(View view, Object payload1, Object payload2) {
        activity.isMenuAnimating = false;
    }
}
