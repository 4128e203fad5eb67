/*
 * Shows a swipeable, zoomable gallery by turning each ItemDetail2 in a list into a PhotoView page
 * whose image Glide loads from its imageUrl. The ViewPager calls instantiateItem to build and
 * attach a page and destroyItem to detach it. The PhotoView itself is the page key, which lets
 * isViewFromObject use a plain identity check.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixledor.interior.model.ItemDetail2;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context = null;
    private ArrayList<ItemDetail2> images = new ArrayList<ItemDetail2>();

    public ImagePagerAdapter(Context bContext, ArrayList<ItemDetail2> images, int size) {
        this.context = bContext;
        this.images = images;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is made for every page instead of being reused; Glide then loads into it
        // asynchronously.
        PhotoView photoView = new PhotoView(container.getContext());
        ItemDetail2 u = images.get(position);

        Glide.with(context).load(u.imageUrl).into(photoView);

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    /**
     * Casts the container to ViewPager, so this adapter must be attached to a ViewPager; it
     * removes the same view that instantiateItem returned.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Show total pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
