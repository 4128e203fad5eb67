/*
 * A ViewPager whose touch interception can be switched off. On every intercepted touch, it also
 * writes a shared static flag in AppConstants for other code to read. A press sets the flag to 0
 * or 1, depending on pagingEdSelect. 50 ms after each move, release or cancel, it is set back to
 * 1.
 */
package com.ixledor.interior.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.common.AppConstants;

public class CustomViewPager extends ViewPager {

    /**
     * While false, onInterceptTouchEvent always returns false, so the pager never takes touches
     * away from its children.
     */
    private boolean touchEnabled = true;
    private int pagingEdSelect = 0;

    public CustomViewPager(Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public void disableTouch(){
        touchEnabled = false;
    }

    public void enableTouch(){
        touchEnabled = true;
    }

    public void setPagingEDSelect(int value){
        this.pagingEdSelect = value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new Handler is made on each call and posts to the calling thread's looper, so every
        // move event queues its own delayed runnable.
        Handler handler01 = new Handler();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Example: with pagingEdSelect 0, a press sets the flag to 0, and it stays 0 until
                // 50 ms after the first move, release or cancel.
                if(this.pagingEdSelect == 0) {
                    AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 0;
                } else {
                    AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Runnable runnable01 = new Runnable() {
                    @Override
                    public void run() {
                        AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;
                    }
                };
                handler01.postDelayed(runnable01, 50);
                break;
            case MotionEvent.ACTION_UP:
                Runnable runnable03 = new Runnable() {
                    @Override
                    public void run() {
                        AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;
                    }
                };
                handler01.postDelayed(runnable03, 50);
                break;
            case MotionEvent.ACTION_CANCEL:
                Runnable runnable04 = new Runnable() {
                    @Override
                    public void run() {
                        AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;
                    }
                };
                handler01.postDelayed(runnable04, 50);
                break;

            default:
                break;
        }

        if (touchEnabled) {
            // Any exception from the ViewPager check is printed, and the method falls through to
            // return false, which leaves the touch to the children.
            try {

                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return false;
    }
}
