/*
 * Runs a product and content search screen: two pager tabs show results for the current keyword,
 * and a search box offers server autocomplete suggestions plus a stored history of up to 30 past
 * keywords. onCreate copies the intent's search parameters into public static fields, builds the
 * pager and both lists, and attaches the listeners. Typing goes through the TextWatcher to
 * requestAutoComplete. Choosing a suggestion, tapping a history keyword or pressing enter saves
 * the keyword, sets the static search word, refreshes both result fragments and hides the
 * keyboard. The keyboardVisible flag, shared by every callback, decides which panel shows:
 * suggestions, history or the empty message.
 */
package com.ixledor.interior.activity;

import com.google.android.gms.analytics.HitBuilders;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.AutoSearchAdapter;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.content.SearchContentsFragment;
import com.ixledor.interior.content.SearchGoodFragment;
import com.ixledor.interior.custom.CustomViewPager;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultActivity extends BaseFragmentActivity {

    /**
     * Static, so there is one value for the whole process; onCreate resets goodsCount to 0 for
     * each new instance.
     */
    public static int goodsCount = 0;
    /**
     * Public static, so any class can read them; onCreate overwrites them for each new instance,
     * and each search overwrites search.
     */
    public static String search = "", mapid = "", mSeq = "", imageSeq = "", cSeq = "", tSeq = "", tagTitle = "";
    public static com.google.android.gms.analytics.Tracker tracker;
    /**
     * Points at the most recently created instance; onDestroy clears it only if it still points at
     * the instance being destroyed, so destroying an older screen leaves a newer one in place.
     */
    public static SearchResultActivity searchResultActivity;
    private CustomViewPager viewPager = null;
    private EditText searchEditText = null;
    private SearchPagerAdapter pagerAdapter = null;
    private SearchContentsFragment resultFragment = null;
    private SearchGoodFragment shopFragment = null;
    private TabLayout slidingTabs = null;
    private TextView tabText1 = null, tabText2 = null;
    private InputMethodManager inputMethodManager = null;
    private ImageView clearButton = null;

    private RecyclerView autoRecyclerView = null;
    private AutoSearchAdapter autoAdapter = null;
    private ArrayList<String> autoList = null;

    private RecyclerView keywordRecyclerView = null;
    private KeywordAdapter keywordAdapter = null;
    private ArrayList<String> keywordList = null;

    /**
     * True while an autocomplete request is in flight; afterTextChanged starts no new request
     * while it is set, and both API callbacks clear it.
     */
    private boolean autoSearching = false;
    /**
     * Last keyword sent for autocomplete; it is compared case-insensitively, so typing "Sofa"
     * after "sofa" sends no second request.
     */
    private String lastQuery = "";
    private ImageView backButton = null;
    private RelativeLayout keywordLayout = null;
    private TextView nothingText = null;
    /**
     * Set by the keyboard listener and by a tap on the search box, and cleared when a search runs;
     * it decides which panels show and drops late autocomplete replies.
     */
    private boolean keyboardVisible = false;
    /**
     * Read from the "close_ani" extra; 0 (also the default) means onBackPressed plays the
     * slide-out animation.
     */
    private int closeAnimation = 0;

    TextWatcher textWatcher = new TextWatcher() {
        String text = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text clears the suggestions; with the keyboard up, the history shows, or the
            // empty message if there is no history.
            if (searchEditText.getText().length() == 0) {
                autoList.clear();
                if (keyboardVisible) {
                    if (keywordList.size() == 0) {
                        nothingText.setVisibility(View.VISIBLE);
                        keywordLayout.setVisibility(View.GONE);
                    } else {
                        keywordLayout.setVisibility(View.VISIBLE);
                        nothingText.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                clearButton.setVisibility(View.VISIBLE);
                // With text present, the panels are chosen from the current suggestion and history
                // lists.
                updateResultVisibility();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            text = s.toString();
            // Characters typed while a request is pending start no second request; the first
            // change after the reply clears autoSearching does.
            if (text.length() > 0) {
                if (!autoSearching && keyboardVisible) {
                    requestAutoComplete();
                    clearButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Cleared text hides the clear button and falls back to the suggestion list if it
                // still has items.
                clearButton.setVisibility(View.GONE);
                if (autoList != null && autoList.size() > 0) {
                    autoRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    Logger2.logTrace("recyclerAutoView invisible 3");
                    autoRecyclerView.setVisibility(View.INVISIBLE);
                }
                // Hidden first, then shown again below only when the keyboard is up and history
                // exists.
                keywordLayout.setVisibility(View.GONE);
                if (keyboardVisible) {
                    if (keywordList.size() == 0) {
                        nothingText.setVisibility(View.VISIBLE);
                        keywordLayout.setVisibility(View.GONE);
                    } else {
                        keywordLayout.setVisibility(View.VISIBLE);
                        nothingText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Tapping a history keyword runs a full search with it; removing one deletes it from the
     * stored history.
     */
    KeywordAdapter.KeywordActionListener keywordClickListener = new KeywordAdapter.KeywordActionListener() {
        @Override
        public void onKeywordClick(String keyword) {
            // Cleared before setText so the watcher's afterTextChanged, which checks this flag,
            // does not request autocomplete for the chosen keyword.
            keyboardVisible = false;
            searchEditText.setText(keyword);
            // Results restart from page 1 for the new keyword.
            resultFragment.pageNo = 1;
            search = keyword;
            saveKeyword(keyword);
            tabText1.setVisibility(View.INVISIBLE);
            tabText2.setVisibility(View.INVISIBLE);
            pagerAdapter.notifyDataSetChanged();
            // Both refreshes go through getFragmentAt, so they act on the fragment the pager has
            // attached.
            refreshFragment(0);
            if (shopFragment != null) {
                refreshFragment(1);
            }
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            autoRecyclerView.setVisibility(View.GONE);
            nothingText.setVisibility(View.GONE);
            keywordLayout.setVisibility(View.GONE);
            searchEditText.setCursorVisible(false);
            // Clears suggestions, hides every panel and leaves keyboardVisible false.
            resetSearchState();
        }

        @Override
        public void onKeywordRemoved(int position) {
            // The position indexes the stored list; deleteKeyword reloads that list from
            // preferences before removing from it.
            deleteKeyword(position);
        }
    };

    /**
     * Same search path as a history tap, but a null or empty suggestion does nothing.
     */
    AutoSearchAdapter.SuggestionClickListener autoClickListener = new AutoSearchAdapter.SuggestionClickListener() {
        @Override
        public void onSuggestionClick(String query) {
            if (query != null && query.length() > 0) {
                // Cleared before setText for the same reason as in the history listener: it stops
                // a new autocomplete request.
                keyboardVisible = false;
                resultFragment.pageNo = 1;
                search = query;
                searchEditText.setText(query);
                saveKeyword(query);
                tabText1.setVisibility(View.INVISIBLE);
                tabText2.setVisibility(View.INVISIBLE);
                refreshFragment(0);
                if (shopFragment != null) {
                    refreshFragment(1);
                }
                Logger2.logTrace("recyclerAutoView invisible 5");
                autoRecyclerView.setVisibility(View.INVISIBLE);
                nothingText.setVisibility(View.INVISIBLE);
                keywordLayout.setVisibility(View.INVISIBLE);
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchEditText.setCursorVisible(false);
                resetSearchState();
            }
        }
    };

    /**
     * Shared by both tab labels, the clear button and the back button, and dispatched by view id.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textTab_1:
                    tabText1.setTextColor(getResources().getColor(R.color.search_tab_color));
                    tabText2.setTextColor(getResources().getColor(R.color.search_untab_color));
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.textTab_2:
                    tabText1.setTextColor(getResources().getColor(R.color.search_untab_color));
                    tabText2.setTextColor(getResources().getColor(R.color.search_tab_color));
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.img_textClear:
                    // Setting empty text runs the watcher, which hides the clear button and shows
                    // history or the empty message.
                    searchEditText.setText("");
                    break;
                case R.id.imgBack:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index 0 reloads the content results, index 1 reloads the goods page, and any other index is
     * ignored.
     */
    private void refreshFragment(int index) {
        if (index == 0) {
            ((SearchContentsFragment) getFragmentAt(index)).refresh();
        } else if (index == 1) {
            ((SearchGoodFragment) getFragmentAt(index)).loadSearchUrl();
        }
    }

    /**
     * Reloads history from preferences, moves a case-insensitive match to the front in the new
     * casing, or else inserts at the front and drops the oldest (last) entry once 30 are stored.
     * With "cats" at index 4, saving "Cats" removes it and inserts "Cats" at 0, so the size is
     * unchanged. With 30 entries and a new word, index 29 is dropped and the size stays 30.
     */
    private void saveKeyword(String searchKeyword) {
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        boolean same = false;
        for (int i = 0; i < keywordList.size(); i++) {
            if (keywordList.get(i).equalsIgnoreCase(searchKeyword)) {
                same = true;
                keywordList.remove(i);
                keywordList.add(0, searchKeyword);
                break;
            }
        }
        if (same == false) {
            if (keywordList.size() >= 30) {
                keywordList.remove(keywordList.size()-1);
            }
            keywordList.add(0, searchKeyword);
        }
        // The history adapter keeps the list it was built with; a tap on the search box rebuilds
        // it from the stored list.
        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Removes the entry at the given position from the stored history and rebuilds the history
     * adapter from the result. The position must be within the list, or get(position) throws
     * before anything is removed.
     */
    private void deleteKeyword(int position) {
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        for (int i = 0 ; i < keywordList.size(); i++) {
            Logger2.logDebug("ClearKeyword", i + " : " + keywordList.get(i));
        }
        Logger2.logDebug("ClearKey_", position + " : " + keywordList.get(position));
        keywordList.remove(position);
        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
        keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordClickListener);
        keywordRecyclerView.setAdapter(keywordAdapter);
        keywordAdapter.notifyDataSetChanged();
    }

    /**
     * With the keyboard up: a non-empty suggestion list is shown; otherwise the history is shown,
     * or the empty message if there is no history. With the keyboard down, only the suggestion
     * list stays visible.
     */
    private void updateResultVisibility() {
        if (keyboardVisible) {
            if (autoList.size() == 0) {
                Logger2.logTrace("recyclerAutoView invisible 2");
                autoRecyclerView.setVisibility(View.INVISIBLE);
                if (keywordList.size() != 0) {
                    Logger2.logDebug("search_result 2", keywordList.size() + "  listOfKeywords");
                    keywordRecyclerView.setVisibility(View.VISIBLE);
                    keywordLayout.setVisibility(View.VISIBLE);
                    nothingText.setVisibility(View.INVISIBLE);
                    // Returning here keeps the history layout visible; the shared line after this
                    // block would hide it.
                    return;
                } else {
                    keywordRecyclerView.setVisibility(View.INVISIBLE);
                    Logger2.logDebug("search_result 1", keywordList.size() + "  listOfKeywords");
                    nothingText.setVisibility(View.VISIBLE);
                }
            } else {
                Logger2.logDebug("search_result 3", autoList.size() + "  listOfAutos");
                autoRecyclerView.setVisibility(View.VISIBLE);
                nothingText.setVisibility(View.INVISIBLE);
            }
            // Reached when suggestions are shown or when there is neither suggestion nor history.
            keywordLayout.setVisibility(View.INVISIBLE);
        } else {
            Logger2.logDebug("search_result 4", keyboardVisible + "  isKeyboard");
            nothingText.setVisibility(View.INVISIBLE);
            keywordLayout.setVisibility(View.INVISIBLE);
            autoRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the history or the empty message while waiting, then asks the server for suggestions
     * unless the text equals lastQuery case-insensitively.
     */
    private void requestAutoComplete() {
        final String keyword = searchEditText.getText().toString();
        if (isNotBlankText(keyword)) {
            if (keywordList.size() == 0) {
                nothingText.setVisibility(View.VISIBLE);
                keywordLayout.setVisibility(View.INVISIBLE);
            } else {
                keywordLayout.setVisibility(View.VISIBLE);
                nothingText.setVisibility(View.INVISIBLE);
            }
            if (!lastQuery.equalsIgnoreCase(keyword)) {
                autoSearching = true;
                // lastQuery is updated before the reply arrives.
                lastQuery = keyword;
                try {
                    HouseApi.getAutoComplete(new ApiCallback() {

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // A reply that arrives after a search closed the panels is dropped.
                            if (!keyboardVisible) {
                                autoSearching = false;
                                return;
                            }
                            try {
                                autoList.clear();
                                if (jsonObject != null) {
                                    // The list is filled only when res is 1 and totalCount is
                                    // positive; each wordList entry is added as a string.
                                    int res = ResponseParser.getIntFromString(jsonObject, "res");
                                    int totalCount = ResponseParser.getIntFromString(jsonObject, "totalCount");
                                    JSONArray jsonArray = ResponseParser.optArray(jsonObject, "wordList");

                                    if (res == 1) {
                                        if(jsonArray != null && totalCount > 0) {
                                            if (jsonArray != null) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    autoList.add(jsonArray.getString(i));
                                                }
                                            }
                                        }
                                    }
                                }
                                // The typed keyword goes to the adapter only when there are
                                // suggestions; otherwise it gets null and history or the empty
                                // message shows.
                                if (autoList.size() > 0) {
                                    autoAdapter.setKeyword(keyword);
                                    autoRecyclerView.setVisibility(View.VISIBLE);
                                    keywordLayout.setVisibility(View.INVISIBLE);
                                    nothingText.setVisibility(View.INVISIBLE);
                                } else {
                                    autoAdapter.setKeyword(null);
                                    if (keywordList.size() == 0) {
                                        nothingText.setVisibility(View.VISIBLE);
                                        keywordLayout.setVisibility(View.INVISIBLE);
                                    } else {
                                        keywordLayout.setVisibility(View.VISIBLE);
                                        nothingText.setVisibility(View.INVISIBLE);
                                    }
                                    Logger2.logTrace("recyclerAutoView invisible 4");
                                    autoRecyclerView.setVisibility(View.INVISIBLE);
                                }
                                autoAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                autoAdapter.setKeyword(null);
                            }
                            // Cleared on every success path so the next text change can request
                            // again.
                            autoSearching = false;
                        }
                        @Override
                        public void onFailure(int code, String message) {
                            autoSearching = false;
                            autoAdapter.setKeyword(null);
                        }
                    }, keyword);
                    // The return skips the setKeyword(null) below, which runs only when no request
                    // was sent or the call threw.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            autoAdapter.setKeyword(null);
        } else {
            if (keywordList.size() == 0) {
                nothingText.setVisibility(View.VISIBLE);
                keywordLayout.setVisibility(View.INVISIBLE);
            } else {
                keywordLayout.setVisibility(View.VISIBLE);
                nothingText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The constructor creates both fragments into the activity's fields and gives the content
     * fragment searchListener; getItem returns those two instances, and any position other than 0
     * or 1 gets null.
     */
    class SearchPagerAdapter extends FragmentPagerAdapter {
        public SearchPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            resultFragment = new SearchContentsFragment();
            shopFragment = new SearchGoodFragment();

            resultFragment.applyFilter(searchListener);
        }
        @Override
        public int getCount() {
            return 2;
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return resultFragment;
                case 1: return shopFragment;
                default:return null;
            }
        }
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives its fragments: the container id plus the item
     * id, which by default is the position. For position 1 the tag ends in ":1". The result is
     * null if the pager has not created that page yet.
     */
    private Fragment getFragmentAt(int position) {
        String tag = "android:switcher:" + viewPager.getId() + ":" + pagerAdapter.getItemId(position);
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Declares no methods; searchListener is an empty implementation handed to the content
     * fragment.
     */
    public interface SearchResultListener {
    }

    SearchResultListener searchListener = new SearchResultListener() {
    };

    /**
     * Does nothing before onCreate has set up the pager.
     */
    public void setCurrentTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Searches hide both tab labels; this and setTab1Text show a label again with new text.
     */
    public void setTab2Text(String text) {
        tabText2.setText(text);
        tabText2.setVisibility(View.VISIBLE);
    }

    public void setTab1Text(String text) {
        tabText1.setText(text);
        tabText1.setVisibility(View.VISIBLE);
    }

    public void setPagingEnabled(boolean enable) {
        if (enable) {
            viewPager.disableTouch();
        } else {
            viewPager.enableTouch();
        }
    }

    /**
     * The selected tab gets the highlight color and bold; position 0 styles the first tab and any
     * other position styles the second.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                tabText1.setTextColor(getResources().getColor(R.color.search_tab_color));
                tabText2.setTextColor(getResources().getColor(R.color.search_untab_color));
                tabText1.setTypeface(null, Typeface.BOLD);
                tabText2.setTypeface(null, Typeface.NORMAL);
            } else {
                tabText2.setTextColor(getResources().getColor(R.color.search_tab_color));
                tabText1.setTextColor(getResources().getColor(R.color.search_untab_color));
                tabText1.setTypeface(null, Typeface.NORMAL);
                tabText2.setTypeface(null, Typeface.BOLD);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Hides the keyboard, pops the last entry from the shared activity list (errors such as an
     * empty list are caught), finishes, and then sets the exit animation.
     */
    @Override
    public void onBackPressed() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        try {
            HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();

        // overridePendingTransition after finish sets the animation for this close; a nonzero
        // close_ani extra skips it.
        if (closeAnimation == 0)
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        try {
            closeAnimation = getIntent().getIntExtra("close_ani", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shared element exit transitions exist from API 21, and their duration is set to 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = getWindow().getSharedElementExitTransition();
            transition.setDuration(200);
        }

        searchResultActivity = this;

        // Sends one screen view hit through the app tracker per creation.
        tracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("SearchResultActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Caps the shared activity list at four: a fifth entry finishes and removes the oldest.
        // Five entries become four.
        HouseApplication.activities.add(this);
        if (HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }

        search = getIntent().getStringExtra("searchword");

        tagTitle = getIntent().getStringExtra("title");
        mSeq = PrefUtils.getString(getApplicationContext(),"member_mseq");

        // Missing or empty extras reset these statics to "", so values from an earlier instance do
        // not carry over.
        if (getIntent().getStringExtra("mapid") != null)
            mapid = getIntent().getStringExtra("mapid");
        else
            mapid = "";

        if (getIntent().getStringExtra("imageSeq") != null && getIntent().getStringExtra("imageSeq").length() > 0)
            imageSeq = getIntent().getStringExtra("imageSeq");
        else
            imageSeq = "";

        if (getIntent().getStringExtra("tSeq") != null && getIntent().getStringExtra("tSeq").length() > 0)
            tSeq = getIntent().getStringExtra("tSeq");
        else
            tSeq = "";

        if (getIntent().getStringExtra("cSeq") != null && getIntent().getStringExtra("cSeq").length() > 0)
            cSeq = getIntent().getStringExtra("cSeq");
        else
            cSeq = "";

        goodsCount = 0;


        if (pagerAdapter == null) {
            pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        }

        if (viewPager == null) {
            viewPager = (CustomViewPager) findViewById(R.id.viewPager);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        viewPager.setCurrentItem(0);

        // Starts true so the first edits can request autocomplete.
        keyboardVisible = true;

        autoList = new ArrayList<String>();
        keywordList = new ArrayList<String>();
        new ArrayList<Integer>();
        // Replaces the empty list with the stored history before the history adapter is built from
        // it.
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");

        keywordLayout = (RelativeLayout)findViewById(R.id.keyword_layout);

        LinearLayoutManager autoLayoutManager = new LinearLayoutManager(getApplicationContext());
        autoRecyclerView = (RecyclerView) findViewById(R.id.recyclerAutoView);
        autoRecyclerView.setLayoutManager(autoLayoutManager);
        // After this point autoList is only ever cleared and appended to, never replaced.
        autoAdapter = new AutoSearchAdapter(getApplicationContext(), autoList, autoClickListener);
        autoRecyclerView.setAdapter(autoAdapter);

        LinearLayoutManager keywordLayoutManager = new LinearLayoutManager(getApplicationContext());
        keywordRecyclerView = (RecyclerView) findViewById(R.id.recyclerKeywordView);
        keywordRecyclerView.setLayoutManager(keywordLayoutManager);
        keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordClickListener);
        keywordRecyclerView.setAdapter(keywordAdapter);

        tabText1 = (TextView) findViewById(R.id.textTab_1);
        tabText2 = (TextView) findViewById(R.id.textTab_2);
        tabText1.setTextColor(getResources().getColor(R.color.search_tab_color));

        slidingTabs = (TabLayout) findViewById(R.id.sliding_tabs);
        slidingTabs.setupWithViewPager(viewPager);

        searchEditText = (EditText) findViewById(R.id.editText);
        // The watcher is attached further down, so setting the initial search word does not start
        // an autocomplete request.
        searchEditText.setText(search);
        // The cursor stays hidden until the box is tapped.
        searchEditText.setCursorVisible(false);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads history so saves and deletes since the last build show up, then
                // marks the keyboard as visible and picks panels.
                keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
                keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordClickListener);
                keywordRecyclerView.setAdapter(keywordAdapter);
                keywordAdapter.notifyDataSetChanged();
                keyboardVisible = true;
                searchEditText.setCursorVisible(true);
                updateResultVisibility();
            }
        });

        // Keyboard open and close events drive keyboardVisible and the panels through
        // onKeyboardChanged.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> onKeyboardChanged(isOpen));

        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {
                    // Acting only on ACTION_UP runs one search per enter press.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        Toast mToastToShow;
                        // 출력할 토스트 메세지
                        if (searchEditText.length() > 0) {
                            // The search and history use the trimmed text.
                            String keyWord = searchEditText.getText().toString().trim();

                            // Whitespace-only text passes the length check but trims to empty, so
                            // "   " reaches the toast branch.
                            if (keyWord != null && keyWord.length() > 0) {
                                // Cleared so late autocomplete replies are dropped and the watcher
                                // starts no new request.
                                keyboardVisible = false;
                                ((SearchContentsFragment) getFragmentAt(0)).pageNo = 1;
                                search = keyWord;
                                saveKeyword(search);
                                tabText1.setVisibility(View.INVISIBLE);
                                tabText2.setVisibility(View.INVISIBLE);
                                refreshFragment(0);
                                if (shopFragment != null) {
                                    refreshFragment(1);
                                }
                                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                                nothingText.setVisibility(View.GONE);
                                keywordLayout.setVisibility(View.GONE);
                                searchEditText.setCursorVisible(false);
                                // Returning true consumes the enter key, so the edit box does not
                                // get a newline.
                                return true;
                            } else {
                                mToastToShow = Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT);
                            }
                        } else {
                            mToastToShow = Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT);
                        }
                        // Empty input shows the toast and still consumes the key.
                        mToastToShow.show();
                        return true;
                    }
                } catch (java.lang.NullPointerException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // The clear and back buttons share the tab click listener and are told apart by view id.
        clearButton = (ImageView) findViewById(R.id.img_textClear);
        clearButton.setOnClickListener(tabClickListener);
        backButton = (ImageView) findViewById(R.id.imgBack);
        nothingText = (TextView) findViewById(R.id.searchKeyword_nothing);
        tabText1.setOnClickListener(tabClickListener);
        tabText2.setOnClickListener(tabClickListener);
        backButton.setOnClickListener(tabClickListener);

        tabText1.setTypeface(null, Typeface.BOLD);
        tabText2.setTypeface(null, Typeface.NORMAL);
    }
    @Override
    protected void onDestroy() {
        // Guards against clearing a newer instance's reference.
        if (searchResultActivity == this) {
            searchResultActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a screen_view event on every resume, not just on creation.
        Logger2.logDebug("FirebaseAnalytics", "SearchResultActivity");
        Bundle params = new Bundle();
        params.putString("screen_name", "SearchResultActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opening the keyboard re-picks the panels; closing it hides the history, the empty message
     * and the suggestions.
     */
    private void onKeyboardChanged(boolean isOpen) {
        if (isOpen) {
            Logger2.logDebug("isKeyboard" , "on");
            keyboardVisible = true;
            updateResultVisibility();
        } else {
            Logger2.logDebug("isKeyboard" , "off");
            keyboardVisible = false;
            nothingText.setVisibility(View.INVISIBLE);
            keywordLayout.setVisibility(View.INVISIBLE);
            Logger2.logTrace("recyclerAutoView invisible 1");
            autoRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called after a suggestion or history tap. Leaves no suggestions and no visible panels until
     * the keyboard opens again.
     */
    private void resetSearchState() {
        autoList.clear();
        nothingText.setVisibility(View.GONE);
        keywordLayout.setVisibility(View.GONE);
        autoRecyclerView.setVisibility(View.GONE);
        keyboardVisible = false;
    }
}
