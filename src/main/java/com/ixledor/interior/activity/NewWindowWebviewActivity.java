package com.ixledor.interior.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixledor.interior.R;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.content.StoreWebviewFragment;
import com.ixledor.interior.custom.CustomViewPager;

/**
 * The store pages in a new window (a "new tab" of the main screen's store tab): one
 * {@link StoreWebviewFragment} per store sub-menu of the main screen, starting at the page given as
 * {@link AppConstants#NEW_TAB_TYPE}. The store pages and their "android" bridge reach this screen
 * through {@link #mainContentsActivityNewTab}: the first page's load, the cart badge and the swipe
 * lock.
 */
public class NewWindowWebviewActivity extends AppCompatActivity {
    public static NewWindowWebviewActivity mainContentsActivityNewTab = null;

    public Handler uiHandler = new Handler(Looper.getMainLooper());

    private CustomViewPager viewPager;
    private ImageView cartBadge;
    private ProgressBar loadingBar;
    private boolean touchFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainContentsActivityNewTab = this;
        setContentView(R.layout.activity_new_window_webview);

        viewPager = findViewById(R.id.new_window_viewpager);
        cartBadge = findViewById(R.id.new_window_cart_badge);
        loadingBar = findViewById(R.id.new_window_loading);
        findViewById(R.id.new_window_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (PrefUtils.getInt(this, "cartCount") > 0) {
            showCartBadge();
        } else {
            hideCartBadge();
        }

        if (MainContentsActivity.listOfStoreSubItem == null || MainContentsActivity.listOfStoreSubItem.isEmpty()) {
            finish();
            return;
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return new StoreWebviewFragment(MainContentsActivity.listOfStoreSubItem, position);
            }

            @Override
            public int getCount() {
                return MainContentsActivity.listOfStoreSubItem.size();
            }
        });
        int page = getIntent().getIntExtra(AppConstants.NEW_TAB_TYPE, 0);
        if (page > 0 && page < MainContentsActivity.listOfStoreSubItem.size()) {
            viewPager.setCurrentItem(page, false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mainContentsActivityNewTab == this) {
            mainContentsActivityNewTab = null;
        }
        super.onDestroy();
    }

    /** The first store page finished loading: the loading bar goes away. */
    public void onFirstPageLoaded() {
        loadingBar.setVisibility(View.GONE);
    }

    public void showCartBadge() {
        cartBadge.setVisibility(View.VISIBLE);
    }

    public void hideCartBadge() {
        cartBadge.setVisibility(View.GONE);
    }

    /** A page locks the pager's swiping while it scrolls sideways itself (a carousel, say). */
    public void setSwipeLock(boolean lock) {
        if (lock) {
            viewPager.disableTouch();
        } else {
            viewPager.enableTouch();
        }
    }

    public boolean isTouchFlagSet() {
        return touchFlag;
    }

    public void setTouchFlag(boolean flag) {
        touchFlag = flag;
    }
}
