/*
 * Lets the user pick a goods item or a keyword as a tag and hands the choice back to the calling
 * screen as the activity result. On creation it requests the first page of store goods into one
 * list, and typing in the search field switches to a second list filled by a delayed tag search.
 * Both lists request further pages when scrolled to the end, and they share one isLoading flag
 * that blocks scroll-triggered paging while a request is pending. Tapping a row in either list
 * sets RESULT_OK with goodsNm and goodsNo extras and finishes.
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
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model.KeywordOrGoods;
import com.ixledor.interior.model.OrderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddTagActivity extends BaseActivity {

	private RelativeLayout backButtonLayout;
	private RelativeLayout titleLayout;
	private TextView noItemText = null;
	private RecyclerView goodsListView;
	private OrderListAdapter orderAdapter;
	/**
	 * Holds every goods page loaded so far. The adapter is built on this same instance, so it is
	 * cleared and appended in place rather than replaced.
	 */
	private ArrayList<OrderItem> orderList; 
	
    /**
     * Set when a page request starts and cleared in both success and failure callbacks. While
     * true, neither scroll listener asks for another page.
     */
    private boolean isLoading = false;
    
    /**
     * Page numbers start at 1. A scroll raises them before the request, and onFailed lowers them
     * again, so the next scroll retries the same page.
     */
    private int orderPage = 1;
    private int searchPage = 1;
    
    /**
     * Server-reported total. The order list stops paging once orderList.size() reaches this value.
     */
    private int orderTotalCount = 0;
    private String searchKeyword = null;
        
	private SearchTagAdapter searchAdapter;
	private ArrayList<KeywordOrGoods> searchList;
	private EditText searchEditText = null;
	private ImageView clearImage = null;
	private RelativeLayout cancelLayout = null;
	
    private RelativeLayout progressLayout;
    private TextView progressText;
    private ImageView loaderImage;

	private RelativeLayout orderListLayout = null;
	private RelativeLayout searchListLayout = null;
	
	private RecyclerView searchRecyclerView = null;

	/**
	 * Latest field text, stored by afterTextChanged and checked again when the delayed search
	 * message fires.
	 */
	private String currentSearchText = "";
    private String previousText;
	
	/**
	 * Only the most recently parsed search page. The search scroll listener pages further only
	 * while this is non-empty, so an empty page ends paging.
	 */
	private ArrayList<KeywordOrGoods> latestSearchResults;
	
	/**
	 * Page 1 clears orderList before appending, so a reload replaces the rows instead of
	 * duplicating them; later pages only append.
	 */
	ApiCallback orderCallback = new ApiCallback() {
		@Override
		public void onSuccess(JSONObject responseObj) {
			isLoading = false;
			if (responseObj!=null){
	    		Logger2.logDebug("requestStoreOrderList_AddTagActvity", responseObj.toString());
	    		
	    		if (orderPage == 1) {
	    			orderList.clear();
				}
	    		try {

	    			int res = ResponseParser.getIntOrMinus(responseObj, "res");
					orderTotalCount = ResponseParser.getIntOrMinus(responseObj, "totalCount");
	    			
	    			if (res == 1) {
	    				JSONArray orderArr = ResponseParser.optArray(responseObj ,"list");
	    				
	    				// An empty page shows the no-item text only if nothing was loaded before.
	    				// An empty page 3, for example, keeps the rows from pages 1 and 2.
	    				if (orderArr!=null && orderArr.length()>0) {
	    					noItemText.setVisibility(View.GONE);
		    				titleLayout.setVisibility(View.VISIBLE);
	    					for (int i=0; i<orderArr.length(); i++) {
	    						JSONObject jsonOrderObj = orderArr.getJSONObject(i);
	    						OrderItem item = ResponseParser.parseGoodsItem(jsonOrderObj);
	    						orderList.add(item);
	    					}
	    					
	    					orderAdapter.notifyDataSetChanged();
	    				} else {
	    					if (orderList.size() <= 0) {
	    						titleLayout.setVisibility(View.GONE);
	    						noItemText.setVisibility(View.VISIBLE);
							}
						}
	    			}
	    			
	    			// Focus goes back to the search field after each goods response, whatever res
	    			// was.
	    			searchEditText.requestFocus();
	    			
	    		} catch (Exception e) {

	    			// A parse failure shows the no-item text only when no rows exist yet, so
	    			// earlier pages stay visible.
	    			if (orderList.size() <= 0) {
	    				noItemText.setVisibility(View.VISIBLE);
					}
				}
	    		 
	    	}
			
		}
		
		@Override
		public void onFailed(int resultCode, String error) {
			// Undoes the page increment made before the request, so the next scroll asks for the
			// same page again.
			orderPage--;
			isLoading = false;
		}
	};
	
	
	 ApiCallback searchCallback = new ApiCallback() {
			@Override
			public void onSuccess(JSONObject msgObj) {
			isLoading = false;

			if (msgObj!=null){
				// Cleared before parsing, so a response that fails or has res other than 1 leaves
				// it empty and stops scroll paging.
				latestSearchResults.clear();
				// Switches to the search list only if the field still has text. A response that
				// arrives after the field was cleared therefore leaves the goods list showing.
				if (searchEditText.getText()!=null && searchEditText.getText().toString().length()>0 ) {
					searchListLayout.setVisibility(View.VISIBLE);
					orderListLayout.setVisibility(View.GONE);
				}
	    		Logger2.logDebug("requestSearch_AddTagActvity : ", msgObj.toString());
	            
	    		if (searchPage == 1) {
	    			searchList.clear();
				}
	            try {
	                int success = ResponseParser.getIntOrMinus(msgObj, "res");
	                if (success == 1) {
	                	JSONObject keywordsObj = ResponseParser.optObject(msgObj, "keywords");
	                	JSONObject goodsObj = ResponseParser.optObject(msgObj, "goods");
	                	
	                	// Both counts are read as strings and parsed below. A non-numeric value
	                	// throws before setItems, and the catch then logs it; items already added
	                	// to searchList stay there.
	                	String keywordCount = ResponseParser.getString2(keywordsObj, "totalCount");
	                	String goodsCount = ResponseParser.getString2(goodsObj, "totalCount");
	                	
	                	// The parser receives the page number along with the response, and its
	                	// result is appended to searchList.
	                	latestSearchResults = ResponseParser.parseKeywordsAndGoods(msgObj, searchPage);
	                	if (latestSearchResults != null && latestSearchResults.size() > 0){
	                		for(KeywordOrGoods item : latestSearchResults){
	                			searchList.add(item);
	                		}
	                	}
	                	
	                	searchAdapter.setItems(searchList, Integer.parseInt(keywordCount), Integer.parseInt(goodsCount));
	                	searchAdapter.notifyDataSetChanged();
	                	
	        			progressLayout.setVisibility(View.GONE);
	                }
	            } catch (Exception e) {
					e.printStackTrace();
					Logger2.logDebug("requestSearch_AddTagActvity exception : " , "" + e.toString());
	            }
	            // Runs for every non-null response, so the spinner hides even when res is not 1 or
	            // parsing threw.
	            searchAdapter.notifyDataSetChanged();
	            progressLayout.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onFailed(int resultCode, String err) {
			// Undoes the scroll's page increment and hides the spinner that afterTextChanged
			// showed.
			searchPage--;
			isLoading = false;
			progressLayout.setVisibility(View.GONE);
			Logger2.logDebug("requestSearch_AddTagActvity onFailed : resultCode - " , (resultCode + " , error - " + err));
		}
	};
	
	/**
	 * Reads the query from the field at call time and sends nothing for empty text. isLoading is
	 * set only when a request is actually made.
	 */
	private void searchGoods() {
		try {
			searchKeyword = searchEditText.getText().toString();
			
			if ( (searchKeyword!=null) && (searchKeyword.length()>0) ) {
				isLoading = true;
				HouseApi.searchTags(searchCallback, searchPage, searchKeyword);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void loadOrderList() {
		try {
			// Uses whatever orderPage currently holds; the scroll listener raises it beforehand.
			HouseApi.getStoreGoodsList(orderCallback, orderPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
    /**
     * Message 0 is the delayed search trigger that afterTextChanged posts. It runs on the main
     * thread, so it can touch the views directly.
     */
    private Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // Checks the text again because the field may have been emptied during the
                    // one-second delay.
                    if (currentSearchText != null && currentSearchText.length() > 0) {
                    	searchGoods();
                        
                        clearImage.setVisibility(View.VISIBLE);
            			cancelLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }

    };
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addtag);
		
		orderList = new ArrayList<OrderItem>();
		searchList = new ArrayList<KeywordOrGoods>();
		latestSearchResults = new ArrayList<KeywordOrGoods>();
		
		orderListLayout = (RelativeLayout) findViewById(R.id.orderList_layout);
		searchListLayout = (RelativeLayout) findViewById(R.id.searchList_layout);
		
		orderListLayout.setVisibility(View.VISIBLE);
		searchListLayout.setVisibility(View.GONE);
		
		backButtonLayout = (RelativeLayout) findViewById(R.id.btn_back_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		TextView nextButtonTextView = (TextView) findViewById(R.id.textView_next);
		
		noItemText = (TextView) findViewById(R.id.noItemTextView);
		noItemText.setVisibility(View.GONE);
		
		backButtonLayout.setOnClickListener(clickListener);

    	searchEditText = (EditText) findViewById(R.id.goods_search);
    	clearImage = (ImageView) findViewById(R.id.imgDelete);
    	cancelLayout = (RelativeLayout) findViewById(R.id.text_cancel);
    	clearImage.setOnClickListener(clickListener);
    	cancelLayout.setOnClickListener(clickListener);

    	progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        progressText = (TextView) findViewById(R.id.progress_text);
        loaderImage = (ImageView) findViewById(R.id.imageView);		
        Glide.with(this).asGif().load(R.raw.loader).into(loaderImage);
		
    	searchEditText.addTextChangedListener(textWatcher);
		
		Intent i = getIntent();
				
		int itemX = 0;
		int itemY = 0;
		// getExtras() is dereferenced directly, so the launching intent must carry extras. pY is
		// read only when pX is positive.
		if (i.getExtras().getInt("pX") > 0){
			itemX = i.getExtras().getInt("pX");
			itemY = i.getExtras().getInt("pY");
		}
		
		goodsListView = (RecyclerView) findViewById(R.id.recyclerView);
		
		goodsListView.setLayoutManager(new LinearLayoutManager(this));
		
		// The adapters are built on the list fields created above, so the callbacks' in-place
		// changes followed by notifyDataSetChanged reach the screen.
		if (orderAdapter == null) {
			orderAdapter = new OrderListAdapter(getApplicationContext(), orderClickListener, orderList);
			goodsListView.setAdapter(orderAdapter);
		}

		goodsListView.setOnScrollListener(orderScrollListener);
		
		// The first goods page is requested here; its callback later fills orderList through
		// orderAdapter.
		loadOrderList();
		
		searchRecyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);
		
		searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		if (searchAdapter == null) {
			searchAdapter = new SearchTagAdapter(getApplicationContext(), searchClickListener, searchList);
			searchRecyclerView.setAdapter(searchAdapter);
		}

		searchRecyclerView.setOnScrollListener(searchScrollListener);		
		

		// The keyboard's search key only hides the keyboard, because searching is driven by the
		// text watcher. Returning true consumes every editor action, not just search.
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);								}
				return true;
			}
		});
		
	}
	
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back_layout:
                    onBackPressed();
                    break;

                case R.id.text_cancel:
                    // Finishes without calling setResult, so the caller gets the default cancelled
                    // result.
                    finish();
                	break;

                case R.id.imgDelete:
                    // Emptying the field triggers afterTextChanged's empty branch, which restores
                    // the goods list and hides the search controls.
                    searchEditText.setText("");
                	break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit resets searchPage to 1 so a new query starts from its first page.
            Logger2.logNote("search after = " + s.toString() + " ,  editText = " + searchEditText.getText().toString());
            currentSearchText = searchEditText.getText().toString();
            searchPage = 1;
            if (currentSearchText != null && currentSearchText.length() > 0) {
                progressLayout.setVisibility(View.VISIBLE);
                progressText.setText("\"" + currentSearchText + "\" 검색");
                clearImage.setVisibility(View.VISIBLE);
    			cancelLayout.setVisibility(View.VISIBLE);

                // search starts one second after the last change
                searchHandler.removeMessages(0);
                searchHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
            	progressLayout.setVisibility(View.GONE);
				
				orderListLayout.setVisibility(View.VISIBLE);
				searchListLayout.setVisibility(View.GONE);
				clearImage.setVisibility(View.GONE);
				cancelLayout.setVisibility(View.GONE);

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    };
    
    RecyclerView.OnScrollListener orderScrollListener = new RecyclerView.OnScrollListener() {
    	@Override
    	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    		super.onScrolled(recyclerView, dx, dy);
    		
    		int visibleItemCount = recyclerView.getChildCount();
	        // The end is reached when the item count is at most first visible position plus child
	        // count. With 20 items, first visible 12 and 8 children, 20 <= 20 is true and the next
	        // page is requested.
	        final boolean isLastItem = recyclerView.getLayoutManager().getItemCount() <= (visibleItemCount + ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
	        
    		if (!isLoading) {
    			
    			// Pages only while fewer rows are loaded than the server total. With 40 loaded of
    			// 40, scrolling to the end sends nothing.
    			if (isLastItem && (orderList.size() < orderTotalCount)) {
    				orderPage++;
    				isLoading = true;
    				loadOrderList();
    			}
    		}
    	}
    	
    	@Override
    	public void onScrollStateChanged(RecyclerView view, int scrollState) {
    		super.onScrollStateChanged(view, scrollState);
    		Logger2.logTrace(scrollState + "");
    		
			InputMethodManager imm = (InputMethodManager)
					getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
    };

    RecyclerView.OnScrollListener searchScrollListener = new RecyclerView.OnScrollListener() {
    	@Override
    	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    		super.onScrolled(recyclerView, dx, dy);
    		
    		int visibleItemCount = recyclerView.getChildCount();
	        final boolean isLastItem = recyclerView.getLayoutManager().getItemCount() <= (visibleItemCount + ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
	        
    		if (!isLoading) {
    			
    			// No total is kept for search, so paging continues until a page parses to nothing.
    			// searchGoods sets isLoading itself.
    			if (isLastItem && (latestSearchResults.size() > 0)) {
    				searchPage++;
    				searchGoods();
    			}
    		}
    	}
    	
    	@Override
    	public void onScrollStateChanged(RecyclerView view, int scrollState) {
    		super.onScrollStateChanged(view, scrollState);
    		Logger2.logTrace(scrollState + "");
    		
			InputMethodManager imm = (InputMethodManager)
					getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
    };
	
    OrderListAdapter.OrderClickListener orderClickListener = new OrderListAdapter.OrderClickListener() {
		@Override
		public void onOrderClick(int itemIndex) {
			
			 Logger2.logDebug("onClickRadioBtn", itemIndex+"");
			 
			 // The adapter reports an index into orderList, the same list it was built on.
			 OrderItem item = orderList.get(itemIndex);
			 
			 Intent intent = new Intent();
			 intent.putExtra("goodsNm", item.goodsNm);
			 intent.putExtra("goodsNo", item.goodsNo);
			
			 setResult(RESULT_OK, intent);
			 
			 finish();
		}

    };
    
    SearchTagAdapter.SearchTagListener searchClickListener = new SearchTagAdapter.SearchTagListener() {
		@Override
		public void onItemClicked(int itemIndex) {
			 Logger2.logDebug("onClickSearchList", itemIndex+"");
			 
			 KeywordOrGoods item = searchList.get(itemIndex);
			 
			 Intent intent = new Intent();
			 
			 // Goods rows return their own name and number. Keyword rows return the keyword as
			 // goodsNm with an empty goodsNo, which lets the caller tell the two apart.
			 if (item.goodsNo!=null && item.goodsNo.length()>0) {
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
	 * This and the following lifecycle overrides only call through to super and add no behaviour.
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
