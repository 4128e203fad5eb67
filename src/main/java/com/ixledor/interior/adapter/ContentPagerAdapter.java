/*
 * Supplies a ViewPager2 with one VideoPlayerFragment per page, each built from its position, the
 * query, region, type and sort strings fixed at construction, and the Post at that index. The page
 * count comes from the itemCount argument rather than the list size, so the list must hold at
 * least itemCount posts for createFragment to find one for every page.
 */
package com.ixledor.interior.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixledor.interior.content.VideoPlayerFragment;
import com.ixledor.interior.model2.Post;

import java.util.ArrayList;

public class ContentPagerAdapter extends FragmentStateAdapter {
    private int itemCount;
    private String query;
    private String region;
    private String type;
    private String sortOrder;
    private ArrayList<Post> items;

    public ContentPagerAdapter(@NonNull FragmentActivity activity, int itemCount, String query, String region, String type, String sortOrder, ArrayList<Post> items) {
        super(activity);

        this.itemCount = itemCount;
        this.query = query;
        this.region = region;
        this.type = type;
        this.sortOrder = sortOrder;
        this.items = items;
    }

    @Override
    public boolean containsItem(long itemId) {
        return super.containsItem(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return VideoPlayerFragment.newInstance(position, query, region, type, sortOrder, items.get(position));
    }

    @Override
    public int getItemCount() {
        // Set only in the constructor, so the page count stays fixed for the life of this adapter.
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        // The default ids are positions, and containsItem accepts ids 0 to itemCount - 1.
        return super.getItemId(position);
    }
}
