/*
 * Supplies the two ViewPager2 pages as fragments. Position 1 gets the list fragment, and every
 * other position gets the video fragment, which with a count of 2 means position 0.
 * FragmentStateAdapter asks createFragment for each page as it is needed.
 */
package com.ixledor.interior.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixledor.interior.content.MainListFragment2;
import com.ixledor.interior.content.MainVideoFragment;

public class TabPagerAdapter extends FragmentStateAdapter {
    public TabPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return new MainListFragment2();
        } else {
            return  new MainVideoFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
