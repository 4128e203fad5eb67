/*
 * Shows two follow lists as swipeable pages in a ViewPager, with two tab labels above them.
 * Tapping a tab jumps to its page, and selecting a page restyles both labels so the current one is
 * bold and uses the selected colour. Position 0 belongs to the following_layout tab and
 * textView_following label, and position 1 to the follower ones. The adapter builds both fragments
 * once and always hands back those same instances.
 */
package com.ixledor.interior.activity.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.content.FollowersFragment;
import com.ixledor.interior.content.FollowingFragment;

public class ProfileFollowActivity extends BaseFragmentActivity {
    private ImageView imgBack;

    private RelativeLayout followerLayout;
    private RelativeLayout followingLayout;

    private TextView followerText;
    private TextView followingText;

    private FollowPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Despite its name, this field holds the FollowingFragment instance, which the adapter returns
     * for position 1.
     */
    private FollowingFragment followerFragment;
    /**
     * Holds the FollowersFragment instance, which the adapter returns for position 0 under the
     * following tab.
     */
    private FollowersFragment followingFragment;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBack: {
                    onBackPressed();
                    break;
                }
                case R.id.follower_layout: {
                    // The follower tab maps to page 1 and the following tab to page 0, matching
                    // the adapter positions.
                    viewPager.setCurrentItem(1);
                    break;
                }
                case R.id.following_layout: {
                    viewPager.setCurrentItem(0);
                    break;
                }
            }
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Page 0 makes the following label selected and bold. Any other index, meaning page 1,
            // gives the follower label that styling instead.
            if (i == 0) {
                followingText.setTextColor(ProfileFollowActivity.this.getResources().getColor(R.color.tab_mainlist_selected));
                followerText.setTextColor(ProfileFollowActivity.this.getResources().getColor(R.color.tab_mainlist_unselected));

                followingText.setTypeface(null, Typeface.BOLD);
                followerText.setTypeface(null, Typeface.NORMAL);
            } else {
                followingText.setTextColor(ProfileFollowActivity.this.getResources().getColor(R.color.tab_mainlist_unselected));
                followerText.setTextColor(ProfileFollowActivity.this.getResources().getColor(R.color.tab_mainlist_selected));

                followingText.setTypeface(null, Typeface.NORMAL);
                followerText.setTypeface(null, Typeface.BOLD);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_follow);

        imgBack = (ImageView) findViewById(R.id.imgBack);

        followingLayout = (RelativeLayout) findViewById(R.id.following_layout);
        followerLayout = (RelativeLayout) findViewById(R.id.follower_layout);

        followingText = (TextView) findViewById(R.id.textView_following);
        followerText = (TextView) findViewById(R.id.textView_follower);

        // Matches the styling onPageSelected gives page 0, since the pager opens on page 0 and
        // does not call the listener for that first page.
        followingText.setTypeface(null, Typeface.BOLD);
        followerText.setTypeface(null, Typeface.NORMAL);

        imgBack.setOnClickListener(tabClickListener);

        followingLayout.setOnClickListener(tabClickListener);
        followerLayout.setOnClickListener(tabClickListener);

        // Both fields are null on a new activity instance, so these blocks run once each time the
        // activity is created.
        if (pagerAdapter == null) {
            pagerAdapter = new FollowPagerAdapter(getSupportFragmentManager());
        }

        if (viewPager == null) {
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            // A limit of 2 covers both pages, so neither fragment's view is destroyed when the
            // user swipes away from it.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class FollowPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragments are created here rather than in getItem, so the activity's fields and the
         * pager share the same two objects.
         */
        public FollowPagerAdapter(FragmentManager fm) {
            super(fm);
            ProfileFollowActivity.this.followingFragment = new FollowersFragment();
            ProfileFollowActivity.this.followerFragment = new FollowingFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return followingFragment;

                case 1:
                    return followerFragment;
            }
            // Never reached while getCount returns 2, because the pager only asks for positions 0
            // and 1.
            return null;
        }

    }
}
