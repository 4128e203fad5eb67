/*
 * Shows one product and its brand, using JSON passed in through the launching Intent, and lets the
 * user jump to other products of the same brand. onCreate parses the extras into shared fields,
 * binds the views, then builds the adapters. Those adapters read the fields on every bind instead
 * of keeping their own copies. RowAdapter draws a single row with an image pager, the product
 * text, the brand info and a horizontal strip of the brand's products. Tapping a strip item calls
 * HouseApi.searchContents, and a successful reply swaps in new data through loadBrandAndProducts,
 * which then refreshes all three adapters.
 */
package com.ixledor.interior.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.LinearLayoutManagerWrapper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nested adapters are inner classes and read brandJson, productJson and productList directly.
 * So replacing those fields and calling notifyDataSetChanged is enough to redraw the screen.
 */
public class SearchActivity extends BaseActivity {
    /**
     * brandData and productData hold the raw JSON text. The shop button parses productData again
     * on each tap instead of using productJson.
     */
    private String brandData = "";
    private String productData = "";
    private String memberSeq;
    /**
     * rowAdapter and imagePagerAdapter stay null until setupViewsAndAdapters runs, so
     * loadBrandAndProducts must only be reached after onCreate has finished. bottomImageAdapter is
     * created right away here.
     */
    private RowAdapter rowAdapter = null;
    private ProductImagePagerAdapter imagePagerAdapter = null;
    /**
     * The defaults are empty JSON values. Reading a key from them throws a JSONException that the
     * caller catches, and productList.length() is 0, so the adapters render nothing rather than
     * dereferencing null.
     */
    private JSONObject brandJson = new JSONObject();
    private JSONObject productJson = new JSONObject();
    private JSONArray productList = new JSONArray();
    private BottomImageAdapter bottomImageAdapter = new BottomImageAdapter();

    private TextView titleText2;
    private ImageView backButton;
    private LinearLayout goShopLayout;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;

