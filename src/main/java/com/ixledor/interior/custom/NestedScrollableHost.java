/*
 * Wraps a scrollable child inside the main ViewPager2 and decides, event by event, whether the
 * pager may take over the gesture. onInterceptTouchEvent passes each event to handleTouch, which
 * reads the pager from the activity and does nothing if the child cannot scroll in either
 * direction along the pager's orientation. Otherwise it blocks parent interception on touch down.
 * On move it keeps or releases that block depending on the gesture's main axis and on whether the
 * child can scroll that way.
 */
package com.ixledor.interior.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.ixledor.interior.activity.MainContentsActivity;

public class NestedScrollableHost extends FrameLayout {

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private int touchSlop = 0;
    private float startX = 0F;
    private float startY = 0F;

    private boolean canScrollInOrientation(int orientation, Float direction) {
        // The sign is flipped because a finger moving right or down scrolls content the other way:
        // a direction of 1 asks whether the child can scroll toward -1.
        int scrollDirection = (int) Math.signum(-direction);
        View firstChild = getFirstChild();
        if (firstChild == null) {
            return false;
        }
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return firstChild.canScrollHorizontally(scrollDirection);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return firstChild.canScrollVertically(scrollDirection);
        } else {
            return false;
        }
    }

    private View getFirstChild() {
        if (getChildCount() > 0)
            return getChildAt(0);
        else return null;
    }

    private void handleTouch(MotionEvent event) {
        ViewPager2 viewPager2 = MainContentsActivity.mainContentsActivity.mainViewPager;
        if (viewPager2 == null) return;

        int orientation = viewPager2.getOrientation();

        // 스크롤 가능여부 체크
        boolean canScroll = canScrollInOrientation(orientation, -1F);
        if (!canScroll) {
            canScroll = canScrollInOrientation(orientation, 1F);
        }
        if (!canScroll) return;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 스크롤시작
            startX = event.getX();
            startY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float displacementX = event.getX() - startX;
            float displacementY = event.getY() - startY;

            float fX;
            float fY;

            boolean YAction;
            if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                YAction = true;
                // Movement along the pager's axis is halved, so it must be more than twice the
                // cross movement to count as the main direction.
                fX = Math.abs(displacementX) * 0.5F;
                fY = Math.abs(displacementY);
            } else {
                YAction = false;
                fX = Math.abs(displacementX);
                fY = Math.abs(displacementY) * 0.5F;
            }

            // Until either weighted distance passes the touch slop, the earlier decision stays in
            // place.
            if (!(fX > touchSlop) && !(fY > touchSlop)) return;

            // Example: horizontal pager with dx 40 and dy 25 gives fX 20 and fY 25, so the gesture
            // counts as cross-axis and parents may intercept.
            if (YAction == fY > fX || !canScrollInOrientation(orientation, YAction ? displacementX : displacementY)) {
                // Gesture is perpendicular or the child cannot scroll, allow all parents to intercept
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                // Gesture is predominantly in scrolling direction, disallow all parents to intercept
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void initTouchSlop() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            handleTouch(ev);
        } catch (Exception e) {
        }
        // Interception itself is still left to the superclass; exceptions from handleTouch are
        // dropped so touch delivery continues.
        return super.onInterceptTouchEvent(ev);
    }
}
