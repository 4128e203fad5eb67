/*
 * Feeds one staggered-grid RecyclerView with a fixed frame of rows around a list of ItemPickList
 * entries: while bannerHidden is false, a banner header sits at position 0, a shortcut row at 1,
 * the items from position 2 on, then a suggestion row and, while showLoader is true, a loader
 * footer. getItemViewType picks a view type from the position and, inside the item range, from the
 * item's type string. onCreateViewHolder maps that type to a holder class, and onBindViewHolder
 * repeats the same position tests to fill the holder. The header hosts a looping banner ViewPager
 * advanced by a Handler message every four seconds, plus a tag grid run by the inner TagAdapter.
 * Taps are reported through MainItemListener, scrapping a content runs a paged scrap fetch
 * followed by a chooser dialog and a HouseApi request, and slideShortcutPanel animates panels held
 * in MainContentsActivity's static fields.
 */
package com.ixledor.interior.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.NewWindowWebviewActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.viewholder.CategoryViewHolder;
import com.ixledor.interior.viewholder.GoodsViewHolder3;
import com.ixledor.interior.viewholder.MenuTabsHolder;
import com.ixledor.interior.viewholder.NoticeListHolder;
import com.ixledor.interior.viewholder.PickTopViewHolder;
import com.ixledor.interior.viewholder.PortfolioContestHolder;
import com.ixledor.interior.viewholder.PortfolioHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.viewholder.SectionViewHolder;
import com.ixledor.interior.viewholder.SimpleListHolder;
import com.ixledor.interior.api.ApiClient;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.content.ContentThreeFragment;
import com.ixledor.interior.dialog.ScrapCreateDialog2;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.listener.RoomCategoryListener;
import com.ixledor.interior.listener.ShortcutInfo;
import com.ixledor.interior.listener.StringCallback;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.ContentItem2;
import com.ixledor.interior.model.ContentsItem;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemPickContest;
import com.ixledor.interior.model.ItemPickList;
import com.ixledor.interior.model.PortfolioItem;
import com.ixledor.interior.model.ScrapItem;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ixledor.interior.api.ApiCallback;

/**
 * 다용도 멀티 뷰타입 리사이클러뷰 어뎁터
 */
