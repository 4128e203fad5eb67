/*
 * Shows one product and its brand on a single screen, built from brand and product JSON strings
 * passed in the launching intent. onCreate must run loadIntent, bindViews and setContent in that
 * order, since setContent needs the bound views and the parsed brand data. The outer RecyclerView
 * always has exactly one row, which renders the product's image pager, name, price and mall name
 * plus the brand link, the brand logo and a horizontal strip of the brand's products. All three
 * adapters read the shared fields brandJson, productJson and productList at bind time rather than
 * holding their own copies. Tapping a strip image runs HouseApi.searchContents, and a usable
 * result goes through applyResultData, which swaps those fields and notifies all three adapters so
 * the same row redraws with the new product.
 */
package com.ixledor.interior.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.ixledor.interior.R;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.LinearLayoutManagerWrapper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandSearchActivity extends Activity {

    /**
     * Made visible when a strip image is tapped and hidden again on API failure, at the start of
     * onSuccess, or when building the request throws.
     */
    private LinearLayout loadingLayout;
    /**
     * Read from preferences in loadIntent and passed as the first argument of every search
     * request; it stays null if the lookup throws.
     */
    private String memberSeq;

    private ImageView backButton;
    private TextView titleText;
    private LinearLayout goShopLayout;
    private RecyclerView recyclerView;

    /**
     * Both adapters are created in setContent, so applyResultData, which notifies them, can only
     * run after setContent.
     */
    private ProductAdapter productAdapter = null;
    private ProductImagePagerAdapter imagePagerAdapter = null;

    /**
     * The raw string is kept next to the parsed object; applyResultData replaces both together.
     */
    private String brandData = "";
    private JSONObject brandJson = new JSONObject();

    /**
     * The go-shop click reparses this string instead of using productJson, so it always follows
     * the latest value assigned in applyResultData.
     */
    private String productData = "";
    private JSONObject productJson = new JSONObject();

    /**
     * The brand's product array; BottomAdapter shows one strip item per element, and
     * applyResultData replaces it with the new brand's array.
     */
    private JSONArray productList = new JSONArray();

    /**
     * Created once with the activity and attached to the row's horizontal list on every bind, so
     * all binds share one adapter over productList.
     */
    private BottomAdapter bottomAdapter  = new BottomAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);



        // The tracker screen view is sent once per creation, while the Firebase screen_view in
        // onResume fires on every resume.
        Tracker mTracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        mTracker.setScreenName("SearchActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // loadIntent fills the JSON fields before bindViews finds the views, and setContent needs
        // both.
        loadIntent();
        bindViews();
        setContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Google 방문해석보고서
        Log.d("FirebaseAnalytics", "SearchActivity");
        Bundle params = new Bundle();
        params.putString("screen_name", "SearchActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 인텐트로 넘어온 값 받기
     */
    private void loadIntent() {

        try {
            // Any failure here leaves brandJson as the empty object from its initializer, so later
            // brand lookups throw and are caught where they are used.
            brandData = getIntent().getStringExtra("get_brand_data");
            brandJson = new JSONObject(brandData);

            try {
                // productList is assigned before the logging loop, so a missing pname in some
                // element stops only the logging and the full array is kept.
                productList = new JSONArray(brandJson.getString("productList").toString());
                for(int i=0; i<productList.length();i++){
                    Logger2.debug("내부 브랜드 데이터 배열 체크"," : "+new JSONObject(productList.getJSONObject(i).toString()).getString("pname"));
                }


            } catch (JSONException e) {
                // JSONException 처리
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A separate try block, so a bad product payload does not throw away brand data that
            // was already parsed.
            productData = getIntent().getStringExtra("get_product_data");
            productJson = new JSONObject(productData);
            // productJson is assigned before this lookup, so a missing mapid only skips the log
            // and the parsed product is kept.
            Logger2.debug("내부 상품품 데이터 체크","  "+productJson.getString("mapid"));
        }catch (Exception e){
            e.printStackTrace();
        }

        Logger2.debug("브랜드 데이터"," : "+brandData);
        Logger2.debug("상품품 데이터",": " + productData);

        try {
            memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK is set on the VIEW intent; every caller wraps this in try/catch, so a URL that no
     * app can open ends in a printed stack trace.
     */
    private void openUrl(String urlStr){
        Intent i = new Intent(Intent.ACTION_VIEW ,Uri.parse(urlStr));
        i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /*
     * 컨텐츠 세팅
     */

    private void bindViews(){
        // These ids must exist in activity_search_new; setContent dereferences the fields without
        // null checks.
        titleText = (TextView)findViewById(R.id.other_tag_title);
        backButton = (ImageView)findViewById(R.id.imgBack);
        goShopLayout = (LinearLayout)findViewById(R.id.go_shop_layout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        loadingLayout = (LinearLayout)findViewById(R.id.loding_progress_layout_tag);
    }

    private void setContent(){

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the product's pgurl, reparsed from productData on each click so it matches the
        // product currently shown.
        goShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject productJson = new JSONObject(productData);//상품 데이터 받아와서
                    String url = ResponseParser.getString2(productJson, "pgurl");//pgurl 뽑아와서
                    openUrl(url);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // One pager adapter instance is shared with the single row, which attaches it on every
        // bind.
        imagePagerAdapter = new ProductImagePagerAdapter();

        productAdapter = new ProductAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(productAdapter);
        // This wrapper replaces the LinearLayoutManager set just above and is the manager the list
        // ends up using.
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getApplicationContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        productAdapter.notifyDataSetChanged();
        try {
            // If brName is missing, the title keeps the layout's own text.
            titleText.setText(brandJson.getString("brName"));
        }catch (Exception e){
            e.printStackTrace();
        }


    }



    /*
     * 이미지 안의 사진 아답터
     */

    class ProductImagePagerAdapter extends PagerAdapter {
        public ProductImagePagerAdapter() {
        }

        /**
         * The image list is reparsed on every call; a missing or malformed imgUrlList gives 0
         * pages, and three URLs give 3.
         */
        @Override
        public int getCount() {
           JSONArray getJsonArray = new JSONArray();

            try {
                getJsonArray = new JSONArray(productJson.getString("imgUrlList"));
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }

            // 이미지 총 수 리턴
            return getJsonArray.length();
        }

        /**
         * Each page object is the ImageView itself, so identity is the match test.
         */
        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        /**
         * The view is added to the container even when parsing fails, so an empty page still
         * satisfies isViewFromObject.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {

            ImageView img = new ImageView(container.getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            JSONArray getJsonArray = new JSONArray();
            try {
                getJsonArray = new JSONArray(productJson.getString("imgUrlList"));

                if (getJsonArray.length() > 0) {
                    Glide.with(getApplicationContext()).load(getJsonArray.getString(position)).into(img);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return img;
        }

        /**
         * Removes the ImageView that instantiateItem added for this page.
         */
        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }
    }






    /*
     * 리스트 아답터
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout imageLayout;
        public ViewPager imagePager;

        public LinearLayout rowLayout;
        public TextView rowText;

        public TextView titleText;
        public TextView priceText;

        public TextView logoText;

        public TextView brandTitleText;
        public TextView brandUrlText;

        public ImageView brandLogo;

        public RecyclerView brandList;

        /**
         * Looks up every view of activity_search_new_row_01; a view missing from that layout
         * leaves its field null.
         */
        public ProductViewHolder(View v, int viewtype) {
            super(v);

            imageLayout = (RelativeLayout)v.findViewById(R.id.product_image_search_new_layout);
            imagePager = (ViewPager) v.findViewById(R.id.product_image_search_new);

            rowLayout = (LinearLayout)v.findViewById(R.id.row_layout_search_new);
            rowText = (TextView)v.findViewById(R.id.row_text_search_new);

            titleText = (TextView)v.findViewById(R.id.product_title);
            priceText = (TextView)v.findViewById(R.id.product_price);

            logoText = (TextView)v.findViewById(R.id.product_logo);

            brandTitleText = (TextView)v.findViewById(R.id.brand_title);
            brandUrlText = (TextView)v.findViewById(R.id.brand_url);

            brandLogo = (ImageView)v.findViewById(R.id.brand_logo);


            brandList = (RecyclerView)v.findViewById(R.id.brand_list);


        }
    }

    /**
     * Always binds exactly one row, filled from productJson and brandJson rather than from a list.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_new_row_01, parent, false);
            return new ProductViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(final ProductViewHolder viewHolder, int position) {

            //상품 데이터
            try {
                // If imgUrlList is missing or not an array, the catch below hides the whole image
                // area.
                JSONArray getJsonArray = new JSONArray(productJson.getString("imgUrlList"));

                if(getJsonArray.length()>0) {
                    viewHolder.imageLayout.setVisibility(View.VISIBLE);
                    // Notifying right after attaching makes the pager recount pages from the
                    // current productJson, which applyResultData may have replaced.
                    viewHolder.imagePager.setAdapter(imagePagerAdapter);
                    imagePagerAdapter.notifyDataSetChanged();
                    // The counter starts at the first page, so four images show "1/4".
                    viewHolder.rowText.setText("1/" + getJsonArray.length());
                    // Clearing first keeps rebinds from stacking listeners that would each rewrite
                    // the counter.
                    viewHolder.imagePager.clearOnPageChangeListeners();
                    viewHolder.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The counter is 1-based, e.g. the second of three images shows "2/3".
                            // It is reset on each bind and changes after a page change.
                            viewHolder.rowText.setText("" + (position+1)+"/"+getJsonArray.length());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // The counter row appears only for two or more images; a single image hides
                    // it.
                    if (getJsonArray.length() > 1){
                        viewHolder.rowLayout.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.rowLayout.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.imageLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                viewHolder.imageLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

            try {
                // getString throws when pname is absent, leaving the title as it was before this
                // bind.
                if(productJson.getString("pname").length()>0) {
                    viewHolder.titleText.setText(productJson.getString("pname"));
                }else{
                    viewHolder.titleText.setText("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                if(productJson.getString("price").length()>0) {
                    // The pattern groups digits by thousands, so "1250000" shows as "1,250,000"; a
                    // value with non-digits or above the int range throws in parseInt and leaves
                    // the price text unchanged.
                    DecimalFormat df = new DecimalFormat("#,###,###,###");
                    String getPriceStr = df.format(Integer.parseInt(productJson.getString("price")));
                    viewHolder.priceText.setText(getPriceStr);
                }else {
                    viewHolder.priceText.setText("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // mallName fills both the logo text and the brand title.
                if(productJson.getString("mallName").length()>0) {
                    viewHolder.logoText.setText(productJson.getString("mallName"));
                    viewHolder.brandTitleText.setText(productJson.getString("mallName"));
                }else{
                    viewHolder.logoText.setText("");
                    viewHolder.brandTitleText.setText("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            //상품데이터 끝
            //브랜드 홈페이지 주소가 있으면 노출
            try {
                // The visible text comes from brUrl, while the click opens the separate brLink
                // value.
                if(brandJson.getString("brUrl").length()>0) {
                    viewHolder.brandUrlText.setText(brandJson.getString("brUrl"));
                }else{
                    viewHolder.brandUrlText.setText("");
                }

                // The listener is attached even when brUrl is empty, so the blank text still opens
                // brLink.
                viewHolder.brandUrlText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            openUrl(brandJson.getString("brLink").toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
            //브랜드 홈페이지 끝
            //브랜드 로고 이미지 노출
            try {
                // The logo is hidden when imgUrl is empty; a missing key throws and leaves the
                // visibility as it was.
                if(brandJson.getString("imgUrl").length()>0) {
                    viewHolder.brandLogo.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(brandJson.getString("imgUrl")).into(viewHolder.brandLogo);
                }else {
                    viewHolder.brandLogo.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            //브랜드 로고 끝

            //LinearLayoutManager 적용
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.brandList.setLayoutManager(linearLayoutManager);

            viewHolder.brandList.setAdapter(bottomAdapter);
            bottomAdapter.notifyDataSetChanged();

        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        /**
         * A fixed single row, whatever the data holds.
         */
        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }



    public class BottomItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BottomItemViewHolder(View vg) {
            super(vg);
            imageView = (ImageView)vg.findViewById(R.id.search_new_bottom_imageview);
        }
    }

    /**
     * One strip item per productList element; tapping an item searches for that product and
     * reloads the whole screen with the result.
     */
    public class BottomAdapter extends RecyclerView.Adapter<BottomItemViewHolder> {


        @Override
        public BottomItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_new_bottom_row, parent, false);
            return new BottomItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BottomItemViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

            try {
                // An empty igurl clears any request and image left in a recycled view, so it
                // cannot show another product's picture.
                if(productList.getJSONObject(position).getString("igurl").length()>0) {
                    Glide.with(getApplicationContext()).load(productList.getJSONObject(position).getString("igurl")).into(viewHolder.imageView);
                }else {
                    Glide.with(getApplicationContext()).clear(viewHolder.imageView);
                }

                // The listener reads the element at the captured position when tapped, so the
                // strip must be rebound after productList changes, which applyResultData does.
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Shown before the request is built; reading mapid or pname below can
                            // throw, and the outer catch then hides it again.
                            loadingLayout.setVisibility(View.VISIBLE);
                            HouseApi.searchContents(new ApiCallback() {
                                @Override
                                public void onFailure(int resultCode, String resultMessage) {
                                    //에러
                                    loadingLayout.setVisibility(View.GONE);
                                    AppConstants.showToast("" + resultMessage, getApplicationContext());
                                }

                                @Override
                                public void onSuccess(JSONObject result) {
                                    //로딩바 끝

                                    try {
                                        loadingLayout.setVisibility(View.GONE);
                                        // select_case 0 means res was 1 but brand or product came
                                        // back empty, so nothing happens; 1 applies the result; 2
                                        // means res was not 1 and shows msg as a toast.
                                        int res=0;
                                        String msg, brandStr = "", productStr = "";
                                        int select_case = 0;

                                        Logger2.debug("resultt결과다"," : "+result.toString());

                                        if(result != null) {
                                            res = ResponseParser.getIntFromString(result, "res");
                                            msg = ResponseParser.getString2(result, "msg");


                                            if (res == 1) {
                                                try {
                                                    // A lookup that throws leaves the string empty,
                                                    // which steers the result to case 0.
                                                    brandStr= ResponseParser.getString2(result, "brand");
                                                }catch (Exception e){
                                                }
                                                try {
                                                    productStr= ResponseParser.getString2(result, "product");
                                                }catch (Exception e){
                                                }
                                                // 브랜드와 상품 데이터가 모두 있을 때만 결과 적용
                                                if(brandStr.length() > 0 && productStr.length()>0){
                                                    select_case = 1;
                                                }
                                            }else{
                                                select_case = 2;
                                            }

                                            if(select_case == 0) {

                                            }else if(select_case == 1) {
                                                // The new product list comes from the brand JSON's
                                                // own productList; if that key is missing, getString
                                                // throws, the catch below logs it and the screen
                                                // keeps its old data.
                                                applyResultData(brandStr, new JSONObject(brandStr).getString("productList").toString(), productStr);//api 결과 데이터 적용
                                            }else{
                                                AppConstants.showToast("" + msg, getApplicationContext());
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, memberSeq, productList.getJSONObject(position).getString("mapid"), productList.getJSONObject(position).getString("pname"), "", "", "", 1, "", "", "", "", "");
                        } catch (Exception e) {
                            loadingLayout.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                });

            }catch (Exception e){
                // If reading this item's igurl throws, no click listener is attached, so that item
                // cannot be tapped.
                loadingLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // Follows productList, so the strip length changes when applyResultData replaces the
            // array.
            return productList.length();
        }
    }

    /*
     * API 결과 작업
     */
    private void applyResultData(String brandStr, String productList, String productStr){

        // Both raw strings are replaced first, so the go-shop click uses the new product even if a
        // later parse fails.
        try {
            brandData = brandStr;
            productData = productStr;

            brandJson = new JSONObject(brandStr);
            try {
                // this is needed because the parameter named productList shadows the field.
                this.productList = new JSONArray(productList);
                for(int i=0; i<this.productList.length();i++){
                    Logger2.debug("내부 브랜드 데이터 배열 체크"," : "+new JSONObject(this.productList.getJSONObject(i).toString()).getString("pname"));
                }
            } catch (JSONException e) {
                // JSONException 처리
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If this parse fails, the old productJson stays while productData already holds the
            // new string.
            productJson = new JSONObject(productData);
            Logger2.debug("내부 상품품 데이터 체크","  "+productJson.getString("mapid"));
        }catch (Exception e){
            e.printStackTrace();
        }



        // All three adapters rebind from the replaced fields; the row's rebind also reattaches the
        // pager adapter and the strip adapter.
        productAdapter.notifyDataSetChanged();
        imagePagerAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();

    }



}
