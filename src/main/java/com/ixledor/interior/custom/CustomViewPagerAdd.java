/*
 * ViewPager whose swipe interception depends on both a shared constant in AppConstants and its own
 * pagingEnabled flag; whenever interception is refused, touch gestures stay with the child views,
 * so swiping cannot change pages.
 */
package com.ixledor.interior.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.common.AppConstants;

public class CustomViewPagerAdd extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPagerAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Swiping is only intercepted when the global flag is 1 and paging is enabled on this pager
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 == 1) {
            if (this.pagingEnabled) {
                // A failure inside the superclass handler is logged and reported as not
                // intercepted, which leaves the gesture with the children.
                try {
                    return super.onInterceptTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    public void setPagingEDSelect(int action) {
        this.pagingEnabled = true;
    }

}