public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every bind and request: inflation, Glide loads, preferences, toasts, analytics and
     * startActivity all go through it.
     */
    private Context context = null;
    /**
     * Backing list of content rows; the entry at index i is shown at adapter position i + 2, after
     * the header and shortcut rows. It is held by reference, so a caller that changes it must
     * notify the adapter. A null or empty list makes getItemCount return 0, which removes the
     * header, shortcut, suggestion and footer rows as well.
     */
    private ArrayList<ItemPickList> items = null;
    /**
     * Banner entries for the header pager; replaced by setBanners and emptied by releaseBanners.
     * The pager reads it modulo its size.
     */
    private ArrayList<ItemBanner> banners = null;
    /**
     * Receives the taps the rows report; most call sites skip the call when it is null.
     */
    private MainItemListener listener = null;
    /**
     * Last square LayoutParams built for the four-cell contest and scrap grid, rebuilt from
     * screenWidth on each such bind.
     */
    private LinearLayout.LayoutParams contentParams = null;
    /**
     * Last square LayoutParams built for the single large image of portfolio and content rows.
     */
    private RelativeLayout.LayoutParams portfolioParams = null;
    /**
     * Holder of the banner header, captured on the first header bind and used afterwards. The
     * auto-scroll handler drives its pager, and scroll messages are only queued after it has been
     * set.
     */
    private PickTopViewHolder headerHolder = null;
    /**
     * Screen width in pixels, read once from the "screen_width" preference. With the default 0,
     * every size calculation below is skipped and the layouts keep their XML sizes.
     */
    private int screenWidth = 0;
    /**
     * Contest and scrap cell images: center-cropped, then rounded by 4 dp.
     */
    private RequestOptions roundedOptions;
    /**
     * Writer profile background image, rounded by 20 dp.
     */
    private RequestOptions largeImageOptions;
    /**
     * Large content and portfolio images and review goods images, rounded by 6 dp.
     */
    private RequestOptions smallImageOptions;
    /**
     * Adds one extra row for the progress footer to getItemCount; when false, the footer position
     * lies past the end of the list and is never bound.
     */
    private boolean showLoader = true;
    /**
     * While false, three frame rows (header, shortcut, suggestion) are counted, and items start at
     * position 2.
     */
    private boolean bannerHidden = false;

    /**
     * Passed to MenuTabsHolder for the shortcut row at position 1.
     */
    private ShortcutInfo shortcutInfo = null;  // 샤찍 데이터임
    /**
     * Passed to CategoryViewHolder for the suggestion row after the last item.
     */
    private RoomCategoryListener suggestInfo = null;   // 제안데이터
    /**
     * Passed to the theme and recommended keyword holders, which report keyword choices through
     * it.
     */
    private StringCallback keywordInfo = null;   // 키워드선택데이터

    /**
     * Created on the first header bind that has banners and reused on later binds, so the pager
     * keeps the same adapter object.
     */
    private BannerPagerAdapter bannerAdapter = null;
    /**
     * Pager page last selected; the next automatic step moves to this page plus one.
     */
    private int currentBanner = 0;
    /**
     * Weak references to image views handed to Glide in the rows; releaseBanners walks them to
     * recycle their bitmaps. Weak references let views the RecyclerView has dropped be garbage
     * collected.
     */
    private List<WeakReference<View>> imageRefs = new ArrayList<>();
    private String bannerType = "pick";
    /**
     * Turned on by setBanners when a non-null list arrives, or set by setAutoScroll; together with
     * bannerType, it decides whether page selections are logged.
     */
    private boolean autoScroll = false;
    /**
     * Handed to NoticeListHolder when theme keyword rows are created, so setDisplayMetrics has to
     * be called before those rows exist.
     */
    private DisplayMetrics displayMetrics = null;
    /**
     * Kept so a successful folder creation can refresh and close the chooser that opened it.
     */
    private ScrapDialog scrapListDialog;
    private ScrapCreateDialog2 scrapFolderDialog;
    /**
     * App Events logger that receives the same "pick_short" events that are sent to Firebase.
     */
    private AppEventsLogger analyticsLogger;
    /**
     * Cleared before each content detail request.
     */
    private ArrayList<AttachmentItem> attachmentItems = new ArrayList<>();

    // 배너 페이지 변경 리스너
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the message is queued, so handleMessage advances from this page.
            currentBanner = position;
            // Dropping any pending step first keeps at most one step in the queue.
            autoScrollHandler.removeMessages(1001);
            Message msg = autoScrollHandler.obtainMessage(1001, 0, 0, 0);
            autoScrollHandler.sendMessageDelayed(msg, 4000L);

            // Logs a view for the banner now on screen. The pager position is reduced modulo the
            // banner count because the pager counts 5000 virtual pages per banner. Example: with 3
            // banners, position 7 gives banner 1.
            if (bannerType.equalsIgnoreCase("pick") && autoScroll == true) {
                if (banners != null) {
                    ItemBanner item = banners.get(position % banners.size());
                    ContentThreeFragment.mainContentFragmentThree.logBannerView(item.bnSeq);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // auto scroll 처리를 위한 핸들러
    public Handler autoScrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Moves one page right. Because getCount is the banner count times 5000, the
                    // pager has room for thousands of steps before it reaches its end.
                    headerHolder.getBannerPager().setCurrentItem(currentBanner + 1, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True only for a non-null string with at least one character; whitespace counts as content.
     */
    private boolean isNotEmpty(String str) {
        if (str == null) return false;
        if (str.length() <= 0) return false;
        return true;
    }

    /**
     * The header occupies position 0 whenever the banner frame is shown.
     */
    private boolean isHeaderPosition(int position) {
        if (position == 0 && bannerHidden == false) {
            return true;
        }
        return false;
    }

    /**
     * The shortcut row sits directly below the header, at position 1.
     */
    private boolean isShortcutPosition(int position) {  // 샤찍 데이터
        if (position == 1 && bannerHidden == false) {
            return true;
        }
        return false;
    }

    /**
     * Places the suggestion row right after the last item. Example with 5 items: suggestPosition
     * becomes 5 + 3 = 8, so the row sits at position 7, after the items at positions 2 to 6. With
     * no items there is no suggestion row.
     */
    private boolean isSuggestPosition(int position) {   // 제안데이터
        if (items != null && items.size() > 0) {
            int suggestPosition = items.size();
            if (bannerHidden == false) {
                suggestPosition += 1;
            }
            if (bannerHidden == false) {
                suggestPosition += 1;
            }
            if (bannerHidden == false) {
                suggestPosition += 1;
            }
            if (suggestPosition - 1 == position) {  // 제안데이터를 마지막에 추가해준다.
                return true;
            }
        }
        return false;
    }

    /**
     * The footer is one past the suggestion row. With 5 items it is position 8, which exists only
     * when showLoader adds the ninth row in getItemCount.
     */
    private boolean isFooterPosition(int position) {
        if (items != null && items.size() > 0) {
            int footerPosition = items.size();
            if (bannerHidden == false) {
                footerPosition += 1;
            }
            if (bannerHidden == false) {
                footerPosition += 1;
            }
            if (bannerHidden == false) {
                footerPosition += 1;
            }
            if (footerPosition == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item-type tests turn the position into an item index by dropping the header and shortcut
     * rows, so position 2 reads items.get(0). Positions outside the item range, such as the frame
     * rows, give false.
     */
    private boolean isPortfolioPosition(int position) {
        int index = position - 1 - 1;
        if (index >= 0 && index < items.size()) {    // 범위를 초과한 예외처리임.
            return items != null && items.size() > 0 && items.get(index).type.equalsIgnoreCase("portfolio");
        }
        return false;
    }

    /**
     * Corner items get SectionViewHolder (view type 6).
     */
    private boolean isCornerPosition(int position) {
        int index = position - 1 - 1;
        if (index >= 0 && index < items.size()) {    // 범위를 초과한 예외처리임.
            return items != null && items.size() > 0 && items.get(index).type.equalsIgnoreCase("corner");
        }
        return false;
    }

    /**
     * Contest and "popular" items share one holder and layout (view type 4); the bind step chooses
     * contest or contestAlt by the type.
     */
    private boolean isContestPosition(int position) {
        int index = position - 1 - 1;
        if (index >= 0 && index < items.size()) {    // 범위를 초과한 예외처리임.
            return items != null && items.size() > 0 && (items.get(index).type.equalsIgnoreCase("contest") || items.get(index).type.equalsIgnoreCase("popular"));
        }
        return false;
    }

    /**
     * Scrap and keyword items reuse the contest four-cell layout under view type 5.
     */
    private boolean isScrapOrKeywordPosition(int position) {
        int index = position - 1 - 1;
        if (index >= 0 && index < items.size()) {   // 범위를 초과한 예외처리임.
            return items != null && items.size() > 0 && (items.get(index).type.equalsIgnoreCase("scrap") || items.get(index).type.equalsIgnoreCase("keyword"));
        }
        return false;
    }


    /**
     * Theme keyword items get NoticeListHolder (view type 10).
     */
    private boolean isThemeKeywordPosition(int position) {
        int index = position - 1 - 1;
        if (index >= 0 && index < items.size()) {   // 범위를 초과한 예외처리임.
            return items != null && items.size() > 0 && (items.get(index).type.equalsIgnoreCase("themeKeyword"));
        }
        return false;
    }

    /**
     * Recommended keyword items get SimpleListHolder (view type 11); every other item type falls
     * through to the plain content card.
     */
    private boolean isRecommKeywordPosition(int position) {
        int index = position - 1 - 1;
        if (index >= 0 && index < items.size()) {   // 범위를 초과한 예외처리임.
            return items != null && items.size() > 0 && (items.get(index).type.equalsIgnoreCase("recommKeyword"));
        }
        return false;
    }

    // 생성자
    public MainListAdapter(Context context, ArrayList<ItemPickList> items, ArrayList<ItemBanner> banners,
                           MainItemListener listener, ShortcutInfo shortcutInfo, RoomCategoryListener suggestInfo, StringCallback keywordInfo, ArrayList<String> tags) {
        // Stores references only, so none of the lists is copied and callers keep sharing them
        // with the adapter. tags must be non-null before the header is bound, because the tag grid
        // takes its size from it.
        this.context = context;
        this.items = items;
        this.banners = banners;
        this.listener = listener;
        this.shortcutInfo = shortcutInfo;  // 샤찍 데이터
        this.suggestInfo = suggestInfo;    // 제안데이터
        this.keywordInfo = keywordInfo;    // 키워드선택데이터
        ImageUtils.dpToPx(context, 5);
        // Read once; a width saved to preferences later is not picked up by this adapter.
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);

        new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 8)), new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        // CenterCrop runs before RoundedCorners in each option set, so the corners are cut into
        // the cropped image and are not cropped away afterwards.
        roundedOptions = new RequestOptions()
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 4)));
        RequestOptions options = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 8)));
        smallImageOptions = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 6)));
        largeImageOptions = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ImageUtils.dpToPx(this.context, 20)));

        // Ids equal positions (see getItemId), so RecyclerView matches views to rows by position.
        setHasStableIds(true);

        analyticsLogger = AppEventsLogger.newLogger(context);
        // Same list object that TagAdapter edits in place, so tag taps change the caller's list
        // too.
        this.tags = tags;
    }

    /**
     * Opens the scrap-folder chooser over the scraps collected by loadScraps. Choosing a folder
     * adds the content to it, and asking for a new folder opens the create dialog for the same
     * content. It is called only after the paged fetch finishes, so the list holds every page
     * fetched.
     */
    private void showScrapListDialog(final String contentSeq) {
        Logger2.logDebug("listOfScraps detail size", "" + scraps.size());
        scrapListDialog = new ScrapDialog(context, new ScrapDialog.ScrapListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelect(String scrapSequence) {
                // 셀렉하면 서버로 콘텐트 업로드한다.
                addScrapFromList(scrapSequence, contentSeq);

            }

            @Override
            public void onMakeNew() {
                showScrapFolderDialog(contentSeq);
            }
        }, UserSession.getMemberSeq(context), contentSeq);
        // The list is handed over before show, so the dialog opens with its folders already filled
        // in.
        scrapListDialog.initDialog(scraps);
        scrapListDialog.show();
    }

    /**
     * Opens the create-folder dialog. On submit, the name and the chosen type are passed to
     * addScrapToFolder as title and visibility.
     */
    private void showScrapFolderDialog(final String contentSeq) {
        scrapFolderDialog = new ScrapCreateDialog2(context, new ScrapCreateDialog2.CreateListener() {
            @Override
            public void onSubmit(String name, String type) {
                addScrapToFolder(name, type, contentSeq);

            }

            @Override
            public void onClose() {
            }
        }, UserSession.getMemberSeq(context), contentSeq);
        scrapFolderDialog.setupViews();
        scrapFolderDialog.show();
    }

    /**
     * Folder list built by loadScraps: an empty placeholder first, then the parsed folders, padded
     * with placeholders to at least nine entries. The scrap button clears it before each new
     * fetch.
     */
    private ArrayList<ScrapItem> scraps = new ArrayList<>();
    /**
     * Next page to request; the scrap button resets it to 1, and it advances after each non-empty
     * page.
     */
    private int scrapPage = 1;

    /**
     * Fetches the member's scrap folders page by page, calling itself again after each non-empty
     * page, and opens the chooser when a page comes back successful but empty. Example for a first
     * page of 3 folders: the placeholder goes in front (4 entries), five more placeholders pad the
     * list to 9, and page 2 is requested; if page 2 is empty, the dialog opens. A failed request
     * or a result other than 1 ends the chain without a dialog.
     */
    private void loadScraps(final String contentSeq) {
        try {
            HouseApi.getMyScraps(new ApiCallback() {
                @Override
                public void onFailure(int i, String s) {

                }

                @Override
                public void onSuccess(JSONObject resultObject) {
                    try {
                        if (resultObject != null) {
                            int res = ResponseParser.getIntFromString(resultObject, "res");
                            JSONArray jsonArray = ResponseParser.optArray(resultObject, "list");

                            if (res == 1 && jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ScrapItem info = ResponseParser.parseSpace(jsonObject);
                                    Logger2.logDebug("detail_scrap", info.toString() + ": \n");
                                    scraps.add(info);
                                }
                                // One placeholder object is reused for the leading slot and for
                                // every padding slot.
                                ScrapItem empty = new ScrapItem();
                                empty.set("", "", "", "", "", "", "", "", 0, 0, "", "");
                                // Only the first page gets the leading placeholder, so later pages
                                // don't add another.
                                if (scrapPage == 1) {
                                    scraps.add(0, empty);
                                }
                                Logger2.logDebug("00000", "" + scraps.size());
                                int count = scraps.size();
                                // count is taken before padding, so the loop adds exactly 9 -
                                // count entries; lists already holding nine or more are left as
                                // they are.
                                if (scraps.size() < 9) {
                                    for (int i = 0; i < 9 - count; i++) {
                                        scraps.add(empty);
                                        Logger2.logDebug("000001", "" + scraps.size());
                                    }
                                }
                                Logger2.logDebug("000002", "" + scraps.size());
                                scrapPage++;
                                // The recursion ends when the server returns an empty list, which
                                // opens the dialog, or a result other than success.
                                loadScraps(contentSeq);

                            } else if (res == 1 && (jsonArray == null || jsonArray.length() == 0)) {  // 응답은 성공인데 데이터가 없는 경우...
                                // An empty first page still opens the dialog, with an empty list,
                                // since no placeholder was added.
                                showScrapListDialog(contentSeq);
                            } else {
                                Logger2.logDebug("detail_scrap", "E N D");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, UserSession.getMemberSeq(context), scrapPage);

        } catch (Exception e) {
        }
    }

    /**
     * Response handler for the content detail request sent after a scrap is added; it only logs
     * the returned data.
     */
    ApiCallback scrapCallback = new ApiCallback() {
        @Override
        public void onFailure(int i, String s) {

        }

        @Override
        public void onSuccess(JSONObject resultObject) {
            if (resultObject != null) {
                Logger2.logDebug("detail", "새로 고침 데이터@@" + resultObject.toString());
            }
        }
    };

    /**
     * Creates a new scrap folder holding this content. On a success result it closes both dialogs,
     * requests the content detail again and sets the "need_profilelist_refresh" preference to
     * true. Any other result, a JSON error or a failed request shows the error toast instead.
     */
    private void addScrapToFolder(String title, String visibility, final String contentSeq) {
        try {
            HouseApi.createScrap(new ApiCallback() {
                @Override
                public void onFailure(int i, String s) {
                    ToastHelper toast = new ToastHelper(context);
                    toast.show(context.getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(JSONObject resultObject) {
                    if (resultObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(resultObject, "res");
                            String msg = ResponseParser.getString2(resultObject, "msg");

                            if (res == 1) {   // 성공임...

                                ToastHelper toast = new ToastHelper(context);
                                toast.show(context.getResources().getString(R.string.scrap_add_success), Toast.LENGTH_LONG);
                                // 스크랩 리스트 리스너 업데이트
                                if (scrapListDialog != null) {
                                    // The dialogs are dismissed only after a success result, so
                                    // after a failure they stay open.
                                    scrapListDialog.updateScraps(scraps);
                                    scrapListDialog.dismiss();
                                }
                                if (scrapFolderDialog != null) {
                                    scrapFolderDialog.dismiss();
                                }

                                requestProfileScrap(contentSeq);

                                PrefUtils.putBoolean(context, "need_profilelist_refresh", true);
                            } else {
                                ToastHelper toast = new ToastHelper(context);
                                toast.show(context.getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelper toast = new ToastHelper(context);
                            toast.show(context.getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, UserSession.getMemberSeq(context), title, contentSeq, visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the content to an existing folder picked in the chooser. On success the content detail
     * is requested again; otherwise the server's msg text becomes the toast, and an exception
     * shows its own text. A failed request shows nothing.
     */
    private void addScrapFromList(String scrapSequence, final String contentSeq) {
        try {
            HouseApi.addScrap(new ApiCallback() {
                @Override
                public void onFailure(int i, String s) {
                }

                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        try {
                            int res = ResponseParser.getIntFromString(result, "res");
                            String msg = ResponseParser.getString2(result, "msg");


                            if (res == 1) {   // 성공임...
                                requestProfileScrap(contentSeq);
                                ToastHelper toast = new ToastHelper(context);
                                toast.show(context.getResources().getString(R.string.scrap_add_success), Toast.LENGTH_LONG);
                            } else {
                                ToastHelper toast = new ToastHelper(context);
                                toast.show(msg.toString(), Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper toast = new ToastHelper(context);
                            toast.show(e.toString(), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, scrapSequence, contentSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a header menu tap with the member id and a menu code such as "pts01". The response
     * is only logged, so a failure never reaches the user.
     */
    private void sendTargetLog(final String target) {
        try {
            HouseApi.sendMenuTapLog(new ApiCallback() {
                @Override
                public void onFailure(int i, String s) {
                    Logger2.logDebug("fail", s + ",    target : " + target);
                }

                @Override
                public void onSuccess(JSONObject resultObject) {
                    Logger2.logDebug("success", (resultObject != null ? resultObject.toString() : "null") + ",    target : " + target);
                }
            }, UserSession.getMemberSeq(context), target, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the content's detail with the member id from the "member_mseq" preference; the
     * answer goes to scrapCallback.
     */
    private void requestProfileScrap(String contentSeq) {
        attachmentItems.clear();
        try {
            String memberSeq = PrefUtils.getString(context, "member_mseq");
            HouseApi.requestContentsDetail(scrapCallback, contentSeq, memberSeq, "etx");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter for the header's tag list. It reads the outer tags list directly, and its taps
     * change that list and notify the adapter held in the outer tagAdapter field.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

        private LayoutInflater inflater;

        TagAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(TagAdapter.TagViewHolder holder, int position) {
            // Each cell shows one tag and carries two tap actions: tapping the label removes tags,
            // and tapping the image area inserts them.
            String label = tags.get(position);
            holder.label.setText(label);
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the tags at indexes 2 and 3. With fewer than 4 entries there is no
                    // such pair, and the tap does nothing. The notify call uses the same
                    // start and count, so the grid stays in step with the list.
                    if (tags.size() < 4) return;
                    tags.subList(2, 4).clear();
                    tagAdapter.notifyItemRangeRemoved(2, 2);
                }
            });

            // Inserts three fixed strings at index 2 and notifies exactly that range, so the grid
            // animates the new cells into place. The list needs at least two tags, because
            // List.addAll at index 2 throws IndexOutOfBoundsException on a shorter list.
            holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> newAnimalList = new ArrayList<String>();
                    newAnimalList.add("Pig");
                    newAnimalList.add("Chicken");
                    newAnimalList.add("Dog");

                    tags.addAll(2, newAnimalList);
                    // Goes through the outer tagAdapter field, which the header bind replaces each
                    // time, so the notification reaches the adapter last attached to the grid.
                    tagAdapter.notifyItemRangeInserted(2, newAnimalList.size());
                }
            });
        }

        @Override
        public TagAdapter.TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every tag uses the same row layout; the view type is not used.
            View view = inflater.inflate(R.layout.list_view_header_listthree_gridview_row, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so additions and removals change the count at once.
            return tags.size();
        }


        /**
         * Finds the tag label and image area; the click handlers are set on each bind in
         * onBindViewHolder.
         */
        public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView label;
            LinearLayout imageLayout;

            TagViewHolder(View itemView) {
                super(itemView);
                imageLayout = (LinearLayout) itemView.findViewById(R.id.image_temp_layout);
                LinearLayout del_layout = (LinearLayout) itemView.findViewById(R.id.del_layout);
                label = (TextView) itemView.findViewById(R.id.del_textview);
            }

            @Override
            public void onClick(View view) {
            }
        }
    }

    /**
     * The list shown in the header tag grid; it is shared with the caller and edited by TagAdapter
     * taps.
     */
    private ArrayList<String> tags;
    /**
     * The grid's adapter, recreated on every header bind.
     */
    private MainListAdapter.TagAdapter tagAdapter;

    /**
     * Frees image memory. It recycles each image view still reachable through imageRefs, empties
     * the banner list, and tells the banner pager adapter that its data changed.
     */
    public void releaseBanners() {
        for (WeakReference<View> ref : imageRefs) {
            RecycleUtils.recursiveRecycle(ref.get());
        }
        if (banners != null) {
            banners.clear();
        }
        if (bannerAdapter != null) {
            // Handing over the emptied list keeps the pager adapter on a list of size 0, so its
            // getCount returns 0.
            bannerAdapter.setBanners(banners);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the banner list used by the next header bind; a non-null list also turns on
     * auto-scroll logging. The pager changes only when the header is bound again.
     */
    public void setBanners(ArrayList<ItemBanner> banners) {
        this.banners = banners;
        if (banners != null) {
            autoScroll = true;
        }
    }

    /**
     * Must be set before the first theme keyword row is created, or NoticeListHolder receives
     * null.
     */
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * Takes effect on the next getItemCount, so the caller must notify the adapter to add or drop
     * the footer row.
     */
    public void setShowLoader(boolean loader) {
        this.showLoader = loader;
    }

    /**
     * Gates banner-view logging in onPageSelected, and is passed to the pager adapter on the next
     * header bind.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    // 마지막 아이템은 프로그레스바로 사용...
    @Override
    public int getItemCount() {
        // No items means no rows at all, frame rows included. Otherwise the count is the items,
        // plus three frame rows, plus the footer when showLoader is true. Example: 5 items with
        // showLoader true give 5 + 1 + 3 = 9 rows, at positions 0 to 8.
        if (items == null || items.size() == 0) {
            return 0;
        }
        int count = items.size() + (showLoader ? 1 : 0);
        if (bannerHidden == false) {
            count += 1;
        }
        if (bannerHidden == false) {
            count += 1;
        }
        if (bannerHidden == false) {
            count += 1;
        }
        return count;
    }

    // 아이템 ID를 포지션과 같게...
    @Override
    public long getItemId(int position) {
        // Stable ids by position: a row that moves to another position is treated as a different
        // item.
        return position;
    }

    // 포지션에 따른 아이템 타입
    @Override
    public int getItemViewType(int position) {
        // The order of the tests matters only for the frame rows, since inside the item range at
        // most one item-type test can match. Example with 5 items: position 0 gives 3, 1 gives 8,
        // 2 to 6 follow each item's type, 7 gives 9 and 8 gives 2.
        if (isHeaderPosition(position)) {   // 배너인경우
            return 3;
        } else if (isFooterPosition(position)) {  // 프로그래스바 포함 인경우..
            return 2;
        } else if (isShortcutPosition(position)) {   // 샤찍인경우임!!
            return 8;
        } else if (isContestPosition(position)) {  // 콘테스트 인경우!!!
            return 4;
        } else if (isScrapOrKeywordPosition(position)) {   // 스크랩 또는 키워드인 경우!!!
            return 5;
        } else if (isCornerPosition(position)) {   // 코너인경우!!
            return 6;
        } else if (isPortfolioPosition(position)) {   // 포트폴리오 인경우!!
            return 7;
        } else if (isSuggestPosition(position)) {  // 제안 셩취!!!!
            return 9;
        } else if (isThemeKeywordPosition(position)) {  // 테마키워드 성취
            return 10;
        } else if (isRecommKeywordPosition(position)) {  // 추천키워드 성취
            return 11;
        }
        // Item types not listed above, such as "contents" and "today", use the plain content card.
        return 1;
    }

    // 각 뷰타입 홀더의 값 초기화
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder's item view is cast to StaggeredGridLayoutManager.LayoutParams, so this
        // adapter must be used with that layout manager. Header and footer span the full width;
        // the other rows take one span.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (isHeaderPosition(position)) {   // 배너 처리임!!!!
            layoutParams.setFullSpan(true);
            // The first header holder bound is cached, and all header setup below goes through
            // that cached holder.
            if (headerHolder == null) {
                headerHolder = (PickTopViewHolder) holder;
            }
            final int w = screenWidth;
            // The banner height is half the width (540/1080). Example: a screenWidth of 1080 gives
            // 540, and 1440 gives 720.
            final int h = screenWidth * 540 / 1080;
            // Cleared before the listener is added again further down, so repeated binds leave at
            // most one listener attached.
            headerHolder.getBannerPager().clearOnPageChangeListeners();
            if (banners != null && banners.size() > 0) {
                if (bannerAdapter == null) {
                    // The virtual count is 5000 pages per banner, giving the pager a long run to
                    // move forward through.
                    bannerAdapter = new BannerPagerAdapter(context, banners, banners.size() * 5000);
                } else {
                    bannerAdapter.setBanners(banners);
                    bannerAdapter.setVirtualCount(banners.size() * 5000);
                }
                bannerAdapter.setBannerType(bannerType);
                bannerAdapter.setAutoScroll(autoScroll);
                bannerAdapter.notifyDataSetChanged();
                // Skipped when screenWidth is 0, so the pager keeps its XML size.
                if (w * h > 0) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headerHolder.getBannerPager().getLayoutParams();
                    param.width = w;
                    param.height = h;
                    headerHolder.getBannerPager().setLayoutParams(param);
                }
                headerHolder.getBannerPager().setVisibility(View.VISIBLE);
                headerHolder.getBannerPager().setAdapter(bannerAdapter);
                headerHolder.getBannerPager().setClipToPadding(false);
                // Keeps up to one page per banner alive off screen.
                headerHolder.getBannerPager().setOffscreenPageLimit(banners.size());
                // Side padding lets neighbouring pages show when there are several banners: 12 dp
                // on both sides. A single banner gets 3 dp on the left only.
                int padding = banners.size() > 1 ? ImageUtils.dpToPx(context, 12) : ImageUtils.dpToPx(context, 3);
                headerHolder.getBannerPager().setPageMargin(0);
                // Any step still pending from an earlier bind is dropped before a new one is
                // queued.
                autoScrollHandler.removeMessages(1001);

                // 배너가 2개 이상일때만 자동 스크롤을 시작한다!!!!
                if (banners.size() > 1) {
                    headerHolder.getBannerPager().setPadding(padding, 0, padding, 0);
                    headerHolder.getBannerPager().setCurrentItem(0);
                    headerHolder.getBannerPager().addOnPageChangeListener(pageChangeListener);
                    // The first automatic step comes after four seconds; onPageSelected queues
                    // each later one.
                    Message msg = autoScrollHandler.obtainMessage(1001, 0, 0, 0);
                    autoScrollHandler.sendMessageDelayed(msg, 4000L);
                } else {
                    headerHolder.getBannerPager().setPadding(padding, 0, 0, 0);
                }
            } else {
                // With no banners the pager is hidden, and no auto-scroll step is queued.
                headerHolder.getBannerPager().setVisibility(View.GONE);
            }

            tagAdapter = new TagAdapter(context);
            headerHolder.getGridView().setLayoutManager(new GridLayoutManager(context, 4));

            // The adapter created here is the one attached to the grid and kept in tagAdapter for
            // the tag tap handlers.
            tagAdapter = new TagAdapter(context);
            headerHolder.getGridView().setAdapter(tagAdapter);

            // The greeting row shows only when a nickname is stored in preferences.
            if (PrefUtils.getString(context, "member_nickname").length() > 0) {
                headerHolder.getNameText().setText(PrefUtils.getString(context, "member_nickname"));
                headerHolder.getTopLayout().setVisibility(View.VISIBLE);
            } else {
                headerHolder.getTopLayout().setVisibility(View.GONE);
            }

            // Each of the eight room buttons follows one pattern. It reports the tap code, pts01
            // to pts08, to the server and logs a "pick_short" event with that code to App Events
            // and Firebase. It then opens SearchResultActivity with a fixed room keyword as both
            // search word and title, and close_ani set to 1.
            headerHolder.getSpaceButton01().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts01");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts01");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "거실");
                    intent.putExtra("title", "거실");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });
            headerHolder.getSpaceButton02().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts02");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts02");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "방/침실");
                    intent.putExtra("title", "방/침실");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });
            headerHolder.getSpaceButton03().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts03");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts03");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "주방");
                    intent.putExtra("title", "주방");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });
            headerHolder.getSpaceButton04().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts04");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts04");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "욕실");
                    intent.putExtra("title", "욕실");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });
            headerHolder.getSpaceButton05().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts05");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts05");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "발코니");
                    intent.putExtra("title", "발코니");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });
            headerHolder.getSpaceButton06().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts06");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts06");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "아이방");
                    intent.putExtra("title", "아이방");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });
            headerHolder.getSpaceButton07().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts07");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts07");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "드레스룸");
                    intent.putExtra("title", "드레스룸");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });
            headerHolder.getSpaceButton08().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("pts08");
                    Bundle params = new Bundle();
                    params.putString("menu", "pts08");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchword", "현관/복도");
                    intent.putExtra("title", "현관/복도");
                    intent.putExtra("close_ani", 1);
                    context.startActivity(intent);
                }
            });

            // 쇼트컷 탭이벤트 처리 시작!!!
            headerHolder.getShortcutMenu01().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("ptg01");
                    Bundle params = new Bundle();
                    params.putString("menu", "ptg01");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    // The flag is set before the slide starts because slideShortcutPanel picks its
                    // panel by reading it.
                    if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("0")) {
                        AppConstants.SHORT_CUT_OPEN_CHECK = "1";
                        slideShortcutPanel();

                    }
                }
            });
            headerHolder.getShortcutMenu02().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("ptg02");
                    Bundle params = new Bundle();
                    params.putString("menu", "ptg02");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("0")) {
                        // Menu 2 opens a web view activity with tab type 1 instead of sliding a
                        // panel; its flag value "2" has no branch in slideShortcutPanel.
                        AppConstants.SHORT_CUT_OPEN_CHECK = "2";
                        Intent intent = new Intent(context, NewWindowWebviewActivity.class);
                        intent.putExtra(AppConstants.NEW_TAB_TYPE, 1);
                        context.startActivity(intent);
                    }
                }
            });
            headerHolder.getShortcutMenu03().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("ptg03");
                    Bundle params = new Bundle();
                    params.putString("menu", "ptg03");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("0")) {
                        // The value "3" makes slideShortcutPanel slide page_three_layout.
                        AppConstants.SHORT_CUT_OPEN_CHECK = "3";
                        slideShortcutPanel();
                    }
                }
            });
            headerHolder.getShortcutMenu04().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTargetLog("ptg04");
                    Bundle params = new Bundle();
                    params.putString("menu", "ptg04");
                    analyticsLogger.logEvent("pick_short", params);
                    FirebaseAnalyticsHelper.getInstance(context).logEvent("pick_short", params);

                    if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("0")) {
                        // The value "4" makes slideShortcutPanel slide page_four_layout.
                        AppConstants.SHORT_CUT_OPEN_CHECK = "4";
                        slideShortcutPanel();
                    }
                }
            });

            // 쇼트컷 탭이벤트 처리 끝!!!
            if (AppConstants.SHORT_CUT_USE == false) {
                // With shortcuts turned off, the header drops its greeting, texts and shortcut
                // area.
                headerHolder.getTextLayout().setVisibility(View.GONE);
                headerHolder.getTopLayout().setVisibility(View.GONE);
                headerHolder.getLikeSpaceText().setVisibility(View.GONE);
                headerHolder.getPickTopViewText().setVisibility(View.GONE);
                headerHolder.getShortcutTopLayout().setVisibility(View.GONE);
                headerHolder.getMarginTopView().setVisibility(View.GONE);
            }
        } else if (isFooterPosition(position)) {  // 프로그레스바 처리 시작임!!!!
            // The footer row spans the full width below the grid.
            layoutParams.setFullSpan(true);
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Visibility follows showLoader at the time of binding.
            boolean visibility = showLoader;
            ProgressBar progressBar = progressViewHolder.getProgressBar();
            if (visibility) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else if (isContestPosition(position)) {    // 콘테스트인경우!!!
            layoutParams.setFullSpan(false);
            PortfolioContestHolder holderContest = (PortfolioContestHolder) holder;

            // Drops the header and shortcut rows, so position 2 reads items.get(0).
            final int index = position - (bannerHidden ? 0 : 1) - (bannerHidden ? 0 : 1); // 어댑터 포지션에 따른 인덱스(헤더를 뺀다!)
            final ItemPickList item = items.get(index);
            // Clears Glide's in-memory caches each time this row is bound, so earlier images are
            // not served from memory afterwards.
            Glide.get(context).clearMemory();
            if (item.type.equalsIgnoreCase("contest") || item.type.equalsIgnoreCase("popular")) {
                final ItemPickContest contest;    // 콘테스트 처리임.
                // Popular items carry their data in contestAlt, and contest items in contest.
                if (item.type.equalsIgnoreCase("popular")) {
                    contest = item.contestAlt;
                } else {
                    contest = item.contest;
                }
                final ItemPickContest contestRef = contest;
                // The more button reports the contest id through onPopularClick or onContestClick,
                // depending on the item type.
                holderContest.getMoreLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.logDebug("getContest_btn_text", contestRef.ncSeq);
                        if (listener != null) {
                            if (item.type.equalsIgnoreCase("popular")) {
                                listener.onPopularClick(contestRef.ncSeq);
                            } else {
                                listener.onContestClick(contestRef.ncSeq);
                            }
                        }
                    }
                });
                if (!UserSession.getInstance().isEmpty(contest.title)) {  // 콘테스트 텍스트 하이라이트 컬러 반영.
                    // {<@} ~ {@>} 구간을 강조색으로 칠하고 표시 문자는 지운다.
                    String title = contest.title;
                    // indexOf finds only the first opening and the first closing marker. Example:
                    // "ab{<@}cd{@>}ef" gives st 2 and et 8, and the span first covers "{<@}cd".
                    // The closing marker (8 to 12) is deleted before the opening one (2 to 6) so
                    // that st still points at the right place, which leaves "abcdef" with "cd"
                    // coloured.
                    int st = title.indexOf("{<@}");
                    int et = title.indexOf("{@>}");
                    if (st >= 0 && et >= 0) {
                        // The text is emptied and the spanned title appended, replacing whatever a
                        // recycled view showed.
                        holderContest.getTitle().setText("");
                        SpannableStringBuilder titleString = new SpannableStringBuilder(title);
                        titleString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainlist_sub_selected)), st, et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleString.delete(et, et + 4);
                        titleString.delete(st, st + 4);
                        holderContest.getTitle().append(titleString);
                    } else {
                        holderContest.getTitle().setText(contest.title);
                    }
                } else {
                    // Without a title, a fixed default caption is shown.
                    holderContest.getTitle().setText("이벤트 참여글");
                }

                if (screenWidth > 0) { // 포토카드 그리드 이미지 사이즈 처리!!
                    // Two square cells per row, with 44 dp of margins in total. Example: a
                    // screenWidth of 1080 at 3x density gives (1080 - 132) / 2 = 474 px per side.
                    int size_new = (screenWidth - ImageUtils.dpToPx(context, 44)) / 2;
                    contentParams = new LinearLayout.LayoutParams(size_new, size_new);
                    holderContest.getImage1().setLayoutParams(contentParams);
                    holderContest.getImage2().setLayoutParams(contentParams);
                    holderContest.getImage3().setLayoutParams(contentParams);
                    holderContest.getImage4().setLayoutParams(contentParams);
                    // The like overlays get the same square size, so they match their images.
                    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size_new, size_new);
                    holderContest.getLikeLayout1().setLayoutParams(relParams);
                    holderContest.getLikeLayout2().setLayoutParams(relParams);
                    holderContest.getLikeLayout3().setLayoutParams(relParams);
                    holderContest.getLikeLayout4().setLayoutParams(relParams);
                }

                // Rows whose list is null or empty fill no cells.
                if (contest.contentsList != null && contest.contentsList.size() > 0) {
                    // A cell is filled only when the list has an entry for it and that entry has
                    // an image URL; cells 1 to 4 read entries 0 to 3.
                    if (contest.contentsList.size() > 0 && contest.contentsList.get(0).imageUrl != null) {
                        final ContentItem2 content = contest.contentsList.get(0);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage1());
                        holderContest.getText1().setText(content.nickname);
                        holderContest.getLikeLayout1().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout1().setVisibility(View.GONE);
                        holderContest.getText1().setVisibility(View.GONE);
                        // Nickname and text are HTML-escaped before Html.fromHtml, so only the
                        // added <b> tag is rendered as markup; a nickname such as "a<b" shows
                        // literally.
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText1().setText(Html.fromHtml(sub));
                        // The like state comes from likeYn "Y", ignoring case, and both the
                        // overlay and the icon carry it.
                        holderContest.getLikePick1().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage1().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        // Recorded so releaseBanners can recycle this image later.
                        imageRefs.add(new WeakReference(holderContest.getImage1()));

                        holderContest.getImage1().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    // Reads the entry from the contest's list at tap time.
                                    listener.onItemClick(contest.contentsList.get(0).cSeq, contest.contentsList.get(0).mSeq, contest.contentsList.get(0).nickname);
                                }
                                // clickItemIndex3 is a static field on MainContentsActivity; each
                                // image and like tap in these rows stores the row's item index
                                // there.
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick1().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    // Column index 0 to 3 tells the listener which of the four
                                    // cells was liked.
                                    listener.onLikeClick(holderContest.getLikePick1(), contentSeq, index, 0);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                        holderContest.getLikeImage1().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage1(), contentSeq, index, 0);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                    // Second cell: entry 1, reported as column 1.
                    if (contest.contentsList.size() > 1 && contest.contentsList.get(1).imageUrl != null) {
                        final ContentItem2 content = contest.contentsList.get(1);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage2());
                        holderContest.getText2().setText(content.nickname);
                        holderContest.getLikeLayout2().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout2().setVisibility(View.GONE);
                        holderContest.getText2().setVisibility(View.GONE);
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText2().setText(Html.fromHtml(sub));
                        holderContest.getLikePick2().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage2().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        imageRefs.add(new WeakReference(holderContest.getImage2()));

                        holderContest.getImage2().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(contest.contentsList.get(1).cSeq, contest.contentsList.get(1).mSeq, contest.contentsList.get(1).nickname);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick2().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikePick2(), contentSeq, index, 1);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikeImage2().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage2(), contentSeq, index, 1);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                    // Third cell: entry 2, reported as column 2.
                    if (contest.contentsList.size() > 2 && contest.contentsList.get(2).imageUrl != null) {
                        final ContentItem2 content = contest.contentsList.get(2);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage3());
                        holderContest.getText3().setText(content.nickname);
                        holderContest.getLikeLayout3().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout3().setVisibility(View.GONE);
                        holderContest.getText3().setVisibility(View.GONE);
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText3().setText(Html.fromHtml(sub));
                        holderContest.getLikePick3().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage3().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        imageRefs.add(new WeakReference(holderContest.getImage3()));

                        holderContest.getImage3().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(contest.contentsList.get(2).cSeq, contest.contentsList.get(2).mSeq, contest.contentsList.get(2).nickname);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick3().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikePick3(), contentSeq, index, 2);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikeImage3().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage3(), contentSeq, index, 2);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                    // Fourth cell: entry 3, reported as column 3.
                    if (contest.contentsList.size() > 3 && contest.contentsList.get(3).imageUrl != null) {
                        final ContentItem2 content = contest.contentsList.get(3);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage4());
                        holderContest.getText4().setText(content.nickname);
                        holderContest.getLikeLayout4().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout4().setVisibility(View.GONE);
                        holderContest.getText4().setVisibility(View.GONE);
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText4().setText(Html.fromHtml(sub));
                        holderContest.getLikePick4().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage4().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        imageRefs.add(new WeakReference(holderContest.getImage4()));

                        holderContest.getImage4().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(contest.contentsList.get(3).cSeq, contest.contentsList.get(3).mSeq, contest.contentsList.get(3).nickname);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick4().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikePick4(), contentSeq, index, 3);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                        holderContest.getLikeImage4().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage4(), contentSeq, index, 3);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                }
            }
        } else if (isScrapOrKeywordPosition(position)) {   // 스크랩처리임!!!!
            // Scrap and keyword rows reuse the contest holder and its four-cell layout.
            layoutParams.setFullSpan(false);
            PortfolioContestHolder holderContest = (PortfolioContestHolder) holder;
            final int index = position - (bannerHidden ? 0 : 1) - (bannerHidden ? 0 : 1); // 어댑터 포지션에 따른 인덱스(헤더를 뺀다!)
            final ItemPickList item = items.get(index);
            Glide.get(context).clearMemory();
            if (item.type.equalsIgnoreCase("scrap") || item.type.equalsIgnoreCase("keyword")) {
                ArrayList<ContentItem2> tempList;

                // Scrap items take their cells from item.info, and keyword items from item.scrap.
                if (item.type.equalsIgnoreCase("scrap")) {
                    tempList = item.info.contentsList;
                } else {
                    tempList = item.scrap.contentsList;
                }

                final ArrayList<ContentItem2> contentList = tempList;

                // The more button reports a keyword item by item.scrap.keyword, and a scrap item
                // by item.info's sequence and title.
                holderContest.getMoreLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            if (item.type.equalsIgnoreCase("keyword")) {
                                listener.onKeywordClick(item.scrap.keyword);
                            } else if (item.type.equalsIgnoreCase("scrap")) {
                                listener.onScrapClick(item.info.sequence, item.info.title);
                            }
                        }
                    }
                });

                // item.info.title is tried first, and item.scrap.title only when the first is
                // empty; both get the same marker highlighting as contest titles.
                if (!UserSession.getInstance().isEmpty(item.info.title)) {  // 타이틀 텍스트 하이라이트 컬러 반영.
                    String title = item.info.title;
                    int st = title.indexOf("{<@}");
                    int et = title.indexOf("{@>}");
                    if (st >= 0 && et >= 0) {
                        holderContest.getTitle().setText("");
                        SpannableStringBuilder titleString = new SpannableStringBuilder(title);
                        titleString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainlist_sub_selected)), st, et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleString.delete(et, et + 4);
                        titleString.delete(st, st + 4);
                        holderContest.getTitle().append(titleString);
                    } else {
                        holderContest.getTitle().setText(item.info.title);
                    }
                } else if (!UserSession.getInstance().isEmpty(item.scrap.title)) {  // 타이틀 텍스트 하이라이트 컬러 반영.
                    String title = item.scrap.title;
                    int st = title.indexOf("{<@}");
                    int et = title.indexOf("{@>}");
                    if (st >= 0 && et >= 0) {
                        holderContest.getTitle().setText("");
                        SpannableStringBuilder titleString = new SpannableStringBuilder(title);
                        titleString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainlist_sub_selected)), st, et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleString.delete(et, et + 4);
                        titleString.delete(st, st + 4);
                        holderContest.getTitle().append(titleString);
                    } else {
                        holderContest.getTitle().setText(item.scrap.title);
                    }
                }

                // The same two-per-row square cell size as in the contest rows.
                if (screenWidth > 0) { // 포토카드 그리드 이미지 사이즈 처리!!
                    int size_new = (screenWidth - ImageUtils.dpToPx(context, 44)) / 2;
                    contentParams = new LinearLayout.LayoutParams(size_new, size_new);
                    holderContest.getImage1().setLayoutParams(contentParams);
                    holderContest.getImage2().setLayoutParams(contentParams);
                    holderContest.getImage3().setLayoutParams(contentParams);
                    holderContest.getImage4().setLayoutParams(contentParams);
                    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size_new, size_new);
                    holderContest.getLikeLayout1().setLayoutParams(relParams);
                    holderContest.getLikeLayout2().setLayoutParams(relParams);
                    holderContest.getLikeLayout3().setLayoutParams(relParams);
                    holderContest.getLikeLayout4().setLayoutParams(relParams);
                }

                if (contentList != null && contentList.size() > 0) {
                    // The same cell-filling rules as in contest rows, reading contentList instead.
                    if (contentList.size() > 0 && contentList.get(0).imageUrl != null) {
                        final ContentItem2 content = contentList.get(0);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage1());
                        holderContest.getText1().setText(content.nickname);
                        holderContest.getLikeLayout1().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout1().setVisibility(View.GONE);
                        holderContest.getText1().setVisibility(View.GONE);
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText1().setText(Html.fromHtml(sub));
                        holderContest.getLikePick1().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage1().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        imageRefs.add(new WeakReference(holderContest.getImage1()));

                        holderContest.getImage1().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    // Reads contentList at tap time; it is the list chosen by item
                                    // type above.
                                    listener.onItemClick(contentList.get(0).cSeq, contentList.get(0).mSeq, contentList.get(0).nickname);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick1().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikePick1(), contentSeq, index, 0);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                        holderContest.getLikeImage1().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage1(), contentSeq, index, 0);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                    if (contentList.size() > 1 && contentList.get(1).imageUrl != null) {
                        final ContentItem2 content = contentList.get(1);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage2());
                        holderContest.getText2().setText(content.nickname);
                        holderContest.getLikeLayout2().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout2().setVisibility(View.GONE);
                        holderContest.getText2().setVisibility(View.GONE);
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText2().setText(Html.fromHtml(sub));
                        holderContest.getLikePick2().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage2().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        imageRefs.add(new WeakReference(holderContest.getImage2()));

                        holderContest.getImage2().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(contentList.get(1).cSeq, contentList.get(1).mSeq, contentList.get(1).nickname);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick2().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikePick2(), contentSeq, index, 1);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikeImage2().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage2(), contentSeq, index, 1);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                    if (contentList.size() > 2 && contentList.get(2).imageUrl != null) {
                        final ContentItem2 content = contentList.get(2);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage3());
                        holderContest.getText3().setText(content.nickname);
                        holderContest.getLikeLayout3().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout3().setVisibility(View.GONE);
                        holderContest.getText3().setVisibility(View.GONE);
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText3().setText(Html.fromHtml(sub));
                        holderContest.getLikePick3().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage3().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        imageRefs.add(new WeakReference(holderContest.getImage3()));

                        holderContest.getImage3().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(contentList.get(2).cSeq, contentList.get(2).mSeq, contentList.get(2).nickname);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick3().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikePick3(), contentSeq, index, 2);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikeImage3().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage3(), contentSeq, index, 2);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                    if (contentList.size() > 3 && contentList.get(3).imageUrl != null) {
                        final ContentItem2 content = contentList.get(3);
                        Glide.with(context).load(content.imageUrl)
                                .apply(roundedOptions).into(holderContest.getImage4());
                        holderContest.getText4().setText(content.nickname);
                        holderContest.getLikeLayout4().setVisibility(View.VISIBLE);
                        holderContest.getUserLayout4().setVisibility(View.GONE);
                        holderContest.getText4().setVisibility(View.GONE);
                        String sub = "<b>" + TextUtils.htmlEncode(content.nickname) + "</b> " + TextUtils.htmlEncode(content.contents);
                        holderContest.getContentsText4().setText(Html.fromHtml(sub));
                        holderContest.getLikePick4().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                        holderContest.getLikeImage4().setSelected(content.likeYn.equalsIgnoreCase("Y"));

                        imageRefs.add(new WeakReference(holderContest.getImage4()));

                        holderContest.getImage4().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(contentList.get(3).cSeq, contentList.get(3).mSeq, contentList.get(3).nickname);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });

                        holderContest.getLikePick4().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikePick4(), contentSeq, index, 3);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                        holderContest.getLikeImage4().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String contentSeq = content.cSeq;
                                if (listener != null) {
                                    listener.onLikeClick(holderContest.getLikeImage4(), contentSeq, index, 3);
                                }
                                MainContentsActivity.clickItemIndex3 = index;
                            }
                        });
                    }
                }
            }
        } else if (isCornerPosition(position)) {   // 코너배너은경우!!!
            // Corner rows hand all binding and taps to SectionViewHolder.
            layoutParams.setFullSpan(false);
            SectionViewHolder holderCorner = (SectionViewHolder) holder;

            final int index = position - (bannerHidden ? 0 : 1) - (bannerHidden ? 0 : 1); // 어댑터 포지션에 따른 인덱스(헤더를 뺀다!)
            final ItemPickList item = items.get(index);
            Glide.get(context).clearMemory();
            if (item.type.equalsIgnoreCase("corner")) {
                holderCorner.bindData(context, item.corner, listener);    // 코너배네너 처리임.
            }
        } else if (isPortfolioPosition(position)) {   // 현재의 경우는 포트폴리오이다!!!임...
            // Portfolio rows show one large square image with a title, a price and an area.
            layoutParams.setFullSpan(false);
            PortfolioHolder holderPortfolio = (PortfolioHolder) holder;

            final int index = position - (bannerHidden ? 0 : 1) - (bannerHidden ? 0 : 1); // 어댑터 포지션에 따른 인덱스(헤더를 뺀다!)
            final ItemPickList item = items.get(index);
            Glide.get(context).clearMemory();
            if (item.type.equalsIgnoreCase("portfolio")) {
                final PortfolioItem portfolio = item.portfolio;

                if (screenWidth > 0) { // 포토카드 그리드 이미지 사이즈 처리!!
                    // Full width minus 32 dp, square, with 16 dp side margins and 70 dp above.
                    // Example: 1080 px at 3x density gives 1080 - 96 = 984 px.
                    int size_new = screenWidth - ImageUtils.dpToPx(context, 32);
                    portfolioParams = new RelativeLayout.LayoutParams(size_new, size_new);
                    portfolioParams.setMargins(ImageUtils.dpToPx(context, 16),
                            ImageUtils.dpToPx(context, 70), ImageUtils.dpToPx(context, 16), 0);
                    if (portfolioParams != null) {
                        holderPortfolio.getImage().setLayoutParams(portfolioParams);
                        Glide.with(context).load(portfolio.imageUrl)
                                .apply(smallImageOptions).into(holderPortfolio.getImage());

                        // A tap on the image hands the portfolio's landing URL to the listener.
                        holderPortfolio.getImage().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onPortfolioClick(portfolio.landingUrl);
                                }
                            }
                        });
                    }
                }

                // The title uses the same {<@} {@>} highlighting; a null or empty title leaves the
                // previous text.
                if (portfolio.title != null && portfolio.title.length() > 0) {
                    String title = portfolio.title;
                    int st = title.indexOf("{<@}");
                    int et = title.indexOf("{@>}");
                    if (st >= 0 && et >= 0) {
                        holderPortfolio.getTitle().setText("");
                        SpannableStringBuilder titleString = new SpannableStringBuilder(title);
                        titleString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainlist_sub_selected)), st, et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleString.delete(et, et + 4);
                        titleString.delete(st, st + 4);
                        holderPortfolio.getTitle().append(titleString);
                    } else {
                        holderPortfolio.getTitle().setText(portfolio.title);
                    }
                }

                holderPortfolio.getMoreLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPortfolioMoreClick();
                        }
                    }
                });


                // price must be an integer string, because Integer.parseInt throws
                // NumberFormatException otherwise and nothing here catches it. Example: "12500" is
                // shown as "12,500" followed by the unit suffix.
                int price = Integer.parseInt(portfolio.price);
                String priceStr = new DecimalFormat("#,###,###,###").format(price);
                holderPortfolio.getPrice().setText(priceStr + "만원");
                // The area is shown as received, followed by a square-metre sign.
                holderPortfolio.getSurface().setText(portfolio.surface + "㎡");
            }
        } else if (isShortcutPosition(position)) {  // 쇼트컷인 경우임!!!
            // The shortcut row is bound only while shortcuts are off; with them on,
            // onCreateViewHolder returns a footer-style holder for this position, and nothing is
            // bound.
            if (AppConstants.SHORT_CUT_USE == false) {
                layoutParams.setFullSpan(false);
                MenuTabsHolder holderShortcut = (MenuTabsHolder) holder;

                holderShortcut.setClickListeners(context, shortcutInfo);
            }
        } else if (isSuggestPosition(position)) {  // 제안데이터 관련 처리임!!!
            // The suggestion row after the last item binds the suggestion data through
            // CategoryViewHolder.
            layoutParams.setFullSpan(false);
            CategoryViewHolder holderCategory = (CategoryViewHolder) holder;

            holderCategory.bindData(context, suggestInfo);

            if (AppConstants.SHORT_CUT_USE == false) {
                holderCategory.getOldPickTopLayout().setVisibility(View.VISIBLE);
            }
        } else if (isThemeKeywordPosition(position)) {    // 테마키워드 성취!!!
            // Theme keyword rows pass the item and the keyword callback to NoticeListHolder.
            layoutParams.setFullSpan(false);
            NoticeListHolder holderKeyword = (NoticeListHolder) holder;

            final int index = position - (bannerHidden ? 0 : 1) - (bannerHidden ? 0 : 1); // 어댑터 포지션에 따른 인덱스(헤더를 뺀다!)
            final ItemPickList item = items.get(index);
            holderKeyword.bindData(context, item, keywordInfo);
        } else if (isRecommKeywordPosition(position)) {    // 추천키워드 성취!!!
            // Recommended keyword rows do the same with SimpleListHolder.
            layoutParams.setFullSpan(false);
            SimpleListHolder holderKeyword = (SimpleListHolder) holder;

            final int index = position - (bannerHidden ? 0 : 1) - (bannerHidden ? 0 : 1); // 어댑터 포지션에 따른 인덱스(헤더를 뺀다!)
            final ItemPickList item = items.get(index);
            holderKeyword.bindData(context, item, keywordInfo);
        } else {  // 구분선을 제외한 실제 아이템을 구성하는 곳...
            // Plain content card, used for every item type without its own view type; only
            // "contents" and "today" get the full bind below.
            layoutParams.setFullSpan(false);
            final GoodsViewHolder3 holderGoods = (GoodsViewHolder3) holder;

            final int index = position - (bannerHidden ? 0 : 1) - (bannerHidden ? 0 : 1); // 어댑터 포지션에 따른 인덱스(헤더를 뺀다!)
            final ItemPickList item = items.get(index);
            // Cleared first, so a recycled card doesn't show the previous image while the new one
            // loads.
            holderGoods.getImgLabel().setImageBitmap(null);  // 새로운 로딩 이전에 관련데이터 갱신해준다.
            Glide.get(context).clearMemory();

            // 추천뱃지 처리 시작.
            holderGoods.getRecommendLayout().setVisibility(View.GONE);

            // 리뷰개수텍스트 처리 시작.
            holderGoods.getBadgeLayout().setVisibility(View.GONE);

            // This first pass sets the badges from contents.price. A price of "0" or "0.0" with
            // featuredYn "F" shows the recommend badge, and any other price shows the review badge.
            // The pick branch below sets the review badge again from content.price, and the non-pick
            // branch hides it.
            if (!UserSession.getInstance().isEmpty(item.contents.price)) {
                if (item.contents.price.equals("0") || item.contents.price.equals("0.0")) {
                    if (item.contents.featuredYn.equalsIgnoreCase("F")) {
                        holderGoods.getRecommendLayout().setVisibility(View.VISIBLE);
                    }
                } else {
                    holderGoods.getBadgeLayout().setVisibility(View.VISIBLE);
                    holderGoods.getReviewStarText().setText(item.contents.price);
                }
            } else {
                if (item.contents.featuredYn.equalsIgnoreCase("F")) {
                    holderGoods.getRecommendLayout().setVisibility(View.VISIBLE);
                }
            }

            // "today" cards show the today-more area and hide the spacer, and "contents" cards do
            // the opposite.
            if (item.type.equalsIgnoreCase("contents") || item.type.equalsIgnoreCase("today")) {
                final ContentsItem content = item.contents;
                if (item.type.equalsIgnoreCase("today")) {
                    holderGoods.getTodayMoreRelativeLayout().setVisibility(View.VISIBLE);
                    holderGoods.getSpaceView().setVisibility(View.GONE);
                } else {    // 정상 컨텐츠인 경우임!!!
                    holderGoods.getTodayMoreRelativeLayout().setVisibility(View.GONE);
                    holderGoods.getSpaceView().setVisibility(View.VISIBLE);

                }
                if (screenWidth > 0) { // 포토카드 그리드 이미지 사이즈 처리!!
                    // The same full-width square as portfolio images, without the top margin.
                    int size_new = screenWidth - ImageUtils.dpToPx(context, 32);
                    portfolioParams = new RelativeLayout.LayoutParams(size_new, size_new);
                    portfolioParams.setMargins(ImageUtils.dpToPx(context, 16), 0,
                            ImageUtils.dpToPx(context, 16), 0);
                    if (portfolioParams != null) {
                        holderGoods.getImgLabel().setLayoutParams(portfolioParams);
                        // The image is loaded only when screenWidth is known, so with a width of 0
                        // this card gets no image.
                        Glide.with(context).load(content.imageUrl)
                                .apply(smallImageOptions).into(holderGoods.getImgLabel());
                    }
                }

                imageRefs.add(new WeakReference(holderGoods.getImgLabel()));

                // Review cards (reviewYn "Y") show the goods block in place of the writer block.
                if ((content.reviewYn != null) && content.reviewYn.equalsIgnoreCase("Y")) {
                    holderGoods.getUserInfoLayout().setVisibility(View.GONE);
                    holderGoods.getContentReviewGoodsLayout().setVisibility(View.VISIBLE);


                    // 리뷰개수텍스트 처리 시작.
                    if (isNotEmpty(content.price)) {
                        holderGoods.getBadgeLayout().setVisibility(View.VISIBLE);
                        holderGoods.getReviewStarText().setText(content.price);
                    } else {
                        holderGoods.getBadgeLayout().setVisibility(View.GONE);
                    }

                    holderGoods.getReviewGoodsLayout().setVisibility(View.VISIBLE);
                    if (content.goodsNm != null && content.goodsNm.length() > 0) {
                        holderGoods.getReviewGoodsTitle().setText(content.goodsNm);
                    }

                    // The goods image is loaded only when regImgUrl is non-empty.
                    if (isNotEmpty(content.regImgUrl)) {
                        Glide.with(context).load(content.regImgUrl)
                                .apply(smallImageOptions).into(holderGoods.getReviewGoodsImage());
                    }
                    // discountRate is shown as text, exactly as received.
                    if (content.discountYn != null && (content.discountYn.equalsIgnoreCase("Y"))) {
                        holderGoods.getReviewGoodsDiscount().setVisibility(View.VISIBLE);
                        holderGoods.getReviewGoodsDiscount().setText(content.discountRate);
                    } else {
                        holderGoods.getReviewGoodsDiscount().setVisibility(View.GONE);
                    }

                    // Groups digits by thousands, so 1234567 becomes "1,234,567". price and
                    // originalPrice are read as decimals, so "0.0" shows as "0".
                    DecimalFormat formatter = new DecimalFormat("#,###,###,###");
                    if (isNotEmpty(content.price)) {
                        // A price that does not parse as a number throws NumberFormatException
                        // here.
                        String priceStr = formatter.format(Double.parseDouble(content.price));
                        holderGoods.getReviewGoodsPrice().setText(priceStr);
                    }

                    // The original price is struck through only for discounted goods; the paint
                    // flag is OR-ed in, so the other flags are kept.
                    if ((content.discountYn != null && content.discountYn.equalsIgnoreCase("Y")) && isNotEmpty(content.originalPrice)) {
                        holderGoods.getReviewGoodsOriginPrice().setVisibility(View.VISIBLE);  // 스트라이크 스루 처리 시작.
                        String originPriceStr = formatter.format(Double.parseDouble(content.originalPrice));
                        holderGoods.getReviewGoodsOriginPrice().setText(originPriceStr);
                        holderGoods.getReviewGoodsOriginPrice().setPaintFlags(holderGoods.getReviewGoodsOriginPrice().getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        holderGoods.getReviewGoodsOriginPrice().setVisibility(View.GONE);
                    }

                    // The star text prefers reviewStar and falls back to price.
                    if (isNotEmpty(content.price) || isNotEmpty(content.reviewStar)) {
                        holderGoods.getReviewStarLayout().setVisibility(View.VISIBLE);
                        if (isNotEmpty(content.reviewStar)) {
                            holderGoods.getReviewGoodsAvgStar().setText(content.reviewStar);
                        } else {
                            holderGoods.getReviewGoodsAvgStar().setText(content.price);
                        }
                    } else {
                        holderGoods.getReviewStarLayout().setVisibility(View.GONE);
                    }

                    holderGoods.getContentReviewGoodsLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // A tap on the goods block passes the store link to onMoreClick.
                                listener.onMoreClick(content.storeLink);
                            }
                        }
                    });
                } else {
                    holderGoods.getUserInfoLayout().setVisibility(View.VISIBLE);
                    holderGoods.getContentReviewGoodsLayout().setVisibility(View.GONE);
                    // Writer cards show the profile image with 20 dp corners when a thumbnail URL
                    // exists; otherwise the image is hidden, and an icon chosen from the writer's
                    // colour value is shown.
                    if (content.thumbImageUrl != null && content.thumbImageUrl.length() > 0) {
                        holderGoods.getProfileBgImage().setVisibility(View.VISIBLE);
                        Glide.with(context).load(content.thumbImageUrl)
                                .apply(largeImageOptions).into(holderGoods.getProfileBgImage());
                    } else {
                        holderGoods.getProfileBgImage().setVisibility(View.GONE);
                        holderGoods.getProfileIcon().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(content.mColor));
                    }

                    holderGoods.getBadgeLayout().setVisibility(View.GONE);
                    holderGoods.getReviewGoodsLayout().setVisibility(View.GONE);
                    // The counts become text by string concatenation, so 0 shows as "0".
                    holderGoods.getLikeCount().setText(content.likeCount + "");
                    holderGoods.getCommentCount().setText(content.replyCount + "");
                    holderGoods.getReadCount().setText(content.readCount + "");
                    holderGoods.getLikeTodayPick().setSelected(content.likeYn.equalsIgnoreCase("Y"));
                    holderGoods.getUserName().setText(content.nickname);
                    holderGoods.getContentsText().setText(content.contents);
                    // Both the profile area and the writer name report the writer through
                    // onSubscribeClick.
                    holderGoods.getProfileBgLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSubscribeClick(content.mSeq, content.nickname);
                            }
                        }
                    });
                    holderGoods.getUserName().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSubscribeClick(content.mSeq, content.nickname);
                            }
                        }
                    });
                }


                // The today-more button asks the listener to refresh.
                holderGoods.getTodayMoreLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRefreshClick();
                    }
                });
                // The like button reports through onShareClick, with the content id and the item
                // index.
                holderGoods.getLikeTodayPick().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onShareClick(holderGoods.getLikeTodayPick(), content.contentSeq, index);
                        }
                        MainContentsActivity.clickItemIndex3 = index;
                    }
                });
                holderGoods.getScrapTodayPick().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scrapping starts the paged scrap fetch for this content from page 1
                        // with an empty list; the dialog opens only when that fetch finishes.
                        scrapPage = 1;
                        scraps.clear();
                        loadScraps(content.contentSeq);
                    }
                });

                // An image tap opens the content, passing its id, writer id and nickname.
                holderGoods.getImgLabel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(content.contentSeq, content.mSeq, content.nickname);
                        }
                        MainContentsActivity.clickItemIndex3 = index;
                    }
                });
            }
        }
    }

    // 뷰홀더 생성
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        Context context = parent.getContext();

        // The parameter named position carries the view type from getItemViewType. Types 4 and 5
        // share the contest holder and layout, and an unknown type throws RuntimeException.
        if (position == 9) {
            return CategoryViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_suggest, parent, false));
        } else if (position == 7) {   // 포트폴리오인경우임.
            return PortfolioHolder.create(LayoutInflater.from(context)
                    .inflate(R.layout.list_view_three_card_portfolio, parent, false));
        } else if (position == 6) {   // 코너 배너 인경우임!!".
            return SectionViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_store, parent, false), context);
        } else if (position == 4) {   // 콘테스트일경우임.
            return PortfolioContestHolder.create(LayoutInflater.from(context)
                    .inflate(R.layout.list_view_three_card_contest, parent, false));
        } else if (position == 5) {   // 스크랩-키워드 인경우임.
            return PortfolioContestHolder.create(LayoutInflater.from(context)
                    .inflate(R.layout.list_view_three_card_contest, parent, false));
        } else if (position == 10) {   // 테마 키워드 인경우임.
            return NoticeListHolder.create(LayoutInflater.from(context)
                    .inflate(R.layout.list_view_keyword, parent, false), context, displayMetrics);
        } else if (position == 11) {   // 추천 키워드 인경우임.
            return SimpleListHolder.create(LayoutInflater.from(context)
                    .inflate(R.layout.list_view_recomm_keyword, parent, false), context);
        } else if (position == 8) {  // 쇼트컷 처리임!!

            // Type 8 depends on SHORT_CUT_USE: the shortcut holder when shortcuts are off,
            // otherwise the footer holder, which onBindViewHolder then leaves untouched.
            if (AppConstants.SHORT_CUT_USE == false) {
                return MenuTabsHolder.create(LayoutInflater.from(context)
                        .inflate(R.layout.list_view_new_shortcut, parent, false));
            } else {
                return ProgressViewHolder.create(LayoutInflater.from(context)
                        .inflate(R.layout.list_view_footer, parent, false));
            }
        } else if (position == 2) {
            return ProgressViewHolder.create(LayoutInflater.from(context)
                    .inflate(R.layout.list_view_footer, parent, false));
        } else if (position == 3) {
            return PickTopViewHolder.bind(LayoutInflater.from(context)
                    .inflate(R.layout.list_view_header_listthree, parent, false));
        } else if (position == 1) {  // 일반 타입처리임!!!
            return GoodsViewHolder3.create(LayoutInflater.from(context).inflate(R.layout.list_view_three_card_contents, parent, false));
        } else {
            throw new RuntimeException("There is no type that matches the type " + position + " + make sure your using types correctly");
        }
    }

    /**
     * Callbacks the rows use to hand taps back to the screen; for these events, the adapter only
     * forwards ids, links and views.
     */
    public interface MainItemListener {
        void onItemClick(String sequence, String userId, String title);

        void onSubscribeClick(String writerSeq, String userName);

        /**
         * position is the item index, not the adapter position; columnPosition is the cell, 0 to
         * 3, in four-cell rows.
         */
        void onLikeClick(ImageView imageView, String contentSeq, int position, int columnPosition);

        void onKeywordClick(String sequence);

        void onPortfolioClick(String portfolioSeq);

        void onPortfolioMoreClick();

        void onContestClick(String ncSeq);

        void onPopularClick(String ncSeq);

        void onBannerClick(ItemBanner banner);

        void onRefreshClick();

        void onMoreClick(String linkTarget);

        void onTextClick(String linkTarget);

        /**
         * Called by the like button of content cards.
         */
        void onShareClick(ImageView imageView, String contentSeq, int position);

        void onScrapClick(String sequence, String title);
    }


    /**
     * Plain holder for the three image views of one banner page.
     */
    public class BannerViewHolder {

        public ImageView emptyStart, emptyEnd, bannerImage;

    }

    /**
     * Pager adapter for the header banners. With more than one banner it reports 5000 pages per
     * banner and maps page p to banner p modulo the count, so the header can keep scrolling
     * forward; a single banner gives one page.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        private Context context = null;
        private ArrayList<ItemBanner> banners = new ArrayList<>();
        private LayoutInflater inflater = null;

        /**
         * Logs the first banner through MainContentsActivity's static instance when the list is
         * non-empty.
         */
        public BannerPagerAdapter(Context context, ArrayList<ItemBanner> banners, int count) {
            this.context = context;
            this.banners = banners;
            this.inflater = LayoutInflater.from(context);
            if (banners.size() > 0) {
                MainContentsActivity.mainContentsActivity.logBanner(banners.get(0).bnSeq, 1);
            }
        }

        public void setAutoScroll(boolean autoScroll) {
        }

        public void setVirtualCount(int count) {
        }

        public void setBannerType(String type) {
        }

        /**
         * Pages are removed from the container by identity, which matches isViewFromObject.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new page view is inflated for each page; nothing is reused between pages.
            View view = inflater.inflate(R.layout.row_banner, null);
            BannerViewHolder holder = new BannerViewHolder();
            holder.emptyStart = (ImageView) view.findViewById(R.id.empty_start);
            holder.emptyEnd = (ImageView) view.findViewById(R.id.empty_end);
            holder.bannerImage = (ImageView) view.findViewById(R.id.imageView);
            // With several banners both edge spacers are hidden, and a single banner shows both.
            if (banners.size() > 1) {
                holder.emptyStart.setVisibility(position == 0 ? View.GONE : View.GONE);
                holder.emptyEnd.setVisibility(position == (banners.size() - 1) ? View.GONE : View.GONE);
            } else {
                holder.emptyStart.setVisibility(View.VISIBLE);
                holder.emptyEnd.setVisibility(View.VISIBLE);
            }

            // Example: with 3 banners, page 7 shows banner 1.
            final ItemBanner banner = this.banners.get(position % banners.size());
            // A page without an image URL gets no image and no tap handler.
            if(banner.imgUrl != null && banner.imgUrl.length() > 0) {
                Glide.with(context).load(banner.imgUrl)
                    .into(holder.bannerImage);
                holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onBannerClick(banner);
                        }
                    }
                });
            }


            // The view is added to the container and also returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        /**
         * Swaps the list; the caller must call notifyDataSetChanged for the pager to pick up the
         * new count.
         */
        public void setBanners(ArrayList<ItemBanner> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            // Example: 3 banners give 15000 pages, 1 banner gives 1, and none give 0.
            return (banners.size() > 1) ? (banners.size() * 5000) : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page fills the pager width; the padding set in the header bind lets
            // neighbouring pages show at the edges.
            return 1.0f;
        }
    }

    /**
     * height is 20% of the page-two layout's height and is used as the slide duration in
     * milliseconds. For example, 1500 px gives 300 ms, and the bottom tab is hidden after height /
     * 2 = 150 ms. Only the flags "1", "3" and "4" have a branch here.
     */
    public void slideShortcutPanel() {
        final int height = MainContentsActivity.page_two_layout.getHeight() * 20 / 100;

        if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("1")) {
            // The web view pager's current page is saved before the slide resets it to page 0.
            MainContentsActivity.iMainStoreViewpagerNo = MainContentsActivity.webview_viewPager.getCurrentItem();
            try {
                // A duration of 0 moves the panel 3200 px down at once, and the end of that move
                // schedules the visible slide back. setListener on the same ViewPropertyAnimator
                // replaces this listener when the second slide is set up, so these callbacks don't
                // fire again.
                MainContentsActivity.page_two_layout.animate().translationY(3200).setDuration(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    @TargetApi(12)
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Waits 200 ms after the jump before the slide up starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Slides back to translation 0 over height milliseconds.
                                    MainContentsActivity.page_two_layout.animate().translationY(0.0F).setDuration(height).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        @TargetApi(12)
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MainContentsActivity.bottomTab_layout.setVisibility(View.GONE);

                                                }
                                            }, height / 2);
                                            // Made visible as the slide starts, so the panel
                                            // appears already moving.
                                            MainContentsActivity.page_two_layout.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 200L);
                    }

                    @Override
                    @TargetApi(12)
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // At the start of the jump, the pager returns to page 0 and the panel's
                        // bottom margin is set to 0 before it slides in.
                        MainContentsActivity.webview_viewPager.setCurrentItem(0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainContentsActivity.page_two_layout.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        MainContentsActivity.page_two_layout.setLayoutParams(layoutParams);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("4") || AppConstants.SHORT_CUT_OPEN_CHECK.equals("3")) {
            // Panel three, which closeNewTabEvent closes under the flag "3", slides the same way.
            final RelativeLayout page = AppConstants.SHORT_CUT_OPEN_CHECK.equals("3") ? MainContentsActivity.page_three_layout : MainContentsActivity.page_four_layout;
            try {
                page.animate().translationY(3200).setDuration(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    @TargetApi(12)
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    page.animate().translationY(0.0F).setDuration(height).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        @TargetApi(12)
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MainContentsActivity.bottomTab_layout.setVisibility(View.GONE);
                                                }
                                            }, height / 2);
                                            page.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 200L);
                    }

                    @Override
                    @TargetApi(12)
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) page.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        page.setLayoutParams(layoutParams);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
