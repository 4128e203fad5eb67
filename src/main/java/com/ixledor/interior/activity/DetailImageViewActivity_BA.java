/*
 * Full-screen pager over the image URLs held in BeforeAfterDetailActivity's static
 * arr_DetailView_Copy list, opened at the "viewNo" index. The nested PhotoPagerAdapter builds one
 * PhotoView per page and has Glide load its URL. A page change listener updates a one-based
 * "current / total" counter, which is hidden when there is exactly one image. The adapter holds
 * the same static list object, not a copy, so that list must be set before this activity starts,
 * since its size is read during onCreate.
 */
package com.ixledor.interior.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.savecontent.BeforeAfterDetailActivity;
import com.ixledor.interior.custom.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class DetailImageViewActivity_BA extends BaseActivity {
  private ViewPager viewPager = null;
  private PhotoPagerAdapter adapter = null;
  private int position = 0;
  private ImageView closeButton = null;
  private TextView currentPageText = null;
  private TextView totalPageText = null;
  private LinearLayout countLayout = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_imageview);

    position = getIntent().getIntExtra("viewNo", 0);


    countLayout = findViewById(R.id.imgCount_layout);
    viewPager = (HackyViewPager) findViewById(R.id.viewPager);
    closeButton = findViewById(R.id.close);
    adapter = new PhotoPagerAdapter(this, BeforeAfterDetailActivity.arr_DetailView_Copy);
    viewPager.setAdapter(adapter);
    // Selects the starting page; a "viewNo" beyond the list size is left for ViewPager to handle.
    viewPager.setCurrentItem(position);
    viewPager.setPageMargin(10);
    viewPager.setOnPageChangeListener(pageChangeListener);

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    int size = BeforeAfterDetailActivity.arr_DetailView_Copy.size();
    currentPageText = findViewById(R.id.currentPage);
    totalPageText = findViewById(R.id.totalPage);

    totalPageText.setText(Integer.toString(size));
    // The counter is one-based: index 0 shows "1" of the total.
    currentPageText.setText(Integer.toString(position + 1));

    if (BeforeAfterDetailActivity.arr_DetailView_Copy.size() == 1) {
      countLayout.setVisibility(View.INVISIBLE);
    }else {
      countLayout.setVisibility(View.VISIBLE);
    }
  }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int num) {
            // Keeps the counter in step with swipes; index 2 is shown as "3".
            currentPageText.setText(Integer.toString(num + 1));
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.disappear_to_hold, R.anim.disappear_from_center);
  }


  /**
   * Pager adapter over a list of image URLs: each page is a PhotoView created when the pager asks
   * for it and removed again when the pager drops it.
   */
  class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls;
    private Context context = null;

      public PhotoPagerAdapter(Context context, ArrayList<String> images) {
          super();

          this.context = context;
          this.imageUrls = images;
      }

      @Override
      public View instantiateItem(ViewGroup container, int position) {

          PhotoView photoView = new PhotoView(container.getContext());
          // Glide loads asynchronously, so the view is added and returned before its image
          // appears; position indexes imageUrls directly.
          Glide.with(context).load(this.imageUrls.get(position))
                  .into(photoView);

          // add the image view to the pager and return it
          container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                  ViewPager.LayoutParams.MATCH_PARENT);

          // The view itself is returned as the page key, which is what isViewFromObject compares
          // against.
          return photoView;
      }

      @Override
      public void destroyItem(View container, int position, Object object) {
          ((ViewPager) container).removeView((View) object);
      }


    @Override
    public int getCount() {
        // The page count follows the shared list's current size.
        return this.imageUrls.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Identity comparison works because instantiateItem returns the page view itself as its key.
      return view == object;
    }
  }
}
