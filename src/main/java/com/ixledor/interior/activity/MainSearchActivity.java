/*
 * Runs the search screen: typed text fetches autocomplete suggestions from the server, and the
 * screen switches between recent keywords, suggestions, results and recommended tags. Every way of
 * starting a search goes through the same steps: log analytics, save the word with saveKeyword
 * into the persisted recent list, then call openSearchResult. That method resets this screen and
 * starts SearchResultActivity. keywordMode is shared state: focusing or tapping the field turns it
 * on, and cancel, back and resetSearch turn it off. onCreate must find the layout views and create
 * the lists before initViews, because the adapters and tag builders use them.
 */
package com.ixledor.interior.activity;

import com.tsengvn.typekit.TypekitContextWrapper;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainSearchActivity extends BaseActivity {
    private RecyclerView                       resultRecycler    = null;
    private SearchListAdapter                  resultAdapter     = null;
    /**
     * Search results shown by resultRecycler; created in onCreate before initViews so the adapter
     * receives this same list instance.
     */
    private ArrayList<ItemList>                resultList        = null;
    /**
     * The same list instance handed to AutoSearchAdapter in initViews, so it must be cleared and
     * refilled in place, never replaced, and notifyDataSetChanged must follow changes for the
     * adapter to show them.
     */
    private ArrayList<String>                  autoWords         = null;
    public EditText                            searchEdit        = null;
    private TextView                           emptyResultText   = null;
    private ImageView                          deleteImage       = null;
    private RecyclerView                       autoRecycler      = null;
    private AutoSearchAdapter                  autoAdapter       = null;
    private RecyclerView                       contentRecycler   = null;
    private VideoListAdapter                   contentAdapter    = null;
    /**
     * Items from the recommended-keyword reply; VideoListAdapter is built on this instance, and
     * loadRecommendWords appends to it.
     */
    private ArrayList<ItemList>                contentList       = new ArrayList<ItemList>();
    private AppEventsLogger                    logger;
    private Dialog                             progressDialog    = null;
    private LinearLayout                       recommendLayout   = null;
    private LinearLayout                       recommendParent   = null;
    private LinearLayout                       spaceParent       = null;
    /**
     * Recommended words from the server; cleared at the start of each loadRecommendWords call
     * before the reply fills it.
     */
    private ArrayList<String>                  recommendWords    = new ArrayList<String>();
    private InputMethodManager                 inputManager      = null;
    private RelativeLayout                     keywordLayout     = null;
    private RecyclerView                       keywordRecycler   = null;
    /**
     * 최근 검색어 삭제를 위한 어댑터
     */
    public KeywordAdapter                      keywordAdapter    = null;
    /**
     * Recent keywords, newest first, persisted under "keyword_list"; most methods re-read it from
     * preferences before use instead of trusting the in-memory copy, which resetSearch empties.
     */
    public ArrayList<String>                   keywordList       = null;
    private TextView                           nothingText       = null;
    private TextView                           cancelText        = null;
    boolean                                    autoSearching;
    /**
     * True while the recent-keyword panel is active; the text watcher, refreshKeywordView and
     * onBackPressed all branch on it.
     */
    public boolean                             keywordMode       = false;
    private ImageView                          backImage2        = null;
    private Tracker                           tracker           = null;
    /**
     * Read from preferences in onCreate (default 0); the tag layout divides measured text pixels
     * by it and scales paddings and margins with it.
     */
    private float                              density           = 0;
    /**
     * Width limit the tag rows are compared against, read from preferences in onCreate with
     * default 0.
     */
    private int                                screenWidth       = 0;
    private RelativeLayout                     editLayout        = null;
    /**
     * The params object of editLayout itself; each change to rightMargin is applied by setting it
     * back on the layout: 50dp while the cancel text shows, 11dp otherwise.
     */
    private RelativeLayout.LayoutParams        editLayoutParams  = null;

    /**
     * Tapping the field enters keyword mode: it widens the right margin for the cancel text,
     * re-reads the recent list and rebuilds KeywordAdapter so it shows the list just read.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 50);
            editLayout.setLayoutParams(editLayoutParams);
            cancelText.setVisibility(View.VISIBLE);

            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");

            keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordListener);
            keywordRecycler.setAdapter(keywordAdapter);
            keywordAdapter.notifyDataSetChanged();

            Logger2.logDebug("isKeyboard", ""+keywordList.size() + " : " + autoWords.size() + ";;;" + keywordList.toString());
            // Set before refreshKeywordView because that method chooses its branch from this flag.
            keywordMode = true;
            refreshKeywordView();
        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the release of Enter is handled, so one key press starts one search rather than
            // one on down and one on up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String word = searchEdit.getText().toString().trim();
                // The test uses the trimmed text, so input of only spaces falls to the toast; the
                // trimmed word is what gets saved and searched.
                if (searchEdit.length() > 0 && word != null && word.length() > 0) {
                    try {
                        if (isNotEmpty(searchEdit.getText().toString())) {
                            // Analytics are wrapped in try/catch so a logging failure never stops
                            // the search below.
                            logSearchEvent("sch01", "", "", "" + searchEdit.getText().toString());

                            Bundle params = new Bundle();
                            params.putString("menu", "sch01");
                            params.putString("keyword", ""+searchEdit.getText().toString());

                            logger.logEvent("search_short", params);

                            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Saved before openSearchResult, because that method runs resetSearch, which
                    // clears the field and the in-memory keyword list.
                    saveKeyword(word);
                    openSearchResult(word);
                    nothingText.setVisibility(View.INVISIBLE);
                    keywordLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes Enter so the field gets no newline; all other keys
                // return false and reach the EditText normally.
                return true;
            }
            return false;
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus does the same as tapping the field, so keyword mode starts whether
            // focus came from a tap or otherwise.
            if (hasFocus) {
                editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 50);
                editLayout.setLayoutParams(editLayoutParams);
                cancelText.setVisibility(View.VISIBLE);

                // 최근 검색어
                keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");

                keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordListener);
                keywordRecycler.setAdapter(keywordAdapter);
                keywordAdapter.notifyDataSetChanged();

                Logger2.logDebug("isKeyboard", ""+keywordList.size() + " : " + autoWords.size() + ";;;" + keywordList.toString());
                keywordMode = true;
                refreshKeywordView();

                Logger2.logDebug("isKeyboard", "on  " + hasFocus);

                cancelText.setVisibility(View.VISIBLE);

            }
            else {
                // Losing focus only narrows the field and hides the cancel text; keywordMode stays
                // as it was.
                editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
                editLayout.setLayoutParams(editLayoutParams);
                cancelText.setVisibility(View.GONE);
            }
        }
    };

    KeywordAdapter.KeywordActionListener keywordListener = new KeywordAdapter.KeywordActionListener() {
        @Override
        public void onKeywordClick(String word) {
            // The trimmed copy only decides whether the word is usable; the untrimmed word is what
            // is logged, saved and searched.
            String _word = word.trim();
            if(_word != null && _word.length() > 0) {

                try {
                    if (isNotEmpty(word)) {
                        logSearchEvent("sch01", "", "", "" + word);

                        Bundle params = new Bundle();
                        params.putString("menu", "sch01");
                        params.putString("keyword", ""+word);

                        logger.logEvent("search_short", params);

                        FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveKeyword(word);
                // Recommended tags are hidden at once so they do not flash before the result
                // screen opens.
                recommendLayout.setVisibility(View.INVISIBLE);
                openSearchResult(word);
            }
            else {
                Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onKeywordRemoved(int pos) {
            Logger2.logDebug("keyword", "clear : " + pos);
            removeKeyword(pos);
        }
    };

    /**
     * Keeps the persisted recent list newest first, unique ignoring case, and at most 30 entries.
     * Example: [Sofa, bed] plus "sofa" matches index 0, removes it and inserts the new spelling at
     * the front, giving [sofa, bed]. A full list of 30 plus a new word drops the last entry first,
     * so the size stays 30.
     */
    private void saveKeyword(String keyword) {
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");

        boolean sameData = false;
        for(int i = 0; i < keywordList.size(); i++) {
            if(keywordList.get(i).equalsIgnoreCase(keyword)) {
                keywordList.remove(i);
                keywordList.add(0, keyword);
                sameData = true;
                // Only the first match is moved; the loop stops because the list was just changed
                // and indexes have shifted.
                break;
            }
        }
        if(sameData == false) {
            if(keywordList.size() >= 30) {
                keywordList.remove(keywordList.size()-1);
            }
            keywordList.add(0, keyword);
        }

        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Removes one entry by position from the stored list and writes it back; a pos outside the
     * list makes ArrayList.get throw IndexOutOfBoundsException, which is not caught here.
     */
    private void removeKeyword(int pos) {
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        Logger2.logDebug("ClearKey_", ""+pos + " : " + keywordList.get(pos));
        keywordList.remove(pos);
        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Brings the panels into line with keywordMode. In keyword mode: with no suggestions and some
     * recent keywords the recent panel shows and the method returns early. With no suggestions and
     * no recent keywords the "nothing" text shows and the panel hides. With suggestions present
     * both hide. Outside keyword mode both hide and the suggestion list is shown.
     */
    private void refreshKeywordView() {
        if(keywordMode) {
            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 50);
            editLayout.setLayoutParams(editLayoutParams);
            cancelText.setVisibility(View.VISIBLE);

            if(autoWords.size() == 0) {
                // 최근 검색어가 없다면
                if(keywordList.size() == 0) {
                    nothingText.setVisibility(View.VISIBLE);
                    Logger2.logDebug("nothing", "visible1");
                }
                // 최근 검색어가 있다면
                else {
                    keywordLayout.setVisibility(View.VISIBLE);
                    nothingText.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            else {
                nothingText.setVisibility(View.INVISIBLE);
            }
            keywordLayout.setVisibility(View.INVISIBLE);

        }
        else {
            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
            editLayout.setLayoutParams(editLayoutParams);
            cancelText.setVisibility(View.GONE);

            nothingText.setVisibility(View.INVISIBLE);
            keywordLayout.setVisibility(View.INVISIBLE);
            autoRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged acts; it also runs when code calls setText, so resetSearch and the
     * delete icon pass through its empty-text branch.
     */
    TextWatcher textWatcher = new TextWatcher() {

        String lastText = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String txt = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger2.logDebug("글씨 변경", "변경 글씨 : " + s.toString());
            lastText = s.toString();
            String query = lastText;
            // Any non-empty text, even spaces only, lands here; requestAutoComplete itself skips
            // blank text.
            if(query != null && query.length() > 0) {
                requestAutoComplete();
                deleteImage.setVisibility(View.VISIBLE);

                // 취소 글씨 보이게
                cancelText.setVisibility(View.VISIBLE);

            }
            else {
                deleteImage.setVisibility(View.GONE);
                emptyResultText.setVisibility(View.INVISIBLE);
                resultRecycler.setVisibility(View.INVISIBLE);
                autoRecycler.setVisibility(View.INVISIBLE);
                keywordLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.VISIBLE);
                // With no text the window pans instead of resizing for the keyboard, keeping the
                // recommended tags laid out as built.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                // 글씨 없다면 최근 검색어
                if(keywordMode) {
                    // 최근 검색어가 없을 때,
                    if(keywordList.size() == 0) {
                        nothingText.setVisibility(View.VISIBLE);
                        keywordLayout.setVisibility(View.GONE);
                    }
                    else {
                        keywordLayout.setVisibility(View.VISIBLE);
                        nothingText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Keyword of the latest autocomplete request sent.
     */
    String lastQuery = "";
    /**
     * 자동완성 요청
     */
    private void requestAutoComplete() {
        final String keyword = searchEdit.getText().toString();
        if(isNotBlankText(keyword)) {
            lastQuery = keyword;
            try {
                HouseApi.getAutoComplete(new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        autoSearching = false;
                        autoAdapter.setKeyword(null);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // A reply for text that is no longer in the field is ignored, so late or
                        // out-of-order replies never overwrite the current screen.
                        if (!keyword.equals(searchEdit.getText().toString())) {
                            return;
                        }
                        try {
                            Logger2.logDebug("자동검색 데이터", "@@" + data.toString());

                            // Cleared before parsing so an unusable reply leaves no suggestions
                            // from an earlier query.
                            autoWords.clear();
                            if (data != null) {
                                int res = ResponseParser.getIntFromString(data, "res");
                                int totalCount = ResponseParser.getIntFromString(data, "totalCount");
                                JSONArray list = ResponseParser.optArray(data, "wordList");
                                // Suggestions are kept only when all three conditions hold; any
                                // other reply counts as no suggestions.
                                if (res == 1 && list != null && totalCount > 0) {
                                    if (list != null) {
                                        for (int i = 0; i < list.length(); i++) {
                                            autoWords.add(list.getString(i));
                                            Logger2.logDebug("listOfAutos list", "### listOfAutos : " + list.getString(i));
                                        }
                                    }
                                }
                            }

                            if (autoWords.size() > 0) {
                                autoAdapter.setKeyword(keyword);
                                recommendLayout.setVisibility(View.INVISIBLE);
                                emptyResultText.setVisibility(View.INVISIBLE);
                                resultRecycler.setVisibility(View.INVISIBLE);
                                autoRecycler.setVisibility(View.VISIBLE);
                                nothingText.setVisibility(View.INVISIBLE);
                                keywordLayout.setVisibility(View.GONE);

                            } else {
                                autoRecycler.setVisibility(View.INVISIBLE);
                                autoAdapter.setKeyword(null);

                                // Without suggestions, existing results keep priority over
                                // recommended tags; recommended tags show only when there are no
                                // results.
                                if (resultList != null & resultList.size() > 0) {
                                    emptyResultText.setVisibility(View.INVISIBLE);
                                    resultRecycler.setVisibility(View.VISIBLE);
                                    recommendLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    emptyResultText.setVisibility(View.INVISIBLE);
                                    resultRecycler.setVisibility(View.INVISIBLE);
                                    recommendLayout.setVisibility(View.VISIBLE);
                                }

                                // The recent panel or the "nothing" text shows here regardless of
                                // keywordMode, so one of the two is always visible after an empty
                                // reply.
                                if (keywordList.size() != 0) {
                                    keywordLayout.setVisibility(View.VISIBLE);
                                    nothingText.setVisibility(View.INVISIBLE);

                                } else {

                                    nothingText.setVisibility(View.VISIBLE);
                                    keywordLayout.setVisibility(View.GONE);
                                }
                            }
                            // Needed because autoWords is the adapter's own list and was changed
                            // in place.
                            autoAdapter.notifyDataSetChanged();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            autoAdapter.setKeyword(null);
                        }
                        autoSearching = false;
                    }
                }, keyword);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Blank text sends no request and only clears the highlight.
            autoAdapter.setKeyword(null);
        }
    }

    /**
     * Formats epoch milliseconds as hours, minutes, seconds and milliseconds in the default time
     * zone; returns "xx" if formatting throws. Its callers here use it only in debug logs.
     */
    private String formatTime(long ldt){
        try {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
            return dateFormat.format(new Date(ldt));
        }
        catch (Exception e) {

        }

        return "xx";
    }

    /**
     * Builds the fixed 14 space tags from string resources and wraps them into rows inside
     * spaceParent. Each tag's width estimate is its measured text pixels divided by density plus
     * 25, added to a running total. Example: with a limit of 300 and widths 100, 120 and 90, the
     * total goes 100, 220, 310. The third reaches the limit, so the total resets to 0, a new row
     * starts, and the total becomes 90 for that row.
     */
    private void buildSuggestionTags() {

        // Old rows are removed first so a rebuild never duplicates tags, and so the first tag sees
        // no children and always opens a row.
        spaceParent.removeAllViews();

        String[] spaceWords = new String[14];
        spaceWords[0] = getResources().getString(R.string.livingroom);
        spaceWords[1] = getResources().getString(R.string.room);
        spaceWords[2] = getResources().getString(R.string.kitchen);
        spaceWords[3] = getResources().getString(R.string.bathroom);
        spaceWords[4] = getResources().getString(R.string.balcony);
        spaceWords[5] = getResources().getString(R.string.childroom);
        spaceWords[6] = getResources().getString(R.string.bookroom);
        spaceWords[7] = getResources().getString(R.string.dressroom);
        spaceWords[8] = getResources().getString(R.string.door);
        spaceWords[9] = getResources().getString(R.string.oneroom);
        spaceWords[10] = getResources().getString(R.string.kids);
        spaceWords[11] = getResources().getString(R.string.fabric);
        spaceWords[12] = getResources().getString(R.string.props);
        spaceWords[13] = getResources().getString(R.string.diy);

        float total = 0.0f;

        LinearLayout line = null;
        for(int i = 0; i < 14; i++) {

            final String word = spaceWords[i];

            // Used only to measure text with the same 12sp size as the real tag; it is never added
            // to the layout.
            TextView tv = new TextView(getApplicationContext());
            tv.setText(word);
            tv.setTextSize(12);

            float pixel = tv.getPaint().measureText(word);

            int minusSide = ImageUtils.dpToPx(MainSearchActivity.this, 20);

            float textSize = (pixel/density);
            textSize += 25;

            total += textSize;

            if(total >= screenWidth - minusSide) {
                // 새로운 라인
                total = 0;
            }

            // A new row starts after a reset or for the very first tag. In the reset case the
            // total is restarted with this tag's own width, which is not counted otherwise.
            if(total == 0 || spaceParent.getChildCount() == 0) {

                if(total == 0) {
                    total += (pixel/density) + 25;
                }

                line = new LinearLayout(getApplicationContext());
                // Added before reading its params, because addView gives the child default
                // LinearLayout params from the parent; the cast below relies on that.
                spaceParent.addView(line);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)line.getLayoutParams();
                params.bottomMargin = (int)(8 * density);
                line.setLayoutParams(params);

            }

            TextView tag = new TextView(getApplicationContext());
            tag.setText(word);
            tag.setTextSize(12);
            tag.setTextColor(getResources().getColor(R.color.search_untab_color));
            tag.setPadding((int)(10 * density), (int)(7 * density), (int)(10 * density), (int)(7 * density));
            tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
            // Added to the current row before its params are read, for the same reason as the row
            // itself.
            line.addView(tag);

            LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams)tag.getLayoutParams();
            tagParams.setMargins(0, 0, (int)(8 * density), 0);
            tag.setLayoutParams(tagParams);

            // Each tag captures its own final word; a click logs it with menu code sch03, saves it
            // and opens its results.
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isNotEmpty(word)) {
                            logSearchEvent("sch03", "", "", "" + word);

                            Bundle params = new Bundle();
                            params.putString("menu", "sch03");
                            params.putString("keyword", ""+word);

                            logger.logEvent("search_short", params);

                            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveKeyword(word);
                    recommendLayout.setVisibility(View.INVISIBLE);
                    openSearchResult(word);
                }
            });

        }
    }

    /**
     * Opens the detail for a result through NavigationHelper, passing its cSeq with the source
     * code "sch"; failures are printed and the screen stays as it is.
     */
    SearchListAdapter.ItemClickListener resultClickListener = new SearchListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(ItemList item) {
            if(item != null) {
                try {
                    String cSeq = item.cSeq;
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(getApplicationContext(), MainSearchActivity.this, cSeq, "sch", 0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Runs a search for a tapped suggestion. Null or empty text is ignored silently; text of only
     * spaces gets the toast.
     */
    AutoSearchAdapter.SuggestionClickListener autoClickListener = new AutoSearchAdapter.SuggestionClickListener() {
        @Override
        public void onSuggestionClick(String text) {
            if(text != null && text.length() > 0) {
                String _text = text.trim();
                if(_text != null && _text.length() > 0) {

                    try {
                        if (isNotEmpty(text)) {
                            logSearchEvent("sch01", "", "", "" + text);

                            Bundle params = new Bundle();
                            params.putString("menu", "sch01");
                            params.putString("keyword", ""+text);

                            logger.logEvent("search_short", params);

                            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveKeyword(text);
                    // Putting the text in the field fires the watcher and a new autocomplete
                    // request. openSearchResult then clears the field, so that reply fails the
                    // stale-text check and is dropped.
                    searchEdit.setText(text);
                    openSearchResult(text);
                }
                else {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Handles taps on the recommended content grid; only the bookmark and long-click callbacks
     * act. Both send their event through the static tracker of MainContentsActivity, not this
     * activity's own tracker.
     */
    VideoListAdapter.VideoClickListener contentClickListener = new VideoListAdapter.VideoClickListener() {
        @Override
        public void onItemClick(ItemList item) {
        }

        @Override
        public void onBookmarkClick(ItemList item) {
            if(item != null) {
                Tracker tracker = MainContentsActivity.analyticsTracker;

                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("MainList_1");
                builder.setAction("Click_list1");
                String AnalsOutLable = "goto_goods";
                builder.setLabel(AnalsOutLable);

                tracker.send(builder.build());

                Logger2.logDebug("---------",item.toString());

                // The store opens only while the static MainContentsActivity instance is set;
                // otherwise only the analytics event is sent.
                if(MainContentsActivity.mainContentsActivity!=null){
                    MainContentsActivity.mainContentsActivity.openStore(item.storeUrl);
                }
            }
        }

        @Override
        public void onItemLongClick(ItemList item, View view, int popupType) {
            if(item != null) {
                Tracker tracker = MainContentsActivity.analyticsTracker;

                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("MainList_1");
                builder.setAction("Click_list1");
                String AnalsOutLable = "goto_detail";
                builder.setLabel(AnalsOutLable);

                tracker.send(builder.build());

                // The detail view is opened by MainContentsActivity, passing the pressed view
                // along with the item's fields.
                if(MainContentsActivity.mainContentsActivity!=null) {
                    MainContentsActivity.mainContentsActivity.goDetail(item.cSeq, view, "1", item.from, item.beforeAfterYn);
                }
            }
        }

        @Override public void onProfileClick(ItemList item) { }

        @Override public void onFooterClick() { }
        @Override public void onPageSelected(int position) { }
        @Override public void onSearch(String keyword) {}
        @Override public void onImageLoaded(int position, ImageView imageView) {}
    };

    View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel leaves keyword mode entirely through resetSearch, which also hides the
                // keyboard.
                case R.id.text_cancel:
                {
                    nothingText.setVisibility(View.GONE);
                    resetSearch();
                    break;
                }
                // Delete clears results and text but keeps the keyboard and keywordMode;
                // setText("") runs the watcher's empty branch, which may show recent keywords
                // again.
                case R.id.imgDelete: {
                    resultList.clear();
                    searchEdit.setText("");
                    resultAdapter.notifyDataSetChanged();
                    emptyResultText.setVisibility(View.INVISIBLE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.INVISIBLE);
                    autoRecycler.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    };

    /**
     * Starts SearchResultActivity with the word as both search word and title. It first clears
     * suggestions and resets this screen, so coming back shows the recommended tags. Callers save
     * the keyword before calling this, because resetSearch empties the in-memory list; the stored
     * list is untouched. An empty word shows the resource toast instead.
     */
    private void openSearchResult(String word) {

        if(isNotEmpty(word)) {
            autoWords.clear();
            resetSearch();
            Intent intent = new Intent(MainSearchActivity.this.getApplicationContext(), SearchResultActivity.class);
            intent.putExtra("searchword", word);
            intent.putExtra("title", word);
            Logger2.logDebug("검색 전달", "searchword:" + word);
            Logger2.logDebug("검색 전달", "title:" + word);
            startActivity(intent);
            // Slides the result screen in from the right; finish uses the mirrored pair.
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
        else {
            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.insert_search_keyword), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Wires the views and adapters. It needs resultList, autoWords, keywordList, recommendParent,
     * spaceParent, density and screenWidth to be set up by onCreate first. It ends by starting the
     * asynchronous recommendation request and building the space tags at once.
     */
    private void initViews() {
        resultRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        keywordRecycler = (RecyclerView) findViewById(R.id.recyclerKeywordView);

        nothingText = (TextView)findViewById(R.id.searchKeyword_nothing);

        searchEdit = (EditText) findViewById(R.id.editSearch);
        cancelText = (TextView)findViewById(R.id.text_cancel);
        deleteImage = (ImageView) findViewById(R.id.imgDelete);
        emptyResultText = (TextView) findViewById(R.id.tvEmptyResult);
        autoRecycler = (RecyclerView) findViewById(R.id.recyclerAutoView);
        contentRecycler = (RecyclerView) findViewById(R.id.contentRecyclerView);

        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(getApplicationContext());
        resultRecycler.setLayoutManager(resultLayoutManager);
        resultAdapter = new SearchListAdapter(getApplicationContext(), resultList, resultClickListener);
        resultAdapter.setHighlightFirst(true);
        resultRecycler.setAdapter(resultAdapter);

        // 최근검색어
        LinearLayoutManager keywordLayoutManager = new LinearLayoutManager(getApplicationContext());
        keywordRecycler.setLayoutManager(keywordLayoutManager);
        // Initial adapter from the list loaded in onCreate; focus and field taps later replace it
        // with one built on a fresh read.
        keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordListener);
        keywordRecycler.setAdapter(keywordAdapter);

        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnKeyListener(keyListener);
        searchEdit.setOnFocusChangeListener(focusListener);
        searchEdit.setOnClickListener(searchClickListener);
        cancelText.setOnClickListener(iconClickListener);

        deleteImage.setOnClickListener(iconClickListener);
        deleteImage.setVisibility(View.GONE);

        cancelText.setVisibility(View.GONE);

        LinearLayoutManager autoLayoutManager = new LinearLayoutManager(getApplicationContext());
        autoRecycler.setLayoutManager(autoLayoutManager);
        autoAdapter = new AutoSearchAdapter(getApplicationContext(), autoWords, autoClickListener);
        autoRecycler.setAdapter(autoAdapter);

        // Two-column staggered grid; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager move
        // items between columns to close gaps.
        StaggeredGridLayoutManager contentLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        contentLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        contentRecycler.setLayoutManager(contentLayoutManager);
        contentAdapter = new VideoListAdapter(this, contentList, null, contentClickListener);
        contentAdapter.setShowFooter(false);
        contentRecycler.setAdapter(contentAdapter);

        loadRecommendWords();

        buildSuggestionTags();
    }

    /**
     * 탭 로그 전달 (서버)
     * @param mnNo 메뉴 번호
     * @param pageCode 페이지 코드
     * @param keyword 검색단어
     */
    private void logSearchEvent(final String target, String mnNo, String pageCode, String keyword) {

        try {
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onFailure(int errorCode, String message) {
                    Logger2.logDebug("logTab fail", ""+message+",    " + "target : " + target + ",    mnNo : " + mnNo + ":" + "code : " + errorCode);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger2.logDebug("logTab success", ""+(data != null ? data.toString() : "null") + ",    " + "target : " + target + ",    mnNo : " + mnNo);
                }
            };
            String md = UserSession.getMemberSeq(getApplicationContext());
            HouseApi.sendExtraAdTrackingTapData(callback, md, target, mnNo, pageCode, keyword);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the screen to its idle state: keyboard hidden, field narrowed, suggestions and
     * recent keywords hidden, recommended tags shown.
     */
    private void resetSearch() {

        // 키보드 편집창 부분 숨김
        inputManager = (InputMethodManager
                ) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

        editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
        editLayout.setLayoutParams(editLayoutParams);
        cancelText.setVisibility(View.GONE);

        autoWords.clear();
        // Cleared before setText so the watcher's empty-text branch does not bring the recent
        // panel back.
        keywordMode = false;
        searchEdit.setText(null);
        // Only the in-memory copy is emptied; the stored list stays and is read again on the next
        // focus or tap.
        keywordList.clear();

        nothingText.setVisibility(View.GONE);
        keywordLayout.setVisibility(View.GONE);
        autoRecycler.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with TypekitContextWrapper so its font settings apply to this
        // activity's views.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    /**
     * Leaves keyword mode and hides the recent and suggestion panels, but unlike resetSearch keeps
     * the text, margin and keyboard as they are.
     */
    public void resetKeywordMode() {
        keywordMode = false;
        if(autoWords != null && autoWords.size() > 0) {
            autoWords.clear();
        }
        nothingText.setVisibility(View.GONE);
        keywordLayout.setVisibility(View.GONE);
        autoRecycler.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        Logger2.logDebug("searchactivity", "finish  ");
        // Called after super.finish so the closing animation slides back the opposite way to the
        // opening one.
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    // 추천 키워드 로드
    public void loadRecommendWords() {
        recommendWords.clear();
        recommendParent.removeAllViews();

        try {
            HouseApi.getRecommendedKeywords(new ApiCallback() {
                @Override
                public void onFailure(int errorCode, String message) {
                }

                @Override
                public void onSuccess(JSONObject data) {
                    try {


                        // getJSONArray throws JSONException when a key is absent; the catch below
                        // then stops the whole reply from being used.
                        if(ResponseParser.isSuccess(data)) {

                            JSONArray list = data.getJSONArray("list");
                            // This local shadows the field, so items are added through
                            // MainSearchActivity.this.
                            JSONArray contentList = data.getJSONArray("contentsList");
                            if(contentList != null) {

                                for(int i = 0; i < contentList.length(); i++) {

                                    final ItemList item = ResponseParser.parseContent(contentList.getJSONObject(i));
                                    Logger2.logDebug("searchResult", item.cSeq);
                                    // Appended, not replaced: each successful reply adds to the
                                    // items already in the grid.
                                    MainSearchActivity.this.contentList.add(item);
                                }
                                contentAdapter.notifyDataSetChanged();
                            }

                            if(list != null) {
                                for(int i = 0; i < list.length(); i++) {

                                    final String word = list.get(i).toString();
                                    MainSearchActivity.this.recommendWords.add(word);

                                }

                                Logger2.logDebug("startSearch finally", ""+formatTime(System.currentTimeMillis()));

                                if(recommendWords.size() > 0) {

                                    float total = 0.0f;

                                    LinearLayout line = null;
                                    for(final String word : recommendWords) {

                                        TextView tv = new TextView(getApplicationContext());
                                        tv.setText(word);
                                        tv.setTextSize(12);

                                        float pixel = tv.getPaint().measureText(word);

                                        int minusSide = ImageUtils.dpToPx(MainSearchActivity.this, 20);

                                        float textSize = (pixel/density);
                                        textSize += 25;

                                        total += textSize;

                                        if(total >= screenWidth - minusSide) {
                                            // 새로운 라인
                                            total = 0;
                                        }

                                        // The first word always opens a row because the parent was
                                        // emptied before the request.
                                        if(total == 0 || recommendParent.getChildCount() == 0) {

                                            if(total == 0) {
                                                total += (pixel/density) + 25;
                                            }

                                            line = new LinearLayout(getApplicationContext());
                                            recommendParent.addView(line);
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)line.getLayoutParams();
                                            params.bottomMargin = (int)(8 * density);
                                            line.setLayoutParams(params);

                                            Logger2.logDebug("startSearch addview", ""+formatTime(System.currentTimeMillis()));
                                        }

                                        TextView tag = new TextView(getApplicationContext());
                                        tag.setText(word);
                                        tag.setTextSize(12);
                                        tag.setTextColor(getResources().getColor(R.color.search_untab_color));
                                        tag.setPadding((int)(10 * density), (int)(7 * density), (int)(10 * density), (int)(7 * density));
                                        tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                        line.addView(tag);

                                        LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams)tag.getLayoutParams();
                                        tagParams.setMargins(0, 0, (int)(8 * density), 0);
                                        tag.setLayoutParams(tagParams);

                                        tag.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (isNotEmpty(word)) {
                                                        logSearchEvent("sch02", "", "", "" + word);

                                                        Bundle params = new Bundle();
                                                        params.putString("menu", "sch02");
                                                        params.putString("keyword", ""+word);

                                                        logger.logEvent("search_short", params);

                                                        FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("search_short", params);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                saveKeyword(word);
                                                recommendLayout.setVisibility(View.INVISIBLE);
                                                openSearchResult(word);
                                            }
                                        });

                                    }
                                }
                                else {
                                    // An empty word list hides the tag area instead of leaving a
                                    // blank block.
                                    recommendParent.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // In keyword mode the first Back only leaves that mode and hides the keyboard; a second
        // Back finishes the activity.
        if(keywordMode) {
            keywordMode = false;
            resetKeywordMode();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

            editLayoutParams.rightMargin = ImageUtils.dpToPx(getApplicationContext(), 11);
            editLayout.setLayoutParams(editLayoutParams);
            cancelText.setVisibility(View.GONE);
        }
        else {
            Logger2.logDebug("searchactivity", "onBackPressed  ");
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before setContentView, or Android throws
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (savedInstanceState != null) {  //저장된 번들 객체가 있다면
            savedInstanceState.getBundle("save_bundle");  // 저장된 값을 꺼냄
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);

        logger = AppEventsLogger.newLogger(this);

        HouseApplication application = (HouseApplication) getApplication();
        tracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("NewSearchActivity");
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        tracker.send(screenViewBuilder.build());

        Logger2.logDebug("startSearch", ""+formatTime(System.currentTimeMillis()));

        this.keywordMode = false;

        // These lists must exist before initViews, which hands them to the adapters.
        resultList = new ArrayList<>();
        autoWords = new ArrayList<>();

        keywordList = new ArrayList<>();
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        keywordLayout = (RelativeLayout)findViewById(R.id.keyword_layout);

        // Both values are read from preferences written elsewhere and feed the tag-row width
        // arithmetic.
        density = PrefUtils.getFloat(getApplicationContext(), "density", 0);
        screenWidth = PrefUtils.getIntOrDefault(getApplicationContext(), "screenwidth_density", 0);

//      로딩바
        progressDialog = new Dialog(getApplicationContext(), R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.addContentView(new ProgressBar(getApplicationContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        recommendLayout = (LinearLayout)findViewById(R.id.recommend_keyword);
        recommendParent = (LinearLayout)findViewById(R.id.recommed_parent);
        spaceParent = (LinearLayout)findViewById(R.id.space_parent);

        editLayout = (RelativeLayout)findViewById(R.id.editTextLayout);
        // Keeps the live params object so later margin changes only need setLayoutParams.
        editLayoutParams = (RelativeLayout.LayoutParams)editLayout.getLayoutParams();

        backImage2 = (ImageView)findViewById(R.id.imgBack);
        // The back icon shares onBackPressed, so it too leaves keyword mode before closing.
        backImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initViews();

        // One page-view record goes to the server, Facebook app events and Firebase with page code
        // "pvs01" each time the activity is created.
        logSearchEvent("", "", "pvs01", "");

        Bundle params = new Bundle();
        params.putString("page_code", "pvs01");

        logger.logEvent("page_view", params);

        FirebaseAnalyticsHelper.getInstance(this).logEvent("page_view", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.logDebug("searchactivity", "onDestroy  ");
        // Drops the dynamically built tag rows, together with their click listeners that capture
        // this activity.
        recommendParent.removeAllViews();
        spaceParent.removeAllViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; the new intent is not applied to the screen.
        Logger2.logDebug("searchactivity", "onNewIntent  ");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A screen_view event is sent on every resume, including returning from the result screen,
        // not only at first creation.
        super.onResume();

        Logger2.logDebug("FirebaseAnalytics", "NewSearchActivity");

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "NewSearchActivity");

        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores an empty bundle under "save_bundle", the key onCreate reads back.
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
}