    /**
     * Replaces the screen content after a search. brandStr is the brand object, productStr is that
     * brand's product array as text, and productJsonStr is the product object; note that the last
     * two come in this order.
     */
    private void loadBrandAndProducts(String brandStr, String productStr, String productJsonStr) {
        try {
            brandData = brandStr;
            // productData takes the raw string before any parsing, so the shop button follows the
            // new product even if productJson fails to parse below.
            productData = productJsonStr;
            brandJson = new JSONObject(brandData);
            try {
                // productList is replaced before the logging loop. A product without "pname"
                // throws inside the loop and ends the logging, but the new list is already in
                // place.
                productList = new JSONArray(productStr);
                for (int i = 0; i < productList.length(); i++) {
                    JSONObject iobj = new JSONObject(productList.getJSONObject(i).toString());
                    Logger2.logDebug("내부 브랜드 데이터 배열 체크", " : " + iobj.getString("pname"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Separate try blocks mean a bad product does not stop the brand title update, and a bad
        // brand does not stop the product update.
        try {
            productJson = new JSONObject(productJsonStr);
            Logger2.logDebug("내부 상품품 데이터 체크", "  " + productJson.getString("mapid"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            titleText2.setText(brandJson.getString("brName"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These notifications are what redraw the screen. Rebinding the single row also reattaches
        // the image pager and the bottom strip.
        rowAdapter.notifyDataSetChanged();
        imagePagerAdapter.notifyDataSetChanged();
        bottomImageAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the launch data. "get_brand_data" is a brand object whose "productList" feeds the
     * bottom strip, and "get_product_data" is the product shown in the main row.
     */
    private void readIntentExtras() {
        try {
            // brandData keeps the raw extra even if parsing fails. In that case brandJson and
            // productList keep their previous values, which on first launch are the empty
            // defaults, so the strip shows no items.
            brandData = getIntent().getStringExtra("get_brand_data");
            brandJson = new JSONObject(brandData);
            try {
                // getString turns a nested array into its text form, so this accepts "productList"
                // stored either as a JSON array or as a string holding one.
                productList = new JSONArray(brandJson.getString("productList").toString());
                for (int i = 0; i < productList.length(); i++) {
                    JSONObject iobj = new JSONObject(productList.getJSONObject(i).toString());
                    Logger2.logDebug("내부 브랜드 데이터 배열 체크", " : " + iobj.getString("pname"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            productData = getIntent().getStringExtra("get_product_data");
            productJson = new JSONObject(productData);
            Logger2.logDebug("내부 상품품 데이터 체크", "  " + productJson.getString("mapid"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.logDebug("브랜드 데이터", " : " + brandData);
        Logger2.logDebug("상품품 데이터", ": " + productData);

        try {
            // memberSeq is sent with every search request made from the bottom strip.
            memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. If none does, startActivity
     * throws ActivityNotFoundException, which both callers catch.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Uses the views found by bindViews, so it must run after that method.
     */
    private void setupViewsAndAdapters() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        goShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop link is read from the current productData on each tap, so after a
                // search reload it follows the new product's "pgurl".
                try {
                    JSONObject jsonObject = new JSONObject(productData);
                    String productUrl = ResponseParser.getString2(jsonObject, "pgurl");
                    openUrl(productUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapters are created after readIntentExtras, so their first bind already sees the
        // intent's brand and product.
        imagePagerAdapter = new ProductImagePagerAdapter();
        rowAdapter = new RowAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rowAdapter);

        // This wrapper replaces the plain LinearLayoutManager set just above; only the last
        // setLayoutManager call takes effect.
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        rowAdapter.notifyDataSetChanged();

        // Sets the title from the intent's brand; loadBrandAndProducts sets it again when the
        // brand changes.
        try {
            titleText2.setText(brandJson.getString("brName"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * progressLayout is shown while a search started from the bottom strip is running.
     */
    private void bindViews() {
        titleText2 = (TextView) findViewById(R.id.other_tag_title);
        backButton = (ImageView) findViewById(R.id.imgBack);
        goShopLayout = (LinearLayout) findViewById(R.id.go_shop_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        progressLayout = (LinearLayout) findViewById(R.id.loding_progress_layout_tag);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);

        // Get tracker.
        Tracker t = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        t.setScreenName(SearchActivity.class.getSimpleName());
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());


        // The order matters. Extras are parsed first, then the views are found, then the adapters
        // and listeners that use both are set up.
        readIntentExtras();
        bindViews();
        setupViewsAndAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a Firebase "screen_view" event on every resume, on top of the single Google Analytics
     * hit sent from onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger2.logDebug("FirebaseAnalytics", SearchActivity.class.getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", SearchActivity.class.getSimpleName());
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
    }

    /**
     * Pages over the product's "imgUrlList". It parses that list again from productJson on each
     * call, so it always follows the current product.
     */
    class ProductImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing or malformed "imgUrlList" gives 0 pages instead of an error.
            int count = 0;
            try {
                JSONArray productImageList = new JSONArray(productJson.getString("imgUrlList"));
                count = productImageList.length();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        /**
         * The key object is the ImageView added in instantiateItem, so removing it takes that page
         * off the pager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            try {
                // Each page loads the URL at its own index with Glide; with three URLs, position 0
                // loads the first one.
                JSONArray productImageList = new JSONArray(productJson.getString("imgUrlList"));
                if (productImageList.length() > 0) {
                    com.bumptech.glide.Glide.with(getApplicationContext()).load(productImageList.getString(position)).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The view is added even if loading failed, so each counted page gets a child view.
            container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        public ProductImagePagerAdapter() {
        }

    }

    /**
     * There is always exactly one row, because the whole product detail is a single item filled
     * from the shared JSON fields.
     */
    public class RowAdapter extends RecyclerView.Adapter<SearchActivity.RowViewHolder> {

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public void onBindViewHolder(final SearchActivity.RowViewHolder holder, int position) {
            try {
                // The image section is shown only when the product has at least one image URL; a
                // missing key or parse failure hides it.
                final JSONArray productImageList = new JSONArray(productJson.getString("imgUrlList"));
                if (productImageList.length() > 0) {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    // The shared pager adapter is attached again on each bind, so a reload shows
                    // the new product's images.
                    holder.productImagePager.setAdapter(imagePagerAdapter);
                    imagePagerAdapter.notifyDataSetChanged();
                    holder.productImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The counter is 1-based: selecting page index 2 of five images shows
                            // "3/5". It changes only when the page changes, so its starting text
                            // comes from the layout.
                            holder.rowText.setText((position + 1) + "/" + productImageList.length());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    // The counter row appears only with two or more images; a single image has no
                    // paging to show.
                    if (productImageList.length() > 1) {
                        holder.rowLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.rowLayout.setVisibility(View.GONE);
                    }

                } else {
                    holder.imageLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.imageLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // Each field has its own try block. A missing key leaves that view's old text and does
            // not stop the rest of the bind.
            try {
                if (productJson.getString("pname").length() > 0) {
                    holder.productTitle.setText(productJson.getString("pname"));
                } else {
                    holder.productTitle.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (productJson.getString("price").length() > 0) {
                    // Groups digits in thousands, so a "price" of "1234500" becomes "1,234,500".
                    // Integer.parseInt throws on decimals such as "12.5" or on values beyond int
                    // range, and the catch then leaves the price text as it was.
                    DecimalFormat format = new DecimalFormat("#,###,###,###");
                    String priceString = format.format(Integer.parseInt(productJson.getString("price")));
                    holder.productPrice.setText(priceString);
                } else {
                    holder.productPrice.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The mall name fills both the product logo text and the brand title.
                if (productJson.getString("mallName").length() > 0) {
                    holder.productLogo.setText(productJson.getString("mallName"));
                    holder.brandTitle.setText(productJson.getString("mallName"));
                } else {
                    holder.productLogo.setText("");
                    holder.brandTitle.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Shows "brUrl" as text, but the click handler opens "brLink", which it reads from
                // the current brandJson at the time of the click.
                if (brandJson.getString("brUrl").length() > 0) {
                    holder.brandUrl.setText(brandJson.getString("brUrl"));
                } else {
                    holder.brandUrl.setText("");
                }

                holder.brandUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            openUrl(brandJson.getString("brLink").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The brand logo is hidden when "imgUrl" is empty. A missing key throws instead,
                // and the logo keeps its earlier visibility.
                if (brandJson.getString("imgUrl").length() > 0) {
                    holder.brandLogo.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(getApplicationContext()).load(brandJson.getString("imgUrl")).into(holder.brandLogo);

                } else {
                    holder.brandLogo.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new horizontal manager is made on each bind. The strip reuses the single
            // bottomImageAdapter, so it always shows the current productList.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.brandList.setLayoutManager(linearLayoutManager);
            holder.brandList.setAdapter(bottomImageAdapter);
            bottomImageAdapter.notifyDataSetChanged();
        }

        @Override
        public SearchActivity.RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_new_row_01, parent, false);
            return new SearchActivity.RowViewHolder(view, viewType);
        }

    }


    /**
     * Holds the views of activity_search_new_row_01, looked up once per holder so that binding
     * does not search the layout again.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout imageLayout;
        public ViewPager productImagePager;
        public LinearLayout rowLayout;
        public TextView rowText;
        public TextView productTitle;
        public TextView productPrice;
        public TextView productLogo;
        public TextView brandTitle;
        public TextView brandUrl;
        public ImageView brandLogo;
        public RecyclerView brandList;

        public RowViewHolder(final View convertView, int viewType) {
            super(convertView);

            imageLayout = (RelativeLayout) convertView.findViewById(R.id.product_image_search_new_layout);
            productImagePager = (ViewPager) convertView.findViewById(R.id.product_image_search_new);
            rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout_search_new);
            rowText = (TextView) convertView.findViewById(R.id.row_text_search_new);

            productTitle = (TextView) convertView.findViewById(R.id.product_title);
            productPrice = (TextView) convertView.findViewById(R.id.product_price);
            productLogo = (TextView) convertView.findViewById(R.id.product_logo);
            brandTitle = (TextView) convertView.findViewById(R.id.brand_title);
            brandUrl = (TextView) convertView.findViewById(R.id.brand_url);
            brandLogo = (ImageView) convertView.findViewById(R.id.brand_logo);
            brandList = (RecyclerView) convertView.findViewById(R.id.brand_list);
        }
    }

    /**
     * Horizontal strip of the brand's products, taken from productList. Tapping an item searches
     * for that product and can replace the whole screen.
     */
    public class BottomImageAdapter extends RecyclerView.Adapter<SearchActivity.BottomImageViewHolder> {

        @Override
        public int getItemCount() {
            return productList.length();
        }


        @Override
        public void onBindViewHolder(final SearchActivity.BottomImageViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                // An empty "igurl" skips the image load, but the tap handler is still attached
                // below.
                if (productList.getJSONObject(position).getString("igurl").length() > 0) {
                    com.bumptech.glide.Glide.with(getApplicationContext()).load(productList.getJSONObject(position).getString("igurl")).into(holder.imageView);
                }
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The progress layout is shown before the request; onSuccess,
                            // onFailure and the catch below each hide it again.
                            progressLayout.setVisibility(View.VISIBLE);
                            // Sends memberSeq with the tapped product's "mapid" and "pname"; the
                            // other arguments are fixed empty strings and the integer 1.
                            HouseApi.searchContents(new ApiCallback() {
                                @Override
                                public void onSuccess(final JSONObject object) {
                                    try {
                                        progressLayout.setVisibility(View.GONE);
                                        Logger2.logDebug("resultt결과다", " : " + object.toString());
                                        if (object == null) return;

                                        // A "res" of 1 takes the reload path; any other value
                                        // shows "msg" as a toast.
                                        int result = ResponseParser.getIntFromString(object, "res");
                                        String toastMsg = ResponseParser.getString2(object, "msg");

                                        // 0: nothing to show, 1: reload with the new brand and product, 2: show the server message
                                        int goResult = 0;
                                        // These locals shadow the activity's brandData and
                                        // productData fields. The fields change only inside
                                        // loadBrandAndProducts.
                                        String brandData = "";
                                        String productData = "";
                                        if (result == 1) {
                                            try {
                                                brandData = ResponseParser.getString2(object, "brand");
                                            } catch (Exception e) {
                                            }

                                            try {
                                                productData = ResponseParser.getString2(object, "product");
                                            } catch (Exception e) {
                                            }

                                            try {
                                                // Both parts must be non-empty. With res 1, a brand
                                                // and an empty product leave goResult at 0, so the
                                                // method returns and the screen stays as it was.
                                                if (brandData.length() > 0 && productData.length() > 0)
                                                    goResult = 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                        } else {
                                            goResult = 2;
                                        }

                                        if (goResult == 0) {
                                            return;
                                        }

                                        if (goResult == 1) {
                                            // The brand's "productList" is pulled out as text and
                                            // passed as the second argument, matching
                                            // loadBrandAndProducts(brand, productList, product).
                                            // This local name shadows the productList field.
                                            JSONObject jObject = new JSONObject(brandData);
                                            String productList = jObject.getString("productList").toString();
                                            loadBrandAndProducts(brandData, productList, productData);
                                        } else {
                                            AppConstants.showToast("" + toastMsg, getApplicationContext());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // On failure only the message is shown; the screen keeps its
                                    // current brand and product.
                                    progressLayout.setVisibility(View.GONE);
                                    AppConstants.showToast("" + msg, getApplicationContext());
                                }
                            }, memberSeq, productList.getJSONObject(position).getString("mapid"),
                                    productList.getJSONObject(position).getString("pname"), "", "", "", 1, "", "", "", "", "");

                        } catch (Exception e) {
                            progressLayout.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // A product without "igurl", or an index outside productList, throws before the
                // tap handler is attached, so that item cannot be tapped.
                progressLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }


        }

        @Override
        public SearchActivity.BottomImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_new_bottom_row, parent, false);
            return new SearchActivity.BottomImageViewHolder(v);
        }


    }

    /**
     * Holder for one strip item; the ImageView is found once here and reused on each bind.
     */
    public class BottomImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BottomImageViewHolder(final View convertView) {
            super(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.search_new_bottom_imageview);
        }
    }
}
