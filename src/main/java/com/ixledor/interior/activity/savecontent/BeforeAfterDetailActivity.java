/*
 * Shows one before/after post as a single vertical list whose rows are typed by itemType: a header
 * ("0"), one row per image ("1"), a bottom block of goods, other posts and reactions ("2"), then
 * replies ("3"). onCreate starts a full DetailLoadTask, which builds the header and image rows and
 * then starts RecommendTask. RecommendTask adds the bottom row, fills the goods and post lists,
 * and starts the first ListLoadTask page of replies. Liking, following, scrapping, reporting,
 * deleting and writing or editing replies each run their own task or HouseApi call, then reload
 * part of the list. contentItems and the paging fields page, isLoading and isLastPage are the
 * state these tasks share.
 */
package com.ixledor.interior.activity.savecontent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.DetailImageViewActivity_BA;
import com.ixledor.interior.activity.ReactionActivity;
import com.ixledor.interior.activity.SearchActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.adapter.MentionAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.ApiConfig;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.LinearLayoutManagerWrapper;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ImageLabelView_BA;
import com.ixledor.interior.dialog.ScrapCreateDialog2;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.BeforeAfterImageInfo;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemDetail;
import com.ixledor.interior.model.ItemInfo;
import com.ixledor.interior.model.ItemPickContestInfo;
import com.ixledor.interior.model.ItemPickDescription;
import com.ixledor.interior.model.ItemPickPortfolioItem;
import com.ixledor.interior.model.KeywordItem;
import com.ixledor.interior.model.LabelItem;
import com.ixledor.interior.model.ScrapItem;
import com.ixledor.interior.util.DateUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one post. Most actions read contentItems.get(0) for the post's seq, author and
 * image, so they assume the list has been filled.
 *
 * Detail screen for a before/after post. It shows the post, its comments and goods, like, scrap
 * and share actions, and a menu that differs for the post's owner.
 *
 * 비포에프터 상세 화면
 *
 * Detail screen for one before/after content, keyed by contentSeq. It holds paging state (page,
 * pageSize, isLoading, isLastPage) and the lists filled from the recommendation response.
 *
 * A detail screen whose list is filled by DetailLoadTask, with one header row for the post
 * followed by one row per image.
 */
