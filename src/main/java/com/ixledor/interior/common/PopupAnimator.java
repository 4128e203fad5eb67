/*
 * Plays short view animations and reports their end through an AnimationCallback. One kind is a
 * press or dismiss shrink of a view followed by a restore step; the other is a fade of a
 * full-screen overlay paired with a vertical slide of a panel. All calls share one instance whose
 * fields hold the current callback, and for shrinks the current view and payloads. The end
 * handlers read those fields when they fire, not when the animation started, so only one animation
 * should be in progress at a time. Slide distance comes from the "screen_height" value read
 * through PrefUtils.
 */
package com.ixledor.interior.common;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.ixledor.interior.R;

public class PopupAnimator {
    private static PopupAnimator instance = null;

    private View view = null;
    /**
     * Shared by all animations and overwritten by each start method. The fade methods set only
     * this field and leave the view and payloads as they were.
     */
    private AnimationCallback listener = null;
    /**
     * Passed back unchanged as the second callback argument. startDismissShrink puts the title
     * here, and startPressShrink resets it to null.
     */
    private Object payload1 = null;
    private Object payload2 = null;

    public static synchronized PopupAnimator getInstance() {
        if (instance == null) {
            instance = new PopupAnimator();
        }
        return instance;
    }

    /**
     * Scales the view to 97% around its center over 200 ms, then hands off to
     * playRestoreAndCallback. With no view set it does nothing, and the callback never fires.
     */
    private void playPressShrink() {
        if (view == null) {
            return;
        }
        ScaleAnimation animSelect = new ScaleAnimation(1.f, 0.97f, 1.f, 0.97f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animSelect.setDuration(200);
        animSelect.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playRestoreAndCallback();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animSelect);
    }

    /**
     * Same as the press shrink but scales down to 70%. When it ends, it also runs the shared 100
     * ms restore step and then the callback.
     */
    private void playDismissShrink() {
        if (view == null) {
            return;
        }
        ScaleAnimation animSelect = new ScaleAnimation(1.f, 0.7f, 1.f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animSelect.setDuration(200);
        animSelect.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playRestoreAndCallback();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animSelect);
    }

    /**
     * Final step of both shrinks: scales from 97% back to full size in 100 ms, and only then calls
     * the listener with the current view and payloads. A press therefore takes about 300 ms from
     * start to callback.
     */
    private void playRestoreAndCallback() {
        if (view == null) {
            return;
        }
        ScaleAnimation animRestore = new ScaleAnimation(0.97f, 1.f, 0.97f, 1.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animRestore.setDuration(100);
        animRestore.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished(view, payload1, payload2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animRestore);
    }


    /**
     * Fades the overlay's background from the dimmed color to transparent over 300 ms while
     * sliding the panel down by the stored screen height. The overlay is hidden when the fade ends
     * or is cancelled, and the callback receives three nulls.
     */
    public void hideWithFade(Context context, final View overlay, View view, final AnimationCallback listener) {
        this.listener = listener;

        // With no stored height this is 0, so the panel does not move, though the fade still runs.
        int screenHeight = PrefUtils.getIntOrDefault(context, "screen_height", 0);

        //Alpha Animator
        Integer colorFrom = context.getResources().getColor(R.color.alpha_dark_gray2);
        Integer colorTo = context.getResources().getColor(android.R.color.transparent);
        // ArgbEvaluator blends alpha, red, green and blue separately, so the overlay passes
        // through in-between shades instead of jumping between the two colors.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                overlay.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The overlay stays visible for the whole fade and is removed from layout only
                // here.
                overlay.setVisibility(View.GONE);
                if (PopupAnimator.this.listener != null) {
                    PopupAnimator.this.listener.onAnimationFinished(null, null, null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                overlay.setVisibility(View.GONE);
                if (PopupAnimator.this.listener != null) {
                    PopupAnimator.this.listener.onAnimationFinished(null, null, null);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        colorAnimation.start();

        // Moves in pixels from no offset to screenHeight below. For a height of 1920 the panel
        // ends 1920 px down; a view animation does not keep that position once it finishes.
        Animation animSlide = new TranslateAnimation(0, 0, 0, screenHeight);
        animSlide.setDuration(300);
        view.startAnimation(animSlide);
    }

    /**
     * Mirror of hideWithFade. The overlay is made visible first, then darkens from transparent
     * while the panel slides up into place; the overlay is not hidden when this ends.
     */
    public void showWithFade(Context context, View overlay, View view, final AnimationCallback listener) {
        this.listener = listener;

        overlay.setVisibility(View.VISIBLE);

        int screenHeight = PrefUtils.getIntOrDefault(context, "screen_height", 0);

        //Alpha Animator
        Integer colorFrom = context.getResources().getColor(android.R.color.transparent);
        Integer colorTo = context.getResources().getColor(R.color.alpha_dark_gray2);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                overlay.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        colorAnimation.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PopupAnimator.this.listener != null) {
                    PopupAnimator.this.listener.onAnimationFinished(null, null, null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (PopupAnimator.this.listener != null) {
                    PopupAnimator.this.listener.onAnimationFinished(null, null, null);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        colorAnimation.start();

        // Starts the panel one screen height below its laid-out position and ends at that
        // position, for example from 1920 px down to 0.
        Animation animSlide = new TranslateAnimation(0, 0, screenHeight, 0);
        animSlide.setDuration(300);
        view.startAnimation(animSlide);
    }

    /**
     * Resets payload1 so that a title from an earlier dismiss is not reported.
     */
    public void startPressShrink(View view, AnimationCallback listener) {
        this.listener = listener;
        this.view = view;
        this.payload1 = null;

        playPressShrink();
    }

    /**
     * The title comes back to the listener as payload1 once the shrink and the restore step
     * finish.
     */
    public void startDismissShrink(View view, AnimationCallback listener, String title) {
        this.listener = listener;
        this.view = view;
        this.payload1 = title;

        playDismissShrink();
    }

    /**
     * Called when an animation finishes. The fade methods pass null for all three arguments.
     */
    public interface AnimationCallback {
        public abstract void onAnimationFinished(View view, Object payload1, Object payload2);
    }
}
