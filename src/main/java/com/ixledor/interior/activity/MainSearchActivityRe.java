/*
 * Runs a search screen with four panels: a free-text field, a recent-keyword history kept in
 * preferences under "keyword_list", autocomplete suggestions fetched from the server as the text
 * changes, and chip rows of fixed space tags and server-recommended keywords above a two-column
 * content grid. Each way of submitting a search (Enter key, history row, suggestion, space chip,
 * recommended chip) sends tracking events, stores the keyword through saveKeyword and then calls
 * startSearchResult. startSearchResult resets the screen and opens SearchResultActivity. The
 * searchMode flag is shared by the focus and click listeners, the text watcher, refreshViewState
 * and onBackPressed to decide which panel is visible. onCreate must look up the layouts and read
 * density and screen width before initViews, because initViews builds the chip rows at once.
 */
package com.ixledor.interior.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.AutoSearchAdapter;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.adapter.SearchListAdapter;
import com.ixledor.interior.adapter.VideoListAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainSearchActivityRe extends BaseActivity {
    private RecyclerView resultRecycler, autoRecycler;
    private SearchListAdapter resultAdapter;
    private AutoSearchAdapter autoAdapter;
    /**
     * Created in onCreate before initViews hands it to resultAdapter. requestAutoComplete checks
     * its size to choose between the result list and the recent panel when there are no
     * suggestions.
     */
    private ArrayList<ItemList> resultItems;
    /**
     * Handed to autoAdapter in initViews. After onCreate it is only cleared and refilled, never
     * reassigned. refreshViewState uses its emptiness to choose between the history panel and the
     * suggestion list.
     */
    private ArrayList<String> autoWords;
    private TextView emptyResultText;
    private ImageView deleteButton;
    public EditText searchInput;
    private Dialog progressDialog;
    private RecyclerView contentRecycler = null;
    private VideoListAdapter contentAdapter = null;
    /**
     * Filled by loadRecommended with parsed "contentsList" entries and shown in the two-column
     * grid of contentRecycler.
     */
    private ArrayList<ItemList> contentItems = new ArrayList<ItemList>();
    /**
     * recommendParent holds rows of recommended-keyword chips and spaceLayout holds rows of
     * space-tag chips. recentLayout is the panel shown whenever no query or suggestion list is on
     * screen.
     */
    private LinearLayout recommendParent = null, recentLayout = null, spaceLayout = null;
    private ArrayList<String> recommendWords = new ArrayList<String>();
    private InputMethodManager inputManager = null;
    /**
     * Set back to false when an autocomplete reply or failure arrives, including replies that are
     * discarded as stale.
     */
    boolean requesting;
    private AppEventsLogger facebookLogger;
    private RecyclerView keywordRecycler = null;
    public KeywordAdapter keywordAdapter = null;
    /**
     * Recent search history, newest first, reloaded from preferences on each focus gain or tap of
     * the field and before each edit. Public, like keywordAdapter and searchMode.
     */
    public ArrayList<String> keywordList = null;
    private RelativeLayout keywordLayout = null;
    private TextView noResultText = null, cancelText = null;
    /**
     * True while the field has been tapped or focused and the history panel may be shown.
     * resetSearch, clearAutoList and the first back press set it to false. Losing focus alone does
     * not clear it.
     */
    public boolean searchMode = false;
    private ImageView backButton = null;
    private Tracker tracker = null;

    /**
     * Both are read from preferences with default 0. If density is 0, textWidth / density is
     * infinite in the chip layout, so every chip starts its own row, and the margins and paddings
     * scaled by density become 0.
     */
    private float density = 0;
    private int screenWidth = 0;

    private RelativeLayout editLayout = null;
    /**
     * Same object the view holds. Listeners change rightMargin, 50 dp with the cancel text shown
     * or 11 dp without it, and then call setLayoutParams so the change is applied.
     */
    private RelativeLayout.LayoutParams editLayoutParams = null;

    /**
     * Repeats the focus-gain steps on a tap, because tapping a field that already has focus fires
     * no focus change.
     */
    private View.OnClickListener inputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 50);
            editLayout.setLayoutParams(editLayoutParams);

            cancelText.setVisibility(View.VISIBLE);
            // The history is reloaded and a new adapter is built each time, so keywords saved or
            // removed since the last display appear.
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
            keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordListener);
            keywordRecycler.setAdapter(keywordAdapter);
            keywordAdapter.notifyDataSetChanged();

            Logger2.logDebug("isKeyboard", keywordList.size() + " : " + autoWords.size() + ";;;" + keywordList.toString());
            searchMode = true;
            refreshViewState();

        }
    };


    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Any key other than Enter, and the key-down half of Enter, returns false so the field
            // handles it normally. The search fires once per press, on key-up.
            if (!(keyCode == KeyEvent.KEYCODE_ENTER) || event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            // Text made only of spaces passes the length check but trims to empty. For example "
            // " has length 2, trims to "", and falls through to the toast asking for a search
            // term.
            if (searchInput.length() > 0) {
                String keyword = searchInput.getText().toString().trim();
                if (keyword != null && keyword.length() > 0) {
                    try {
                        if (isNotEmpty(searchInput.getText().toString())) {
                            // The raw, untrimmed field text is logged, while the trimmed keyword
                            // is what gets saved and searched.
                            sendLogEvent("sch01", "", "", "" + searchInput.getText().toString());

                            // The same bundle, menu code "sch01" plus keyword, goes to both the
                            // Facebook logger and Firebase under the event name "search_short".
                            Bundle facebookParams = new Bundle();
                            facebookParams.putString("menu", "sch01");
                            facebookParams.putString("keyword", "" + searchInput.getText().toString());
                            facebookLogger.logEvent("search_short", facebookParams);

                            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", facebookParams);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    saveKeyword(keyword);
                    startSearchResult(keyword);
                    // After launching the result screen, the empty-history text and the history
                    // panel are hidden.
                    noResultText.setVisibility(View.INVISIBLE);
                    keywordLayout.setVisibility(View.GONE);
                    return true;
                }
            }
            Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();

            return true;
        }
    };

    /**
     * On focus gain it does the same work as a tap, then shows the cancel text. On loss it only
     * narrows the margin back to 11 dp and hides the cancel text, leaving searchMode and the
     * visible panels unchanged.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 50);
                editLayout.setLayoutParams(editLayoutParams);

                cancelText.setVisibility(View.VISIBLE);
                keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
                keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordListener);
                keywordRecycler.setAdapter(keywordAdapter);
                keywordAdapter.notifyDataSetChanged();

                Logger2.logDebug("isKeyboard", keywordList.size() + " : " + autoWords.size() + ";;;" + keywordList.toString());
                searchMode = true;
                refreshViewState();

                Logger2.logDebug("isKeyboard", "on  " + hasFocus);
                cancelText.setVisibility(View.VISIBLE);
            } else {
                editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
                editLayout.setLayoutParams(editLayoutParams);

                cancelText.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Handles rows of the history list. The word is checked after trimming, but saveKeyword and
     * startSearchResult receive it untrimmed.
     */
    KeywordAdapter.KeywordActionListener keywordListener = new KeywordAdapter.KeywordActionListener() {
        @Override
        public void onKeywordClick(String word) {
            final String keyword = word.trim();
            if (keyword != null && keyword.length() > 0) {
                try {
                    if (isNotEmpty(word)) {
                        sendLogEvent("sch01", "", "", "" + word);

                        Bundle facebookParams = new Bundle();
                        facebookParams.putString("menu", "sch01");
                        facebookParams.putString("keyword", "" + word);
                        facebookLogger.logEvent("search_short", facebookParams);

                        FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", facebookParams);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

                saveKeyword(word);

                // recentLayout is hidden before the launch, although startSearchResult's reset
                // makes it visible again.
                recentLayout.setVisibility(View.INVISIBLE);
                startSearchResult(word);


            } else {
                Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onKeywordRemoved(int position) {
            Logger2.logDebug("keyword", "clear : " + position);

            removeKeyword(position);
        }
    };


    /**
     * Runs after every edit, including the programmatic setText calls made by resetSearch, the
     * delete button and autoListener.
     */
    TextWatcher textWatcher = new TextWatcher() {
        String lastText = "";

        public void afterTextChanged(Editable s) {
            Logger2.logDebug("글씨 변경", "변경 글씨 : " + s.toString());

            String newText = s.toString();

            lastText = newText;

            if (newText != null && newText.length() > 0) {
                // Each non-empty edit issues its own autocomplete request. Late replies are
                // filtered inside requestAutoComplete.
                requestAutoComplete();
                deleteButton.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);

            } else {
                deleteButton.setVisibility(View.GONE);
                emptyResultText.setVisibility(View.INVISIBLE);
                resultRecycler.setVisibility(View.INVISIBLE);
                autoRecycler.setVisibility(View.INVISIBLE);
                keywordLayout.setVisibility(View.GONE);
                recentLayout.setVisibility(View.VISIBLE);
                // With empty text, the soft input mode is switched to adjust-pan, so the keyboard
                // pans the window instead of resizing it.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                // The history check applies only in search mode. resetSearch clears searchMode
                // before calling setText(null), so this branch is skipped during a reset.
                if (searchMode) {
                    if (keywordList.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        keywordLayout.setVisibility(View.GONE);
                    } else {
                        keywordLayout.setVisibility(View.VISIBLE);
                        noResultText.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

    };


    // Moves the keyword to the top of the saved list; at most 30 keywords are kept.
    private void saveKeyword(String keyword) {
        // The list is reloaded from preferences before editing, so a cleared in-memory list (see
        // resetSearch) does not lose history. The keyword is stored exactly as passed; the Enter
        // key path passes trimmed text.
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        boolean savedFlag = false;
        for (int i = 0; i < keywordList.size(); i++) {
            String item = keywordList.get(i);
            // The match ignores case, and the incoming spelling replaces the stored one. With
            // "Sofa" stored, saving "sofa" removes "Sofa" and puts "sofa" at index 0.
            if (item.equalsIgnoreCase(keyword)) {
                keywordList.remove(i);
                keywordList.add(0, keyword);
                savedFlag = true;
                break;
            }
        }

        if (!savedFlag) {
            // Only a new keyword can grow the list. At 30 entries the last, oldest one is dropped
            // before the insert, so the list stays at 30.
            if (keywordList.size() >= 30) {
                keywordList.remove(keywordList.size() - 1);
            }
            keywordList.add(0, keyword);

        }

        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Removes by index from the list as reloaded from preferences and writes it back. keywordList
     * is replaced by this reloaded list, but no adapter is notified here.
     */
    private void removeKeyword(int position) {
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");

        Logger2.logDebug("ClearKey_", position + " : " + keywordList.get(position));
        keywordList.remove(position);
        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Applies the panel visibility for the current searchMode. In search mode it shows the history
     * panel when there are no suggestions but history exists. It shows the "nothing" text when
     * both are empty, and hides both when suggestions exist. Outside search mode it hides both and
     * shows the suggestion list.
     */
    private void refreshViewState() {
        if (searchMode) {
            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 50);
            editLayout.setLayoutParams(editLayoutParams);

            cancelText.setVisibility(View.VISIBLE);
            if (autoWords.size() == 0) {
                if (keywordList.size() != 0) {
                    keywordLayout.setVisibility(View.VISIBLE);
                    noResultText.setVisibility(View.INVISIBLE);
                } else {
                    noResultText.setVisibility(View.VISIBLE);

                    Logger2.logDebug("nothing", "visible1");
                    keywordLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                noResultText.setVisibility(View.INVISIBLE);
                keywordLayout.setVisibility(View.INVISIBLE);
            }


        } else {
            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
            editLayout.setLayoutParams(editLayoutParams);
            cancelText.setVisibility(View.GONE);
            noResultText.setVisibility(View.INVISIBLE);
            keywordLayout.setVisibility(View.INVISIBLE);
            autoRecycler.setVisibility(View.VISIBLE);
        }
    }

    String lastQuery = "";

    /**
     * Sends the current field text to the autocomplete API. When it is blank, this method only
     * clears the adapter's highlight keyword.
     */
    private void requestAutoComplete() {
        final String keyword = searchInput.getText().toString();
        if (isNotBlankText(keyword)) {
            // A reply is applied only while it still matches lastQuery and the current field text.
            lastQuery = keyword;
            try {
                HouseApi.getAutoComplete(new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // For example, typing "so" and then "sof" sends two requests. If the "so"
                        // reply arrives after "sof" was typed, lastQuery is "sof", so the reply is
                        // dropped.
                        if (!keyword.equals(lastQuery) || !keyword.equals(searchInput.getText().toString())) {
                            requesting = false;
                            return;
                        }
                        try {
                            Logger2.logDebug("자동검색 데이터", "@@" + object.toString());
                            // Suggestions are cleared before parsing, so a reply that fails the
                            // checks below leaves the list empty.
                            autoWords.clear();
                            if (object != null) {
                                int res = ResponseParser.getIntFromString(object, "res");
                                int totalCount = ResponseParser.getIntFromString(object, "totalCount");
                                JSONArray wordList = ResponseParser.optArray(object, "wordList");

                                // Suggestions are taken only when res is 1, wordList exists and
                                // totalCount is above 0. Otherwise the empty-list branch below
                                // runs.
                                if (res == 1 && wordList != null && totalCount > 0) {
                                    if (wordList != null) {
                                        for (int w = 0; w < wordList.length(); w++) {
                                            autoWords.add(wordList.getString(w));
                                            Logger2.logDebug("listOfAutos list", "### listOfAutos : " + wordList.getString(w));
                                        }
                                    }

                                }
                            }

                            if (autoWords.size() > 0) {
                                // The adapter receives the query, used as its highlight keyword,
                                // and the suggestion list replaces the result list, recent panel,
                                // history panel and "nothing" text.
                                autoAdapter.setKeyword(keyword);
                                recentLayout.setVisibility(View.INVISIBLE);
                                emptyResultText.setVisibility(View.INVISIBLE);
                                resultRecycler.setVisibility(View.INVISIBLE);

                                autoRecycler.setVisibility(View.VISIBLE);
                                noResultText.setVisibility(View.INVISIBLE);
                                keywordLayout.setVisibility(View.GONE);
                            } else {
                                // With no suggestions, the result list is shown if it has entries
                                // and the recent panel otherwise. Then the history panel or the
                                // "nothing" text is shown depending on whether history exists.
                                autoRecycler.setVisibility(View.INVISIBLE);
                                autoAdapter.setKeyword(null);

                                if ((resultItems != null) & (resultItems.size() > 0)) {
                                    emptyResultText.setVisibility(View.INVISIBLE);
                                    resultRecycler.setVisibility(View.VISIBLE);
                                    recentLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    emptyResultText.setVisibility(View.INVISIBLE);
                                    resultRecycler.setVisibility(View.INVISIBLE);
                                    recentLayout.setVisibility(View.VISIBLE);
                                }

                                if (keywordList.size() != 0) {
                                    noResultText.setVisibility(View.INVISIBLE);
                                    keywordLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noResultText.setVisibility(View.VISIBLE);
                                    keywordLayout.setVisibility(View.GONE);
                                }
                            }

                            autoAdapter.notifyDataSetChanged();


                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error clears the highlight keyword but skips
                            // notifyDataSetChanged, so the adapter is not told that the list was
                            // cleared.
                            autoAdapter.setKeyword(null);
                        }
                        requesting = false;
                    }

                    @Override
                    public void onFailure(int code, String message) {

                        requesting = false;
                        autoAdapter.setKeyword(null);
                    }
                }, keyword);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            autoAdapter.setKeyword(null);
        }
    }


    /**
     * Opens the detail or before/after screen for the tapped result's cSeq through
     * NavigationHelper, with source code "sch" and 0 as its last argument. Exceptions are only
     * printed.
     */
    SearchListAdapter.ItemClickListener resultListener = new SearchListAdapter.ItemClickListener() {
        public void onItemClick(ItemList item) {
            if (item != null) {
                try {
                    String cSeq = item.cSeq;
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(getApplicationContext(),
                            MainSearchActivityRe.this, cSeq, "sch", 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

    };

    /**
     * Handles taps on autocomplete suggestions. The word is checked after trimming but saved,
     * placed in the field and searched untrimmed.
     */
    AutoSearchAdapter.SuggestionClickListener autoListener = new AutoSearchAdapter.SuggestionClickListener() {

        @Override
        public void onSuggestionClick(String word) {
            if (word != null && word.length() > 0) {
                final String keyword = word.trim();

                if (keyword != null && keyword.length() > 0) {
                    try {
                        if (isNotEmpty(word)) {
                            sendLogEvent("sch01", "", "", "" + word);

                            Bundle facebookParams = new Bundle();
                            facebookParams.putString("menu", "sch01");
                            facebookParams.putString("keyword", "" + word);
                            facebookLogger.logEvent("search_short", facebookParams);

                            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", facebookParams);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    saveKeyword(word);

                    // setText fires the text watcher, which requests autocomplete for this word.
                    // startSearchResult then empties the field, so that reply no longer matches
                    // the field text and is discarded.
                    searchInput.setText(word);
                    startSearchResult(word);


                } else {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                }

            }


        }
    };


    /**
     * Handles the recommended-content grid. Taps open the video player or the detail screen, and
     * long taps and bookmarks report to the main screen's tracker and call into the main activity.
     */
    VideoListAdapter.VideoClickListener contentListener = new VideoListAdapter.VideoClickListener() {

        @Override
        public void onItemClick(ItemList item) {
            try {


                Intent intent = new Intent();
                // Videos go to VideoPlayerActivity with "from", "fromActivity" and type "src".
                // Other items go to DetailActivity with the source under "fromType". Both receive
                // cSeq.
                if (item.isVideo) {
                    intent.setClass(MainSearchActivityRe.this, VideoPlayerActivity.class);
                    intent.putExtra("from", item.from);
                    intent.putExtra("fromActivity", "MainSearchActivityRe");
                    intent.putExtra("type", "src");
                } else {
                    intent.setClass(MainSearchActivityRe.this, DetailActivity.class);
                    intent.putExtra("fromType", item.from);
                }
                intent.putExtra("cSeq", item.cSeq);
                startActivity(intent);
            } catch (Exception e) {
                // Any exception while building or starting the intent is logged at verbose level,
                // and nothing opens.
                Logger2.logVerbose("NHS", "e=" + e.getMessage());
            }
        }

        @Override
        public void onFooterClick() {

        }

        @Override
        public void onItemLongClick(ItemList item, View view, int position) {
            if (item != null) {
                // The event is sent through the static tracker of MainContentsActivity, not this
                // screen's own tracker field.
                Tracker mainTracker = MainContentsActivity.analyticsTracker;
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("MainList_1");
                builder.setAction("Click_list1");
                builder.setLabel("goto_detail");
                mainTracker.send(builder.build());


                if (item.isVideo) {
                    Intent intent = new Intent(MainSearchActivityRe.this, VideoPlayerActivity.class);
                    intent.putExtra("cSeq", item.cSeq);
                    intent.putExtra("from", item.from);
                    intent.putExtra("fromActivity", "MainSearchActivityRe");
                    intent.putExtra("type", "src");
                    startActivity(intent);

                } else {
                    // Non-video items are opened through the live MainContentsActivity instance,
                    // passing the tapped view and before/after flag. If no such instance exists,
                    // nothing happens.
                    if (MainContentsActivity.mainContentsActivity != null) {
                        MainContentsActivity.mainContentsActivity.goDetail(item.cSeq, view, "1", item.from, item.beforeAfterYn);
                    }
                }
            }
        }

        @Override
        public void onSearch(final String searchKeyword) {
        }

        @Override
        public void onProfileClick(ItemList item) {
            Intent intent = new Intent(MainSearchActivityRe.this, ProfileNewActivity.class);
            intent.putExtra("title", item.mNickname);
            intent.putExtra("fromSeq", item.mSeq);
            // FLAG_ACTIVITY_NEW_TASK is added to the profile intent, which carries the nickname as
            // "title" and the member seq as "fromSeq".
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void onImageLoaded(int cellWidth, ImageView componentView) {

        }

        // Sends a "goto_goods" event, then asks the live MainContentsActivity, if any, to open the
        // item's store URL.
        @Override
        public void onBookmarkClick(ItemList item) {
            if (item != null) {
                Tracker mainTracker = MainContentsActivity.analyticsTracker;
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("MainList_1");
                builder.setAction("Click_list1");
                builder.setLabel("goto_goods");
                mainTracker.send(builder.build());

                Logger2.logDebug("---------", item.toString());
                if (MainContentsActivity.mainContentsActivity != null) {
                    MainContentsActivity.mainContentsActivity.openStore(item.storeUrl);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

    };


    /**
     * Builds wrapped rows of chips for 14 fixed space names from string resources. Each chip, when
     * tapped, logs menu "sch03" and runs a search for that name.
     */
    private void buildSpaceTags() {
        spaceLayout.removeAllViews();

        String[] space = {
                getResources().getString(R.string.livingroom),
                getResources().getString(R.string.room),
                getResources().getString(R.string.kitchen),
                getResources().getString(R.string.bathroom),
                getResources().getString(R.string.balcony),
                getResources().getString(R.string.childroom),
                getResources().getString(R.string.bookroom),
                getResources().getString(R.string.dressroom),
                getResources().getString(R.string.door),
                getResources().getString(R.string.oneroom),
                getResources().getString(R.string.kids),
                getResources().getString(R.string.fabric),
                getResources().getString(R.string.props),
                getResources().getString(R.string.diy),
        };

        float width = 0;
        LinearLayout columnLayout = null;
        for (final String spaceTag : space) {
            // This view is used only to measure the text at 12 sp and is never added to the
            // layout.
            TextView keywordView = new TextView(getApplicationContext());
            keywordView.setText(spaceTag);
            keywordView.setTextSize(12);


            float textWidth = keywordView.getPaint().measureText(spaceTag);

            int commentWidth = ImageUtils.dpToPx(this, 20);
            // Estimated chip width in dp is the text width divided by density plus 25. With
            // density 2, text measuring 100 px counts as 75. If the running total was 300 and the
            // threshold is 340, it reaches 375, so the total resets to 0.
            float dimension = textWidth / density + 25;
            width += dimension;
            if (width >= screenWidth - commentWidth) {
                width = 0;
            }
            // A new row starts after a reset or for the very first chip. After a reset the total
            // restarts at the current chip's width, 75 in the example above.
            if (width == 0 || spaceLayout.getChildCount() == 0) {
                if (width == 0) { //new column started
                    width += (textWidth / density + 25);
                }
                columnLayout = new LinearLayout(getApplicationContext());
                spaceLayout.addView(columnLayout);

                // Because the row was added to a LinearLayout, it received
                // LinearLayout.LayoutParams, which makes this cast valid. Rows are spaced 8 dp
                // apart.
                LinearLayout.LayoutParams columnParam = (LinearLayout.LayoutParams) columnLayout.getLayoutParams();
                columnParam.bottomMargin = (int) (8 * density);
                columnLayout.setLayoutParams(columnParam);
            }

            TextView spaceTextView = new TextView(getApplicationContext());
            spaceTextView.setText(spaceTag);
            spaceTextView.setTextSize(12);
            spaceTextView.setTextColor(getResources().getColor(R.color.search_untab_color));
            spaceTextView.setPadding((int) (10 * density), (int) (7 * density), (int) (10 * density), (int) (7 * density));
            spaceTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
            columnLayout.addView(spaceTextView);

            // The chip's parent row is a LinearLayout, so the cast holds. An 8 dp right margin
            // separates chips.
            LinearLayout.LayoutParams tagParam = (LinearLayout.LayoutParams) spaceTextView.getLayoutParams();
            tagParam.setMargins(0, 0, (int) (8 * density), 0);
            spaceTextView.setLayoutParams(tagParam);

            spaceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isNotEmpty(spaceTag)) {
                            sendLogEvent("sch03", "", "", "" + spaceTag);

                            Bundle facebookParams = new Bundle();
                            facebookParams.putString("menu", "sch03");
                            facebookParams.putString("keyword", "" + spaceTag);
                            facebookLogger.logEvent("search_short", facebookParams);

                            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", facebookParams);

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    saveKeyword(spaceTag);
                    recentLayout.setVisibility(View.INVISIBLE);
                    startSearchResult(spaceTag);
                }
            });

        }
    }


    /**
     * Searches with an empty title only show a toast. Otherwise the screen is reset first, so
     * returning from the results shows the recent panel with an empty field. Then
     * SearchResultActivity opens with the title under both "searchword" and "title".
     */
    private void startSearchResult(String title) {
        if (isNotEmpty(title)) {
            autoWords.clear();
            resetSearch();

            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);

            intent.putExtra("searchword", title);
            intent.putExtra("title", title);

            Logger2.logDebug("검색 전달", "searchword:" + title);
            Logger2.logDebug("검색 전달", "title:" + title);

            startActivity(intent);
            this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } else {
            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
            toastHelper.show(getResources().getString(R.string.insert_search_keyword), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Needs resultItems, autoWords, keywordList, the layouts found in onCreate, density and
     * screenWidth to be set already, since it wires every list and builds both chip areas at the
     * end.
     */
    private void initViews() {
        resultRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        keywordRecycler = (RecyclerView) findViewById(R.id.recyclerKeywordView);
        noResultText = (TextView) findViewById(R.id.searchKeyword_nothing);

        searchInput = (EditText) findViewById(R.id.editSearch);

        cancelText = (TextView) findViewById(R.id.text_cancel);
        deleteButton = (ImageView) findViewById(R.id.imgDelete);
        emptyResultText = (TextView) findViewById(R.id.tvEmptyResult);
        autoRecycler = (RecyclerView) findViewById(R.id.recyclerAutoView);

        contentRecycler = (RecyclerView) findViewById(R.id.contentRecyclerView);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        resultRecycler.setLayoutManager(layoutManager);
        resultAdapter = new SearchListAdapter(getApplicationContext(), resultItems, resultListener);
        // The result adapter is told to highlight its first row.
        resultAdapter.setHighlightFirst(true);
        resultRecycler.setAdapter(resultAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
        keywordRecycler.setLayoutManager(layoutManager2);
        keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordListener);
        keywordRecycler.setAdapter(keywordAdapter);


        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnKeyListener(keyListener);
        searchInput.setOnFocusChangeListener(focusListener);
        searchInput.setOnClickListener(inputClickListener);
        // One listener serves both the cancel text and the delete button and tells them apart by
        // view id.
        cancelText.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        deleteButton.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);


        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getApplicationContext());
        autoRecycler.setLayoutManager(layoutManager3);
        autoAdapter = new AutoSearchAdapter(getApplicationContext(), autoWords, autoListener);
        autoRecycler.setAdapter(autoAdapter);


        // Two-column staggered grid, with gap handling that lets items move between spans to fill
        // gaps.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        contentRecycler.setLayoutManager(gridLayoutManager);
        contentAdapter = new VideoListAdapter(this, contentItems, null, contentListener);
        // The content grid shows no footer row, so onFooterClick has nothing to serve.
        contentAdapter.setShowFooter(false);
        contentRecycler.setAdapter(contentAdapter);

        loadRecommended();
        buildSpaceTags();
    }

    /**
     * Reports the member seq with a target menu code, mnNo, page code and keyword. Searches pass
     * "sch01", "sch02" or "sch03", and onCreate passes page code "pvs01". Results are only logged,
     * and exceptions are swallowed so tracking cannot stop a search.
     */
    private void sendLogEvent(String target, String mnNo, String pageCode, String keyword) {
        try {
            HouseApi.sendExtraAdTrackingTapData(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    Logger2.logDebug("logTab success", ((object != null ? object.toString() : "null") + ",    target : " + target + ",    mnNo : " + mnNo));
                }

                @Override
                public void onFailure(int code, String message) {
                    Logger2.logDebug("logTab fail", message + ",    target : " + target + ",    mnNo : " + mnNo
                            + ":code : " + code);
                }

            }, UserSession.getMemberSeq(getApplicationContext()), target, mnNo, pageCode, keyword);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_cancel:
                    // Cancel hides the "nothing" text and returns the screen to its idle state
                    // through resetSearch.
                    noResultText.setVisibility(View.GONE);
                    resetSearch();
                    break;
                case R.id.imgDelete:
                    // Delete clears the results and empties the field. The empty text then fires
                    // the watcher's empty branch before the panels are set here.
                    resultItems.clear();
                    searchInput.setText("");
                    resultAdapter.notifyDataSetChanged();
                    emptyResultText.setVisibility(View.INVISIBLE);
                    recentLayout.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.INVISIBLE);
                    autoRecycler.setVisibility(View.INVISIBLE);
                    break;

            }
        }
    };


    /**
     * Hides the keyboard and returns to the idle layout. searchMode is cleared before
     * setText(null) so the watcher skips its history check, and only the in-memory history is
     * cleared.
     */
    private void resetSearch() {
        inputManager = (InputMethodManager) getApplicationContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
        editLayout.setLayoutParams(editLayoutParams);
        cancelText.setVisibility(View.GONE);
        autoWords.clear();
        searchMode = false;
        searchInput.setText(null);
        keywordList.clear();
        noResultText.setVisibility(View.GONE);
        keywordLayout.setVisibility(View.GONE);
        autoRecycler.setVisibility(View.GONE);
        recentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Leaves search mode and shows the recent panel. Unlike resetSearch, it neither hides the
     * keyboard, restores the margin nor touches the field text, so onBackPressed does those
     * itself.
     */
    public void clearAutoList() {
        searchMode = false;

        if (autoWords != null && autoWords.size() > 0) {
            autoWords.clear();
        }

        noResultText.setVisibility(View.GONE);
        keywordLayout.setVisibility(View.GONE);
        autoRecycler.setVisibility(View.GONE);
        recentLayout.setVisibility(View.VISIBLE);

    }


    @Override
    public void finish() {
        super.finish();

        Logger2.logDebug("searchactivity", "finish  ");
        // Reverse of the slide animation that startSearchResult uses to open the result screen.
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    /**
     * Clears the recommended words and chip rows, then loads recommended keywords and content.
     * contentItems is appended to, not cleared, here.
     */
    public void loadRecommended() {
        recommendWords.clear();
        recommendParent.removeAllViews();
        try {
            HouseApi.getRecommendedKeywords(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    try {
                        if (ResponseParser.isSuccess(object)) {
                            // getJSONArray throws when "list" or "contentsList" is missing. The
                            // catch below then skips the rest, so neither content nor chips are
                            // added.
                            JSONArray recommendedWordArray = object.getJSONArray("list");
                            JSONArray contentArray = object.getJSONArray("contentsList");
                            ItemList item = null;

                            if (contentArray != null) {
                                for (int i = 0; i < contentArray.length(); i++) {
                                    item = ResponseParser.parseContent(contentArray.getJSONObject(i));
                                    Logger2.logDebug("searchResult", item.cSeq);
                                    contentItems.add(item);
                                }
                                contentAdapter.notifyDataSetChanged();
                            }

                            if (recommendedWordArray != null) {
                                for (int i = 0; i < recommendedWordArray.length(); i++) {
                                    String recommendedWord = recommendedWordArray.get(i).toString();
                                    recommendWords.add(recommendedWord);
                                }

                                Logger2.logDebug("startSearch finally", formatTime(System.currentTimeMillis()) + "");

                                // With no recommended words, the chip area is hidden. Otherwise
                                // each word becomes a chip that logs menu "sch02" and searches for
                                // that word.
                                if (recommendWords.size() > 0) {

                                    LinearLayout columnLayout = null;
                                    float width = 0;
                                    // Same row-wrapping estimate as buildSpaceTags, here measured
                                    // on a 12 sp view and applied to recommendParent.
                                    for (final String word : recommendWords) {
                                        TextView keywordView = new TextView(getApplicationContext());
                                        keywordView.setText(word);
                                        keywordView.setTextSize(12);

                                        float textWidth = keywordView.getPaint().measureText(word);

                                        int commentWidth = ImageUtils.dpToPx(MainSearchActivityRe.this, 20);
                                        float dimension = textWidth / density + 25;
                                        width += dimension;
                                        if (width >= screenWidth - commentWidth) {
                                            width = 0;
                                        }
                                        if (width == 0 || recommendParent.getChildCount() == 0) {
                                            if (width == 0) {

                                                width += (textWidth / density + 25);
                                            }
                                            columnLayout = new LinearLayout(getApplicationContext());
                                            recommendParent.addView(columnLayout);

                                            // recommendParent is a LinearLayout, so the added row
                                            // carries LinearLayout.LayoutParams and the cast
                                            // holds.
                                            LinearLayout.LayoutParams columnParam = (LinearLayout.LayoutParams) columnLayout.getLayoutParams();
                                            columnParam.bottomMargin = (int) (8 * density);
                                            columnLayout.setLayoutParams(columnParam);
                                            Logger2.logDebug("startSearch addview", formatTime(System.currentTimeMillis()) + "");
                                        }


                                        TextView spaceTextView = new TextView(getApplicationContext());
                                        spaceTextView.setText(word);
                                        spaceTextView.setTextSize(12);
                                        spaceTextView.setTextColor(getResources().getColor(R.color.search_untab_color));
                                        spaceTextView.setPadding((int) (10 * density), (int) (7 * density), (int) (10 * density), (int) (7 * density));
                                        spaceTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                        columnLayout.addView(spaceTextView);

                                        LinearLayout.LayoutParams tagParam = (LinearLayout.LayoutParams) spaceTextView.getLayoutParams();
                                        tagParam.setMargins(0, 0, (int) (8 * density), 0);
                                        spaceTextView.setLayoutParams(tagParam);

                                        spaceTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (isNotEmpty(word)) {
                                                        sendLogEvent("sch02", "", "", "" + word);

                                                        Bundle facebookParams = new Bundle();
                                                        facebookParams.putString("menu", "sch02");
                                                        facebookParams.putString("keyword", "" + word);
                                                        facebookLogger.logEvent("search_short", facebookParams);

                                                        FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", facebookParams);

                                                    }
                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }
                                                saveKeyword(word);
                                                recentLayout.setVisibility(View.INVISIBLE);
                                                startSearchResult(word);
                                            }
                                        });

                                    }
                                } else {
                                    recommendParent.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back works in two stages. In search mode it only leaves search mode, hides the keyboard and
     * restores the 11 dp margin. Outside it, it hides the keyboard and finishes.
     */
    @Override
    public void onBackPressed() {
        if (searchMode) {
            searchMode = false;
            clearAutoList();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
            editLayout.setLayoutParams(editLayoutParams);
            cancelText.setVisibility(View.GONE);

        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            Logger2.logDebug("searchactivity", "onBackPressed  ");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);


        if (savedInstanceState != null) {
            savedInstanceState.getBundle("save_bundle");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search_re);

        facebookLogger = AppEventsLogger.newLogger(this);


        tracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("NewSearchActivityRe");

        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        Logger2.logDebug("startSearch", formatTime(System.currentTimeMillis()) + "");
        searchMode = false;


        resultItems = new ArrayList<ItemList>();
        autoWords = new ArrayList<String>();
        keywordList = new ArrayList<String>();
        // Replaces the empty list created just above with the saved history.
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        keywordLayout = (RelativeLayout) findViewById(R.id.keyword_layout);
        density = PrefUtils.getFloat(getApplicationContext(), "density", 0);
        screenWidth = PrefUtils.getIntOrDefault(getApplicationContext(), "screenwidth_density", 0);
        progressDialog = new Dialog(getApplicationContext(), R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ProgressBar p = new ProgressBar(getApplicationContext());
        progressDialog.addContentView(p, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        recentLayout = (LinearLayout) findViewById(R.id.recommend_keyword);
        recommendParent = (LinearLayout) findViewById(R.id.recommed_parent);
        spaceLayout = (LinearLayout) findViewById(R.id.space_parent);

        editLayout = (RelativeLayout) findViewById(R.id.editTextLayout);
        // editLayout's parent is a RelativeLayout, which makes this cast valid. The listeners
        // share this params object.
        editLayoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();

        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Runs after every lookup above, because initViews builds the chip rows right away and
        // they use recommendParent, spaceLayout, density and screenWidth.
        initViews();

        sendLogEvent("", "", "pvs01", "");

        // The page view is logged three ways: to the server through sendLogEvent, and to Facebook
        // and Firebase with the same "page_code" bundle.
        Bundle facebookParams = new Bundle();
        facebookParams.putString("page_code", "pvs01");
        facebookLogger.logEvent("page_view", facebookParams);
        FirebaseAnalyticsHelper.getInstance(this).logEvent("page_view", facebookParams);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.logDebug("searchactivity", "onDestroy  ");

        // Drops the chip rows built at runtime in both chip areas.
        recommendParent.removeAllViews();
        spaceLayout.removeAllViews();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.logDebug("searchactivity", "onNewIntent  ");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

        Logger2.logDebug("FirebaseAnalytics", "NewSearchActivityRe");
        // Logs a Firebase "screen_view" each time the screen returns to the foreground, separately
        // from the tracker screen view sent once in onCreate.
        Bundle params = new Bundle();
        params.putString("screen_name", "NewSearchActivityRe");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores only an empty bundle, under the "save_bundle" key that onCreate looks up.
        outState.putBundle("save_bundle", new Bundle());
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
     * Formats a timestamp as hours, minutes, seconds and milliseconds in the default time zone,
     * for the timing debug logs only. A new formatter is built on each call, and any exception
     * yields "xx".
     */
    private String formatTime(long timeInMilis) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
            Date resultdate = new Date(timeInMilis);

            return formatter.format(resultdate);

        } catch (Exception ex) {
            return "xx";
        }
    }


}
