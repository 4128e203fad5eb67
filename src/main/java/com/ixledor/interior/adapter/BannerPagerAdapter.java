/*
 * Supplies banner pages to a ViewPager. Each page is an inflated row with a rounded image view
 * whose picture Glide loads from the banner's URL. With more than one banner, the reported page
 * count is 5000 times the list size, and each page position is mapped back to a banner with a
 * modulo, so the pager scrolls a long way while cycling through the same banners. Clicks and
 * touches on a page with a loaded image go to an optional BannerListener set through setListener.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.model.ItemBanner;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ItemBanner> banners;
    private BannerListener listener;
    private ImageView imageView;

    public BannerPagerAdapter(Activity activity, Context context, ArrayList<ItemBanner> banners, int actionMode) {
        super();

        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Callbacks for a banner page. They are wired only on pages whose banner has a non-null,
     * non-empty image URL.
     */
    public interface BannerListener {
        void onBannerClicked(ItemBanner banner);
        void onBannerTouched(View v, MotionEvent event);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.row_banner, null);
        imageView = view.findViewById(R.id.imageView);

        // The rounded background together with setClipToOutline clips the loaded picture to the
        // drawable's outline.
        GradientDrawable drawable = (GradientDrawable) context.getDrawable(R.drawable.background_rounding);
        imageView.setBackground(drawable);
        imageView.setClipToOutline(true);

        // The pager position is folded into the list. With 3 banners the count is 15000, and
        // position 7 maps to index 1. An empty list reports a count of 0, so no page is requested
        // and this modulo is not reached.
        int index = position%banners.size();
        ItemBanner banner = banners.get(index);
        if(banner.imgUrl != null && banner.imgUrl.length() > 0) {
            Glide.with(context).load(banner.imgUrl).into(imageView);
            imageView.setOnClickListener(v -> onBannerClick(banner, v));
            // onBannerTouch returns false, so the touch is not consumed and the image's own click
            // handling still runs.
            imageView.setOnTouchListener((v, event) -> onBannerTouch(v, event));
        }
        // The returned view is also the page key, which isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    private void onBannerClick(ItemBanner banner, View view) {
        if(listener != null) {
            listener.onBannerClicked(banner);
        }
    }

    private boolean onBannerTouch(View view, MotionEvent event) {
        if(listener != null) {
            listener.onBannerTouched(view, event);
        }

        return false;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void updateBanners(ArrayList<ItemBanner> banners, int actionMode) {
        this.banners = banners;
        // getItemPosition answers POSITION_NONE, so this notify makes the pager destroy and
        // rebuild every page from the new list.
        notifyDataSetChanged();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One banner, or none, is not multiplied, so a single banner gives exactly one page. Four
        // banners give 20000 pages.
        return (banners.size() > 1) ? banners.size()*5000 : banners.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces a rebuild on notifyDataSetChanged instead of keeping
        // views bound to the old list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
