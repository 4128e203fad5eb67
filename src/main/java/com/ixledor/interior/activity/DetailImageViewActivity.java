/*
 * Full-screen image pager over the list that DetailActivity left in its static
 * detailCopylistOfItems field, opened at the index given by the "viewNo" extra. ImagePagerAdapter
 * draws the pages, and the page change listener keeps a one-based "current / total" counter in
 * step. The counter is hidden when there is exactly one image. The close button and back both
 * finish with a custom exit animation.
 */
package com.ixledor.interior.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.ImagePagerAdapter;
import com.ixledor.interior.custom.HackyViewPager;
import com.ixledor.interior.model.ItemDetail2;

import java.util.ArrayList;

public class DetailImageViewActivity extends BaseActivity {
  private ViewPager viewPager = null;
  private ImagePagerAdapter adapter = null;
  private ArrayList<ItemDetail2> imageList = new ArrayList<>();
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

    try {
      // If the static list is null, imageList keeps the empty list created with the field, so the
      // pager has no pages and the total reads 0.
      if (DetailActivity.detailCopylistOfItems != null) {
        imageList = DetailActivity.detailCopylistOfItems;
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    countLayout = findViewById(R.id.imgCount_layout);
    viewPager = (HackyViewPager) findViewById(R.id.viewPager);
    closeButton = findViewById(R.id.close);
    adapter = new ImagePagerAdapter(this, imageList, position);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(position);
    viewPager.setPageMargin(10);
    viewPager.setOnPageChangeListener(pageChangeListener);

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    int size = imageList.size();
    currentPageText = findViewById(R.id.currentPage);
    totalPageText = findViewById(R.id.totalPage);

    totalPageText.setText(Integer.toString(size));
    // Pager indexes are zero-based but the counter is one-based: a "viewNo" of 2 shows "3".
    currentPageText.setText(Integer.toString(position + 1));

    if (imageList.size() == 1) {
      countLayout.setVisibility(View.INVISIBLE);
    }else {
      countLayout.setVisibility(View.VISIBLE);
    }
  }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Only page selection matters here; index 4 is shown as "5".
        public void onPageSelected(int num) {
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
    // Called right after finish() so the closing screen uses these animations instead of the
    // default transition.
    overridePendingTransition(R.anim.disappear_to_hold, R.anim.disappear_from_center);
  }
}
