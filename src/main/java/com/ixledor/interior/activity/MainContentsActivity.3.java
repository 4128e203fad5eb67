package com.ixledor.interior.activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.AutoCompleteAdapter;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.PointSummary;
import com.ixledor.interior.mainlist.AlarmFragment;
import com.ixledor.interior.network.ApiClient;
import com.ixledor.interior.network.JsonParser;
import com.ixledor.interior.network.callback.ApiCallback;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.model.ThumbnailInfo;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * listOfStoreSubItem, itemPointSummary and itemPointSummary_ba are public static, so every
 * instance reads and replaces the same objects.
 */
public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {
    
    private TextView contentsPointText = null;
    
    private TextView likeCountText = null;
    
	private TextView bottomEventText = null;
	
	private TextView bottomRemodelingText = null;
	
	private RelativeLayout searchLayout = null;
	
	private RelativeLayout searchLayout2 = null;
	
	private RelativeLayout alarmButton = null;
	
	private RelativeLayout headerLayout = null;
	
	private RelativeLayout bottomLayout1 = null;
	
	private RelativeLayout bottomLayout2 = null;
	
	private RelativeLayout bannerLayout = null;
	
	private RelativeLayout bannerLayout2 = null;
	
	private RelativeLayout popupLayout = null;
	
	
	private TextView titleText;
	
	private TextView subtitleText;
	
	private TextView countText;
	
	private TextView alarmTab1Text = null;
	
	private TextView alarmTab2Text = null;
	
	private TextView descText;
	
	private TextView badgeText;
	
	private TextView badgeText2;
	
	private Animation slideAnimation = null;
	
	private HashMap<String, Object> requestParams;
	
	private ImageView gradeBadge;
	
	private ImageView deleteImage;
	
	private AlarmFragment alarmFragment;
	
	private TabPagerAdapter fragmentAdapter = null;
	
	private com.ixledor.interior.custom.KeyboardVisibilityHelper cleanupHelper;
	
	private ArrayList<BannerItem> itemList;
	
	private ArrayList<com.ixledor.interior.model.Banner> bannerList = null;

	private String currentQuery = "";
	
	private String lastQuery = "";
	
	public static ArrayList<com.ixledor.interior.model.StoreItem> listOfStoreSubItem;
	
	private View rootView;
	
	private ViewPager bannerPager;
	
	private EditText searchEditText;
	
	private boolean isRefreshEnabled = false;
	
	private RecyclerView keywordRecycler;
	
	private KeywordAdapter keywordAdapter;
	
	private ImageView closeImage = null;
	
	private ArrayList<String> keywordList;
	
	private RecyclerView searchResultList;
	
	private RecyclerView storeViewPager;
	
	private RecyclerView contentsRecycler;
	
	private MainListAdapter bannerAdapter;
	
	public static PointSummary itemPointSummary;
	
	public static PointSummary itemPointSummary_ba;
	
	private LinearLayout bottomBar;
	
	private boolean backPressedOnce = false;
	
	private int lastItemIndex = 0;
	
	private ArrayList<String> autoCompleteWords;
	
	private RelativeLayout keywordLayout;
	
	private boolean isLoading = false;
	
	public Map<String, String> paramMap = null;
	
	private String pointDesc2 = "";
	
	private ArrayList<ThumbnailInfo> contentItems;
	
	ApiCallback pointSummaryListener = new ApiCallback() {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                if (data != null) {
                    int jsonRes = JsonParser.getInt(data, "res");
                    if (jsonRes == 1) {
                        // Both static summaries are replaced before parsing starts. If "summary"
                        // is absent they stay as new empty objects, and an exception mid-parse
                        // leaves them partly filled.
                        itemPointSummary = new PointSummary();
                        itemPointSummary_ba = new PointSummary();
                        ArrayList<PointSummary.PointSummaryItem> spaceData2 = new ArrayList<PointSummary.PointSummaryItem>();
                        ArrayList<PointSummary.PointSummaryItem> spaceData = new ArrayList<PointSummary.PointSummaryItem>();
                        JSONObject jsonSubData = JsonParser.getJSONObject(data, "summary");
                        if (jsonSubData != null) {
                            Log.d("MainContentsActivity", "requestPointSummary.. itemPointSummary summary=" + jsonSubData.toString());
                            // totalPoint, pointDesc1 and pointDesc3 are stored in lastItemIndex,
                            // currentQuery and lastQuery. These fields are overwritten on every
                            // successful summary, so any other reader of them sees the latest
                            // response.
                            lastItemIndex = JsonParser.getIntValue(jsonSubData, "totalPoint");
                            currentQuery = JsonParser.getString(jsonSubData, "pointDesc1");
                            pointDesc2 = JsonParser.getString(jsonSubData, "pointDesc2");
                            lastQuery = JsonParser.getString(jsonSubData, "pointDesc3");
                            if (isNotEmpty(currentQuery)) {
                                // A non-empty description sets the stored pref to an empty string.
                                // An empty description leaves the stored value as it was.
                                PrefUtils.putString(getApplicationContext(), "pointDesc1", "");
                            }
                            if (isNotEmpty(pointDesc2)) {
                                PrefUtils.putString(getApplicationContext(), "pointDesc2", "");
                            }
                            if (isNotEmpty(lastQuery)) {
                                PrefUtils.putString(getApplicationContext(), "pointDesc3", "");
                            }
                            JSONArray jsonArray1 = JsonParser.getJSONArray(jsonSubData, "spaceDescs1");
                            if (jsonArray1 != null && jsonArray1.length() > 0) {
                                JSONObject jsonArrayTemp1;
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    PointSummary.PointSummaryItem pointSumaryItem = new PointSummary.PointSummaryItem();
                                    jsonArrayTemp1 = jsonArray1.getJSONObject(i);
                                    String spaceCode = JsonParser.getString(jsonArrayTemp1, "targetCode");
                                    String spaceDesc = JsonParser.getString(jsonArrayTemp1, "desc");
                                    pointSumaryItem.desc = spaceDesc;
                                    pointSumaryItem.targetCode = spaceCode;
                                    spaceData.add(pointSumaryItem);
                                }
                            }
                            JSONArray jsonArray2 = JsonParser.getJSONArray(jsonSubData, "spaceDescs2");
                            if (jsonArray2 != null && jsonArray2.length() > 0) {
                                JSONObject jsonArrayTemp1;
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    PointSummary.PointSummaryItem pointSumaryItem = new PointSummary.PointSummaryItem();
                                    jsonArrayTemp1 = jsonArray2.getJSONObject(i);
                                    String spaceCode = JsonParser.getString(jsonArrayTemp1, "targetCode");
                                    String spaceDesc = JsonParser.getString(jsonArrayTemp1, "desc");
                                    pointSumaryItem.desc = spaceDesc;
                                    pointSumaryItem.targetCode = spaceCode;
                                    spaceData2.add(pointSumaryItem);
                                }
                            }
                            // spaceDescs2 feeds itemPointSummary_ba and spaceDescs1 feeds
                            // itemPointSummary. The point and description values are shared by
                            // both.
                            itemPointSummary_ba.setSummary("", lastItemIndex, currentQuery, pointDesc2, lastQuery, "", "", spaceData2);
                            itemPointSummary.setSummary("", lastItemIndex, currentQuery, pointDesc2, lastQuery, "", "", spaceData);
                            if (isNotEmpty(currentQuery)) {
                            	contentsPointText.setVisibility(View.VISIBLE);
                            	contentsPointText.setText(currentQuery);
                            } else {
                            	contentsPointText.setVisibility(View.GONE);
                            }
                            if (isNotEmpty(lastQuery)) {
                            	likeCountText.setVisibility(View.VISIBLE);
                            	likeCountText.setText(lastQuery);
                            } else {
                            	likeCountText.setVisibility(View.GONE);
                            }
                        }
                        Log.d("MainContentsActivity", "requestPointSummary.. itemPointSummary=" + itemPointSummary.toString());
                    }
                }
            } catch (Exception e) {
                Log.e("MainContentsActivity", "requestPointSummary.. e=" + e.getMessage());
            }
        }

        @Override
        public void onFailed(int errCode, final String message) {
            // A failed request keeps the previous static summaries and the texts already shown.
            Log.d("MainContentsActivity", "requestPointSummary onFailed..");
        }

    };
	
	ApiCallback bannerListListener = new ApiCallback() {
		
	    @Override
	    public void onSuccess(JSONObject data) {
	        try {
	            if (data != null) {
	                int jsonRes = JsonParser.getInt(data, "res");
	                if (jsonRes == 1) {
	                    JSONArray jsonArray = JsonParser.getJSONArray(data, "list");
	                    if (jsonArray.length() > 0) {
	                        for (int i = 0; i < jsonArray.length(); i++) {
	                            com.ixledor.interior.model.Banner banner = JsonParser.parseBanner(jsonArray.getJSONObject(i));
	                            // Entries are appended and the list is not cleared here, so each
	                            // successful response adds to what earlier responses put in.
	                            bannerList.add(banner);                            
	                        }
	                    }
	                }
	            }
	        } catch (Exception e) {
	            Log.e("MainContentsActivity", "requestBannerList e=" + e.getMessage());
	        }
	    }

	    @Override
	    public void onFailed(int errCode, String message) {
	      Log.e("MainContentsActivity", "requestBannerList onFailed..");
	    }

    };
    

	
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageSelected(int position) {
			if(position == 0){
				alarmTab1Text.setTextColor(getResources().getColor(R.color.tab_unselected));
				alarmTab2Text.setTextColor(getResources().getColor(R.color.tab_selected));
			}
		}
	};
	
	
	public PagerScrollListener pagerScrollListener = new PagerScrollListener() {
		
		@Override
		public void onTabPosition(int position) {
			if (position <= 0) {
				// Pending what=0 messages are dropped first, so only one remains. It is delivered
				// 500 ms after the last call with a position of 0 or below.
				uiHandler.removeMessages(0);
				Message msg = uiHandler.obtainMessage(0);
				uiHandler.sendMessageDelayed(msg, 500);
			}
		}
		
		@Override
		public void onTabEvent(int currentAction, int currentTab, int position) {
		}
    };
    
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only what=1 has an effect here, and it resets backPressedOnce. Any other message is
            // ignored.
            if (msg.what == 1) backPressedOnce = false;
        }
    };
    
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        	
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        	
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
        	
        }
        
    };
    
    private View.OnClickListener keywordButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View arg0) {
            cleanupHelper.show();
            // keywordList is loaded here before isRefreshEnabled is set. The text watcher reads
            // keywordList.size() only while isRefreshEnabled is true, so it relies on this order.
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
            keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordClickListener);
            keywordRecycler.setAdapter(keywordAdapter);
            keywordAdapter.notifyDataSetChanged();
            searchEditText.setCursorVisible(true);
            isRefreshEnabled = true;
            controlView();
        }
    };
    
    AutoCompleteAdapter.AutoCompleteListener searchSubmitListener = new AutoCompleteAdapter.AutoCompleteListener() {
        @Override
        public void onAutoCompleteClick(final String text) {
            if (text != null && text.length() > 0) {
                // Trimming only decides whether the input is blank. The untrimmed text is what
                // gets saved and searched.
                String data2 = text.trim();
                if (data2 != null && data2.length() > 0) {
                    changeKeywordList(text);
                    searchEditText.setText(text);
                } else {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                goSearchActivity(text);
            }
        }
    };
    
    KeywordAdapter.KeywordClickListener keywordClickListener = new KeywordAdapter.KeywordClickListener() {
        @Override
        public void onKeywordClick(String keyword) {
            // keyword must not be null, because trim() is called on it directly. Whitespace-only
            // input shows the toast and no search starts.
            String data2 = keyword.trim();
            if (data2 != null && data2.length() > 0) {
                changeKeywordList(keyword);
            } else {
                Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                return;
            }
            goSearchActivity(keyword);
        }

        @Override
        public void onKeywordClearClick(int index) {
            Log.d("MainContentsActivity", "onKeywordClearClick.. index=" + index);
            clearKeywordList(index);
        }
    };
    
    TextWatcher keywordTextWatcher = new TextWatcher() {
        String lastText = "";

        @Override
        public void afterTextChanged(final Editable s) {
            String text = s.toString();
            lastText = text;
            if (text != null && text.length() > 0) {
                // doAutoSearch runs on every edit that leaves text in the field.
                doAutoSearch();
                deleteImage.setVisibility(View.VISIBLE);
            } else {
                // afterTextChanged runs after onTextChanged for the same edit, so for an empty
                // field this GONE replaces the INVISIBLE set there.
                deleteImage.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                if (isRefreshEnabled) {
	                if (keywordList.size() == 0) {
	                    descText.setVisibility(View.VISIBLE);
	                } else {
	                    descText.setVisibility(View.GONE);
	                }
                }
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            s.toString();
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // An empty field clears autoCompleteWords and hides both buttons. Any non-empty text
            // shows them and calls controlView on every change.
            if (searchEditText.getText().length() == 0) {
            	autoCompleteWords.clear();
            	closeImage.setVisibility(View.INVISIBLE);
                deleteImage.setVisibility(View.INVISIBLE);
                if (isRefreshEnabled) {
	                if (keywordList.size() == 0) {
	                	descText.setVisibility(View.VISIBLE);
	                	keywordLayout.setVisibility(View.GONE);
	                } else {
	                	keywordLayout.setVisibility(View.VISIBLE);
	                	descText.setVisibility(View.INVISIBLE);
	                }
                }
            } else {
            	closeImage.setVisibility(View.VISIBLE);
            	deleteImage.setVisibility(View.VISIBLE);
                controlView();
            }
        }
    };
    
    private View.OnKeyListener keywordKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(final View arg0, final int keyCode, final KeyEvent event) {
            // 66 is KEYCODE_ENTER and 1 is ACTION_UP, so only the key release starts a search.
            // Returning true consumes it; key-down and other keys fall through with false.
            if (keyCode == 66 && event.getAction() == 1) {
                // An empty field and a whitespace-only field show the same toast. The search
                // itself receives the untrimmed text.
                if (searchEditText.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    return true;
                }
                String textString = searchEditText.getText().toString().trim();
                if (textString == null || textString.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    return true;
                }
                changeKeywordList(searchEditText.getText().toString());
                goSearchActivity(searchEditText.getText().toString());
                descText.setVisibility(View.INVISIBLE);
                keywordLayout.setVisibility(View.INVISIBLE);
                // Clearing the field runs keywordTextWatcher's empty-text path. When
                // isRefreshEnabled is set, that path shows descText or keywordLayout again,
                // overriding the INVISIBLE set just above.
                searchEditText.setText(null);
                return true;
            }
            return false;
        }
    };
    
    ApiCallback memberProfileListener = new ApiCallback() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                try {
                    Log.d("MainContentsActivity", "requestMemberProfile onSuccess.. data=" + data.toString());
                    int res = JsonParser.getInt(data, "res");
                    String msg = JsonParser.getString(data, "msg");
                    JSONObject jsonObject = JsonParser.getJSONObject(data, "profile");
					if (res == 1 && jsonObject != null) {
                        String pyeong = JsonParser.getString(jsonObject, "pyeong");
                        String loc = JsonParser.getString(jsonObject, "place");
                        ArrayList<String> styleList = new ArrayList<String>();
                        JSONArray jsonArray = JsonParser.getJSONArray(jsonObject, "styleList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                styleList.add(jsonArray.getString(i));
                            }
                        }
                        // Profile values are stored only when non-empty, so a blank pyeong, place
                        // or style list keeps whatever was saved before.
                        if (! (UserSession.getInstance().isEmpty(pyeong)))
                            PrefUtils.putString(MainContentsActivity.this, "contentsPyeongList", pyeong);
                        if (! (UserSession.getInstance().isEmpty(loc)))
                            PrefUtils.putString(MainContentsActivity.this, "contentsPlaceList", loc);
                        if (styleList.size() > 0)
                            PrefUtils.putStringList(MainContentsActivity.this, "contentsStyleList", styleList);
                        final int point = JsonParser.getIntValue(jsonObject, "point");
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        // The pattern groups digits by thousands. For example, 1234567 shows as
                        // "1,234,567P" here and as "1,234,567" in titleText.
                        subtitleText.setText(new DecimalFormat("#,###,###,###").format(point) + "P");
                        String dps = new DecimalFormat("#,###,###,###").format(point) ;
                        titleText.setText(dps);
                        // "grade" arrives as a string that holds JSON and is parsed again. A
                        // missing "code" or "desc" throws, is caught below, and leaves the badge
                        // as it was.
                        JSONObject temp = new JSONObject(JsonParser.getString(jsonObject, "grade"));
                        String gradeCode = temp.getString("code");
                        countText.setText(""+temp.getString("desc"));
                        
                        // Codes M, H, B and F each pick their own badge, and any other non-empty
                        // code gets the welcome badge. An empty code also gets the welcome badge
                        // and replaces the desc text with the fixed label.
                        if(temp.getString("code").length() > 0){
	                        Log.d("MainContentsActivity", "등급 갱신.. " + temp.getString("code")); 
	                        if(temp.getString("code").equals("M")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_mania);
	                        }else if(temp.getString("code").equals("H")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_holic);
	                        }else if(temp.getString("code").equals("B")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_best);
	                        }else if(temp.getString("code").equals("F")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_friend);
	                        }else{
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_welcome);
	                        }
                        }else{
                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_welcome);
                        	countText.setText("일반");
                        }
                    }
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "onMyInfoNetworkListener.. e=" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailed(int errCode, String message) {
            Log.e("MainContentsActivity", "requestMemberProfile onFailed..");
        }

    };
    
    private ApiCallback registerDeviceListener = new ApiCallback() {

        @Override
        public void onFailed(int errCode, String message) {
            Log.e("MainContentsActivity", "[Fail] MainContentsActivity requestRegisterDevice.. resultCode=" + errCode + ", error=" + message);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(JSONObject data) {
            Log.d("MainContentsActivity", "[Success] MainContentsActivity requestRegisterDevice.. " + data.toString());
            // is_regist is set to false after the device registration request succeeds. A failure
            // leaves it unchanged and shows a toast.
            PrefUtils.putBoolean(getApplicationContext(), "is_regist", false);
        }

    };
    
    // Scrolls the store sub menu so that the neighbour of the clicked item stays in view.
    SubMenuClickListener subMenuClickListener = new SubMenuClickListener() {

        @Override
        public void onSubMenuClick(int position, int previousPosition) {
            // No call is made when position equals previousPosition. With 8 items, a move from 5
            // to 3 calls k1(2), from 5 to 0 calls k1(0), from 5 to 6 calls k1(7), and from 5 to 7
            // calls k1(7).
            try {
                if (position < previousPosition) {
                    if (position != 0) {
                        storeViewPager.k1(position - 1);
                    } else {
                        storeViewPager.k1(position);
                    }
                } else if (position > previousPosition) {
                    // listOfStoreSubItem is static and must be set before any rightward move. If
                    // it is null, the exception is caught and only logged.
                    if (position != listOfStoreSubItem.size() - 1) {
                        storeViewPager.k1(position + 1);
                    } else {
                        storeViewPager.k1(position);
                    }
                }
            } catch (Exception e) {
                Log.e("MainContentsActivity", "subMenuClick.. e=" + e.getMessage());
            }
        }

    };
    
    public interface SubMenuClickListener {
        void onSubMenuClick(int position, int previousPosition);
    }
    
    public interface PagerScrollListener {
        void onTabEvent(int currentAction, int currentTab, int position);

        void onTabPosition(int position);
    }
    
    private void saveIntroPopUpDay() {
        try {
        	  Calendar calendar = Calendar.getInstance();
        	  // yyyyMMdd runs from the largest unit to the smallest, so the digits compare as
        	  // integers in calendar order. Calendar.getInstance uses the device's default time
        	  // zone.
        	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        		//오늘날자
        	  String date = dateFormat.format(calendar.getTime());
				AppConstants2.setValue(getApplicationContext(), "today_check", "" + date);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "introPopUptoDayCheck.. e=" + e.getMessage());
        }
    }
    
    private void hideIntroPopUp() {
        rootView.setVisibility(View.GONE);
    }
    
    private void showIntroPopUpIfNeeded() {
        try {
        	  Calendar calendar = Calendar.getInstance();
        	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        		//오늘날자
        	  String date = dateFormat.format(calendar.getTime());
				String today_check = AppConstants2.getValue(getApplicationContext(), "today_check");
          
            int day = Integer.parseInt(date);
            int today_check_int = Integer.parseInt(today_check );

            // The popup opens only when today is later than the saved day, so once
            // saveIntroPopUpDay stores today it stays closed until the date changes. A saved value
            // that is not a number makes parseInt throw; that is logged and nothing opens.
            if(day > today_check_int){
                openIntroPopUp();
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "viewIntroPopUp.. e=" + e.getMessage());
        }
    }
    
    private void showIntroPopUp() {
        rootView.setVisibility(View.VISIBLE);
    }
    
    private void updateIntroPopUpOnOffset(int verticalOffset) {
        try {
            // Each offset change queues its own runnable and none is cancelled, so 200 ms after
            // the last call the popup is in the state that call chose. Offsets below 1100 hide it;
            // 1100 and above show it.
            if (verticalOffset < 1100)
                new Handler().postDelayed(() -> hideIntroPopUp(), 200);
            else
                new Handler().postDelayed(() -> showIntroPopUp(), 200);
        } catch (Exception e) {
            rootView.setVisibility(View.GONE);
            Log.e("MainContentsActivity", "onOffsetChanged runOnUiThread.. e=" + e.getMessage());
        }
    }
    
    private void resetBannerPager() {
        // The pager always ends VISIBLE. Passing through GONE first gives it a hidden-to-shown
        // change even when it was already visible.
        bannerPager.setVisibility(View.GONE);
        bannerPager.setVisibility(View.VISIBLE);
    }
    
    private void trackTabTap(String tab, String label) {
        try {
            // Tap tracking does not change the screen. Both outcomes are only logged, and anything
            // thrown while sending is caught.
            ApiClient.requestTrackingTap(new ApiCallback() {

                @Override
                public void onFailed(int errCode, String message) {
                    Log.e("MainContentsActivity", "requestTrakingTap onFailed..");
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Log.d("MainContentsActivity", "requestTrakingTap onSuccess..");
                }
            }, UserSession.getMemberId(getApplicationContext()), tab, label);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "logTab.. e=" + e.getMessage());
        }
    }
	
}
