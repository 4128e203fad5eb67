// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.ViewAnimatorListener (shows a view when its animation starts, hides it when it ends faded out).
package ly.img.android.pesdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewAnimatorListener extends AnimatorListenerAdapter {
    private final View view;

    public ViewAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getAlpha() == 0f) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