public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    /**
     * Binds one reaction avatar for CommentAdapter from row_reaction_layout; CommentAdapter
     * decides which of the four views to show and what image or marker each gets.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout profileBgLayout;
        public ImageView profileBg;
        public CircleImageView profileIcon;
        public ImageView reactionIcon;

        public ProfileViewHolder(View view) {
            super(view);
            // 아이템 뷰에 있는 뷰들을 변수에 연결.
            profileBgLayout = (RelativeLayout) view.findViewById(R.id.profileBg_layout);
            profileBg = (ImageView) view.findViewById(R.id.imgProfileBg);
            profileIcon = (CircleImageView) view.findViewById(R.id.imgProfileIcon);
            reactionIcon = (ImageView) view.findViewById(R.id.img_reactionType);
        }
    }

    /**
     * Filled with image URLs right before DetailImageViewActivity_BA starts, both by the
     * before-image strip and by the image rows. Being static, it outlives this activity and is
     * shared by every open instance, so a tap on another detail screen replaces its contents.
     * onActivityResult also clears it before a reload after editing.
     */
    public static ArrayList<String> arr_DetailView_Copy = new ArrayList<>();
    /**
     * Entries of the popup menu actionLayout. The onMenuSelected number each one sends depends on
     * itemCount. With 0 (menu opened from headerImage), beforeTab, afterTab, beforeAfterTab and
     * allTab send 0, 1, 2 and 3. With 1 (a reply long-pressed), afterTab, beforeAfterTab and
     * allTab send 5, 6 and 7.
     */
    private TextView beforeTab;
    private TextView afterTab;
    private TextView allTab;
    private TextView beforeAfterTab;
    /**
     * Recent search keywords, reloaded from preferences at the start of each saveKeyword call and
     * written back at its end, so this copy is only current during that call.
     */
    private ArrayList<String> keywordList;
    /**
     * The folder picker opened by showScrapDialog; createFolderAndScrap refreshes and dismisses it
     * after the server accepts a new folder.
     */
    private ScrapDialog scrapDialog;
    /**
     * Shared by every AsyncTask in this class; each doInBackground replaces it with a new
     * DefaultHttpClient before building its request.
     */
    private HttpClient httpClient;
    /**
     * The new-folder dialog opened from the picker's make-new entry; createFolderAndScrap
     * dismisses it once the server accepts the folder.
     */
    private ScrapCreateDialog2 folderDialog;
    private LinearLayout backButton;
    private LinearLayout closeButton;
    /**
     * Tapping it opens the menu for the post itself (itemCount 0), showing the owner's or another
     * member's entries.
     */
    private ImageView headerImage;
    private AlertDialog deleteDialog;
    private RecyclerView recyclerView;
    /**
     * Holds whichever confirm dialog showActionDialog built last, for deleting or reporting; that
     * dialog's click listener dismisses it through this field.
     */
    private AlertDialog shareDialog;
    private ContentAdapter contentAdapter;
    /**
     * Built in setupListeners over commentInput and listView. It tracks the mentions in the reply
     * being typed and produces the JSON body for PostCommentTask and EditTask.
     */
    private MentionEditor mentionHelper;
    /**
     * The mention candidate list under the input; KeywordSearchTask shows it when results arrive
     * and a tap on a candidate hides it.
     */
    private ListView listView;
    /**
     * Lists commentItems, the mention candidates that KeywordSearchTask fills.
     */
    private ContentListAdapter mentionAdapter;
    /**
     * inputLayout and bottomLayout are swapped: opening the reply input shows inputLayout and
     * hides bottomLayout, while sending or going back does the reverse.
     */
    private LinearLayout inputLayout;
    private EditText commentInput;
    /**
     * The send button of the reply input; editMode decides whether it posts a new reply or an
     * edit.
     */
    private TextView statusText;
    private RelativeLayout bottomLayout;
    /**
     * Tapping it opens the reply input for a new reply with no mention.
     */
    private RelativeLayout bottomPanel;
    private RelativeLayout bottomLayout2;
    /**
     * The like icon; its selected state follows likeYn of the header row after each detail load
     * and after LikeTask succeeds.
     */
    private ImageView closeImage;
    /**
     * Tapping it shares the post link through the system chooser.
     */
    private RelativeLayout optionLayout;
    /**
     * Passed with actionLayout to every PopupAnimator show and hide call.
     */
    private LinearLayout emptyLayout;
    private LinearLayout likeLayout;
    private LinearLayout scrapLayout;
    /**
     * The write-reply entry of the menu; updateTabVisibility shows it only in mode 2, a reply by
     * another member, and tapping it sends menu 4.
     */
    private TextView countText;
    /**
     * Set once in onCreate from the cSeq extra. Most requests that name this post read it, while
     * the scrap, mention and refresh calls read contentItems.get(0).cSeq instead.
     */
    private String contentSeq = "";
    /**
     * Rows of the main list, in order: the header built from the post (itemType "0") at index 0,
     * one row per image ("1"), the bottom row added by RecommendTask ("2"), then replies ("3")
     * appended page by page. ContentAdapter reads itemType to pick a layout, and most actions read
     * index 0 for the post's own fields.
     */
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    /**
     * Cleared on every text change of the reply input and read right after to hide the candidate
     * list.
     */
    private ArrayList<ItemPickDescription> mentionItems = new ArrayList<>();
    /**
     * Goods from the recommendation response's goodsList, filled by RecommendTask and shown by
     * GoodsAdapter in the bottom row.
     */
    private ArrayList<ItemDetail> imageItems = new ArrayList<>();
    // 댓글 리스트 어댑터
    private GoodsAdapter goodsAdapter = new GoodsAdapter();
    /**
     * Posts from the recommendation response's listByOwner, filled by RecommendTask and shown by
     * GalleryImageAdapter under the author's name and picture.
     */
    private ArrayList<GoodsItem> galleryList = new ArrayList<>();
    /**
     * Posts from listBySpace in the recommendation response; each entry also carries that
     * section's title and keyword. RelatedGoodsAdapter shows them, and a non-empty list makes the
     * bottom row show its title block.
     */
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();
    /**
     * Shows goodsList; like goodsAdapter, it is replaced with a new instance on each bind of the
     * bottom row.
     */
    private RelatedGoodsAdapter relatedGoodsAdapter = new RelatedGoodsAdapter();
    /**
     * Paging starts at page 1 with 10 items per page, and these values are passed to every reload.
     *
     * Paging starts at page 1 with 10 items per page. isLastPage is used as a 0/non-0 flag.
     *
     * Starts at 1 and is set back to 1 whenever a full-load DetailLoadTask is constructed.
     */
    private int page = 1;
    /**
     * Page size for reply requests. ListLoadTask separately treats a reply page with fewer than 10
     * entries as the last one, whatever this field holds.
     */
    private int pageSize = 10;
    /**
     * 0 when the menu was opened from headerImage, 1 after a reply long-press. The menu entries
     * read it to choose between post actions (0 to 3) and reply actions (5 to 7); it stays 1 until
     * headerImage is tapped again.
     */
    private int itemCount = 0;
    /**
     * Index into contentItems of the reply last long-pressed; the reply actions (menus 4 to 7) and
     * the edit send read the row at this index.
     */
    private int selectedIndex = 0;
    /**
     * 0 posts the input as a new reply, 1 sends it as an edit of the reply at selectedIndex. Only
     * menu 6 sets it to 1; opening the input for a new reply, going back, and a successful edit or
     * delete all set it back to 0.
     */
    private int editMode = 0;
    // 1이면 댓글 목록 로딩중
    /**
     * isLoading and isLastPage act as flags, and a next page loads only while both are 0.
     *
     * isLoading and isLastPage are int flags where 0 means false. RecommendTask asks for the next
     * page only while isLastPage is 0.
     */
    private int isLoading = 0;
    // 1이면 마지막 댓글 페이지까지 받아옴
    private int isLastPage = 0;
    private String targetSeq = "";
    /**
     * 0 is the normal state. DetailLoadTask sets it to 1 after a full-load parse failure, which
     * makes it call loadComments().
     */
    private int loadState = 0;

    /**
     * Drives mention suggestions from the reply input: on each change it looks back from the
     * cursor for an '@' and, when one is found, asks the server for members matching the text
     * typed after it.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger2.logDebug("받은 텍스트 값", ":" + s.toString());
            Logger2.logDebug("받은 텍스트 값", "start:" + start);
            Logger2.logDebug("받은 텍스트 값", "before:" + before);
            Logger2.logDebug("받은 텍스트 값", "count:" + count);

            // Cleared before anything else and never refilled in this method, so the visibility
            // check at the end sees an empty list and hides the candidates; KeywordSearchTask
            // shows them again when its result has entries.
            mentionItems.clear();

            // A cursor at 0 has no text before it, so no '@' can precede it and no search starts.
            final int cursorPosition = commentInput.getSelectionEnd();
            if (cursorPosition > 0) {
                // Only the text before the cursor is searched, so an '@' after it is ignored.
                // Example: text "hi @ki" with the cursor at 6 gives anchor 3.
                int anchor = findAtSignIndex(cursorPosition, s.toString());

                if (anchor >= 0) {
                    // Takes the characters from the '@' up to the cursor and drops the '@'. In the
                    // example above, subSequence(3, 6) is "@ki" and the keyword is "ki". Nothing
                    // stops at spaces, so "@ki there" with the cursor at the end searches for "ki
                    // there".
                    String keyword = s.subSequence(anchor, cursorPosition)
                            .toString()
                            .replace("@", "");

                    Logger2.logDebug("키워드 추출", ": " + keyword);

                    try {
                        // A search starts on each keystroke after an '@', so several may be in
                        // flight; each result clears and refills commentItems when it arrives.
                        // Before the post has loaded, contentItems.get(0) throws and the catch
                        // drops that keystroke's search.
                        new KeywordSearchTask(
                                UserSession.getMemberSeq(getApplicationContext()),
                                contentItems.get(0).cSeq,
                                "" + keyword
                        ).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            if (mentionItems.size() > 0) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    };

    ApiCallback noOpCallback = new ApiCallback() {
        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }
    };

    /**
     * Handles a tap on a tag drawn over an image row. A shop tag (shopYn "Y") opens a store page
     * or a search, depending on mallType and linkSeq. Any other tag is saved as a recent keyword
     * and opens SearchResultActivity for it.
     */
    ImageLabelView_BA.OnImageLabelListener labelClickListener = new ImageLabelView_BA.OnImageLabelListener() {
        @Override
        public void onLabelClick(LabelItem label) {
            Logger2.logDebug("mallType_", "" + label.toString() + ":");
            // Compared ignoring case, so "y" also counts as a shop tag; a null shopYn is treated
            // as not a shop tag.
            if (label.shopYn != null && label.shopYn.equalsIgnoreCase("Y")) {

                // Tags whose mallType is "house" open goodsUrl in a web view: the two goods-detail
                // prefixes checked below choose the multi-page web view, any other URL the single
                // one.
                if (label.mallType != null && label.mallType.equalsIgnoreCase("house")) {
                    try {
                        // Appending "" turns a null goodsUrl into the text "null", so startsWith
                        // cannot throw and such a tag goes to the single web view.
                        if ((label.goodsUrl + "").startsWith("https://store.roomshare.example/goods/detail.do") || (label.goodsUrl + "").startsWith("https://dev-store.roomshare.example/goods/detail.do")) {
                            try {
                                NavigationHelper.getInstance().startWebViewMultiPlain(getApplicationContext(), BeforeAfterDetailActivity.this, label.goodsUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            NavigationHelper.getInstance().startWebViewSinglePlain(getApplicationContext(), BeforeAfterDetailActivity.this, label.goodsUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    try {
                        // A tag whose linkSeq is neither the text "null" nor empty opens
                        // SearchResultActivity directly. A null linkSeq throws here and the outer
                        // catch drops the tap.
                        if (!label.linkSeq.equals("null") && label.linkSeq.length() != 0) {
                            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                            if (label != null) {
                                intent.putExtra("title", label.tagText);
                                try {
                                    // Uses tagText when searchKeyword is empty or only spaces. If
                                    // searchKeyword is null, length() throws, the catch swallows
                                    // it, and the intent goes out without a searchword extra.
                                    intent.putExtra("searchword", (label.searchKeyword.length() == 0 || label.searchKeyword.replace(" ", "").equals("")) ? label.tagText : label.searchKeyword);
                                } catch (Exception e) {

                                }

                                intent.putExtra("mapid", label.mapid);
                                intent.putExtra("tSeq", label.tSeq);
                                intent.putExtra("cSeq", contentSeq);

                                intent.putExtra("imageSeq", label.imageSeq);
                            }
                            startActivity(intent);
                            overridePendingTransition(
                                    R.anim.appear_from_right,
                                    R.anim.disappear_to_left
                            );
                        } else {
                            try {
                                // Otherwise the server is asked about the tag's mapid and search
                                // keyword, with the post author's mSeq. If the header row is
                                // missing, contentItems.get(0) throws before the request and the
                                // catch drops the tap.
                                HouseApi.searchContents(
                                        new ApiCallback() {
                                            @Override
                                            public void onError(int code, String msg) {
                                                AppConstants.showToast("" + msg, getApplicationContext());
                                            }

                                            @Override
                                            public void onSuccess(JSONObject jsonObject) {
                                                try {
                                                    Logger2.logDebug("결과다", " : " + jsonObject.toString());
                                                    if (jsonObject == null)
                                                        return;
                                                    int res = ResponseParser.getIntFromString(jsonObject, "res");
                                                    String msg = ResponseParser.getString2(jsonObject, "msg");
                                                    String brand = "";
                                                    String product = "";

                                                    // from picks the outcome: 0 does nothing, 1 opens
                                                    // SearchActivity, 2 shows msg. A res other than 1
                                                    // gives 2. A res of 1 gives 1 only when both brand
                                                    // and product are non-empty, otherwise 0. Example:
                                                    // res 1 with a brand but an empty product stays 0
                                                    // and nothing happens.
                                                    int from = 0;

                                                    if (res != 1) {
                                                        from = 2;
                                                    } else {
                                                        try {
                                                            brand = ResponseParser.getString2(jsonObject, "brand");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            brand = "";
                                                        }
                                                        try {
                                                            product = ResponseParser.getString2(jsonObject, "product");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            product = "";
                                                        }

                                                        if (brand.length() > 0 && product.length() > 0) {
                                                            from = 1;
                                                        }
                                                    }

                                                    if (from == 0) {

                                                    } else if (from == 1) {
                                                        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        intent.putExtra("get_brand_data", brand);
                                                        intent.putExtra("get_product_data", product);
                                                        startActivity(intent);
                                                    } else {
                                                        // 0 은 검색안함 1: 검색성공  2: 검색실패
                                                        AppConstants.showToast("" + msg, getApplicationContext());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        },
                                        contentItems.get(0).mSeq, label.mapid, label.searchKeyword, "", contentSeq, "", 1, "", "", "", "", ""
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Shop tags stop here, so they are never added to the recent keywords.
                return;
            }

            // A plain tag is remembered as a recent search before the search screen opens.
            saveKeyword(label.tagText);

            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
            if (label != null) {
                intent.putExtra("title", label.tagText);
                try {
                    intent.putExtra("searchword", (label.searchKeyword.length() == 0 || label.searchKeyword.replace(" ", "").equals("")) ? label.tagText : label.searchKeyword);
                } catch (Exception e) {

                }
                intent.putExtra("mapid", label.mapid);
                intent.putExtra("tSeq", label.tSeq);
                intent.putExtra("cSeq", contentSeq);

                intent.putExtra("imageSeq", label.imageSeq);

            }
            startActivity(intent);
            overridePendingTransition(
                    R.anim.appear_from_right,
                    R.anim.disappear_to_left
            );

        }
    };

    /**
     * Folders shown by ScrapDialog, filled page by page by loadScrapFolders and padded with blank
     * entries; the scrap button clears it before each new load.
     */
    private ArrayList<ScrapItem> scrapItems = new ArrayList<>();
    /**
     * Next folder page to request; the scrap button resets it to 1 and each non-empty page raises
     * it by one.
     */
    private int scrapPage = 1;
    /**
     * Cleared by loadComments before each refresh request.
     */
    private ArrayList<AttachmentItem> attachments = new ArrayList<>();

    /**
     * Receives the detail refresh that loadComments requests; it only logs the response, so the
     * refresh changes nothing on screen.
     */
    ApiCallback refreshCallback = new ApiCallback() {
        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

            if (jsonObject != null)
                Logger2.logDebug("detail", "새로 고침 데이터@@" + jsonObject.toString());
        }
    };

    /**
     * Keeps a most-recent-first list of up to 30 search words in preferences. A word already
     * present, compared ignoring case, moves to the front. A new word goes in front after the
     * oldest is dropped when the list is full. Example: with 30 words saved, a new word removes
     * the last one and the list stays at 30.
     */
    private void saveKeyword(String keyword) {
        keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
        boolean found = false;
        for (int i = 0; i < keywordList.size(); i++) {
            if (keywordList.get(i).equalsIgnoreCase(keyword)) {
                // 이미 있는 검색어는 맨 앞으로 옮긴다
                keywordList.remove(i);
                // The old entry is removed and the new text inserted, so the stored word takes the
                // casing of this keyword.
                keywordList.add(0, keyword);
                found = true;
                break;
            }
        }
        if (!found) {
            // 최대 30개까지 보관
            if (keywordList.size() >= 30) {
                // Only one word is dropped per call, so the cap of 30 holds as long as the stored
                // list never exceeds it.
                keywordList.remove(keywordList.size() - 1);
            }
            keywordList.add(0, keyword);
        }
        // The whole list is written back, so the next call starts from this order.
        PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
    }

    /**
     * Opens the folder picker over scrapItems. Choosing a folder scraps the post into it through
     * addScrap, and the make-new entry opens showCreateFolderDialog. Reads contentItems.get(0), so
     * the post must have loaded.
     */
    private void showScrapDialog() {
        Logger2.logDebug("listOfScraps detail size", "" + scrapItems.size());
        scrapDialog = new ScrapDialog(this, new ScrapDialog.ScrapListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelect(String folderSeq) {
                addScrap(folderSeq);
            }

            @Override
            public void onMakeNew() {
                showCreateFolderDialog();
            }
        }, UserSession.getMemberSeq(getApplicationContext()), contentItems.get(0).cSeq);
        scrapDialog.initDialog(scrapItems);
        scrapDialog.show();
    }

    /**
     * Starts the folder load without resetting scrapPage or scrapItems, unlike the scrap button,
     * so folders already collected stay in the list.
     */
    private void startScrap() {
        loadScrapFolders();
    }

    /**
     * Opens the new-folder dialog; its submit creates the folder and scraps the post in one
     * request through createFolderAndScrap.
     */
    private void showCreateFolderDialog() {
        folderDialog = new ScrapCreateDialog2(this, new ScrapCreateDialog2.CreateListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onSubmit(String folderName, String folderDescription) {
                createFolderAndScrap(folderName, folderDescription);
            }
        }, UserSession.getMemberSeq(getApplicationContext()), contentItems.get(0).cSeq);
        folderDialog.setupViews();
        folderDialog.show();
    }

    /**
     * Loads the member's scrap folders one page at a time by calling itself after each non-empty
     * page, and opens the picker only once a page comes back empty. An error, a res other than 1
     * or a parse failure ends the chain without opening the picker.
     */
    private void loadScrapFolders() {
        try {
            HouseApi.getMyScraps(new ApiCallback() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            JSONArray list = ResponseParser.optArray(jsonObject, "list");
                            if (res == 1 && list != null && list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    ScrapItem item = ResponseParser.parseSpace(list.getJSONObject(i));
                                    Logger2.logDebug("detail_scrap", item.toString() + ": \n");
                                    scrapItems.add(item);
                                }
                                // 빈 칸을 채우기 위한 항목
                                ScrapItem emptyItem = new ScrapItem();
                                // All fields blank; this one object serves as the leading entry on
                                // page 1 and as every padding slot.
                                emptyItem.set("", "", "", "", "", "", "", "", 0, 0, "", "");
                                // Only the first page gets the blank entry at index 0, so it
                                // appears once at the top however many pages follow.
                                if (scrapPage == 1) {
                                    scrapItems.add(0, emptyItem);
                                }
                                Logger2.logDebug("00000", "" + scrapItems.size());
                                int size = scrapItems.size();
                                // Pads to at least nine entries, counting from the size before
                                // padding. Example: page 1 with 3 folders gives 1 blank plus 3 = 4
                                // entries, then 5 blanks make 9. A later page is appended after
                                // those blanks and adds no padding once the list holds 9 or more.
                                if (scrapItems.size() < 9) {
                                    for (int i = 0; i < 9 - size; i++) {
                                        scrapItems.add(emptyItem);
                                        Logger2.logDebug("000001", "" + scrapItems.size());
                                    }
                                }
                                Logger2.logDebug("000002", "" + scrapItems.size());
                                // Requests the next page; the recursion ends when the server
                                // returns an empty list or any failure.
                                scrapPage += 1;
                                loadScrapFolders();
                            } else if (res == 1 && (list == null || list.length() == 0)) {
                                // An empty page, including an empty first page, opens the picker
                                // with whatever has been collected so far.
                                showScrapDialog();
                            } else {
                                Logger2.logDebug("detail_scrap", "E N D");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, UserSession.getMemberSeq(getApplicationContext()), scrapPage);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the post author's profile, using nickname and mSeq from the header row.
     */
    private void openProfile() {
        Intent intent = new Intent(this, ProfileNewActivity.class);
        intent.putExtra("title", contentItems.get(0).nickname);
        intent.putExtra("fromSeq", contentItems.get(0).mSeq);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right,
                R.anim.disappear_to_left);
    }

    /**
     * Creates a folder with the given name and description and puts the post in it. On res 1 it
     * shows the success toast, closes both dialogs if they were opened, requests a detail refresh
     * and sets the need_profilelist_refresh preference. Any other res or an error shows the error
     * toast.
     */
    private void createFolderAndScrap(String folderName, String folderDescription) {
        try {
            HouseApi.createScrap(new ApiCallback() {
                @Override
                public void onError(int code, String msg) {
                    new ToastHelper(getApplicationContext())
                            .show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            // keeps the JSONException handler below valid
                            if (false) {
                                throw (JSONException) null;
                            }
                            if (ResponseParser.getIntFromString(jsonObject, "res") == 1) {
                                new ToastHelper(getApplicationContext())
                                        .show(getResources().getString(R.string.msg_scrap_add_success), Toast.LENGTH_LONG);
                                if (scrapDialog != null) {
                                    // Hands the picker the current scrapItems before dismissing
                                    // it; the folder list itself is not reloaded here.
                                    scrapDialog.updateScraps(scrapItems);
                                    scrapDialog.dismiss();
                                }
                                if (folderDialog != null) {
                                    folderDialog.dismiss();
                                }
                                loadComments();
                                PrefUtils.putBoolean(getApplicationContext(),
                                        "need_profilelist_refresh", true);
                            } else {
                                new ToastHelper(getApplicationContext())
                                        .show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new ToastHelper(getApplicationContext())
                                    .show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, UserSession.getMemberSeq(getApplicationContext()), folderName, contentItems.get(0).cSeq, folderDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the post to the chosen folder. On res 1 it requests a detail refresh and shows the
     * success toast; otherwise it shows the server's msg. The error callback does nothing.
     */
    private void addScrap(String folderSeq) {
        try {
            HouseApi.addScrap(new ApiCallback() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            String msg = ResponseParser.getString2(jsonObject, "msg");
                            if (res == 1) {
                                loadComments();
                                new ToastHelper(getApplicationContext())
                                        .show(getResources().getString(R.string.msg_scrap_add_success), Toast.LENGTH_LONG);
                            } else {
                                new ToastHelper(getApplicationContext())
                                        .show(msg.toString(), Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new ToastHelper(getApplicationContext())
                                    .show(e.toString(), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, folderSeq, contentItems.get(0).cSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one popup-menu action. 0 shares; 1 and 3 ask to report or delete the post; 2 opens the
     * editor for the post; 4 starts a reply mentioning a reply's author; 5 asks to report a reply;
     * 6 loads a reply into the input for editing; 7 deletes a reply. Menus 4 to 7 act on
     * contentItems.get(selectedIndex).
     */
    private void onMenuSelected(int menu) {
        int index = 0;
        if (menu == 0) {
            shareContent("https://roomshare.example/contents/" + contentSeq + "?from=shr", contentItems.get(0).imageUrl);
        } else if (menu == 1) {
            // Reporting the post runs ReportCommentTask in mode 0, which sends no reply id, so the
            // empty message is not used.
            showActionDialog(1, "");
        } else if (menu == 2) {
            Logger2.logDebug("게시글", " 수정하기");
            // The post's rows are copied into the static list in AppConstants before
            // StartBeforeAfterActivityWrite starts with write type 1. The request code lets
            // onActivityResult reload this screen when the editor returns
            // BE_AF_DETATIL_MODIFY_RESULT.
            AppConstants.arr_ba_detail_mainData_copy.clear();
            AppConstants.arr_ba_detail_mainData_copy.addAll(contentItems);
            Intent intent = new Intent(getApplicationContext(), StartBeforeAfterActivityWrite.class);
            intent.putExtra("get_write_type", 1);
            startActivityForResult(intent, AppConstants.BE_AF_DETATIL_MODIFY);
        } else if (menu == 3) {
            showActionDialog(0, "");
        } else if (menu == 4) {
            // 댓글 작성자를 멘션으로 넣고 입력창을 연다
            mentionHelper.clear();
            mentionHelper.refresh();
            // editMode 0 makes the send button post a new reply rather than edit one.
            editMode = 0;
            inputLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            commentInput.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            commentInput.requestFocus();
            // Inserts a mention of the long-pressed reply's author at the cursor, so the new reply
            // starts addressed to that member.
            Logger2.logDebug("댓글 유저 리스트 눌림", " : " + contentItems.get(selectedIndex).replyUserName);
            mentionHelper.insertMention(commentInput.getSelectionEnd(), contentItems.get(selectedIndex).replyMemberSeq,
                    contentItems.get(selectedIndex).replyUserName);
            mentionHelper.refresh();
            mentionAdapter.notifyDataSetChanged();
        } else if (menu == 5) {
            // Type 2 reports a reply, passing its commentSeq as the id.
            showActionDialog(2, contentItems.get(selectedIndex).commentSeq);
        } else if (menu == 6) {
            // 기존 댓글 내용을 멘션과 함께 입력창에 다시 채운다
            mentionHelper.clear();
            mentionHelper.refresh();
            inputLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            commentInput.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            Logger2.logDebug("확인" + selectedIndex, " : " + contentItems.get(selectedIndex).replyMessage);
            // Rebuilds the editable text from the stored reply. A mention is stored inline as a
            // token that begins with "@{:MS<" and ends with ">ME:}"; the i-th token is paired with
            // the i-th entry of mentions, whose key gives the member seq and whose value gives the
            // name shown.
            String text = contentItems.get(selectedIndex).replyMessage;
            if (contentItems.get(selectedIndex).mentions.size() > 0) {
                for (int i = 0; i < contentItems.get(selectedIndex).mentions.size(); i++) {
                    // Finds the next token in what is left of the text. Example: "hi
                    // @{:MS<x>ME:}!" gives start 3 and end 10 + 5 = 15. The three characters
                    // before start are typed in one by one, start then moves past the
                    // six-character opening to 9, nameEnd is 10, and the text left is "!".
                    int start = text.indexOf("@{:MS<");
                    int end = text.indexOf(">ME:}") + 5;
                    // When the message holds fewer tokens than there are mentions, start is -1 for
                    // the extra entries and they are skipped.
                    if (start >= 0) {
                        for (char ch : text.substring(0, start).toCharArray()) {
                            MentionEditor editor = mentionHelper;
                            editor.insertText(editor.toString().length(), String.valueOf(ch));
                        }
                        MentionEditor editor = mentionHelper;
                        int position = editor.toString().length() + 1;
                        String userSeq = contentItems.get(selectedIndex).mentions.get(i).key;
                        start += 6;
                        int nameEnd = end - 5;
                        // The name shown comes from mentions.get(i).value; the text inside the
                        // token is replaced by it.
                        editor.insertMention(position, userSeq, text.substring(start, nameEnd)
                                .replace(text.substring(start, nameEnd), contentItems.get(selectedIndex).mentions.get(i).value));
                        text = text.substring(end);
                    }
                }
            }
            // Whatever follows the last token, or the whole message when there are no mentions, is
            // typed into the editor character by character.
            if (text.length() > 0) {
                char[] chars = text.toCharArray();
                int length = chars.length;
                for (; index < length; index++) {
                    char ch = chars[index];
                    MentionEditor editor = mentionHelper;
                    editor.insertText(editor.toString().length(), String.valueOf(ch));
                }
            }
            mentionHelper.refresh();
            // editMode becomes 1 only after the text is rebuilt, so the next send runs EditTask
            // for this reply.
            editMode = 1;
        } else if (menu == 7) {
            // Deletes the selected comment by its seq (menu 7 is the delete entry of the comment owner's menu).
            new DeleteReplyTask(contentItems.get(selectedIndex).commentSeq).execute(new String[0]);
        }
    }

    /**
     * Holds one image of the before strip in the header row, with side paddings and a label that
     * BeforeAfterImageAdapter shows on the first image only.
     */
    public class BeforeAfterViewHolder extends RecyclerView.ViewHolder {

        public ImageView horizontalImage;
        public View leftPadding;
        public View rightPadding;
        public TextView beforeText;

        public BeforeAfterViewHolder(View itemView) {
            super(itemView);
            horizontalImage = itemView.findViewById(R.id.ba_horizontal_row_view);
            leftPadding = itemView.findViewById(R.id.ba_left_pading_row);
            rightPadding = itemView.findViewById(R.id.ba_right_pading_row);
            beforeText = itemView.findViewById(R.id.ba_horizontal_row_before_text);
        }
    }

    /**
     * Holds one goods card for GoodsAdapter; its two paddings show only on the first and last
     * cards.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public View paddingLeft;
        public View bottomPadding;
        public RelativeLayout rowLayout;
        public ImageView goodsImage;
        public TextView titleText;
        public TextView percentText;
        public TextView priceText;

        public GoodsViewHolder(View view) {
            super(view);
            paddingLeft = view.findViewById(R.id.pading_layout_01);
            bottomPadding = view.findViewById(R.id.pading_layout_02);
            rowLayout = (RelativeLayout) view.findViewById(R.id.row_layout);
            goodsImage = (ImageView) view.findViewById(R.id.imageView);
            titleText = (TextView) view.findViewById(R.id.goods_title);
            percentText = (TextView) view.findViewById(R.id.goods_percent);
            priceText = (TextView) view.findViewById(R.id.goods_price);
        }
    }
    // 멘션 후보 리스트
    private ArrayList<ItemPickDescription> commentItems = new ArrayList<>();
    private ArrayList<GoodsItem> goodsItems = new ArrayList<>();
    /**
     * The popup menu container, shown and hidden with a fade by PopupAnimator; onBackPressed
     * checks it before anything else.
     */
    private LinearLayout actionLayout;
    private String savedText = "";

    /**
     * Ignores both outcomes; sendActionLog passes it because the screen does not use that answer.
     */
    ApiCallback reportCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject response) {}

        @Override
        public void onError(int errorCode, String errorMessage) {}
    };

    /**
     * Chooses which menu entries are visible. 0, the viewer's own post: share, modify, delete. 1,
     * another member's post: share, report. 2, another member's reply: write reply, report. 3, the
     * viewer's own reply: modify, delete. Any other mode changes nothing.
     */
    private void updateTabVisibility(int mode) {
        if (mode != 0) {
            if (mode == 1) {
                countText.setVisibility(View.GONE);
                beforeTab.setVisibility(View.VISIBLE);
                afterTab.setVisibility(View.VISIBLE);
                beforeAfterTab.setVisibility(View.GONE);
                allTab.setVisibility(View.GONE);
            } else if (mode == 2) {
                countText.setVisibility(View.VISIBLE);
                beforeTab.setVisibility(View.GONE);
                afterTab.setVisibility(View.VISIBLE);
                beforeAfterTab.setVisibility(View.GONE);
                allTab.setVisibility(View.GONE);
            } else if (mode == 3) {
                countText.setVisibility(View.GONE);
                beforeTab.setVisibility(View.GONE);
                afterTab.setVisibility(View.GONE);
                beforeAfterTab.setVisibility(View.VISIBLE);
                allTab.setVisibility(View.VISIBLE);
            }
        } else {
            countText.setVisibility(View.GONE);
            beforeTab.setVisibility(View.VISIBLE);
            afterTab.setVisibility(View.GONE);
            beforeAfterTab.setVisibility(View.VISIBLE);
            allTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears attachments and requests the post detail again with refreshCallback, which only logs
     * the response. Reads contentItems.get(0).cSeq, so with an empty list the exception is caught
     * and no request is made.
     */
    private void loadComments() {
        attachments.clear();
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            HouseApi.requestContentsDetail(refreshCallback, contentItems.get(0).cSeq, memberSeq, "etx");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a confirm dialog. type 0 asks to delete the post, 1 to report the post, and
     * any other value to report the reply whose id is in message. The positive button runs the
     * matching task.
     */
    private void showActionDialog(int type, String message) {
        String dialogTitle;
        String content;
        String positiveButtonText;
        String negativeButtonText;

        if (type == 0) {
            dialogTitle = "알림";
            content = "글을 삭제 하시겠습니까?";
            positiveButtonText = "예";
            negativeButtonText = "아니오";
        } else if (type == 1) {
            dialogTitle = "게시글 신고하기";
            content = "이 게시글을 정말로 신고하시겠습니까?\n(반복적인 허위신고는 제재조치의 사유가 될 수 있습니다.)";
            positiveButtonText = "신고하기";
            negativeButtonText = "취소";
        } else {
            dialogTitle = "댓글 신고하기";
            content = "이 댓글을 정말로 신고하시겠습니까?\n(반복적인 허위신고는 제재조치의 사유가 될 수 있습니다.)";
            positiveButtonText = "신고하기";
            negativeButtonText = "취소";
        }

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Negative goes
                // straight to dismiss, positive starts the task and then dismisses, and any other
                // value returns with the dialog still open.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    // Deleting the post runs DeleteContentTask; the two report types run
                    // ReportCommentTask, and only mode 1 sends message as the reply id.
                    if (type == 0) {
                        new DeleteContentTask().execute(new String[0]);
                    } else if (type == 1) {
                        new ReportCommentTask(message, 0).execute(new String[0]);
                    } else {
                        new ReportCommentTask(message, 1).execute(new String[0]);
                    }
                }
                shareDialog.dismiss();
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BeforeAfterDetailActivity.this);
        dialogBuilder.setTitle(dialogTitle);
        dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        dialogBuilder.setMessage(content).setPositiveButton(positiveButtonText, clickListener).setNegativeButton(negativeButtonText, clickListener);
        shareDialog = dialogBuilder.create();
        // Not cancelable, so back or a tap outside cannot close it; only its two buttons do.
        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    /**
     * Tells the user the post is gone; its only button dismisses the dialog and finishes the
     * screen.
     */
    private void showDeletedDialog() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteDialog.dismiss();
                    finish();
                }
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BeforeAfterDetailActivity.this);
        dialogBuilder.setTitle("알림");
        dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        dialogBuilder.setMessage("삭제 되었거나 없는 게시물입니다.").setPositiveButton("확인", clickListener);
        deleteDialog = dialogBuilder.create();
        deleteDialog.setCancelable(false);
        deleteDialog.show();
    }

    /**
     * Returns the index of the last '@' among the first end characters of text, or -1 when there
     * is none. An end past the text's length makes substring throw, and the catch also returns -1.
     */
    private int findAtSignIndex(int end, String text) {
        try {
            return text.substring(0, end).lastIndexOf("@");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Opens the system share chooser with the link as plain text, then logs a share action for
     * this post when contentSeq is non-empty.
     */
    private void shareContent(String shareUrl, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.TEXT", shareUrl);
        startActivity(Intent.createChooser(shareIntent, "공유"));
        try {
            if (contentSeq.length() > 0) {
                sendActionLog("G", contentSeq, "E");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends text to textView as one clickable span. type 0 treats it as a hashtag and opens
     * search results for it; any other type treats it as a link and opens it in a web view.
     */
    private void linkifyText(TextView textView, final String text, final int type) {
        textView.setLinksClickable(true);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight color hides the pressed-state highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    if (type == 0) {
                        // Example: "#wood\n" is searched as "wood".
                        String cleanText = text.replace("#", "").replace("\n", "");
                        NavigationHelper.getInstance().startSearchResult(getApplicationContext(), BeforeAfterDetailActivity.this, cleanText);
                    } else {
                        String urlText = text;
                        if (!urlText.startsWith("http://") && !urlText.startsWith("https://") && !urlText.startsWith("www.")) {
                            urlText = "http://" + text;
                        }
                        NavigationHelper instance = NavigationHelper.getInstance();
                        DetailActivity detailActivity = DetailActivity.detailActivity;
                        instance.startWebViewSinglePlain(detailActivity, detailActivity, urlText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int color = type != 0 ? getApplicationContext().getResources().getColor(R.color.hashtag_color) : getApplicationContext().getResources().getColor(R.color.hashtag_color);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), 17);

        // Links containing Korean text or not starting like a plain address are shown without a span
        if (type == 1 && (text.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*") || !text.matches(".[a-z A-Z]+.*"))) {
            textView.append(text);
        } else {
            textView.append(spannableString);
        }
    }

    /**
     * Reports a share action through HouseApi with the post author's mSeq; reportCallback ignores
     * the answer, and an empty contentItems throws into the catch.
     */
    private void sendActionLog(String type, String contentSeq, String action) {
        try {
            HouseApi.sendShareTrackingData(reportCallback, contentItems.get(0).mSeq, type, contentSeq, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every click, the text watcher, both adapters and the paging scroll listener. It reads
     * the views found by init, so init must run first. contentAdapter is created here, before
     * DetailLoadTask's callbacks notify it.
     */
    private void setupListeners() {
        contentAdapter = new ContentAdapter();
        // Back and close both hide the keyboard first, then finish the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                finish();
            }
        });

        // Opens the menu for the post itself: itemCount 0 makes the entries run post actions, and
        // whether the viewer wrote the post picks which entries show. Before the post has loaded,
        // contentItems.get(0) throws and the catches leave the menu closed.
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itemCount = 0;
                    String memberSeq = contentItems.get(0).mSeq;
                    if (memberSeq.equals(UserSession.getMemberSeq(getApplicationContext()))) {
                        updateTabVisibility(0);
                    } else {
                        updateTabVisibility(1);
                    }
                    // Only a hidden menu is animated in, so repeated taps do not restart the fade.
                    if (actionLayout.getVisibility() == View.GONE) {
                        PopupAnimator.getInstance().showWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                            @Override
                            public void onAnimationFinished(View view, Object arg1, Object arg2) {
                            }
                        });
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (IndexOutOfBoundsException e3) {
                    e3.printStackTrace();
                }
            }
        });

        // Opens the input for a new reply without a mention; editMode 0 routes the send to
        // PostCommentTask.
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = 0;
                inputLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                commentInput.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        commentInput.addTextChangedListener(searchWatcher);

        // Toggles the like: likeYn "Y" runs the unlike request (mode 1), anything else the like
        // request (mode 0). The post author's mSeq is passed as the task's member seq.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (contentItems.get(0).likeYn.equals("Y")) {
                        new LikeTask(contentItems.get(0).mSeq, 1).execute(new String[0]);
                    } else {
                        new LikeTask(contentItems.get(0).mSeq, 0).execute(new String[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starts a fresh folder load from page 1 with an empty list; the picker opens when
        // loadScrapFolders reaches an empty page.
        scrapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrapPage = 1;
                if (scrapItems != null) {
                    scrapItems.clear();
                }
                Logger2.logDebug("scraptime", "onClick : " + System.currentTimeMillis());
                loadScrapFolders();
            }
        });

        // Shares the post link built from contentSeq; a missing header row throws into the catch.
        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String seq = contentSeq;
                    shareContent("https://share.example/contents/" + seq + "?from=shr", contentItems.get(0).contentText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Sends the typed reply; empty text only shows a toast. Otherwise the keyboard and input
        // close first, then editMode picks PostCommentTask (0) or EditTask for the reply at
        // selectedIndex (1).
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentInput.getText().toString().length() > 0) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    inputLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (editMode == 0) {
                        new PostCommentTask().execute(new String[0]);
                    } else {
                        try {
                            new EditTask(contentItems.get(selectedIndex).commentSeq).execute(new String[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "내용을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the menu's backdrop closes it without running an action.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionLayout.getVisibility() == View.VISIBLE) {
                    PopupAnimator.getInstance().hideWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        }
                    });
                }
            }
        });

        // Each menu entry closes the menu first and runs its action only when the fade-out
        // finishes, through the animation callback.
        countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        onMenuSelected(4);
                    }
                });
            }
        });

        beforeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        onMenuSelected(0);
                    }
                });
            }
        });

        // The report entry acts on the post when itemCount is 0 and on the long-pressed reply
        // otherwise.
        afterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        if (itemCount == 0) {
                            onMenuSelected(1);
                        } else {
                            onMenuSelected(5);
                        }
                    }
                });
            }
        });

        // The modify entry opens the post editor when itemCount is 0 and loads the long-pressed
        // reply for editing otherwise.
        beforeAfterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        if (itemCount == 0) {
                            onMenuSelected(2);
                        } else {
                            onMenuSelected(6);
                        }
                    }
                });
            }
        });

        // The delete entry asks to delete the post when itemCount is 0; for a reply it deletes at
        // once, with no confirm dialog.
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object arg1, Object arg2) {
                        if (itemCount == 0) {
                            onMenuSelected(3);
                        } else {
                            onMenuSelected(7);
                        }
                    }
                });
            }
        });

        // This manager is replaced a few steps below by LinearLayoutManagerWrapper; onScrolled
        // casts whichever is set to LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contentAdapter);

        // Built after commentInput and listView exist; the candidate adapter is attached right
        // after it.
        mentionHelper = new MentionEditor(this, commentInput, listView, "BA");
        mentionAdapter = new ContentListAdapter();
        listView.setAdapter(mentionAdapter);

        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(getApplicationContext(), 1, false);
        recyclerView.setLayoutManager(wrapper);
        // Loads the next reply page while scrolling; onScrollStateChanged does nothing and all the
        // work is in onScrolled.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (totalItemCount > 0) {
                    // Loads the next page when the list comes near its end
                    int totalMinusTwo = totalItemCount - 2;
                    // Fires only when the first visible position plus the visible count equals
                    // exactly two less than the total, no load is running and the last page has
                    // not arrived. Example: 30 rows with rows 20 to 27 visible gives 20 + 8 = 28 =
                    // 30 - 2. ListLoadTask sets isLoading to 1 in its constructor, so further
                    // scroll events at that spot start no second load.
                    if (firstVisibleItem + visibleItemCount == totalMinusTwo && isLoading == 0 && isLastPage == 0) {
                        new ListLoadTask(page, pageSize, 99).execute(new String[0]);
                    }
                }
            }
        });
    }
    private AppEventsLogger logger;

    private String from = "";

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Finds every view this screen uses; setupListeners relies on these fields being set.
     */
    private void init() {
        backButton = (LinearLayout) findViewById(R.id.ba_back_btn);
        closeButton = (LinearLayout) findViewById(R.id.ba_home_go_btn);
        headerImage = (ImageView) findViewById(R.id.ba_More_btn);
        recyclerView = (RecyclerView) findViewById(R.id.before_after_detail_listview);
        inputLayout = (LinearLayout) findViewById(R.id.ba_detail_rep_layout_01);
        listView = (ListView) findViewById(R.id.ba_mentionList);
        commentInput = (EditText) findViewById(R.id.ba_detail_rep_et);
        statusText = (TextView) findViewById(R.id.ba_detail_rep_send_btn);
        bottomLayout = (RelativeLayout) findViewById(R.id.ba_detail_rep_layout_02);
        bottomPanel = (RelativeLayout) findViewById(R.id.ba_detail_rep_input_layout);
        optionLayout = (RelativeLayout) findViewById(R.id.ba_detail_rep_share_layout);
        closeImage = (ImageView) findViewById(R.id.ba_detail_rep_like_image);
        likeLayout = (LinearLayout) findViewById(R.id.ba_detail_rep_like_layout);
        scrapLayout = (LinearLayout) findViewById(R.id.ba_detail_rep_scrap_layout);
        actionLayout = (LinearLayout) findViewById(R.id.ba_more_btn_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.ba_more_btn_ani_layout);
        countText = (TextView) findViewById(R.id.ba_more_write_reply_btn);
        beforeTab = (TextView) findViewById(R.id.ba_more_share_btn);
        afterTab = (TextView) findViewById(R.id.ba_more_report_btn);
        beforeAfterTab = (TextView) findViewById(R.id.ba_more_modify_btn);
        allTab = (TextView) findViewById(R.id.ba_more_delete_btn);
    }

    /**
     * When the editor returns BE_AF_DETATIL_MODIFY_RESULT for a modify request, every list is
     * emptied before a full DetailLoadTask. The full load appends rows and also resets page and
     * isLastPage, so starting from empty lists keeps old rows from showing twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.logDebug("결과를 받아 옴 requestCode : ", requestCode + "");
        Logger2.logDebug("결과를 받아 옴 resultCode : ", resultCode + "");

        if (requestCode == AppConstants.BE_AF_DETATIL_MODIFY && resultCode == AppConstants.BE_AF_DETATIL_MODIFY_RESULT) {
            contentItems.clear();
            arr_DetailView_Copy.clear();
            commentItems.clear();
            imageItems.clear();

            galleryList.clear();
            goodsList.clear();

            // Notifying after the clear keeps the RecyclerView in step with the now-empty list
            // while the reload runs.
            contentAdapter.notifyDataSetChanged();

            new DetailLoadTask(99).execute();
        }
    }

    /**
     * Back closes the menu first, then the reply input, clearing its mentions and returning to
     * new-reply mode, and finishes the screen only when neither is open.
     */
    @Override
    public void onBackPressed() {
        if (actionLayout.getVisibility() == View.VISIBLE) {
            PopupAnimator.getInstance().hideWithFade(getApplicationContext(), actionLayout, emptyLayout, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View v, Object arg1, Object arg2) {
                }
            });
        } else if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            mentionHelper.clearSelection();
            mentionHelper.resetInput();
            editMode = 0;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.before_after_detail_activity);
        // An absent cSeq extra becomes the text "null" through the "" prefix, never a null
        // reference.
        contentSeq = "" + getIntent().getStringExtra("cSeq");
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // init, then setupListeners, then the first load: the listeners need the views, and
        // DetailLoadTask's callbacks need contentAdapter.
        init();
        setupListeners();
        new DetailLoadTask(99).execute();

        // Finish the oldest activity once more than four are open
        HouseApplication.activities.add(this);
        ArrayList<Activity> activities = HouseApplication.activities;
        // Example: when this is the fifth entry, the oldest activity is finished and removed,
        // leaving four. Only one entry is removed per call.
        if (activities != null && activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }

        // Logs the view event and the entry-path event to both AppEventsLogger and
        // FirebaseAnalyticsHelper; the entry path carries the from extra, which can be null.
        logger = AppEventsLogger.newLogger(this);
        logger.logEvent("contents_detail_view", null);
        FirebaseAnalyticsHelper.getInstance(this).logEvent("contents_detail_view", null);

        Bundle params = new Bundle();
        params.putString("from", from);
        params.putString("cSeq", contentSeq);
        params.putString("baYn", "y");
        params.putString("videoYn", "n");
        logger.logEvent("contents_inpath", params);
        FirebaseAnalyticsHelper.getInstance(this).logEvent("contents_inpath", params);
    }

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

    // 좋아요
    public class LikeTask extends AsyncTask<String, Void, String> {
        /**
         * Response body, written in doInBackground and read in onPostExecute; it keeps its initial
         * value when the request fails, and then the length check in onPostExecute skips the
         * update.
         */
        String response = "";
        /**
         * Sent as the mSeq form field; the mseq header instead carries the current member's seq
         * from UserSession, encrypted.
         */
        String mseq = "";
        /**
         * 0 likes the post through contents/like.do, any other value removes the like through
         * contents/unLike.do.
         */
        int mode = 0;

        public LikeTask(String mseq, int mode) {
            this.mseq = mseq;
            this.mode = mode;
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = "";
                if (mode == 0) url = HouseApi.BASE_URL + "contents/like.do";
                else url = HouseApi.BASE_URL + "contents/unLike.do";

                Logger2.logDebug("좋아요 url", ": " + url);
                HttpPost httpPost = new HttpPost(url + "");

                String mseq = UserSession.getMemberSeq(getApplicationContext());
                CryptoHelper crypto = new CryptoHelper();
                // The member seq goes in the mseq header RSA-encrypted by CryptoHelper, with line
                // breaks removed because a header value must be a single line. The other tasks
                // below repeat these steps.
                mseq = crypto.encryptRsa(mseq);
                mseq = mseq.replaceAll("\n", "");
                httpPost.addHeader("mseq", mseq + "");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("mSeq", this.mseq));
                nameValuePairs.add(new BasicNameValuePair("cSeq", contentItems.get(0).cSeq));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                // Sent through FirebasePerfHttpClient so the call is measured; the body is kept in
                // response and the method returns null.
                response = EntityUtils.toString(com.google.firebase.perf.network.FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("결과", " :" + response);
            try {
                // Nothing happens on an empty response. A body that is not JSON or has no res
                // throws JSONException, which is only logged.
                if (response.length() > 0) {
                    JSONObject jo = new JSONObject(response);

                    String res = jo.getString("res");
                    if (res.toString().equals("1")) {
                        // On res "1", likeYn and the icon change locally first, with the shrink
                        // animation only when liking. DetailLoadTask(0) then refreshes the
                        // interested members so the reaction row includes the change.
                        if (mode == 0) {
                            contentItems.get(0).likeYn = "Y";
                            closeImage.setSelected(true);

                            PopupAnimator.getInstance().startDismissShrink(closeImage, new PopupAnimator.AnimationCallback() {
                                @Override
                                public void onAnimationFinished(View v, Object arg1, Object arg2) {
                                }
                            }, "like");
                        } else {
                            contentItems.get(0).likeYn = "N";
                            closeImage.setSelected(false);
                        }
                        new DetailLoadTask(0).execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // 마이 좋아요
    public class MyLikeTask extends AsyncTask<String, Void, String> {
        /**
         * Follows or unfollows a member: same request shape as LikeTask, against my/like.do or
         * my/unLike.do with only mSeq in the form. Response handling also mirrors LikeTask.
         */
        String response = "";
        String mseq = "";
        int mode = 0;

        public MyLikeTask(String mseq, int mode) {
            this.mseq = mseq;
            this.mode = mode;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... aurl) {
            try {

                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = "";
                // Mode 0 calls my/like.do, any other mode my/unLike.do.
                if (mode == 0) url = HouseApi.BASE_URL + "my/like.do";
                else url = HouseApi.BASE_URL + "my/unLike.do";
                Logger2.logDebug("소식받기 url", ": " + url);
                HttpPost httpPost = new HttpPost(url + "");

                String mseq = UserSession.getMemberSeq(getApplicationContext());
                CryptoHelper crypto = new CryptoHelper();
                mseq = crypto.encryptRsa(mseq);
                mseq = mseq.replaceAll("\n", "");

                httpPost.addHeader("mseq", mseq + "");
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Only the member to follow is sent; the follow button passes it from the row's
                // mSeq.
                nameValuePairs.add(new BasicNameValuePair("mSeq", this.mseq));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                response = EntityUtils.toString(FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("결과", " :" + response);
            try {
                if (response.length() > 0) {
                    JSONObject jo = new JSONObject(response);

                    String res = jo.getString("res");
                    if (res.equals("1")) {
                        if (mode == 0) {
                            contentItems.get(0).followYn = "Y";
                        } else {
                            contentItems.get(0).followYn = "N";
                        }
                        // On res "1" followYn of the header row becomes "Y" or "N", and rebinding
                        // redraws the follow button from it.
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // 신고하기
    public class ReportCommentTask extends AsyncTask<String, Void, String> {
        /**
         * Reports the post, or one of its replies when mode is 1, by posting the current member's
         * mSeq, contentSeq and, for a reply, its id as oid. The result is only shown as a toast.
         */
        String response = "";
        int mode = 0;
        /**
         * The reply id, sent only in mode 1.
         */
        String oid = "";

        public ReportCommentTask(String oid, int mode) {
            this.oid = oid;
            this.mode = mode;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... aurl) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = HouseApi.BASE_URL + "contents/report.do";
                Logger2.logDebug("url", ": " + url);
                HttpPost httpPost = new HttpPost(url + "");

                String mseq = UserSession.getMemberSeq(getApplicationContext());
                CryptoHelper crypto = new CryptoHelper();
                mseq = crypto.encryptRsa(mseq);
                mseq = mseq.replaceAll("\n", "");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                try {
                    httpPost.addHeader("mseq", mseq + "");
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The user-agent header is the system http.agent property with the encrypted
                    // mseq appended; each header is set in its own try, so one failing header does
                    // not stop the request.
                    httpPost.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 앱버전
                try {
                    // The app-ver header is "a_" followed by the curAppVersion preference.
                    String currentVersion = "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion");
                    httpPost.addHeader("app-ver", currentVersion);
                    Logger2.logDebug("헤더", "app-ver: " + currentVersion);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                nameValuePairs.add(new BasicNameValuePair("mSeq", UserSession.getMemberSeq(getApplicationContext())));
                nameValuePairs.add(new BasicNameValuePair("cSeq", contentSeq));
                if (mode == 1) {
                    nameValuePairs.add(new BasicNameValuePair("oid", oid));
                }

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                response = EntityUtils.toString(FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("신고하기 결과", " 결과 : " + response);
            try {
                if (response.length() > 0) {
                    JSONObject jo = new JSONObject(response);

                    String res = jo.getString("res");
                    // res "1" shows the reported toast, any other res the failure toast; an empty
                    // response shows nothing.
                    if (res.equals("1")) {
                        AppConstants.showToast("신고 되었습니다.", getApplicationContext());
                    } else {
                        AppConstants.showToast("신고하기가 실패했습니다.", getApplicationContext());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Deletes the whole post. The body is a JSON object of two encrypted parts; on res "1" the
     * screen returns BE_AF_DETATIL_RESULT_DEL to its caller and finishes, and any other res shows
     * a failure toast.
     */
    public class DeleteContentTask extends AsyncTask<String, Void, String> {
        String response = "";

        public DeleteContentTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();

                String url = HouseApi.BASE_URL + "contents/cryptRemoveContents.do";

                Logger2.logDebug("url", " :" + url);

                HttpPost request = new HttpPost("" + url);

                //mseq암호화
                CryptoHelper crypto = new CryptoHelper();
                String mseq = crypto.encryptRsa(UserSession.getMemberSeq(getApplicationContext()));
                mseq = mseq.replaceAll("\n","");

                request.addHeader("content-type", "application/json");

                try {
                    request.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //params
                String seed = crypto.getSessionKey();
                String aesStr = "";
                String svcStr = "";

                 JSONObject params3 = new JSONObject();

                 // b carries the post seq as JSON encrypted by encryptAes; s carries a service
                 // name and the value from getSessionKey as JSON encrypted by encryptRsa.
                 aesStr = "{\"cSeq\":\"" + contentSeq + "\"}";
                 svcStr = "{\"svc\":\"" + "HOUSE_APP" + "\",\"key\":\"" + seed + "\"}";


                String encrypt_b = crypto.encryptAes(aesStr);
                String encrypt_s = crypto.encryptRsa(svcStr);

                params3.put("s", encrypt_s);
                params3.put("b", encrypt_b);


                Logger2.logDebug("비포 애프터 등록 전달", " : " + params3.toString());

                // Sent as a UTF-8 JSON string, matching the application/json content-type set
                // above.
                HttpEntity entitiy = new StringEntity(params3.toString(), "UTF-8");

                request.setEntity(entitiy);
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient,request);
                HttpEntity responseEntity = httpResponse.getEntity();

                response = EntityUtils.toString(responseEntity);

            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Logger2.logDebug("결과", " :" + response);

                if(response.length() > 0){
                    try {

                        JSONObject jObject = new JSONObject(response);
                        // Only res "1" finishes the screen; a JSONException while reading leaves
                        // it open with no message.
                        if(jObject.getString("res").equals("1")){
                            setResult(AppConstants.BE_AF_DETATIL_RESULT_DEL);
                            finish();
                        }else{
                            AppConstants.showToast("삭제에 실패 했습니다.",getApplicationContext());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Deletes one reply by id with the same encrypted s and b body as DeleteContentTask, the b
     * part holding the reply id as oid. On res "1" it lowers the reply count and reloads the
     * replies in mode 2.
     */
    public class DeleteReplyTask extends AsyncTask<String, Void, String> {
        String response = "";
        String contentId = "";

        public DeleteReplyTask(String contentId) {
            this.contentId = contentId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {

            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();

                String url = HouseApi.BASE_URL + "contents/cryptDeleteReply.do";

                Logger2.logDebug("url", ": " + url);

                HttpPost request = new HttpPost("" + url);
                request.addHeader("content-type", "application/json");

                //mseq암호화
                CryptoHelper crypto = new CryptoHelper();
                String mseq = crypto.encryptRsa(UserSession.getMemberSeq(getApplicationContext()));
                mseq = mseq.replaceAll("\n","");
                try {
                    request.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //params
                String seed = crypto.getSessionKey();
                String aesStr = "";
                String svcStr = "";

                JSONObject params2 = new JSONObject();

                aesStr = "{\"oid\":\"" + contentId + "\"}";
                svcStr = "{\"svc\":\"" + "HOUSE_APP" + "\",\"key\":\"" + seed + "\"}";


                String encrypt_b = crypto.encryptAes(aesStr);
                String encrypt_s = crypto.encryptRsa(svcStr);

                params2.put("s", encrypt_s);
                params2.put("b", encrypt_b);
                Logger2.logDebug("전달값",":" + params2.toString());
                HttpEntity entitiy = new StringEntity(params2.toString(), "UTF-8");

                request.setEntity(entitiy);
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient,request);
                HttpEntity responseEntity = httpResponse.getEntity();

                response = EntityUtils.toString(responseEntity);

            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Logger2.logDebug("결과", " :" + response);

                // The input is cleared before the result is checked, whatever the outcome.
                commentInput.setText("");

                if(response.length() > 0){
                    try {
                        JSONObject jObject = new JSONObject(response);

                        if(jObject.getString("res").equals("1")) {

                            try {
                                // Lowers the count by one but not below zero. Example: "3" becomes
                                // "2" and "0" stays "0"; a count that is not a number throws and
                                // is left as it was.
                                if(Integer.parseInt(contentItems.get(0).replyCount) > 0){
                                    contentItems.get(0).replyCount = (Integer.parseInt(contentItems.get(0).replyCount) - 1) + "";
                                }else{
                                    contentItems.get(0).replyCount = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            editMode = 0;

                            // The replies shown are reloaded, all of them once isLastPage is 1.
                            // This delete path passes 2 as the last argument, while the edit path
                            // passes 1.
                            new ListLoadTask(page, pageSize, 2).execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Sends an edited reply: the body is mentionHelper.buildJson() with oid set to the reply id.
     * On success it clears editMode and reloads the replies in mode 1.
     */
    public class EditTask extends AsyncTask<String, Void, String> {
        String response = "";
        String contentId = "";

        public EditTask(String contentId) {
            this.contentId = contentId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {

            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = HouseApi.BASE_URL + "contents/updateReply.do";
                Logger2.logDebug("url", ": " + url);
                HttpPost request = new HttpPost("" + url);
                request.addHeader("content-type", "application/json");

                //mseq암호화
                CryptoHelper crypto = new CryptoHelper();
                String mseq = crypto.encryptRsa(UserSession.getMemberSeq(getApplicationContext()));
                mseq = mseq.replaceAll("\n","");

                try {
                    request.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The body comes from mentionHelper at send time; the input is cleared only
                // afterwards, in onPostExecute.
                JSONObject params2 = mentionHelper.buildJson();

                params2.put("oid",""+contentId);

                Logger2.logDebug("전달값",":" + params2.toString());

                HttpEntity entity = new StringEntity(params2.toString(), "UTF-8");
                request.setEntity(entity);
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient,request);
                HttpEntity responseEntity = httpResponse.getEntity();
                response = EntityUtils.toString(responseEntity);

            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Logger2.logDebug("결과", " :" + response);

                commentInput.setText("");

                if(response.length() > 0){
                    try {
                        JSONObject jObject = new JSONObject(response);

                        // Success is read from the result key, not res; a body without it throws
                        // JSONException and nothing is reloaded.
                        if(jObject.getString("result").equals("1")) {
                            editMode = 0;

                            new ListLoadTask(page, pageSize, 1).execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);

        }
    }

	/**
	 * Fetches members matching a mention keyword and fills commentItems with them for the
	 * candidate list; searchWatcher starts one on each change after an '@'.
	 */
	public class KeywordSearchTask
			extends AsyncTask<String, Void, String> {
		String response = "";
		String mSeq = "", cSeq = "", keyword = "";

		public KeywordSearchTask(String mSeq, String cSeq, String keyword) {
			this.mSeq = mSeq;
			this.cSeq = cSeq;
			this.keyword = keyword;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				httpClient = null;
				httpClient = new DefaultHttpClient();
				// The keyword is URL-encoded as UTF-8; mSeq and cSeq go into the query as they
				// are.
				String url = HouseApi.BASE_URL + "contents/mention.do?mSeq=" + mSeq
						+ "&cSeq=" + cSeq + "&keyword="
						+ URLEncoder.encode(String.valueOf(keyword), "UTF-8");

				Logger2.debug("url", ": " + url);
				HttpGet httpGet = new HttpGet(url + "");

				CryptoHelper cryptoHelper = new CryptoHelper();
				String mseq = cryptoHelper
						.encryptRsa(
								UserSession.getMemberSeq(getApplicationContext()))
						.replaceAll("\n", "");
				// Headers as in ReportCommentTask: the encrypted mseq, the user-agent with it
				// appended, and app-ver, each in its own try.
				try {
					httpGet.addHeader("mseq", mseq + "");
					Logger2.debug("헤더", "mseq: "
							+ UserSession.getMemberSeq(getApplicationContext()));
					Logger2.debug("헤더", "mseq암호화: " + mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					httpGet.addHeader("user-agent",
							System.getProperty("http.agent") + " mseq:" + mseq);
					Logger2.debug("헤더", "user agent: "
							+ System.getProperty("http.agent") + " mseq:" + mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					httpGet.addHeader("app-ver",
							"a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
					Logger2.debug("헤더", "app-ver: a_"
							+ PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				HttpResponse httpResponse = FirebasePerfHttpClient
						.execute(httpClient, httpGet);

				HttpEntity entity = httpResponse.getEntity();

				response = EntityUtils.toString(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Logger2.debug("결과", " :" + response);
			// The candidates are cleared before parsing, so each result replaces the previous one
			// instead of adding to it.
			commentItems.clear();
			try {
				if (response.length() > 0) {
					JSONObject jsonObject = new JSONObject(response);
					// An empty list hides the candidates.
					if (jsonObject.getJSONArray("list").length() <= 0) {
						listView.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < jsonObject.getJSONArray("list")
								.length(); i++) {
							// Fields are stored under ItemPickDescription's names: title holds the
							// member seq, subtitle the nickname, link the color key and content
							// the thumbnail URL. ContentListAdapter reads them back in those
							// roles.
							ItemPickDescription item = new ItemPickDescription();
							try {
								item.title = jsonObject.getJSONArray("list")
										.getJSONObject(i).getString("mSeq");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								item.subtitle = jsonObject.getJSONArray("list")
										.getJSONObject(i)
										.getString("nickname");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								item.link = jsonObject.getJSONArray("list")
										.getJSONObject(i).getString("color");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								item.content = jsonObject.getJSONArray("list")
										.getJSONObject(i)
										.getString("thumbImageUrl");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							commentItems.add(item);
						}
						mentionAdapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
					}
				} else {
					// 답변이 없는 경우
					if (listView.getVisibility() == View.VISIBLE) {
						listView.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Posts a new reply whose body is mentionHelper's JSON plus cSeq and the current member's
	 * mSeq. On success it raises the reply count by one and reloads the replies in mode 0.
	 */
	public class PostCommentTask
			extends AsyncTask<String, Void, String> {

		String response = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				httpClient = null;
				httpClient = new DefaultHttpClient();
				String url = HouseApi.BASE_URL + "contents/writeReply.do";
				Logger2.debug("url", ": " + url);

				HttpPost httpPost = new HttpPost(url + "");
				// The body is JSON, so content-type is set to application/json.
				httpPost.addHeader("content-type", "application/json");

				CryptoHelper cryptoHelper = new CryptoHelper();
				String mseq = cryptoHelper
						.encryptRsa(
								UserSession.getMemberSeq(getApplicationContext()))
						.replaceAll("\n", "");
				try {
					httpPost.addHeader("mseq", mseq + "");
					Logger2.debug("헤더", "mseq: "
							+ UserSession.getMemberSeq(getApplicationContext()));
					Logger2.debug("헤더", "mseq암호화: " + mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					httpPost.addHeader("user-agent",
							System.getProperty("http.agent") + " mseq:" + mseq);
					Logger2.debug("헤더", "user agent: "
							+ System.getProperty("http.agent") + " mseq:"
							+ mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					httpPost.addHeader("app-ver",
							"a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
					Logger2.debug("헤더", "app-ver: a_"
							+ PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				JSONObject jObject = mentionHelper.toJsonObject();
				// cSeq and mSeq are added to mentionHelper's JSON after it is built.
				jObject.put("cSeq", "" + contentSeq);
				jObject.put("mSeq",
						"" + UserSession.getMemberSeq(getApplicationContext()));

				Logger2.debug("전달 값 cSeq", ": " + contentSeq);
				Logger2.debug("전달 값 mSeq",
						": " + UserSession.getMemberSeq(getApplicationContext()));

				Logger2.debug("전달값 JSON", ":" + jObject.toString());
				StringEntity se = new StringEntity(jObject.toString(), "UTF-8");
				httpPost.setEntity(se);

				HttpResponse httpResponse = FirebasePerfHttpClient
						.execute(httpClient, httpPost);

				HttpEntity entity = httpResponse.getEntity();

				response = EntityUtils.toString(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				Logger2.debug("결과", " :" + response);
				// The input is cleared before the result is read, whatever the outcome.
				commentInput.setText("");
				if (response.length() > 0) {
					JSONObject jsonObject = new JSONObject(response);
					// Success is read from the result key; a body without it throws JSONException,
					// caught below, and nothing is reloaded.
					if (jsonObject.getString("result").equals("1")) {
						// 다시 리스트를 뽑아온다.
						try {
							// Example: "4" becomes "5"; a count that is not a number throws and
							// stays as it was.
							contentItems.get(0).replyCount = ""
									+ (Integer.parseInt(
											contentItems.get(0).replyCount) + 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The list is reloaded, all of it once isLastPage is 1.
						new ListLoadTask(page, pageSize, 0).execute();
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
    private int currentPosition = 0;

    /**
     * Fetches replies and adds them as itemType "3" rows. Mode 99 appends the next page. Modes 0,
     * 1 and 2 reload after posting, editing or deleting a reply: the constructor works out a page
     * and count covering the replies already shown, and onPostExecute removes the old reply rows
     * before adding the new ones.
     */
    public class ListLoadTask extends AsyncTask<String, Void, String> {
        String response = "";
        /**
         * Sent as p and c in the query; the constructor sets both.
         */
        private int startPage = 1, perPage = 10;

        /**
         * 99, 0, 1 or 2 as passed by the caller; onPostExecute reads it to decide whether to drop
         * old replies and whether to refresh the interested members.
         */
        private int loadMode = 0;

        public ListLoadTask(int cPage, int cPerPage, int loadingMode) {
            // Marks a load as running from construction, so the scroll listener waits even before
            // execute; onPostExecute clears it.
            isLoading = 1;
            loadMode = loadingMode;
            if (loadingMode == 99) {// 전달받은 페이지/개수를 그대로 사용
                startPage = cPage;
                perPage = cPerPage;
            } else {
                // 현재 목록에 있는 댓글(type "3") 수
                int relatedCnt = 0;
                // Counts the reply rows now shown; mode 0 adds one for the reply just posted and
                // mode 2 removes one for the reply just deleted.
                for (int i = 0; i < contentItems.size(); i++) {
                    if (contentItems.get(i).itemType.equals("3"))
                        relatedCnt++;
                }
                Logger2.logDebug("수량", ":" + relatedCnt);
                if (loadingMode == 0) {
                    relatedCnt++;
                } else if (loadingMode == 2) {
                    relatedCnt--;
                }

                // Once every reply has been loaded, a single request from page 1 for exactly the
                // counted number reloads them all. Example: 7 replies shown and one deleted gives
                // relatedCnt 6, so p=1 and c=6.
                if (isLastPage == 1) {
                    startPage = 1;
                    perPage = relatedCnt;
                } else {
                    // page is one past the last page loaded, since onPostExecute raises it after
                    // each non-empty page; page 2 means one page is shown, so that page is
                    // requested again with pageSize. Example: 10 replies shown and one posted:
                    // page drops to 1, p=1, c=10, and the success path raises page back to 2.
                    if (page == 2) {
                        page--;
                        startPage = 1;
                        perPage = pageSize;
                    } else {
                        Logger2.logDebug("댓글 입력", " : " + "44");
                        // With more pages shown, all counted replies are requested as one page,
                        // and page is lowered so the increment after a successful load restores
                        // it. Example: 20 shown (page 3) and one posted: page becomes 2, p=1,
                        // c=21, then page returns to 3.
                        page--;
                        startPage = 1;
                        perPage = relatedCnt;
                    }

                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url;
                // Requests page startPage with perPage replies of contentSeq.
                url = ApiConfig.BASE_URL + "contents/replyList.do?cSeq=" + contentSeq + "&p=" + startPage + "&c=" + perPage;

                Logger2.logDebug("url", ": " + url);
                HttpGet httpGet = new HttpGet("" + url);

                CryptoHelper helper = new CryptoHelper();
                String mseq = helper.encryptRsa(UserSession.getMemberSeq(getApplicationContext())).replaceAll("\n", "");
                try {
                    httpGet.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    httpGet.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    httpGet.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: " + "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpGet);
                HttpEntity entity = httpResponse.getEntity();
                response = EntityUtils.toString(entity);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before anything else, so even an empty or failed response lets the scroll
            // listener request again.
            isLoading = 0;


            JSONObject jsonObj = null;
            try {
                Logger2.logDebug("결과", " : " + response);
                // An empty body, as after a network failure, changes nothing: old reply rows stay,
                // page stays, and no refresh runs.
                if (response.length() <= 0) {
                    super.onPostExecute(result);
                    return;
                }
                try {
                    // Reload modes drop every reply row before the new ones are added, while mode
                    // 99 keeps them and appends. The index steps back after each removal so the
                    // row that moved into that position is checked too.
                    if (loadMode != 99) {
                        // 기존 댓글 항목 지우기
                        for (int i = 0; i < contentItems.size(); i++) {
                            if (contentItems.get(i).itemType.equals("3")) {
                                contentItems.remove(i);
                                if (i > 0)
                                    i--;
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jsonObj = new JSONObject(response);
                try {
                    // A missing replyList throws JSONException, caught by the inner handler below,
                    // which marks the list complete.
                    if (jsonObj.getJSONArray("replyList") != null) {
                        if (jsonObj.getJSONArray("replyList").length() > 0) {
                            //다모자르면 마지막댓글임
                            if (jsonObj.getJSONArray("replyList").length() < 10)
                                isLastPage = 1;

                            // Each reply keeps oid as commentSeq, mSeq as replyMemberSeq, and its
                            // content, regDt, color, nickname and thumbImageUrl. Each field is
                            // read in its own try, so one missing key leaves only that field
                            // unset.
                            for (int i = 0; i < jsonObj.getJSONArray("replyList").length(); i++) {
                                ContentItem nestedContent = new ContentItem();
                                nestedContent.itemType = "3";

                                try {
                                    nestedContent.commentSeq = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("oid");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                                try {
                                    nestedContent.replyMemberSeq = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("mSeq");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    String cSeq = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("cSeq");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.replyMessage = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("content");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                                try {
                                    nestedContent.replyDate = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("regDt");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    String modDt = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("modDt");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.replyProfileKey = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("color");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.replyUserName = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("nickname");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.replyProfileUrl = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("thumbImageUrl");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    String delYn = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("delYn");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                // mentionList
                                if (jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").length() > 0) {
                                    for (int j = 0; j < jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").length(); j++) {
                                        ItemPickPortfolioItem itm = new ItemPickPortfolioItem();
                                        try {
                                            itm.value = jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").getJSONObject(j).getString("nickname");
                                        } catch (JSONException je) {
                                            je.printStackTrace();
                                        }
                                        try {
                                            itm.key = jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").getJSONObject(j).getString("mSeq");
                                        } catch (JSONException je) {
                                            je.printStackTrace();
                                        }
                                        // Mentions are kept in server order; menu 6 pairs the i-th
                                        // one with the i-th token in the message.
                                        nestedContent.mentions.add(itm);
                                    }
                                }

                                contentItems.add(nestedContent);
                            }
                            // page advances only after a non-empty page; an empty replyList leaves
                            // page, isLastPage and the interested members as they were.
                            page++;
                            // After a post or a delete, the interested members are refreshed with
                            // DetailLoadTask(0); modes 1 and 99 skip this refresh.
                            if (loadMode == 0 || loadMode == 2) {
                                new DetailLoadTask(0).execute();
                            }
                        }
                    }
                    contentAdapter.notifyDataSetChanged();
                } catch (JSONException je) {
                    je.printStackTrace();
                    // A parse failure marks the list complete so scrolling stops asking for more;
                    // the refresh and the rebind below still run.
                    isLastPage = 1;

                    if (loadMode == 0 || loadMode == 2) {
                        new DetailLoadTask(0).execute();
                    }
                    contentAdapter.notifyDataSetChanged();


                }


            } catch (NullPointerException ne) {
                ne.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not a JSON object lands here: isLastPage is left as it was, but
                // the refresh and the rebind still run.
                if (loadMode == 0 || loadMode == 2) {
                    new DetailLoadTask(0).execute();
                }
                contentAdapter.notifyDataSetChanged();

            }

            super.onPostExecute(result);
        }
    }
    private ImageView imageView;
    private String fromParam = "";

    /**
     * Loads the recommended goods and related contents of the current content.
     */
    public class RecommendTask extends AsyncTask<String, Void, String> {

        /**
         * Response body of the recommendations request. If it keeps its initial value after a
         * failure, onPostExecute adds no bottom row and never starts the first reply page.
         */
        String s = "";

        @Override
        protected String doInBackground(String... arg) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String cSeq = contentSeq;
                // Requests contents/{contentSeq}/recommendations.do with the same three headers as
                // the other GET tasks.
                String url = HouseApi.BASE_URL + "contents/"+cSeq+"/recommendations.do";
                Logger2.logDebug("url", ": " + url);
                HttpGet get = new HttpGet(url);

                CryptoHelper crypto = new CryptoHelper();
                String mseq = crypto.encryptRsa(UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext())).replaceAll("\n", "");
                // each header is set on its own; a failure is logged and the request still goes out
                try {
                    get.addHeader("mseq", "" + mseq);

                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    get.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    get.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.logDebug("헤더", "mseq: " + url);
                Logger2.logDebug("헤더", "mseq암호화: " + UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()));

                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, get);
                s = EntityUtils.toString(response.getEntity());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Logger2.logDebug("결과1", " : " + s);
                if (s.length() > 0) {
                    // The bottom row is added before the body is parsed and carries no fields of
                    // its own; when bound it reads goodsList, galleryList, relatedList and the
                    // header row.
                    ContentItem contentItem = new ContentItem();
                    contentItem.itemType = "2";
                    contentItems.add(contentItem);
                    contentAdapter.notifyDataSetChanged();

                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        try {

                            // Each of the three sections is parsed in its own try, so a missing
                            // goodsList, listByOwner or listBySpace leaves only that list empty.
                            JSONArray jsonArray = jsonObject.getJSONObject("item").getJSONArray("goodsList");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Store goods become ItemDetail entries holding title,
                                    // imageUrl, linkUrl (from storeLink), price, discountYn and
                                    // discountRate.
                                    ItemDetail goodsItem = new ItemDetail();
                                    try {
                                        String goodsNo = jsonArray.getJSONObject(i).getString("goodsNo");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.title = jsonArray.getJSONObject(i).getString("goodsNm");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.imageUrl = jsonArray.getJSONObject(i).getString("imageUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        goodsItem.linkUrl = jsonArray.getJSONObject(i).getString("storeLink");
                                    } catch (JSONException e) {

                                    }
                                    try {
                                        goodsItem.price = jsonArray.getJSONObject(i).getString("price");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        goodsItem.discountYn = jsonArray.getJSONObject(i).getString("discountYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        String goodsNo = jsonArray.getJSONObject(i).getString("goodsNo");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.discountRate = jsonArray.getJSONObject(i).getString("discountRate");
                                    } catch (JSONException e1) {
                                    }

                                    // Appended, not replaced; imageItems is cleared only in
                                    // onActivityResult.
                                    imageItems.add(goodsItem);

                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        try {

                            // listByOwner entries become GoodsItem entries with image, cSeq,
                            // content, from and beforeAfterYn, shown by GalleryImageAdapter.
                            JSONArray jsonArray = jsonObject.getJSONObject("item").getJSONArray("listByOwner");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GoodsItem goodsItem = new GoodsItem();


                                    try {
                                        goodsItem.imageUrl = jsonArray.getJSONObject(i).getString("imageUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageSmallUrl = jsonArray.getJSONObject(i).getString("imageSmallUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageMediumUrl = jsonArray.getJSONObject(i).getString("imageMediumUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageLargeUrl = jsonArray.getJSONObject(i).getString("imageLargeUrl");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.contentSeq = jsonArray.getJSONObject(i).getString("cSeq");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.content = jsonArray.getJSONObject(i).getString("content");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.from = jsonArray.getJSONObject(i).getString("from");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.beforeAfterYn = jsonArray.getJSONObject(i).getString("beforeAfterYn");
                                    } catch (JSONException e1) {
                                    }

                                    // Appended like imageItems; galleryList is cleared only in
                                    // onActivityResult.
                                    galleryList.add(goodsItem);


                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        try {

                            // listBySpace is an object whose list holds the entries; its title and
                            // keyword are copied into every entry.
                            JSONArray jsonArray = jsonObject.getJSONObject("item").getJSONObject("listBySpace").getJSONArray("list");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GoodsItem goodsItem = new GoodsItem();
                                    try {
                                        goodsItem.title = jsonObject.getJSONObject("item").getJSONObject("listBySpace").getString("title");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.keyword = jsonObject.getJSONObject("item").getJSONObject("listBySpace").getString("keyword");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.imageUrl = jsonArray.getJSONObject(i).getString("imageUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageSmallUrl = jsonArray.getJSONObject(i).getString("imageSmallUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageMediumUrl = jsonArray.getJSONObject(i).getString("imageMediumUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageLargeUrl = jsonArray.getJSONObject(i).getString("imageLargeUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.contentSeq = jsonArray.getJSONObject(i).getString("cSeq");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.content = jsonArray.getJSONObject(i).getString("content");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.from = jsonArray.getJSONObject(i).getString("from");
                                    } catch (JSONException e1) {
                                    }

                                    try {
                                        goodsItem.beforeAfterYn = jsonArray.getJSONObject(i).getString("beforeAfterYn");
                                    } catch (JSONException e1) {
                                    }

                                    // Appended; goodsList is cleared only in onActivityResult.
                                    goodsList.add(goodsItem);


                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Rebinds once all three lists are filled, so the bottom row's sub-lists are
                    // built from them.
                    contentAdapter.notifyDataSetChanged();

                    // The first page of ListLoadTask starts only after the recommendation rows
                    // are in place, and only while isLastPage is 0.
                    if (isLastPage == 0) {
                        new ListLoadTask(page, pageSize, 99).execute();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // Mode 0 only refreshes the interested members; any other mode builds the whole content list.
    /**
     * Loads the detail of the current content and resets the paging state.
     */
    public class DetailLoadTask extends AsyncTask<String, Void, String> {

        /**
         * 0 refreshes only the interested members of the header row; any other value, 99 from
         * onCreate and onActivityResult, builds the header and image rows and then starts
         * RecommendTask.
         */
        int mode = 0;

        /**
         * This runs on the creating thread when the task is constructed, not when it executes.
         * Creating the task resets isLoading even if it is never executed. A full load also
         * resets page and isLastPage, since it rebuilds the list and loads the replies from page
         * 1; mode 0 keeps the paging of the replies shown.
         */
        public DetailLoadTask(int mode) {
            Logger2.logDebug("iListLoadCheck", "초기화 : " + isLastPage);
            isLoading = 0;
            if (mode != 0) {
                page = 1;
                isLastPage = 0;
            }
            this.mode = mode;

        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                // Requests the detail of contentSeq from AppConstants2.BEFORE_AFTER_DETAIL_VIEW,
                // passing fromParam as from.
                String url = AppConstants2.BEFORE_AFTER_DETAIL_VIEW + "?cSeq=" + contentSeq + "&from=" + fromParam;
                Logger2.logDebug("상세url", ": " + url);
                HttpGet get = new HttpGet(url);

                CryptoHelper crypto = new CryptoHelper();
                // The same mseq encryption and header steps as RecommendTask. A failure here skips
                // the request and leaves detailResponse as "".
                String mseq = crypto.encryptRsa(UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext())).replaceAll("\n", "");
                // each header is set on its own; a failure is logged and the request still goes out
                try {
                    get.addHeader("mseq", "" + mseq);

                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    get.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    get.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, get);
                detailResponse = EntityUtils.toString(response.getEntity());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The response body is kept in detailResponse, not returned.
            return null;
        }
        /**
         * Body of the detail response; onPostExecute does nothing when it still holds its initial
         * value.
         */
        String detailResponse = "";

        @Override
        protected void onPostExecute(String result) {
            try {
                Logger2.logDebug("상세보기", " 결과 : " + detailResponse);
                if (detailResponse.length() > 0) {

                    // Mode 0 needs the header row already at index 0; with an empty contentItems
                    // the get throws, the outer handler logs it, and nothing changes.
                    if (mode == 0) {
                        try {
                            JSONObject itemObj = new JSONObject(detailResponse).getJSONObject("item");
                            // The old members are cleared before parsing, so a response without
                            // interested leaves the list empty.
                            contentItems.get(0).interestedMembers.clear();
                            JSONArray interArray = itemObj.getJSONObject("interested").getJSONArray("members");
                            for (int i = 0; i < interArray.length(); i++) {
                                // Member fields use ItemInfo's names: label holds the member seq,
                                // value the nickname, unit the color key, code the thumbnail URL
                                // and note the reaction type. CommentAdapter reads them in those
                                // roles.
                                ItemInfo info = new ItemInfo();

                                try {
                                    info.label = interArray.getJSONObject(i).getString("mSeq");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.value = interArray.getJSONObject(i).getString("nickname");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.unit = interArray.getJSONObject(i).getString("color");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.code = interArray.getJSONObject(i).getString("thumbImageUrl");
                                } catch (JSONException e) {
                                }
                                try {
                                    interArray.getJSONObject(i).getString("thumbUrl");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.note = interArray.getJSONObject(i).getString("type");
                                } catch (JSONException e) {
                                }
                                try {
                                    interArray.getJSONObject(i).getString("regDt");
                                } catch (JSONException e) {
                                }

                                contentItems.get(0).interestedMembers.add(info);
                            }

                            contentAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The whole build sits in one try. A missing imageList, a missing
                            // tagList or goodsList on an image, or a missing interested or
                            // beforeImages on the item throws out of the loop, keeps the rows
                            // added so far and sets loadState to 1.
                            JSONObject jsonObject = new JSONObject(detailResponse);
                            JSONArray galArray = jsonObject.getJSONObject("item").getJSONArray("imageList");
                            JSONObject itemObj = jsonObject.getJSONObject("item");

                            // index 0 is the header built from the item itself, the others are its images
                            for (int i = 0; i < galArray.length() + 1; i++) {
                                ContentItem detail = new ContentItem();

                                if (i != 0) {
                                    // Image row i holds imageList entry i - 1.
                                    detail.itemType = "1";

                                    try {
                                        detail.imageUrl = "" + galArray.getJSONObject(i - 1).getString("imageUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("imageSmallUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("imageMediumUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("imageLargeUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.imageCSeq = "" + galArray.getJSONObject(i - 1).getString("cSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.imageSeq = "" + galArray.getJSONObject(i - 1).getString("imageSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("sort");
                                    } catch (JSONException e) {
                                    }

                                    // the image size is filled in once the bitmap has loaded
                                    try {
                                        // The size is read from the loaded bitmap, not from the
                                        // response; until it arrives, imageWidth and imageHeight
                                        // keep their initial values, and the row's size call is
                                        // skipped by its catch if they cannot be parsed.
                                        Glide.with(getApplicationContext().getApplicationContext())
                                                .asBitmap()
                                                .load(galArray.getJSONObject(i - 1).getString("imageUrl"))
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                        int width = bitmap.getWidth();
                                                        int height = bitmap.getHeight();
                                                        try {
                                                            detail.imageWidth = "" + width;
                                                        } catch (Exception e) {
                                                        }
                                                        try {
                                                            detail.imageHeight = "" + height;
                                                        } catch (Exception e) {
                                                        }
                                                        Logger2.logDebug("이미지 확인 width", " : " + width);
                                                        Logger2.logDebug("이미지 확인 height", " : " + height);
                                                    }
                                                });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // imageIndex is this image's position in imageList.
                                    int imageIndex = i - 1;

                                    // One LabelItem per tag: index and position are both the tag's
                                    // place in tagList, and width and height are the image's own
                                    // size from the response, shared by every tag on it.
                                    for (int j = 0; j < galArray.getJSONObject(imageIndex).getJSONArray("tagList").length(); j++) {
                                        LabelItem label = new LabelItem();
                                        label.index = j;
                                        label.position = j;

                                        try {
                                            label.width = Integer.parseInt(galArray.getJSONObject(imageIndex).getString("width"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.height = Integer.parseInt(galArray.getJSONObject(imageIndex).getString("height"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.sort = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("sort");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.pointX = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("pointX");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.pointY = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("pointY");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.labelX = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("labelX");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.labelY = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("labelY");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.tagText = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("tagText");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.linkUrl = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("linkUrl");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.colorText = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("colorText");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.colorBg = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("colorBg");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.searchKeyword = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("searchKeyword");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.mapid = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("mapid");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.pmappedYn = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("pmappedYn");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.tSeq = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("tSeq");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.cSeq = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("cSeq");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.imageSeq = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("imageSeq");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.mallType = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("mallType");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.houseUrl = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("houseUrl");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.goodsNo = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("goodsNo");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        detail.labelList.add(label);
                                    }

                                    // The image's own text and file name; the row shows
                                    // description under the image when it is non-empty.
                                    try {
                                        detail.description = "" + galArray.getJSONObject(imageIndex).getString("content");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.filename = "" + galArray.getJSONObject(imageIndex).getString("filename");
                                    } catch (JSONException e) {
                                    }

                                    Logger2.logDebug("asdasdqweqwe", " : " + galArray.getJSONObject(imageIndex).getJSONArray("goodsList"));

                                    // Goods attached to this image, read by GoodsRowAdapter; a
                                    // goodsNo that is empty or the text "null" makes that goods be
                                    // searched for instead of opened.
                                    for (int k = 0; k < galArray.getJSONObject(imageIndex).getJSONArray("goodsList").length(); k++) {
                                        ItemPickContestInfo goods = new ItemPickContestInfo();

                                        try {
                                            goods.goodsNo = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("goodsNo");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.goodsNm = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("goodsNm");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("price");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.imageUrl = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("imageUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.storeLink = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("storeLink");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.mapid = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("mapid");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("pmappedYn");
                                        } catch (JSONException e) {
                                        }

                                        detail.goodsList.add(goods);
                                    }
                                } else {
                                    // The header row holds the post's own fields, its interested
                                    // members and its before images.
                                    detail.itemType = "0";

                                    try {
                                        detail.cSeq = "" + itemObj.getString("cSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.mSeq = "" + itemObj.getString("mSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.maSeq = "" + itemObj.getString("maSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.nickname = "" + itemObj.getString("nickname");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.profileKey = "" + itemObj.getString("color");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("categoryId");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("categoryNm");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.contentText = "" + itemObj.getString("contents");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.likeYn = "" + itemObj.getString("likeYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.followYn = "" + itemObj.getString("followYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.regDate = "" + itemObj.getString("regDt");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("modDt");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.likeCount = "" + itemObj.getString("likeCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.replyCount = "" + itemObj.getString("replyCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.readCount = "" + itemObj.getString("readCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("scrapCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.pyeong = "" + itemObj.getString("pyeong");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.pyeongNm = "" + itemObj.getString("pyeongNm");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.space = "" + itemObj.getString("space");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("spaceNm");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("scrapYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("pmappedYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.contentType = "" + itemObj.getString("type");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.place = "" + itemObj.getString("place");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.styleList = "" + itemObj.getString("styleList");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("byStoreYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("storeDisplayYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("reviewDisplayYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("star");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("goodsNo");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("displayYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.tags = "" + itemObj.getString("hashTags");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.contentTitle = "" + itemObj.getString("title");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("goodsReview");
                                    } catch (JSONException e) {
                                    }

                                    Logger2.logDebug("사용자반응 리스트0 ", ":");
                                    // These logs read interested outside any try, so a response
                                    // without it throws here and ends the whole build.
                                    Logger2.logDebug("사용자반응 리스트1 ", ":" + itemObj.getJSONObject("interested").toString());
                                    Logger2.logDebug("사용자반응 리스트2 ", ":" + itemObj.getJSONObject("interested").getJSONArray("members").toString());

                                    // Members are parsed as in mode 0 and stored on the header
                                    // row.
                                    try {
                                        JSONArray interArray = itemObj.getJSONObject("interested").getJSONArray("members");
                                        for (int j = 0; j < interArray.length(); j++) {
                                            ItemInfo info = new ItemInfo();

                                            try {
                                                info.label = interArray.getJSONObject(j).getString("mSeq");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.value = interArray.getJSONObject(j).getString("nickname");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.unit = interArray.getJSONObject(j).getString("color");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.code = interArray.getJSONObject(j).getString("thumbImageUrl");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                interArray.getJSONObject(j).getString("thumbUrl");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.note = interArray.getJSONObject(j).getString("type");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                interArray.getJSONObject(j).getString("regDt");
                                            } catch (JSONException e) {
                                            }

                                            detail.interestedMembers.add(info);
                                        }
                                        Logger2.logDebug("사용자반응 리스트 ", ":" + interArray.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        detail.reviewGoods = "" + itemObj.getString("reviewGoods");
                                    } catch (JSONException e) {
                                    }
                                    // profileUrl comes from the item's thumbImageUrl; the header
                                    // shows it when it is non-empty.
                                    try {
                                        detail.profileUrl = "" + itemObj.getString("thumbImageUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("expGoodsNo");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("relGoodsNo");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("beforeAfterYn");
                                    } catch (JSONException e) {
                                    }

                                    // Before images go to imageList, shown by
                                    // BeforeAfterImageAdapter; a missing beforeImages array ends
                                    // the build here like the other missing arrays.
                                    for (int j = 0; j < itemObj.getJSONArray("beforeImages").length(); j++) {
                                        BeforeAfterImageInfo imageInfo = new BeforeAfterImageInfo();

                                        try {
                                            imageInfo.imageUrl = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageUrl = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageLargeUrl = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageLargeUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.cSeq = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("cSeq");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageSeq = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageSeq");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageCd = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageCd");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.sort = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("sort");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.width = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("width");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.height = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("height");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.tagList = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("tagList");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.content = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("content");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.filename = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("filename");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.goodsList = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("goodsList");
                                        } catch (JSONException e) {
                                        }

                                        detail.imageList.add(imageInfo);
                                    }
                                }

                                // Each row is appended; both callers of a full load start from an
                                // empty contentItems, so index 0 is this header.
                                contentItems.add(detail);
                            }
                        } catch (JSONException e) {
                            // Any parse failure in a full load marks the load as failed, so
                            // loadComments() runs below.
                            e.printStackTrace();
                            loadState = 1;
                        }

                        // loadState is only ever set to 1 in this method, never back to 0, so once
                        // a full load has failed, every later full load here also calls
                        // loadComments().
                        if (loadState == 1) {
                            loadComments();
                        }
                        contentAdapter.notifyDataSetChanged();
                        // RecommendTask runs even after a parse failure; it adds the bottom row
                        // and then starts the first reply page.
                        new RecommendTask().execute();
                    }

                    // Runs in both modes: the like icon follows likeYn of index 0. With no rows at
                    // all the get throws and the generic handler logs it.
                    if (contentItems.get(0).likeYn.equals("Y")) {
                        closeImage.setSelected(true);
                        PopupAnimator.getInstance().startDismissShrink(closeImage, new PopupAnimator.AnimationCallback() {
                            @Override
                            public void onAnimationFinished(View v, Object payload1, Object payload2) {
                            }
                        }, "like");
                    } else {
                        closeImage.setSelected(false);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private TextView tv_date;
    private TextView tv_like_count;
    private TextView tv_comment_count;
    private TextView tv_content_interested_count;
    private ImageView iv_content_main;
    private RecyclerView recyclerView_comment;
    private CommentAdapter commentAdapter;
    private LinearLayout ll_empty;
    private EditText edit_intro;
    private TextView tv_all_comment;
    private RelativeLayout rl_content_interested;
    private RelativeLayout rl_header;
    private LinearLayout ll_input;
    private LinearLayout layBack;
    private LinearLayout ll_content;
    private LinearLayout ll_bottom;
    private TextView tv_nickname;
    private ArrayList<ItemPickDescription> descriptionList = new ArrayList<>();
    private GalleryImageAdapter galleryImageAdapter = new GalleryImageAdapter();

    private String extraText = "";

    /**
     * Lists mention candidates from commentItems under the reply input; each row is inflated
     * afresh, ignoring the recycled view.
     */
    public class ContentListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return commentItems.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns the position itself, not the candidate.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_view_auto_mention, null);
            MentionViewHolder holder = new MentionViewHolder();

            holder.nameView = (TextView) view.findViewById(R.id.tvUserName);
            holder.mentionLayout = (LinearLayout) view.findViewById(R.id.layout_mention);
            holder.profileImage = (ImageView) view.findViewById(R.id.imgProfileIcon);

            holder.nameView.setText(commentItems.get(position).subtitle);

            holder.profileImage.setVisibility(View.VISIBLE);
            // Shows the thumbnail when content holds a URL, otherwise the stock profile picture
            // chosen by the color key in link.
            if (commentItems.get(position).content.length() > 0) {
                Glide.with(getApplicationContext()).load(commentItems.get(position).content).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(getApplicationContext(), 20)))).into(holder.profileImage);
            } else {
                holder.profileImage.setImageResource(ProfileImageMapper.getInstance().getProfileDrawable(commentItems.get(position).link));
            }

            // A tap inserts the member, seq from title and nickname from subtitle, as a mention at
            // the cursor, then hides and empties the candidate list.
            holder.mentionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentInput.requestFocus();
                    Logger2.logDebug("", "" + commentItems.get(position).subtitle);
                    mentionHelper.insertMention(commentInput.getSelectionEnd(), commentItems.get(position).title, commentItems.get(position).subtitle);
                    listView.setVisibility(View.GONE);
                    commentItems.clear();
                    mentionAdapter.notifyDataSetChanged();
                }
            });

            return view;
        }

        // view holder establish
        class MentionViewHolder {
            TextView nameView;
            LinearLayout mentionLayout;
            ImageView profileImage;
        }
    }

    /**
     * Shows the post's interested members from contentItems.get(0).interestedMembers as a
     * horizontal row of avatars, each with a marker for its reaction type.
     */
    public class CommentAdapter extends RecyclerView.Adapter<ProfileViewHolder> {
        private Context context;

        @Override
        public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reaction_layout, parent, false);
            context = parent.getContext();

            return new ProfileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProfileViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // With neither a thumbnail URL nor a color key, the default icon and background are
            // shown; otherwise the icon is hidden and the background shows the thumbnail, or the
            // stock picture for the color key.
            if (contentItems.get(0).interestedMembers.get(position).code.length() == 0 && contentItems.get(0).interestedMembers.get(position).unit.length() == 0) {
                holder.profileIcon.setVisibility(View.VISIBLE);
                holder.profileBg.setVisibility(View.VISIBLE);
            } else {
                holder.profileIcon.setVisibility(View.GONE);
                if (contentItems.get(0).interestedMembers.get(position).code.length() > 0) {
                    Glide.with(getApplicationContext()).load(contentItems.get(0).interestedMembers.get(position).code).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(getApplicationContext(), 20)))).into(holder.profileBg);
                } else {
                    holder.profileBg.setImageResource(ProfileImageMapper.getInstance().getProfileDrawable(contentItems.get(0).interestedMembers.get(position).unit));
                }

                // reaction 타입에 따라 아이콘 표시
                if (contentItems.get(0).interestedMembers.get(position).note.equalsIgnoreCase("reply")) {
                    holder.reactionIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_marker_comment));
                } else if (contentItems.get(0).interestedMembers.get(position).note.equalsIgnoreCase("like")) {
                    holder.reactionIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_marker_like));
                } else {
                    holder.reactionIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_marker_scrap));
                }
            }

            // profile click event
            holder.profileBgLayout.setOnClickListener(new View.OnClickListener() {
                // A tap opens that member's profile with the nickname (value) and seq (label).
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BeforeAfterDetailActivity.this, ProfileNewActivity.class);
                    intent.putExtra("title", contentItems.get(0).interestedMembers.get(position).value);
                    intent.putExtra("fromSeq", contentItems.get(0).interestedMembers.get(position).label);
                    startActivity(intent);
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            // At most seven avatars are shown. Example: 10 members show 7, while the bottom row's
            // count reads "+ 10". Before the header row exists the get throws and the count is 0.
            int returnCount = 0;
            try {
                returnCount = contentItems.get(0).interestedMembers.size();
                if (returnCount > 7) returnCount = 7;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnCount;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    /**
     * Holds one goods image in an image row's goods strip, inflated from the same row layout as
     * the before strip.
     */
    public class HorizontalImageHolder extends RecyclerView.ViewHolder {
        public ImageView horizontalImage;

        public HorizontalImageHolder(View view) {
            super(view);
            horizontalImage = (ImageView) view.findViewById(R.id.ba_horizontal_row_view);
        }
    }

    /**
     * Shows the recommended store goods from imageItems as horizontal cards; a tap opens the goods
     * link in the multi-page web view.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        private Context context;

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_goods, parent, false);
            context = parent.getContext();

            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The first card gets the left padding and the last the bottom padding; with a single
            // card both show.
            if (position == 0) {
                holder.paddingLeft.setVisibility(View.VISIBLE);
            } else {
                holder.paddingLeft.setVisibility(View.GONE);
            }
            // 가장 끝 Row Layout에 뷰 추가
            int lastIndex = imageItems.size() - 1;
            if (position == lastIndex) {
                holder.bottomPadding.setVisibility(View.VISIBLE);
            } else {
                holder.bottomPadding.setVisibility(View.GONE);
            }

            Glide.with(context).load(imageItems.get(position).imageUrl).into(holder.goodsImage);

            holder.titleText.setText(imageItems.get(position).title);
            if (imageItems.get(position).discountRate.equals("")) {
                holder.percentText.setVisibility(View.GONE);
            } else {
                holder.percentText.setVisibility(View.GONE);
                holder.percentText.setText(imageItems.get(position).discountRate);
            }

            holder.priceText.setText("" + imageItems.get(position).price);

            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        NavigationHelper.getInstance().startWebViewMultiPlain(getApplicationContext(), BeforeAfterDetailActivity.this, imageItems.get(position).linkUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return imageItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    /**
     * Shows galleryList as image cards with a caption; tapping the image or the caption opens a
     * detail screen for that post.
     */
    public class GalleryImageAdapter extends RecyclerView.Adapter<GoodsViewHolder2> {
        private Context context;

        @Override
        public GoodsViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listview_128, parent, false);
            context = parent.getContext();

            return new GoodsViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder2 holder, @SuppressLint("RecyclerView") final int position) {
            Glide.with(context).load(galleryList.get(position).imageUrl).into(holder.rowImage);
            holder.rowText.setText("" + galleryList.get(position).title);

            holder.rowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (galleryList.get(position).type.length() > 0 && galleryList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", galleryList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", galleryList.get(position).contentSeq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", galleryList.get(position).contentSeq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            holder.rowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (galleryList.get(position).type.length() > 0 && galleryList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", galleryList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", galleryList.get(position).contentSeq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", galleryList.get(position).contentSeq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            // Top padding on the first card and bottom padding on the last, as in GoodsAdapter.
            if (position == 0) {
                holder.topPadding.setVisibility(View.VISIBLE);
            } else {
                holder.topPadding.setVisibility(View.GONE);
            }

            int lastIndex = galleryList.size() - 1;
            if (position == lastIndex) {
                holder.bottomPadding.setVisibility(View.VISIBLE);
            } else {
                holder.bottomPadding.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return galleryList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    /**
     * Holds one card for GalleryImageAdapter and RelatedGoodsAdapter, which both inflate
     * row_listview_128.
     */
    public class GoodsViewHolder2 extends RecyclerView.ViewHolder {
        View topPadding, bottomPadding;
        ImageView rowImage;
        TextView rowText;

        public GoodsViewHolder2(View view) {
            super(view);
            topPadding = view.findViewById(R.id.pading_layout_01_128);
            bottomPadding = view.findViewById(R.id.pading_layout_02_128);
            rowImage = (ImageView) view.findViewById(R.id.row_view);
            rowText = (TextView) view.findViewById(R.id.image_128_text);
        }
    }

    /**
     * Shows goodsList with the same cards, paddings and tap handling as GalleryImageAdapter.
     */
    public class RelatedGoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder2> {
        private Context context;

        @Override
        public GoodsViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listview_128, parent, false);
            context = parent.getContext();

            return new GoodsViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder2 holder, @SuppressLint("RecyclerView") final int position) {
            Glide.with(context).load(goodsList.get(position).imageUrl).into(holder.rowImage);
            holder.rowText.setText("" + goodsList.get(position).title);

            holder.rowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (goodsList.get(position).type.length() > 0 && goodsList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", goodsList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", goodsList.get(position).contentSeq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", goodsList.get(position).contentSeq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            holder.rowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (goodsList.get(position).type.length() > 0 && goodsList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", goodsList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", goodsList.get(position).contentSeq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", goodsList.get(position).contentSeq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            if (position == 0) {
                holder.topPadding.setVisibility(View.VISIBLE);
            } else {
                holder.topPadding.setVisibility(View.GONE);
            }

            int lastIndex = goodsList.size() - 1;
            if (position == lastIndex) {
                holder.bottomPadding.setVisibility(View.VISIBLE);
            } else {
                holder.bottomPadding.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }


	private RelativeLayout m_MainLayout;



	private LinearLayout userLayout1, userLayout2;


	private String getPostId = "";



	/**
	 * Shows the header's before images in a horizontal strip; the count and the images are read
	 * from contentItems.get(0).imageList at bind time.
	 */
	public class BeforeAfterImageAdapter extends RecyclerView.Adapter<BeforeAfterViewHolder> {
		private Context m_Context;

		@Override
		public int getItemCount() {
			return contentItems.get(0).imageList.size();
		}

		@Override
		public void onBindViewHolder(final BeforeAfterViewHolder holder, @SuppressLint("RecyclerView") final int position) {
			if (!contentItems.get(0).imageList.get(position).imageUrl.equals("")) {

				// The first image gets the left padding and the before label, the last the right
				// padding. Example: with one image only the first-image case runs, so it has a
				// left padding and no right one.
				if (position == 0) {
					holder.leftPadding.setVisibility(View.VISIBLE);
					holder.rightPadding.setVisibility(View.GONE);
					holder.beforeText.setVisibility(View.VISIBLE);
				} else {
					if (contentItems.get(0).imageList.size() == position + 1) {
						holder.leftPadding.setVisibility(View.GONE);
						holder.rightPadding.setVisibility(View.VISIBLE);
					} else {
						holder.leftPadding.setVisibility(View.GONE);
						holder.rightPadding.setVisibility(View.GONE);
					}
					holder.beforeText.setVisibility(View.GONE);
				}

				Glide.with(m_Context).load(contentItems.get(0).imageList.get(position).imageUrl).into(holder.horizontalImage);
			}

			// A tap copies every before-image URL into arr_DetailView_Copy and opens the viewer at
			// this position.
			holder.horizontalImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BeforeAfterDetailActivity.this, DetailImageViewActivity_BA.class);
					arr_DetailView_Copy.clear();
					arr_DetailView_Copy = new ArrayList<String>();
					for (int i = 0; i < contentItems.get(0).imageList.size(); i++) {
						try {
							arr_DetailView_Copy.add(contentItems.get(0).imageList.get(i).imageUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					intent.putExtra("viewNo", position);
					startActivity(intent);
					overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_hold);
				}
			});
		}

		@Override
		public BeforeAfterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.activity_start_before_after_write_horizontal_row, parent, false);
			m_Context = parent.getContext();
			return new BeforeAfterViewHolder(v);
		}
	}

	/**
	 * Shows the goods attached to one image row, m_ContentItem, as a horizontal strip. A goods
	 * with a store number opens its store link; one without is searched for on the server first.
	 */
	private class GoodsRowAdapter extends RecyclerView.Adapter<HorizontalImageHolder> {
		private Context m_Context;
		private ContentItem m_ContentItem;

		public GoodsRowAdapter(ContentItem _Item) {
			m_ContentItem = _Item;
		}

		@Override
		public int getItemCount() {
			return m_ContentItem.goodsList.size();
		}

		@Override
		public void onBindViewHolder(final HorizontalImageHolder holder, @SuppressLint("RecyclerView") final int position) {
			try {
				if (!m_ContentItem.goodsList.get(position).imageUrl.equals("")) {
					Glide.with(m_Context).load(m_ContentItem.goodsList.get(position).imageUrl).into(holder.horizontalImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.horizontalImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// goodsNo counts as missing when it is empty or the text "null".
						if (m_ContentItem.goodsList.get(position).goodsNo.equals("null") || m_ContentItem.goodsList.get(position).goodsNo.length() == 0) {
							try {
								// Searches by the goods' mapid and name; the callback opens
								// SearchActivity or shows the server message.
								HouseApi.searchContents(new ApiCallback() {
													 @Override
													 public void onFailure(int statusCode, String errorResponse) {
														 AppConstants.showToast("" + errorResponse, m_Context);
													 }

													 @Override
													 public void onSuccess(JSONObject response) {
														 try {
															 Logger2.logDebug("", "" + response.toString());
														 } catch (Exception e) {
															 e.printStackTrace();
															 return;
														 }
														 if (response == null) {

														 } else {
															 // 0: nothing to show, 1: open the search screen, 2: show the server message
															 int nStatus = 0;
															 String product = "";
															 String brand = "";
															 String message = "";
															 try {
																 nStatus = ResponseParser.getIntFromString(response, "res");
																 message = ResponseParser.getString2(response, "msg");
																 if (nStatus == 1) {
																	 try {
																		 brand = ResponseParser.getString2(response, "brand");
																	 } catch (Exception ex) {
																		 ex.printStackTrace();
																	 }
																	 try {
																		 product = ResponseParser.getString2(response, "product");
																	 } catch (Exception ex) {
																		 ex.printStackTrace();
																	 }
																	 // Example: res 1 with brand and product both
																	 // non-empty stays 1 and opens the search screen; res
																	 // 1 with either one empty becomes 0 and nothing
																	 // happens; any other res becomes 2 and shows msg.
																	 if (brand.length() > 0 && product.length() > 0)
																		 nStatus = 1;
																	 else nStatus = 0;
																 } else {
																	 nStatus = 2;
																 }

																 if (nStatus == 0) {

																 } else if (nStatus == 1) {
																	 Intent intent = new Intent(m_Context, SearchActivity.class);
																	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																	 intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
																	 intent.putExtra("get_brand_data", brand);
																	 intent.putExtra("get_product_data", product);
																	 m_Context.startActivity(intent);
																 } else {
																	 AppConstants.showToast("" + message, m_Context);
																 }
															 } catch (Exception e) {
																 e.printStackTrace();
															 }
														 }
													 }
												 },
										contentItems.get(0).code,
										m_ContentItem.goodsList.get(position).mapid,
										m_ContentItem.goodsList.get(position).goodsNm, "",
										contentSeq, "",
										1, "", "",
										"", "",
										"");

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							NavigationHelper.getInstance().startWebViewMultiPlain(getApplicationContext(), BeforeAfterDetailActivity.this, m_ContentItem.goodsList.get(position).storeLink);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});


		}

		@Override
		public HorizontalImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.activity_start_before_after_write_horizontal_row, parent, false);

			m_Context = parent.getContext();
			return new HorizontalImageHolder(v);
		}
	}

	/**
	 * One holder for all four row layouts of ContentAdapter. findViewById returns null for a view
	 * absent from the inflated layout, so only the fields belonging to the row's itemType may be
	 * used for that row.
	 */
	public class CommentViewHolder extends RecyclerView.ViewHolder {
		public ImageView profileImage;
		public TextView userNameText;
		public TextView dateText;
		public TextView followButton;

		public TextView titleText;
		public RecyclerView imageList;
		public RecyclerView beforeAfterList;
		public TextView descriptionText;
		public TextView tagText;
		public RelativeLayout reactionLayout;
		public RecyclerView reactionListView;
		public TextView reactionCountText;
		public ImageView reactionMoreButton;
		public LinearLayout goodsTitleLayout;
		public RecyclerView goodsListView;
		public LinearLayout relatedLayout;
		public LinearLayout relatedMoreButton;
		public TextView relatedTitleText;
		public RecyclerView relatedListView;
		public TextView replyCountText;
		public LinearLayout replyItemLayout;
		public ImageView replyUserImage;
		public TextView replyUserName;
		public TextView replyMessageText;
		public TextView replyDateText;
		public TextView replyButton;
		public View replyButtonDivider;
		public LinearLayout goodsLayout;
		public View reactionTopLine;
		public TextView goodsNameText;
		public ImageView goodsImage;

		public TextView goodsStarText;
		public TextView goodsRateText;
		public TextView goodsPriceText;
		public TextView goodsOriginPriceText;

		public TextView likeCountText;
		public TextView commentCountText;
		public TextView scrapCountText;
		public ImageLabelView_BA imageLabelView;
		public LinearLayout galleryLayout;
		public ImageView galleryUserImage;
		public TextView galleryUserName;
		public RecyclerView galleryListView;
		public LinearLayout galleryMoreButton;

		public CommentViewHolder(View v, int viewType) {
			super(v);
			this.profileImage = v.findViewById(R.id.bf_detail_user_photo_imageview);
			this.userNameText = v.findViewById(R.id.bf_detail_user_name_textview);
			this.dateText = v.findViewById(R.id.bf_detail_day_count_textview);
			this.followButton = v.findViewById(R.id.bf_detail_news_btn_textview);

			this.titleText = v.findViewById(R.id.bf_detail_title_text);

			this.imageList = v.findViewById(R.id.bf_detail_horizontal_recyclerView_01);
			this.imageLabelView = v.findViewById(R.id.ba_detail_photo_imgLabelview);
			this.beforeAfterList = v.findViewById(R.id.ba_detail_horizontal_recyclerView_02);
			this.tagText = v.findViewById(R.id.ba_detail_tag_textview);
			this.descriptionText = v.findViewById(R.id.ba_detail_content_textview);
			this.goodsLayout = v.findViewById(R.id.ba_content_add_goods_layout);
			TextView reviewGoodsContentLinearLayoutText = v.findViewById(R.id.ba_content_add_goods_text);
			this.reactionTopLine = v.findViewById(R.id.ba_detail_reac_layout_top_line);
			this.goodsImage = v.findViewById(R.id.ba_content_add_goods_imageview);
			this.goodsNameText = v.findViewById(R.id.ba_content_add_goods_title);
			LinearLayout reviewGoodsContentLinearLayout = v.findViewById(R.id.reviewGoodsContentLinearLayout);
			this.goodsRateText = v.findViewById(R.id.ba_content_add_goods_reviewGoodsRate);
			this.goodsPriceText = v.findViewById(R.id.ba_content_add_goods_reviewGoodsPrice);
			this.goodsOriginPriceText = v.findViewById(R.id.ba_content_add_goods_reviewGoodsOriginPrice);
			LinearLayout reviewStarLayout = v.findViewById(R.id.review_star_layout);
			this.goodsStarText = v.findViewById(R.id.ba_content_add_goods_review_goods_avgStar);
			LinearLayout goodAndRepelinearLayout = v.findViewById(R.id.ba_content_good_rep_layout);

			this.likeCountText = v.findViewById(R.id.ba_content_good_count_text);
			this.commentCountText = v.findViewById(R.id.ba_content_rep_count_text);
			this.scrapCountText = v.findViewById(R.id.ba_content_view_count_text);
			this.reactionLayout = v.findViewById(R.id.ba_detail_reac_layout);
			this.reactionListView = v.findViewById(R.id.ba_detail_horizontal_recyclerView_03);
			this.reactionCountText = v.findViewById(R.id.ba_detail_content_reac_count);
			this.reactionMoreButton = v.findViewById(R.id.ba_detail_content_reac_more_btn);
			this.goodsTitleLayout = v.findViewById(R.id.ba_detail_content_interior_layout);
			TextView interiorTextView = v.findViewById(R.id.ba_detail_content_interior_sub_title_text);
			this.goodsListView = v.findViewById(R.id.ba_detail_content_interior_recyclerView);
			this.galleryLayout = v.findViewById(R.id.ba_detail_content_user_content_layout);
			this.galleryUserImage = v.findViewById(R.id.ba_detail_content_user_imageview);
			this.galleryUserName = v.findViewById(R.id.ba_detail_content_user_text);
			this.galleryMoreButton = v.findViewById(R.id.ba_detail_content_addview_layout);
			this.galleryListView = v.findViewById(R.id.ba_detail_horizontal_recyclerView_04);
			this.relatedLayout = v.findViewById(R.id.ba_detail_content_nomination_layout);
			this.relatedMoreButton = v.findViewById(R.id.ba_detail_content_nomination_view_btn);
			this.relatedTitleText = v.findViewById(R.id.ba_detail_content_nomination_text);
			this.relatedListView = v.findViewById(R.id.ba_detail_horizontal_recyclerView_05);
			this.replyCountText = v.findViewById(R.id.ba_detail_repl_count_text);
			this.replyItemLayout = v.findViewById(R.id.ba_detail_content_repl_layout);
			this.replyUserImage = v.findViewById(R.id.ba_detail_content_repl_image);
			this.replyUserName = v.findViewById(R.id.ba_detail_content_repl_name);
			this.replyMessageText = v.findViewById(R.id.ba_detail_content_repl_content);
			this.replyDateText = v.findViewById(R.id.ba_detail_content_repl_date);
			this.replyButton = v.findViewById(R.id.ba_detail_content_repl_btn);
			this.replyButtonDivider = v.findViewById(R.id.ba_point_view);
		}
	}
    private TextView headerText;
    private TextView subHeaderText;
    private TextView infoText;
    private TextView footerText;
    private BeforeAfterImageAdapter beforeAfterImageAdapter;
    private ListView mentionListView;
    private TextView sendText;
    private RelativeLayout topLayout;
    private ImageView moreImage;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private TextView titleText;
    private ArrayList<KeywordItem> relatedList = new ArrayList<>();
    private int selectedType = 0;
    private int totalComments = 0;
    private String lastMessage = "";

    /**
     * Binds the rows of contentItems, choosing the layout from itemType: "0" header, "1" image
     * with tags and goods, "2" bottom block, "3" reply.
     */
    public class ContentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        private Context context;

        @Override
        public void onBindViewHolder(CommentViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Header: the author's picture, name and elapsed time, the follow button, the title
            // and the before-image strip.
            if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("0")) {
                // The author's picture comes from profileUrl when present, otherwise the stock
                // picture for profileKey.
                if (BeforeAfterDetailActivity.this.contentItems.get(0).profileUrl.length() > 0) {
                    Glide.with(BeforeAfterDetailActivity.this.getApplicationContext())
                            .load(BeforeAfterDetailActivity.this.contentItems.get(0).profileUrl)
                            .apply(new RequestOptions()
                            .transform(new CenterCrop(),
                            new RoundedCorners(ImageUtils.dpToPx(BeforeAfterDetailActivity.this.getApplicationContext(),
                            20)))).into(holder.profileImage);
                } else {
                    holder.profileImage.setImageResource(ProfileImageMapper.getInstance()
                            .getProfileDrawable(BeforeAfterDetailActivity.this.contentItems.get(0).profileKey));
                }
                holder.userNameText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).nickname);
                holder.dateText.setText("" + UserSession.getInstance().formatElapsedTime(this.context,
                        DateUtils.parseDate(BeforeAfterDetailActivity.this.contentItems.get(position).regDate)));
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BeforeAfterDetailActivity.this.contentItems.get(0).followYn.equals("")) {
                            BeforeAfterDetailActivity.this.new MyLikeTask(BeforeAfterDetailActivity.this.contentItems.get(position).mSeq, 1)
                                    .execute(new String[0]);
                        } else {
                            BeforeAfterDetailActivity.this.new MyLikeTask(BeforeAfterDetailActivity.this.contentItems.get(position).mSeq, 0)
                                    .execute(new String[0]);
                        }
                    }
                });
                if (BeforeAfterDetailActivity.this.contentItems.get(0).followYn.equals("")) {
                    holder.followButton.setBackground(this.context.getResources().getDrawable(R.drawable.shape_unfollow));
                    holder.followButton.setTextColor(this.context.getResources().getColor(R.color.unfollow_text_color));
                    holder.followButton.setText(this.context.getResources().getString(R.string.follow_txt_2));
                } else {
                    holder.followButton.setBackground(this.context.getResources().getDrawable(R.drawable.shape_follow));
                    holder.followButton.setTextColor(this.context.getResources().getColor(R.color.follow_text_color));
                    holder.followButton.setText(this.context.getResources().getString(R.string.follow_txt_1));
                }
                // The follow button is hidden on the user's own content.
                if (BeforeAfterDetailActivity.this.contentItems.get(0).mSeq
                        .equals("" + UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()))) {
                    holder.followButton.setVisibility(View.GONE);
                } else {
                    holder.followButton.setVisibility(View.VISIBLE);
                }
                // Picture, name and date all open the author's profile.
                holder.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.openProfile();
                    }
                });
                holder.userNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.openProfile();
                    }
                });
                holder.dateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.openProfile();
                    }
                });
                try {
                    holder.titleText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).contentTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new strip adapter is made on each bind; it reads the header's imageList.
                BeforeAfterDetailActivity.this.beforeAfterImageAdapter = new BeforeAfterImageAdapter();
                LinearLayoutManager manager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.imageList.setLayoutManager(manager);
                holder.imageList.setAdapter(BeforeAfterDetailActivity.this.beforeAfterImageAdapter);
                BeforeAfterDetailActivity.this.beforeAfterImageAdapter.notifyDataSetChanged();
            } else if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("1")) {
                try {
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).labelList != null) {
                        for (int i = 0; i < BeforeAfterDetailActivity.this.contentItems.get(position).labelList.size(); i++) {
                            Logger2.logDebug("",
                                    "" + BeforeAfterDetailActivity.this.contentItems.get(position).labelList.get(i).tagText);
                        }
                    }
                    // The label view is cleared before the new image and tags are set, since the
                    // holder may be recycled from another image row.
                    holder.imageLabelView.setImageBitmap(null);
                    holder.imageLabelView.clearViews();
                    // screen_width from preferences, 0 when unset, is passed with the image size;
                    // that size comes from the bitmap loaded during DetailLoadTask, and the catch
                    // skips the call when it cannot be parsed.
                    int screenWidth = PrefUtils.getIntOrDefault(BeforeAfterDetailActivity.this.getApplicationContext(), "screen_width", 0);
                    try {
                        holder.imageLabelView.setImageSizeAndListener(screenWidth,
                                Integer.parseInt(BeforeAfterDetailActivity.this.contentItems.get(position).imageWidth),
                                Integer.parseInt(BeforeAfterDetailActivity.this.contentItems.get(position).imageHeight),
                                BeforeAfterDetailActivity.this.labelClickListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).labelList != null
                            && BeforeAfterDetailActivity.this.contentItems.get(position).labelList.size() > 0) {
                        holder.imageLabelView.setTags(BeforeAfterDetailActivity.this.contentItems.get(position).labelList);
                    }
                    // The row itself is stored on the view as its tag.
                    holder.imageLabelView.setTag(BeforeAfterDetailActivity.this.contentItems.get(position));
                    holder.imageLabelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BeforeAfterDetailActivity.this,
                                    DetailImageViewActivity_BA.class);
                            BeforeAfterDetailActivity.arr_DetailView_Copy.clear();
                            BeforeAfterDetailActivity.arr_DetailView_Copy = new ArrayList<>();
                            // The URLs of all image rows are collected only when the list has more
                            // than two rows. viewNo is position - 1 because the header takes
                            // position 0. Example: the image at position 3 opens the viewer at 2.
                            if (BeforeAfterDetailActivity.this.contentItems.size() > 2) {
                                for (int i = 0; i < BeforeAfterDetailActivity.this.contentItems.size(); i++) {
                                    if (BeforeAfterDetailActivity.this.contentItems.get(i).itemType.equals("1")) {
                                        BeforeAfterDetailActivity.arr_DetailView_Copy.add(""
                                                + BeforeAfterDetailActivity.this.contentItems.get(i).imageUrl);
                                    }
                                }
                            }
                            intent.putExtra("viewNo", position - 1);
                            BeforeAfterDetailActivity.this.startActivity(intent);
                            BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_center,
                                    R.anim.disappear_to_hold);
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The goods strip under the image appears only when the image has goods.
                if (BeforeAfterDetailActivity.this.contentItems.get(position).goodsList.size() > 0) {
                    holder.beforeAfterList.setVisibility(View.VISIBLE);
                    RecyclerView.Adapter subAdapter = new GoodsRowAdapter(BeforeAfterDetailActivity.this.contentItems.get(position));
                    holder.beforeAfterList.setLayoutManager(new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext(),
                            0, false));
                    holder.beforeAfterList.setAdapter(subAdapter);
                    subAdapter.notifyDataSetChanged();
                } else {
                    holder.beforeAfterList.setVisibility(View.GONE);
                }
                // Tags are only shown on the first image row.
                if (position == 1) {
                    if (BeforeAfterDetailActivity.this.contentItems.get(0).tags.length() > 0) {
                        holder.tagText.setVisibility(View.VISIBLE);
                        try {
                            holder.tagText.setText("");
                            // Splitting on '#' leaves the text before the first '#' at index 0,
                            // which is skipped. Example: "#wood#white" gives "", "wood" and
                            // "white", so the row shows two clickable tags, "#wood" and "#white".
                            String[] tags = BeforeAfterDetailActivity.this.contentItems.get(0).tags.split("#");
                            for (int i = 0; i < tags.length; i++) {
                                if (i != 0) {
                                    BeforeAfterDetailActivity.this.linkifyText(holder.tagText, "#" + tags[i], 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        holder.tagText.setVisibility(View.GONE);
                    }
                } else {
                    holder.tagText.setVisibility(View.GONE);
                }
                try {
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).description.length() > 0) {
                        holder.descriptionText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).description);
                        holder.descriptionText.setVisibility(View.VISIBLE);
                    } else {
                        holder.descriptionText.setText("");
                        holder.descriptionText.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Glide.with(this.context).load(BeforeAfterDetailActivity.this.contentItems.get(position).imageUrl)
                        .into(holder.imageLabelView.getImageView());
            } else if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("2")) {
                // The "" prefix turns a null goodsJson into "null", four characters, so the review
                // goods box shows only for longer text; its fields are read from that JSON.
                if (("" + BeforeAfterDetailActivity.this.contentItems.get(position).goodsJson).length() > 4) {
                    holder.goodsLayout.setVisibility(View.VISIBLE);
                    try {
                        JSONObject object = new JSONObject(BeforeAfterDetailActivity.this.contentItems.get(position).goodsJson);
                        try {
                            Logger2.logDebug("", "" + object.getString("imageUrl"));
                            Glide.with(this.context).load(object.getString("imageUrl")).into(holder.goodsImage);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("goodsNm"));
                            holder.goodsNameText.setText("" + object.getString("goodsNm"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("discountRate"));
                            holder.goodsRateText.setText("" + object.getString("discountRate"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("price"));
                            holder.goodsPriceText.setText("" + object.getString("price"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("originalPrice"));
                            holder.goodsOriginPriceText.setText("" + object.getString("originalPrice"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("star"));
                            holder.goodsStarText.setText("" + object.getString("star"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.goodsLayout.setVisibility(View.GONE);
                }
                // The goods title block follows goodsList and the gallery block follows
                // galleryList, both filled by RecommendTask.
                if (BeforeAfterDetailActivity.this.goodsList.size() > 0) {
                    holder.goodsTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.goodsTitleLayout.setVisibility(View.GONE);
                }
                if (BeforeAfterDetailActivity.this.galleryList.size() > 0) {
                    holder.galleryLayout.setVisibility(View.VISIBLE);
                    holder.galleryUserName.setText(BeforeAfterDetailActivity.this.contentItems.get(0).nickname + "");
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).profileUrl.length() > 0) {
                        Glide.with(BeforeAfterDetailActivity.this.getApplicationContext())
                                .load(BeforeAfterDetailActivity.this.contentItems.get(0).profileUrl)
                                .apply(new RequestOptions()
                                .transform(new CenterCrop(),
                                new RoundedCorners(ImageUtils.dpToPx(BeforeAfterDetailActivity.this.getApplicationContext(),
                                20)))).into(holder.galleryUserImage);
                    } else {
                        holder.galleryUserImage.setImageResource(ProfileImageMapper.getInstance()
                                .getProfileDrawable(BeforeAfterDetailActivity.this.contentItems.get(0).profileKey));
                    }
                    holder.galleryMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BeforeAfterDetailActivity.this.openProfile();
                        }
                    });
                } else {
                    holder.galleryLayout.setVisibility(View.GONE);
                }
                // The block shows only when relatedList has entries; its more button searches by
                // the first entry's keyword when that keyword is non-empty.
                if (BeforeAfterDetailActivity.this.relatedList.size() > 0) {
                    holder.relatedLayout.setVisibility(View.VISIBLE);
                    holder.relatedTitleText.setText("" + BeforeAfterDetailActivity.this.relatedList.get(0).title);
                    holder.relatedMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (BeforeAfterDetailActivity.this.relatedList.get(0).keyword != null
                                    && BeforeAfterDetailActivity.this.relatedList.get(0).keyword.length() > 0) {
                                Intent intent = new Intent(BeforeAfterDetailActivity.this, SearchResultActivity.class);
                                intent.putExtra("searchword", BeforeAfterDetailActivity.this.relatedList.get(0).keyword);
                                intent.putExtra("title", BeforeAfterDetailActivity.this.relatedList.get(0).keyword);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BeforeAfterDetailActivity.this.startActivity(intent);
                                BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                        R.anim.disappear_to_left);
                            }
                        }
                    });
                } else {
                    holder.relatedLayout.setVisibility(View.GONE);
                }
                try {
                    holder.likeCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).likeCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    holder.commentCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).replyCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    holder.scrapCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).scrapCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reaction row gets a new CommentAdapter on every bind.
                BeforeAfterDetailActivity.this.commentAdapter = new CommentAdapter();
                LinearLayoutManager manager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.reactionListView.setLayoutManager(manager);
                holder.reactionListView.setAdapter(BeforeAfterDetailActivity.this.commentAdapter);
                BeforeAfterDetailActivity.this.commentAdapter.notifyDataSetChanged();
                // The count text shows the full member count while CommentAdapter draws at most
                // seven avatars; both the count and the arrow open ReactionActivity with this
                // post's seq and author.
                if (BeforeAfterDetailActivity.this.contentItems.get(0).interestedMembers.size() > 0) {
                    holder.reactionLayout.setVisibility(View.VISIBLE);
                    holder.reactionTopLine.setVisibility(View.VISIBLE);
                    int size = BeforeAfterDetailActivity.this.contentItems.get(0).interestedMembers.size();
                    holder.reactionCountText.setText("+ " + size);
                    holder.reactionCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BeforeAfterDetailActivity.this, ReactionActivity.class);
                            intent.putExtra("cSeq", BeforeAfterDetailActivity.this.contentSeq);
                            try {
                                intent.putExtra("contents_mseq", BeforeAfterDetailActivity.this.contentItems.get(0).mSeq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BeforeAfterDetailActivity.this.startActivity(intent);
                            BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                    R.anim.disappear_to_left);
                        }
                    });
                    holder.reactionMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BeforeAfterDetailActivity.this, ReactionActivity.class);
                            intent.putExtra("cSeq", BeforeAfterDetailActivity.this.contentSeq);
                            try {
                                intent.putExtra("contents_mseq", BeforeAfterDetailActivity.this.contentItems.get(0).mSeq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BeforeAfterDetailActivity.this.startActivity(intent);
                            BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                    R.anim.disappear_to_left);
                        }
                    });
                } else {
                    holder.reactionLayout.setVisibility(View.GONE);
                    holder.reactionTopLine.setVisibility(View.GONE);
                }
                // The goods, gallery and related lists get new adapters on each bind, replacing
                // the fields' earlier instances.
                LinearLayoutManager goodsManager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                goodsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                BeforeAfterDetailActivity.this.goodsAdapter = new GoodsAdapter();
                holder.goodsListView.setLayoutManager(goodsManager);
                holder.goodsListView.setAdapter(BeforeAfterDetailActivity.this.goodsAdapter);
                LinearLayoutManager galleryManager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                galleryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                BeforeAfterDetailActivity.this.galleryImageAdapter = new GalleryImageAdapter();
                holder.galleryListView.setLayoutManager(galleryManager);
                holder.galleryListView.setAdapter(BeforeAfterDetailActivity.this.galleryImageAdapter);
                LinearLayoutManager relatedManager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                relatedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                BeforeAfterDetailActivity.this.relatedGoodsAdapter = new RelatedGoodsAdapter();
                holder.relatedListView.setLayoutManager(relatedManager);
                holder.relatedListView.setAdapter(BeforeAfterDetailActivity.this.relatedGoodsAdapter);
                try {
                    holder.replyCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).replyCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("3")) {
                // The reply button is hidden on the viewer's own replies.
                if (BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq
                        .equals(UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()))) {
                    holder.replyButton.setVisibility(View.GONE);
                    holder.replyButtonDivider.setVisibility(View.GONE);
                } else {
                    holder.replyButton.setVisibility(View.VISIBLE);
                    holder.replyButtonDivider.setVisibility(View.VISIBLE);
                }
                // The reply author's picture comes from replyProfileUrl, otherwise the stock
                // picture for replyProfileKey.
                if (BeforeAfterDetailActivity.this.contentItems.get(position).replyProfileUrl.length() > 0) {
                    Glide.with(BeforeAfterDetailActivity.this.getApplicationContext())
                            .load(BeforeAfterDetailActivity.this.contentItems.get(position).replyProfileUrl)
                            .apply(new RequestOptions()
                            .transform(new CenterCrop(),
                            new RoundedCorners(ImageUtils.dpToPx(BeforeAfterDetailActivity.this.getApplicationContext(),
                            20)))).into(holder.replyUserImage);
                } else {
                    holder.replyUserImage.setImageResource(ProfileImageMapper.getInstance()
                            .getProfileDrawable(BeforeAfterDetailActivity.this.contentItems.get(position).replyProfileKey));
                }
                try {
                    holder.replyUserName.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message = BeforeAfterDetailActivity.this.contentItems.get(position).replyMessage;
                holder.replyMessageText.setText("");
                // Each mention in the message is shown as the mentioned member's name, highlighted.
                if (BeforeAfterDetailActivity.this.contentItems.get(position).mentions.size() > 0) {
                    for (int i = 0; i < BeforeAfterDetailActivity.this.contentItems.get(position).mentions.size(); i++) {
                        int start = message.indexOf("");
                        int end = message.indexOf("") + 5;
                        while (start > end) {
                            end++;
                            end = message.indexOf("", end);
                            if (start <= end) {
                                break;
                            }
                        }
                        if (start >= 0) {
                            holder.replyMessageText.append(message.substring(0, start));
                            start += 6;
                            int nameEnd = end - 5;
                            SpannableString mention = new SpannableString(message.substring(start, nameEnd)
                                    .replace(message.substring(start, nameEnd),
                                    BeforeAfterDetailActivity.this.contentItems.get(position).mentions.get(i).value));
                            mention.setSpan(new BackgroundColorSpan(this.context.getResources()
                                    .getColor(R.color.mention_color)), 0, mention.length(), 17);
                            holder.replyMessageText.append(mention);
                            message = message.substring(end);
                        }
                    }
                }
                if (BeforeAfterDetailActivity.this.contentItems.get(position).replyMessage.length() > 0) {
                    holder.replyMessageText.append(message);
                }
                holder.replyDateText.setText("" + UserSession.getInstance().formatElapsedTime(this.context,
                        DateUtils.parseDate(BeforeAfterDetailActivity.this.contentItems.get(position).replyDate)));
                // Picture and name open the reply author's profile.
                holder.replyUserImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BeforeAfterDetailActivity.this, ProfileNewActivity.class);
                        intent.putExtra("title", BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                        intent.putExtra("fromSeq", BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq);
                        BeforeAfterDetailActivity.this.startActivity(intent);
                        BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                R.anim.disappear_to_left);
                    }
                });
                holder.replyUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BeforeAfterDetailActivity.this, ProfileNewActivity.class);
                        intent.putExtra("title", BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                        intent.putExtra("fromSeq", BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq);
                        BeforeAfterDetailActivity.this.startActivity(intent);
                        BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                R.anim.disappear_to_left);
                    }
                });
                // Opens the input for a new reply with this reply's author inserted as a mention
                // at the cursor.
                holder.replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.mentionHelper.clearMentions();
                        BeforeAfterDetailActivity.this.mentionHelper.refresh();
                        BeforeAfterDetailActivity.this.editMode = 0;
                        BeforeAfterDetailActivity.this.inputLayout.setVisibility(View.VISIBLE);
                        BeforeAfterDetailActivity.this.bottomLayout.setVisibility(View.GONE);
                        BeforeAfterDetailActivity.this.commentInput.requestFocus();
                        ((InputMethodManager) BeforeAfterDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        BeforeAfterDetailActivity.this.commentInput.requestFocus();
                        try {
                            Logger2.logDebug("",
                                    "" + BeforeAfterDetailActivity.this.contentItems.get(position).nickname);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BeforeAfterDetailActivity.this.mentionHelper.insertMention(BeforeAfterDetailActivity.this.commentInput.getSelectionEnd(),
                                BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq,
                                BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                        BeforeAfterDetailActivity.this.mentionHelper.refresh();
                        BeforeAfterDetailActivity.this.mentionAdapter.notifyDataSetChanged();
                    }
                });
                // A long press opens the reply menu for this row: selectedIndex and itemCount 1
                // route the menu entries to reply actions, with mode 3 for the viewer's own reply
                // and mode 2 otherwise.
                holder.replyItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        BeforeAfterDetailActivity.this.selectedIndex = position;
                        BeforeAfterDetailActivity.this.selectedType = 1;
                        BeforeAfterDetailActivity.this.itemCount = 1;
                        try {
                            if (BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq
                                    .equals(UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()))) {
                                BeforeAfterDetailActivity.this.updateTabVisibility(3);
                            } else {
                                BeforeAfterDetailActivity.this.updateTabVisibility(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (BeforeAfterDetailActivity.this.actionLayout.getVisibility() == View.GONE) {
                            PopupAnimator.getInstance().showWithFade(BeforeAfterDetailActivity.this.getApplicationContext(),
                                    BeforeAfterDetailActivity.this.actionLayout, BeforeAfterDetailActivity.this.emptyLayout,
                                    new PopupAnimator.AnimationCallback() {
                                @Override
                                public void onAnimationFinished(View view, Object first, Object second) {}
                            });
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }

        /**
         * viewType 0 to 3 match itemType and pick one of four row layouts.
         */
        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_01_userdata, group, false);
            } else if (viewType == 1) {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_02_af_content, group, false);
            } else if (viewType == 2) {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_03_bottom_data, group, false);
            } else if (viewType != 3) {
                view = null;
            } else {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_04_repl_list, group, false);
            }
            context = group.getContext();
            return new CommentViewHolder(view, viewType);
        }

        @Override
        public int getItemCount() {
            return BeforeAfterDetailActivity.this.contentItems.size();
        }

        /**
         * The itemType text is parsed as the view type; text that is not a number falls back to 0,
         * the header layout.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;
            try {
                viewType = Integer.parseInt("" + BeforeAfterDetailActivity.this.contentItems.get(position).itemType);
            } catch (Exception e) {
                e.printStackTrace();
                viewType = 0;
            }
            return viewType;
        }
    }
}
