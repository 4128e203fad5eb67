/*
 * A ViewPager whose paging can be turned off, and which lets an ExtendedWebView keep a sideways
 * drag while that page can still scroll in the drag's direction.
 */
package com.ixledor.interior.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPagerWebview extends ViewPager {

    private boolean pagingAllowed = true;

    public CustomViewPagerWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disablePaging(){
        this.pagingAllowed = false;
    }

    public void enablePaging() {
        this.pagingAllowed = true;
    }

    /**
     * Returns true while paging is allowed and false after disablePaging.
     */
    public boolean getIsDisabled(){
        return this.pagingAllowed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (this.pagingAllowed) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ExtendedWebView) {
            // A drag with positive dx gives a negative direction, which asks whether the page's
            // horizontal offset is above 0. If it is, true is returned and the drag stays with the
            // web view.
            return ((ExtendedWebView) v).canScrollInDirection(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }


}
