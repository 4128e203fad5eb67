/*
 * Shows the given views when an animation starts, and after it ends hides those that have faded to
 * near-zero alpha, unless the animation was cancelled. The cancelled flag is reset on every start
 * and set on cancel, so only a normal end hides views.
 */
package ly.img.android.pesdk.ui.collections;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    private boolean cancelled = false;
    private View[] views;

    public VisibilityAnimatorListener(View... views) {
        this.views = views;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Android's Animator calls onAnimationEnd after a cancel, so this flag keeps a cancelled
        // fade from hiding the views.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!cancelled) {
            for (final View view : views) {
                // Views below 0.01 alpha become INVISIBLE, not GONE, so they keep their layout
                // space. Views with visible alpha stay shown.
                if (view.getAlpha() < 0.01F) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The flag is cleared so a reused listener treats each run afresh.
        cancelled = false;
        for (final View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
