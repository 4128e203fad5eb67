package com.ixledor.interior.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean mScrollable = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean enabled) {
        this.mScrollable = enabled;
    }

    /**
     * When locked, the scroll view never intercepts, so child views still receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // if we can scroll pass the event to the superclass
        if (!mScrollable) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, returning false on ACTION_DOWN keeps the gesture from this view. Other
        // actions still reach the ScrollView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                if (mScrollable) return super.onTouchEvent(ev);
                // only continue to handle the touch event if scrolling enabled
                return mScrollable; // mScrollable is always false at this point
            default:
                return super.onTouchEvent(ev);
        }
    }
}
