/*
 * A WebView that reports whether it can still scroll horizontally, which CustomViewPagerWebview
 * uses to give sideways drags to the page or to the pager. It also toggles the main screen's
 * pager: a vertical move of more than 10 px enables it, and a release or cancel disables it and
 * clears the new-tab screen's touch flag.
 */
package com.ixledor.interior.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.NewWindowWebviewActivity;
import com.ixledor.interior.common.Logger2;

public class ExtendedWebView extends WebView {
    private float touchStartY = 0;

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canScrollInDirection(int direction) {
        int currentPos = computeHorizontalScrollOffset();
        int maxPos = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        // A maxPos of 0 means the content fits the view, so neither direction can scroll.
        if (maxPos == 0) return false;

        if (direction < 0) { // left
            return currentPos > 0;
        } else { // right
            // Example: a range of 2000 and an extent of 1000 give a maxPos of 1000, so an offset
            // of 999 already counts as the right edge. A direction of 0 also takes this branch.
            return currentPos < maxPos - 1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        getVerticalScrollbarWidth();
        computeHorizontalScrollExtent();
        computeHorizontalScrollRange();
        computeHorizontalScrollOffset();

        int pointerCount = event.getPointerCount();
        // An event with more than one pointer is consumed here and never reaches the WebView's own
        // handling.
        if (pointerCount > 1) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //0
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP: //1

                // The static MainContentsActivity reference is read outside any try block, so it
                // must be set whenever this view gets a release or cancel.
                if(!MainContentsActivity.mainContentsActivity.isViewPagerDisabled()) {
                    MainContentsActivity.mainContentsActivity.setCustomViewPagerEnabled(false);
                    Logger2.logDebug("NHS", "[스토어] onTouchEvent.. ACTION_UP");
                }

                // A null new-tab reference throws, the exception is swallowed, and the event still
                // reaches the WebView.
                try {
                    if (!NewWindowWebviewActivity.mainContentsActivityNewTab.isTouchFlagSet()) {
                    } else {
                        NewWindowWebviewActivity.mainContentsActivityNewTab.setTouchFlag(false);
                    }
                } catch (Exception ex) {

                }
                break;
            case MotionEvent.ACTION_CANCEL: // 3

                if(!MainContentsActivity.mainContentsActivity.isViewPagerDisabled()) {
                    MainContentsActivity.mainContentsActivity.setCustomViewPagerEnabled(false);
                    Logger2.logDebug("NHS", "[스토어] onTouchEvent.. ACTION_CANCEL");
                }

                try {
                    if (!NewWindowWebviewActivity.mainContentsActivityNewTab.isTouchFlagSet()) {
                    } else {
                        NewWindowWebviewActivity.mainContentsActivityNewTab.setTouchFlag(false);
                    }
                } catch (Exception ex) {

                }
                break;
            case MotionEvent.ACTION_MOVE: //2
                // a vertical drag of more than 10px re-enables swiping of the outer pager
                if(Math.abs(touchStartY - event.getY()) > 10) {
                    MainContentsActivity.mainContentsActivity.setCustomViewPagerEnabled(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
