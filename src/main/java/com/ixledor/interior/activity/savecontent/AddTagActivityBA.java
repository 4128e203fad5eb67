/*
 * Lets the user pick a tag from either the store's paged goods list or a combined
 * keyword-and-goods search, and returns the choice to the caller. onCreate wires the views and
 * requests the first goods page. Typing in the search field schedules a search through a delayed
 * handler message, and the two API callbacks fill the lists that their adapters display. Scroll
 * listeners on each list request the next page when the last row comes into view; page counters
 * are raised before a request and lowered again on failure, and one isLoading flag shared by both
 * lists blocks overlapping requests. Tapping a row sets RESULT_OK with goodsNm and goodsNo and
 * finishes.
 */
package com.ixledor.interior.activity.savecontent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.adapter.OrderListAdapter;
import com.ixledor.interior.adapter.SearchTagAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model.KeywordOrGoods;
import com.ixledor.interior.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddTagActivityBA extends BaseActivity {


    //order list
    private OrderListAdapter orderListAdapter;
    private RecyclerView recyclerView;
    /**
     * Goods rows shown in the order list. This same instance is handed to OrderListAdapter, and
     * orderCallback appends to it, or clears it when page 1 arrives.
     */
    private ArrayList<OrderItem> orderList;
    private TextView noItemText = null;

    //search list
    private SearchTagAdapter searchAdapter;
    private RecyclerView searchRecyclerView;
    /**
     * Rows gathered across all search pages for the current keyword. It is cleared when a page-1
     * response arrives.
     */
    private ArrayList<KeywordOrGoods> searchGoodsList;
    /**
     * Holds only the rows parsed from the most recent search response. searchScrollListener treats
     * a non-empty batch as a sign that another page may exist.
     */
    private ArrayList<KeywordOrGoods> fetchedSearchResults;

    /**
     * Text captured by the watcher at the last edit. The delayed handler checks that it is
     * non-empty before searching.
     */
    private String keyword = "";
    /**
     * The text actually sent to the API. It is read from the field when the search fires, not from
     * keyword.
     */
    private String searchKeyword;
    private String previousText;

    private TextView progressText;
    private ImageView loaderImage;
    private RelativeLayout progressLayout;

    private RelativeLayout backLayout;
    private RelativeLayout titleLayout;

    /**
     * Total reported by the server for the order list. Paging stops once orderList holds this many
     * rows.
     */
    private int orderTotalCount = 0;
    /**
     * Page numbers start at 1 and are raised before a request is sent, so each onFailed lowers
     * them again and the same page is retried on the next scroll.
     */
    private int orderPage = 1;
    private int searchPage = 1;

    /**
     * Shared by both lists: while any request is pending, neither scroll listener asks for another
     * page.
     */
    private boolean isLoading = false;

    private EditText searchEdit = null;
    private ImageView clearButton = null;
    private RelativeLayout cancelButton = null;

    private RelativeLayout orderListLayout = null;
    private RelativeLayout searchListLayout = null;

    ApiCallback orderCallback = new ApiCallback() {
        @Override
        public void onFailed(int resultCode, String error) {
            // Undoes the increment made by orderScrollListener, so the same page is requested on
            // the next scroll to the bottom.
            orderPage --;
            isLoading = false;
        }

        @Override
        public void onSuccess(JSONObject response) {
            isLoading = false;
            if (response != null) {
                Logger2.logDebug("requestStoreOrderList_AddTagActvity", response.toString());

                // Page 1 replaces the list instead of appending to it, so a fresh first load never
                // duplicates rows.
                if (orderPage == 1){
                    orderList.clear();
                }

                try {
                    int result = ResponseParser.getIntOrMinus(response, "res");
                    // Stored for orderScrollListener, which keeps paging while orderList.size() is
                    // below this total.
                    orderTotalCount = ResponseParser.getIntOrMinus(response, "totalCount");
                    if (result == 1) {
                        JSONArray arr = ResponseParser.optArray(response, "list");
                        if (arr != null && arr.length() > 0) {

                            noItemText.setVisibility(View.GONE);
                            titleLayout.setVisibility(View.VISIBLE);

                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                OrderItem orderItem = ResponseParser.parseGoodsItem(obj);
                                orderList.add(orderItem);
                            }
                            orderListAdapter.notifyDataSetChanged();

                        } else {

                            // An empty page after earlier pages keeps the rows already shown. The
                            // empty message appears only when nothing has ever been loaded.
                            if(orderList.size() <= 0) {
                                titleLayout.setVisibility(View.GONE);
                                noItemText.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    // Focus returns to the search field after every parsed response, whether or
                    // not res was 1.
                    searchEdit.requestFocus();

                } catch (Exception e) {
                    // A parse failure partway through a page keeps any rows already added. The
                    // empty message is shown only if the list is still empty.
                    if(orderList.size() <= 0) {
                        noItemText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };


    ApiCallback searchCallback = new ApiCallback() {



        @Override
        public void onFailed(int resultCode, String error) {
            // Mirrors orderCallback: the page raised by searchScrollListener is lowered so the
            // next scroll retries it, and the progress overlay is hidden.
            searchPage --;
            isLoading = false;
            progressLayout.setVisibility(View.GONE);
            Logger2.logDebug("requestSearch_AddTagActvity onFailed : resultCode - ", resultCode + " , error - " +
                    error);
        }

        @Override
        public void onSuccess(JSONObject response) {
            isLoading = false;
            if (response != null) {
                fetchedSearchResults.clear();
                // The lists are swapped only if the field still has text. A response that lands
                // after the user cleared the field therefore does not hide the order list again.
                if (searchEdit.getText() != null && searchEdit.getText().toString().length() > 0){
                    searchListLayout.setVisibility(View.VISIBLE);
                    orderListLayout.setVisibility(View.GONE);
                }
                Logger2.logDebug("requestSearch_AddTagActvity : ", response.toString());

                // afterTextChanged resets searchPage to 1 on every edit, so the first response for
                // a new keyword replaces the previous keyword's rows.
                if (searchPage == 1){
                    searchGoodsList.clear();
                }

                String keywordStrCounts ="";
                String searchStrCounts ="";
                try {
                    int result = ResponseParser.getIntOrMinus(response, "res");
                    if (result == 1) {
                        JSONObject object1 = ResponseParser.optObject(response, "keywords");
                        JSONObject object2 = ResponseParser.optObject(response, "goods");

                        // Each section reports its own totalCount as a string. The adapter
                        // receives both counts together with the merged rows.
                        keywordStrCounts = ResponseParser.getString2(object1, "totalCount");
                        searchStrCounts = ResponseParser.getString2(object2, "totalCount");
                        // Replaces the batch reference with this page's parsed rows.
                        // searchScrollListener reads its size to decide whether to ask for another
                        // page.
                        fetchedSearchResults = ResponseParser.parseKeywordsAndGoods(response, searchPage);

                        if (fetchedSearchResults != null && fetchedSearchResults.size() > 0){
                            for (KeywordOrGoods item : fetchedSearchResults){
                                searchGoodsList.add(item);
                            }
                        }
                        // Both counts go through Integer.parseInt. A non-numeric value throws into
                        // the catch below, so setItems is skipped.
                        searchAdapter.setItems(searchGoodsList, Integer.parseInt( keywordStrCounts ), Integer.parseInt( searchStrCounts));
                        searchAdapter.notifyDataSetChanged();
                        progressLayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.logDebug("requestSearch_AddTagActvity exception : ", e.toString());
                }
                // Runs whether res was 1, some other value, or parsing threw, so the overlay is
                // always dismissed once a response arrives.
                searchAdapter.notifyDataSetChanged();
                progressLayout.setVisibility(View.GONE);

            }
        }
    };


/**
 * Fires the debounced search. afterTextChanged posts message 0 with a one-second delay and drops
 * any earlier one, so only the last pause in typing reaches searchGoods.
 */
private Handler delayedSearchHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0){
            // The field may have been cleared during the delay. The empty branch of
            // afterTextChanged does not remove the pending message, so this check is what stops
            // the search.
            if (keyword != null && keyword.length() > 0){
                searchGoods();
                clearButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
};

    /**
     * Sends the current field text with searchPage. isLoading is set only when a request is
     * actually sent, and searchCallback clears it on either outcome.
     */
    private void searchGoods() {
        try {
            searchKeyword = searchEdit.getText().toString();
            if (searchKeyword != null && searchKeyword.length() > 0){
                isLoading = true;
                HouseApi.searchTags(searchCallback, searchPage, searchKeyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the order-list page held in orderPage. orderCallback handles both success and
     * failure.
     */
    private void requestOrderList() {
        try {

            HouseApi.getStoreGoodsList(orderCallback, orderPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_back_layout:
                    onBackPressed();
                    break;
                // Clearing the text triggers the empty branch of afterTextChanged, which restores
                // the order list and hides these buttons.
                case R.id.imgDelete:
                    searchEdit.setText("");
                    break;
                case R.id.text_cancel:
                    // Finishes without calling setResult, so the caller receives the default
                    // RESULT_CANCELED.
                    finish();
                    break;
            }
        }
    };

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger2.logNote("search after = " + s.toString() + " ,  editText = " + searchEdit
                    .getText().toString());
            keyword = searchEdit.getText().toString();
            // Any edit restarts paging, so the next search response replaces the list rather than
            // appending to it.
            searchPage = 1;

            if(keyword != null && keyword.length() > 0) {
                progressLayout.setVisibility(View.VISIBLE);
                // While the delayed search is pending, the overlay shows the quoted keyword
                // followed by a Korean label.
                progressText.setText("\"" + keyword + "\"" + " 검색");
                clearButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);

                // wait for typing to pause before searching
                delayedSearchHandler.removeMessages(0);
                // For example, typing four letters 200 ms apart leaves only the last message,
                // which fires 1000 ms after the fourth letter, so one request is sent instead of
                // four.
                delayedSearchHandler.sendEmptyMessageDelayed(0, 1000);

            } else {
                progressLayout.setVisibility(View.GONE);
                // With no text, the order list comes back. Search rows stay in searchGoodsList
                // until the next page-1 response replaces them.
                orderListLayout.setVisibility(View.VISIBLE);
                searchListLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    };

    RecyclerView.OnScrollListener orderScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger2.logTrace(newState+"");

            // Every scroll state change hides the keyboard so it does not cover the list.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();

            // Bottom check: the first visible position plus the visible child count reaches the
            // item count. With 20 items, first visible 15 and 5 children on screen, 15 + 5 = 20
            // meets 20, so the next page is requested.
            if (!isLoading && totalItemCount <= (pastVisibleItems + visibleItemCount)) {
                //bottom of list!
                if (orderList.size() < orderTotalCount){
                    // The page is raised before the request. orderCallback.onFailed lowers it
                    // again if the request fails.
                    orderPage++;
                    isLoading = true;
                    requestOrderList();
                }
            }
        }
    };

    RecyclerView.OnScrollListener searchScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger2.logTrace(newState+"");

            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();

            // A non-empty last batch means more pages may exist, so paging stops after the first
            // page that parses to no rows. searchGoods sets isLoading itself.
            if (!isLoading && totalItemCount <= (pastVisibleItems + visibleItemCount)) {
                //bottom of list!
                if (fetchedSearchResults.size() > 0) {
                    searchPage ++;
                    searchGoods();
                }
            }
        }
    };

    OrderListAdapter.OrderClickListener orderItemClickListener = new OrderListAdapter
            .OrderClickListener() {

        @Override
        public void onOrderClick(int pos) {
            Logger2.logDebug("onClickRadioBtn", pos + "");

            // pos is an index into orderList, the list the adapter displays.
            OrderItem item = orderList.get(pos);

            Intent intent = new Intent();
            intent.putExtra("goodsNm", item.goodsNm);
            intent.putExtra("goodsNo", item.goodsNo);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    SearchTagAdapter.SearchTagListener searchItemClickListener = new SearchTagAdapter
            .SearchTagListener() {
        @Override
        public void onItemClicked(int pos) {
            Logger2.logDebug("onClickSearchList", pos+"");

            KeywordOrGoods item = searchGoodsList.get(pos);
            Intent intent = new Intent();
            // A row with a non-empty goodsNo is a product. Any other row is a keyword, which is
            // returned as goodsNm with an empty goodsNo.
            if (item.goodsNo != null && item.goodsNo.length() > 0){
                intent.putExtra("goodsNm", item.goodsNm);
                intent.putExtra("goodsNo", item.goodsNo);
            } else {
                intent.putExtra("goodsNm", item.keyword);
                intent.putExtra("goodsNo", "");
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    };



    /**
     * Delegates to BaseActivity. Unlike the row clicks, it sets no result here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtag);
        // The lists are created before the adapters receive them. The callbacks later fill these
        // same lists and then notify the adapters.
        orderList = new ArrayList<OrderItem>();
        searchGoodsList = new ArrayList<KeywordOrGoods>();
        fetchedSearchResults = new ArrayList<KeywordOrGoods>();

        orderListLayout = (RelativeLayout) findViewById(R.id.orderList_layout);
        searchListLayout = (RelativeLayout) findViewById(R.id.searchList_layout);
        // The screen starts on the order list. The search list appears only once a search response
        // arrives while the field has text.
        orderListLayout.setVisibility(View.VISIBLE);
        searchListLayout.setVisibility(View.GONE);

        backLayout = (RelativeLayout) findViewById(R.id.btn_back_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        TextView tvNext = (TextView) findViewById(R.id.textView_next);

        noItemText = (TextView) findViewById(R.id.noItemTextView);
        noItemText.setVisibility(View.GONE);

        backLayout.setOnClickListener(toolbarClickListener);

        searchEdit = findViewById(R.id.goods_search);
        clearButton = findViewById(R.id.imgDelete);
        cancelButton = findViewById(R.id.text_cancel);
        clearButton.setOnClickListener(toolbarClickListener);
        cancelButton.setOnClickListener(toolbarClickListener);

        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        progressText = findViewById(R.id.progress_text);
        loaderImage = findViewById(R.id.imageView);
        // Loads the animated GIF for the progress overlay, which is shown while a search is
        // pending.
        Glide.with(this)
                .asGif()
                .load(R.raw.loader).into(loaderImage);

        searchEdit.addTextChangedListener(searchTextWatcher);


        Intent intent = getIntent();
        if (intent.getExtras().getInt("pX") > 0) {
            intent.getExtras().getInt("pX");
            intent.getExtras().getInt("pY");
        }


        //set order list ui
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (orderListAdapter == null) {
            orderListAdapter = new OrderListAdapter(getApplicationContext(), orderItemClickListener, orderList);
            recyclerView.setAdapter(orderListAdapter);
        }
        recyclerView.setOnScrollListener(orderScrollListener);
        // Loads page 1 at startup. noItemText stays hidden until a response shows that the list is
        // empty.
        requestOrderList();

        //set search list ui
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (searchAdapter == null) {
            searchAdapter = new SearchTagAdapter(getApplicationContext(), searchItemClickListener, searchGoodsList);
            searchRecyclerView.setAdapter(searchAdapter);
        }
        // Each list has its own scroll listener, but both listeners share isLoading.
        searchRecyclerView.setOnScrollListener(searchScrollListener);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key only hides the keyboard; the search itself is left to
                // the watcher's delayed message. Returning true consumes every editor action, not
                // just search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

                }
                return true;
            }
        });



    }


    /**
     * These lifecycle overrides only delegate to the base class.
     */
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



}
