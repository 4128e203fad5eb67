/*
 * Wraps one RecyclerView row that holds a banner pager and a best-of-best block, so the row's
 * views are looked up only once. The static create method finds every view by id in the inflated
 * row and hands them to the constructor. Only the top margin, the banner pager and the
 * best-of-best layout are kept in fields. Callers then reach the pager and the layout through the
 * two getters, and fill in the row's contents from outside this class.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.R;
import com.ixledor.interior.custom.MyBannerPager;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    private MyBannerPager bannerPager = null;
    private LinearLayout bestOfBestLayout = null;
    private View topMargin;

    public BannerViewHolder(View view, View topMargin, ImageView betweenMarginImageView, MyBannerPager bannerPager, LinearLayout bestOfBestLayout, TextView bestOfBestTitleTextView, ViewPager bestOfBestViewPager, RecyclerView listView) {
        super(view);
        this.topMargin = topMargin;
        this.bannerPager = bannerPager;
        this.bestOfBestLayout = bestOfBestLayout;
    }

    /**
     * Expects a row inflated from a layout with these ids; findViewById returns null for any id
     * the row lacks, and the casts pass that null through into the fields.
     */
    public static BannerViewHolder create(View view) {
        View topMargin = view.findViewById(R.id.topMargin);
        ImageView betweenMarginImageView = (ImageView) view.findViewById(R.id.between_margin);
        MyBannerPager bannerPager = (MyBannerPager) view.findViewById(R.id.banner_pager);
        LinearLayout bestOfBestLayout = (LinearLayout) view.findViewById(R.id.bestofbest_layout);
        TextView bestOfBestTitleTextView = (TextView) view.findViewById(R.id.bestofbest_title);
        ViewPager bestOfBestViewPager = (ViewPager) view.findViewById(R.id.bestofbest_pager);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listView);
        return new BannerViewHolder(view, topMargin, betweenMarginImageView, bannerPager, bestOfBestLayout, bestOfBestTitleTextView, bestOfBestViewPager, listView);
    }

    public MyBannerPager getBannerPager() {
        return bannerPager;
    }

    public LinearLayout getBestOfBestLayout() {
        return bestOfBestLayout;
    }

}
