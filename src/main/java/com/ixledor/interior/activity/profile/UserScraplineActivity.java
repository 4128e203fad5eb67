/*
 * Shows one scrap collection as a two-column staggered grid with paging, pull-to-refresh, owner
 * and follower option menus, and sharing through KakaoLink, KakaoStory or the system share sheet.
 * onCreate reads the scrap and member ids, wires the views, then starts loadScrapInfo for the
 * header and ownership and resetAndLoad for page 1 of the items. listCallback fills the shared
 * items list that the adapter shows, and the scroll listener raises page to fetch more. The
 * loading flag and page counter are shared by loadScraps, listCallback and the scroll listener.
 * Kakao sharing runs startKakaoLogin, then the session callbacks, then requestKakaoUserInfo, which
 * uses the pending flags to choose sendKakaoLinkFeed or the story chain.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.MainContentAdapter;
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
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.dialog.ScrapOptionDialog;
import com.ixledor.interior.dialog.ScrapTitleDialog;
import com.ixledor.interior.model.ItemList;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.kakaostory.KakaoStoryService;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserScraplineActivity extends BaseActivity {
    private TextView   emptyView     = null;
    private RecyclerView recyclerView = null;
    private MainContentAdapter adapter = null;
    private SwipeRefreshLayout refreshLayout = null;
    /**
     * Package-private so the story callback classes in this package can dismiss it; it is null
     * until onCreate builds it, hence the null checks before every show and dismiss.
     */
    Dialog             progressDialog = null;
    /**
     * The same list instance is handed to the adapter in onCreate, so listCallback edits it in
     * place and calls notifyDataSetChanged; assigning a new list would detach it from the adapter.
     */
    private ArrayList<ItemList> items = null;
    /**
     * Set from the "sSeq" intent extra; every API call on this screen and the "scrapSeq="
     * execution parameters in Kakao shares use it.
     */
    private String     scrapSeq      = "";
    /**
     * True from the moment loadScraps issues a request until listCallback finishes, whether it
     * fails or succeeds, so only one list request runs at a time.
     */
    private boolean    loading       = false;
    /**
     * Item array of the last successful page, or null; 20 or more entries is taken to mean another
     * page may follow, which drives both the footer and scroll paging.
     */
    private JSONArray lastItems  = null;
    /**
     * 1-based page sent to getScrapContents; resetAndLoad sets it to 1, the scroll listener raises
     * it before loading, and failures on later pages lower it again.
     */
    private int        page          = 1;
    /**
     * Signed-in member id from the "member_mseq" preference; compared with ownerSeq to decide
     * between the owner menu and the follow icon.
     */
    private String     memberSeq     = "";
    private ImageView publicIcon;
    private ImageView moreIcon2;
    private String title = "";
    private String publicYn ="";

    private TextView titleView;
    private ImageView followIcon;
    private String followYn ="";

    /**
     * Owner id from the scrap info response; the adapter gets whatever value is held when it is
     * built, and setFilter later gives it the loaded one.
     */
    private String    ownerSeq      = "";

    private String shareImageUrl;
    private int shareImageWidth;
    private int    shareImageHeight;
    private String shareUrl        = "";
    private String shareTitle      = "";
    private SessionCallback sessionCallback = null;
    private CallbackManager callbackManager;
    /**
     * Both flags are read and cleared only in requestKakaoUserInfo's success callback, and the
     * KakaoLink share wins when both are set.
     */
    private boolean         pendingKakaoShare  = false;  // pending flag for kakao share
    private boolean         pendingStoryPost   = false;  // pending flag for story post
	private int totalCount;
	private String          imageUrl;
	private int             imageWidth;
	private int             imageHeight;

	/**
	 * Shows the progress dialog and registers sessionCallback, then either goes straight to
	 * onKakaoSessionReady when a session is already open or starts interactive login, whose result
	 * comes back through onActivityResult and SessionCallback.
	 */
	private void startKakaoLogin() {
        if (progressDialog !=null) progressDialog.show();

        Session session = Session.getCurrentSession();
        // Lets the SDK reopen a stored session first, so the isOpened check below can skip
        // interactive login.
        session.checkAndImplicitOpen();
        // Adds the callback again on each call; onDestroy removes it.
        Session.getCurrentSession().addCallback(sessionCallback);
        if (Session.getCurrentSession().isOpened()) {
            Logger2.logTrace("doKakaoLogin() : Session.getCurrentSession().isOpened()");
            onKakaoSessionReady();
        } else {
            Logger2.logTrace("doKakaoLogin() : else");
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL , UserScraplineActivity.this);
        }
    }

    /**
     * Starts the story chain StoryUserCheckCallback, then StoryProfileCallback, then
     * PostLinkCallback; the dialog shown here is dismissed by the check callback or by
     * StoryCallback.onFailure.
     */
    private void checkStoryUser(String url, String title) {
        if (progressDialog !=null) progressDialog.show();
        KakaoStoryService.getInstance().requestIsStoryUser(
            new StoryUserCheckCallback(UserScraplineActivity.this, url, title));
    }
    /**
     * Handles getScrapContents responses for resetAndLoad and for scroll paging alike; each path
     * clears loading and the refresh spinner so the next load can start.
     */
    private ApiCallback listCallback = new ApiCallback() {
            @Override
            public void onFailure(int i, String message) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                loading = false;
                refreshLayout.setRefreshing(false);
                // Rolls back the failed page so the next scroll asks for it again; for example, a
                // failed page 3 leaves page at 2, and the next scroll raises it back to 3.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // Page 1 replaces the list (first load and pull-to-refresh); later pages
                    // append. This runs only once res is 1.
                    if (object != null) {
                        // A res of 1 marks success; any other value falls to the toast branch
                        // below.
                        int res = ResponseParser.getIntFromString(object, "res");
                        String msg = ResponseParser.getString2(object, "msg");
                        if (res == 1) {
                            if (page == 1) items.clear();
                            JSONObject listObj = ResponseParser.optObject(object, "list");
                            if (null != listObj) {
                            	// Missing totalCount reads as 0.
                            	totalCount = ResponseParser.getIntOrDefault(listObj, "totalCount", 0);
                                JSONArray itemsArray = ResponseParser.optArray(listObj, "item");
                                if (null != itemsArray) {
                                    lastItems = itemsArray;
                                    for (int i = 0; i < itemsArray.length(); i++) {
                                        JSONObject json = itemsArray.getJSONObject(i);
                                        ItemList video = ResponseParser.parseContent(json);
                                        items.add(video);
                                    }
                                } else {
                                    lastItems = null;
                                }
                            } else {
                                lastItems = null;
                            }
                            // A page of 20 keeps the footer and enables scroll paging; a page of
                            // 7, or no item array, is treated as the last page.
                            if (lastItems != null && lastItems.length() >= 20) {
                                adapter.setShowFooter(true);
                            } else {
                                adapter.setShowFooter(false);
                            }
                            adapter.notifyDataSetChanged();
                            // Switches between the empty-state text and the grid based on the
                            // total accumulated list, not just this page.
                            if (items.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // Rejected responses roll back page the same way onFailure does, so
                            // paging retries the same page number.
                            if (page > 1) {
                                page--;
                            }
                            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                } catch (Exception error) {
                    // Items parsed before the failing entry stay in the list; page is left
                    // unchanged.
                    error.printStackTrace();
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
                // Reached on every onSuccess path, including a null response, so the spinner,
                // dialog and loading flag are always released.
                refreshLayout.setRefreshing(false);
                if (progressDialog != null) progressDialog.dismiss();
                loading = false;
            }
        };

    /**
     * Base for the three story callbacks: a failure logs and dismisses the dialog, a closed
     * session or a user who is not signed up restarts Kakao login, and a missing story account is
     * only logged.
     */
    abstract class StoryCallback<T> extends StoryResponseCallback<T> {
        @Override
        public void onFailure(ErrorResult errorResult) {
            Logger.e("KakaoStoryResponseCallback : failure : " + errorResult);
            if (progressDialog != null) progressDialog.dismiss();
        }

        @Override
        public void onSessionClosed(final ErrorResult errorResult) {
            startKakaoLogin();
        }

        @Override
        public void onNotKakaoStoryUser() {
            Logger.d("not KakaoStory user");
        }

        @Override
        public void onNotSignedUp() {
            startKakaoLogin();
        }
    }

    /**
     * 카카오톡 로그인 성공시 세션 오픈후 콜백 함수
     */
    protected void onKakaoSessionReady(){
        // Both the already-open path in startKakaoLogin and SessionCallback.onSessionOpened arrive
        // here, so user info is fetched once a session exists.
        requestKakaoUserInfo();
    }


    /**
     * Only stops the refresh spinner when a load is already in flight.
     */
    private void resetAndLoad(boolean showDialog) {
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Resetting to 1 makes listCallback clear the items before adding, which turns
        // pull-to-refresh into a full reload.
        page = 1;
        loadScraps(showDialog);
    }

    private void loadScraps(boolean showDialog) {
        // Leaves page as the caller set it: resetAndLoad sets 1 and the scroll listener raises it
        // first.
        if (loading) return;

        try {
            if (progressDialog != null && showDialog) progressDialog.show();
            // Set before the request goes out so scroll events during the request cannot start a
            // second one.
            loading = true;
            HouseApi.getScrapContents(listCallback, scrapSeq, memberSeq, page);
        } catch (Exception error) {
            // A synchronous failure resets only the dialog and the loading flag, so a later scroll
            // or refresh can try again.
            error.printStackTrace();
            if (progressDialog != null) progressDialog.dismiss();
            loading = false;
        }
    }

    /**
     * Builds a feed message whose header text and image come from resources and imgUrl, whose
     * description is title, suffix text and URL, and whose button carries "scrapSeq=" execution
     * parameters for both platforms.
     */
    private void sendKakaoLinkFeed(String title, final String url, String imgUrl, int width, int height) {
        FeedTemplate params = FeedTemplate
            .newBuilder(ContentObject.newBuilder(getResources().getString(R.string.kakaotalk_txt1),
                imgUrl,
                LinkObject.newBuilder().setWebUrl(url).setMobileWebUrl(url).build()).setDescrption(
                title + getResources().getString(R.string.kakaotalk_txt2) + " " + url).build())
            .addButton(new ButtonObject(getResources().getString(R.string.kakao_btn),
                LinkObject.newBuilder().setWebUrl(url).setMobileWebUrl(url)
                    .setAndroidExecutionParams("scrapSeq=" + scrapSeq)
                    .setIosExecutionParams("scrapSeq=" + scrapSeq).build())).build();

        // Logs the share action with type "S" and via "K" before the send result is known.
        sendActionLog("S", scrapSeq, "K" );
        KakaoLinkService.getInstance().sendDefault(UserScraplineActivity.this, params,
            new ResponseCallback<KakaoLinkResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    // Only failures are logged; success needs no follow-up.
                    Logger.e(errorResult.toString());
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                }
            }
        );
    }
    /**
     * 카카오 계정 정보 가져오기
     */
    private void requestKakaoUserInfo() {
        // Asks for nickname, profile image and account email; the success handler uses none of the
        // returned fields, only the pending flags.
        ArrayList<String> keys = new ArrayList<>();
        keys.add("properties.nickname");
        keys.add("properties.profile_image");
        keys.add("kakao_account.email");

        UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {

            @Override
            public void onSuccess(MeV2Response result) {
                // Checked before the story flag; if both are set, only the KakaoLink share runs
                // here and pendingStoryPost stays set for the next success.
                if (pendingKakaoShare == true) {
                    pendingKakaoShare = false;
                    sendKakaoLinkFeed(shareTitle, shareUrl, shareImageUrl, shareImageWidth, shareImageHeight);
                } else if (pendingStoryPost == true) {
                    pendingStoryPost = false;
                    checkStoryUser(shareUrl, shareTitle);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                String message = "failed to get user info. msg=" + errorResult;
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
            }
        });
    }

    final void postToKakaoStory(String url, String title) throws KakaoParameterException {
        // The post text is txt1, a newline, the title, txt2, a space and the URL, posted with
        // PUBLIC permission and "scrapSeq=" execution parameters; a KakaoParameterException goes
        // to the caller, StoryProfileCallback.
        KakaoStoryService.getInstance().requestPostLink(new PostLinkCallback(this),
            url,
            getResources().getString(R.string.kakaotalk_txt1) + "\n" +
            title + getResources().getString(R.string.kakaotalk_txt2) + " " + url,
                PostRequest.StoryPermission.PUBLIC,
                true, "scrapSeq=" + scrapSeq, "scrapSeq=" + scrapSeq , "", "");
    }
    public void requestStoryProfile(String url, String title) {
        // Public so StoryUserCheckCallback can call it; StoryProfileCallback goes on to
        // postToKakaoStory with the same URL and title.
        KakaoStoryService.getInstance().requestProfile(
            new StoryProfileCallback(UserScraplineActivity.this, url, title));
    }
    private void confirmDelete() {
        MessageDialog confirmDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {
                // The delete request is sent and the screen closes right away, so the delete
                // callback's toasts appear after this activity has finished.
                deleteScrap(memberSeq, scrapSeq);
                // Removes this instance by identity from the shared activity list, while
                // onBackPressed removes the last entry instead.
                HouseApplication.activities.remove(UserScraplineActivity.this);
                finish();
                overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showTitleMessage(getResources().getString(R.string.scrap_delete_dialog_title), getResources().getString(R.string.scrap_delete_dialog_msg));
        confirmDialog.show();
    }
    private void deleteScrap(String memberSeq,String scrapSeq) {
        try {
            // The parameters shadow the fields of the same names; callers pass the fields.
            HouseApi.deleteScrap(new ApiCallback() {
                @Override
                public void onFailure(int i, String message) {
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            String msg = ResponseParser.getString2(jsonObject, "msg");
                            // Success shows the delete toast; any other res shows the server
                            // message as-is.
                            if (res == 1) {
                                new ToastHelper(UserScraplineActivity.this).show(getResources().getString(R.string.scrap_delete_toast_msg), Toast.LENGTH_SHORT);
                            } else {
                                new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, memberSeq, scrapSeq);
        } catch (Exception error) {
        }
    }

    private MainContentAdapter.OnItemClickListener itemListener = new MainContentAdapter.OnItemClickListener() {

        @Override
        public void onCardClick(ItemList video) {
            // Opens the card member's profile, passing the nickname as title and the card's mSeq
            // as fromSeq.
            Intent intent = new Intent(UserScraplineActivity.this, ProfileNewActivity.class);
            intent.putExtra("title", video.mNickname);
            intent.putExtra("fromSeq", video.mSeq);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void onCardDetailClick(ItemList card, View view) {
            if (card != null) {
                try {
                    // A null beforeAfterYn throws here and is caught below, so nothing opens for
                    // that card.
                    if(card.beforeAfterYn.equals("Y")){
						// Before/after cards go through NavigationHelper with a last argument of
						// 1; plain non-video cards use 0.
						NavigationHelper.getInstance().startDetailOrBeforeAfter(
								UserScraplineActivity.this, UserScraplineActivity.this, card.cSeq, card.from, 1
						);
                    } else{
                        if(card.isVideo) {
                            // Videos open the player with the scrap context: type "scr" and the
                            // card's sSeq as val.
                            Intent intent = new Intent(UserScraplineActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("cSeq", card.cSeq);
                            intent.putExtra("from", card.from);
                            intent.putExtra("fromActivity", "UserScraplineActivity");
                            intent.putExtra("type", "scr");
                            intent.putExtra("val", card.sSeq);
                            startActivity(intent);
                        }
                        else {
							NavigationHelper.getInstance().startDetailOrBeforeAfter(
									UserScraplineActivity.this, UserScraplineActivity.this, card.cSeq, card.from, 0
							);
                        }
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            } else {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }
    };
    /**
     * Adds a 10dp margin on the outer edge of view-type-1 items, left for span 0 and right for
     * span 1; other view types keep the zero offsets the super call sets.
     */
    class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final int position = parent.getChildAdapterPosition(view);
            // The span index can change after re-layout, which is why the scroll listener
            // invalidates decorations once scrolling stops.
            final int gridPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

            if (adapter.getItemViewType(position) == 1) {
                if (gridPosition == 0) {  // left item
                    outRect.left = ImageUtils.dpToPx(getApplicationContext(), 10);
                    outRect.right = ImageUtils.dpToPx(getApplicationContext(), 0);
                } else {  // right item
                    outRect.left = ImageUtils.dpToPx(getApplicationContext(), 0);
                    outRect.right = ImageUtils.dpToPx(getApplicationContext(), 10);
                }
            }
        }
    }
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final int visibleItemCount = recyclerView.getChildCount();
            final int itemCount = recyclerView.getLayoutManager().getItemCount();
            // The end counts as reached when the first visible position in span 0 plus the child
            // count covers the item count; with 40 items, first visible 33 and 8 children, 41 is
            // at least 40, so it is true. The array size 2 matches the grid's two spans.
            final boolean lastItemReached = itemCount <= ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2])[0] + visibleItemCount;
            // Pages on only when idle, at the end, and the last page was full; page is raised
            // first so loadScraps asks for the next one, and listCallback lowers it on failure.
            if (!loading && lastItemReached && lastItems != null && lastItems.length() >= 20) {
                page++;
                loadScraps(false);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Recomputes item offsets once scrolling settles, so margins follow any span
                // changes.
                recyclerView.invalidateItemDecorations();
            }
        }
    };
    /**
     * Share-tracking responses are ignored on both success and failure.
     */
    ApiCallback statCallback = new ApiCallback() {
        @Override
        public void onFailure(int i, String message) {
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }
    };
    /**
     * Owner menu: rename opens editTitle, share builds a link from scrapSeq, delete asks for
     * confirmation, and the toggle flips visibility through updateScrap.
     */
    private void showMoreMenu(final String publicYn, int size)  {
        ScrapOptionDialog dlg = new ScrapOptionDialog(UserScraplineActivity.this, new ScrapOptionDialog.OptionListener() {
            @Override
            public void onRename() {
                editTitle(title, publicYn);
            }

            @Override
            public void onShare() {
                String shareTitle = title != null ? title : "";
                // Titles over 30 characters are cut; a 45-character title becomes its first 30
                // characters plus "...".
                if (shareTitle.length() > 30) {
                    shareTitle = shareTitle.substring(0, 30) + "...";
                }

                String shareUrl = "https://share.example/scrap/" + scrapSeq;
                shareText(shareUrl, shareTitle);
            }

            @Override
            public void onDelete() {
                confirmDelete();
            }

            @Override
            public void onTogglePublic() {
                // Qualified with the activity because the publicYn parameter shadows the field;
                // the field holds the latest value from the server, and the request sends the
                // opposite flag.
                if (UserScraplineActivity.this.publicYn.equalsIgnoreCase("Y")) {
                    updateScrap(memberSeq, scrapSeq, title, "N");
                } else {
                    updateScrap(memberSeq, scrapSeq, title, "Y");
                }

            }
        });
        // The dialog is configured from the visibility flag and the current item count passed in.
        dlg.setupMenu(publicYn, size);
        dlg.show();
    }

    /**
     * Follow request; success marks the scrap followed and selects the icon, so showFollowMenu
     * reflects the new state.
     */
    private void followScrap() {
        try {
            HouseApi.followScrap(new ApiCallback() {
                @Override
                public void onFailure(int i, String message) {
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            String msg = ResponseParser.getString2(jsonObject, "msg");
                            if (res == 1) {
                                followYn = "Y";
                                followIcon.setSelected(true);
                            } else {
                                new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, memberSeq, scrapSeq);
        } catch (Exception error) {
            error.printStackTrace();
            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
        }
    }
    /**
     * Mirror of followScrap: success sets followYn to "N" and deselects the icon.
     */
    private void unfollowScrap() {
        try {
            HouseApi.unfollowScrap(new ApiCallback() {
                @Override
                public void onFailure(int i, String message) {
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            String msg = ResponseParser.getString2(jsonObject, "msg");
                            if (res == 1) {
                                followYn = "N";
                                followIcon.setSelected(false);
                            } else {
                                new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, memberSeq, scrapSeq);
        } catch (Exception error) {
            error.printStackTrace();
            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
        }
    }
    /**
     * Sends the requested title and visibility, but on success takes both back from the response
     * rather than from the arguments.
     */
    private void updateScrap(String memberSeq, String scrapSeq, String title, String publicYn) {
        try {
            HouseApi.updateScrap(new ApiCallback() {
                @Override
                public void onFailure(int i, String message) {
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            String msg = ResponseParser.getString2(jsonObject, "msg");
                            if (res == 1) {
                                String newTitle = ResponseParser.getString2(jsonObject, "title");
                                String newPublicYn = ResponseParser.getString2(jsonObject, "publicYn");
                                new ToastHelper(UserScraplineActivity.this).show(getResources().getString(R.string.scrap_update_success), Toast.LENGTH_SHORT);
                                // A missing publicYn in the response throws here and falls to the
                                // generic error toast in the catch.
                                if (newPublicYn.equalsIgnoreCase("Y")) {
                                    publicIcon.setImageDrawable(getResources().getDrawable(R.drawable.open));
                                } else {
                                    publicIcon.setImageDrawable(getResources().getDrawable(R.drawable.close));
                                }
                                // The view keeps its text when the response title is empty, but
                                // the title field below still takes the response value.
                                if (null != newTitle && newTitle.length() > 0) {
                                    titleView.setText(newTitle);
                                }
                                UserScraplineActivity.this.publicYn = newPublicYn;
                                UserScraplineActivity.this.title = newTitle;
                            } else {
                                new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, memberSeq, scrapSeq, title, publicYn);
        } catch (Exception error) {
        }
    }
    /**
     * Opens the system chooser with the URL alone as the shared text, then logs the share with
     * type "G" and via "E".
     */
    private void shareText( String url, String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(intent, "공유"));
		try {
			// Logging is skipped when scrapSeq is empty; a null scrapSeq throws and is caught
			// below.
			if(scrapSeq.length() > 0) sendActionLog("G", scrapSeq, "E" );
		} catch ( Exception error ) {
			error.printStackTrace();
		}
    }

	/**
	 * Sends one share event through statCallback, whose results are ignored; a failure while
	 * sending is only printed.
	 */
	private void sendActionLog( String tp, String val, String via ) {
		try {
			HouseApi.sendShareTrackingData(statCallback, memberSeq, tp, val, via);
		} catch ( Exception error ) {
			error.printStackTrace();
		}
	}
    /**
     * Loads the scrap's header data: owner, title, visibility, image size and follow state; it
     * sets which of the owner icons or the follow icon is shown.
     */
    private void loadScrapInfo() {
        try {
            HouseApi.getScrapInfo(new ApiCallback() {
                @Override
                public void onFailure(int i, String message) {
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            String msg = ResponseParser.getString2(jsonObject, "msg");
                            if (res == 1) {
                                JSONObject scrapObj = ResponseParser.optObject(jsonObject, "item");
                                // A missing item object or key throws here; the catch below shows
                                // the generic error and skips all the UI updates that follow.
                                ownerSeq = scrapObj.getString("mSeq");
                                String title = scrapObj.getString("title");
                                String publicYn = scrapObj.getString("publicYn");
                                String imageUrl = scrapObj.getString("imageUrl");
                                String width = scrapObj.getString("width");
                                String height = scrapObj.getString("height");
                                followYn = scrapObj.getString("followYn");

								UserScraplineActivity.this.imageUrl = imageUrl;
								// Width and height come back as strings; a non-numeric value
								// throws NumberFormatException, handled like the case above.
								imageWidth = Integer.parseInt(width);
								imageHeight = Integer.parseInt(height);
                                // The share title always takes the server title, unlike the
                                // displayed title below.
                                shareTitle = title;
                                UserScraplineActivity.this.publicYn = publicYn;
                                // Case-insensitive id match: the owner gets the visibility icon
                                // and more menu, and everyone else gets only the follow icon.
                                if (ownerSeq.equalsIgnoreCase(memberSeq)) {
                                    publicIcon.setVisibility(View.VISIBLE);
                                    moreIcon2.setVisibility(View.VISIBLE);
                                    followIcon.setVisibility(View.GONE);
                                    if (publicYn.equalsIgnoreCase("Y")) {
                                        publicIcon.setImageDrawable(getResources().getDrawable(R.drawable.open));
                                    } else {
                                        publicIcon.setImageDrawable(getResources().getDrawable(R.drawable.close));
                                    }
                                } else {
                                    publicIcon.setVisibility(View.GONE);
                                    moreIcon2.setVisibility(View.GONE);
                                    followIcon.setVisibility(View.VISIBLE);
                                }
                                // Passes the loaded owner to the adapter, replacing the value it
                                // was built with.
                                adapter.setFilter(ownerSeq);
                                adapter.notifyDataSetChanged();
                                // A title from the intent takes precedence; the server title only
                                // fills a missing or empty one.
                                if (null != title && title.length() > 0 && (UserScraplineActivity.this.title == null || UserScraplineActivity.this.title.length() == 0)) {
                                    titleView.setText(title);
                                    UserScraplineActivity.this.title = title;
                                }
                            } else {
                                new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }, memberSeq, scrapSeq);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
    /**
     * Reuses the option dialog with other meanings: the rename slot follows, the toggle slot
     * unfollows, and delete does nothing; setupShareMenu gets the current follow state.
     */
    private void showFollowMenu()  {
        ScrapOptionDialog dlg = new ScrapOptionDialog(UserScraplineActivity.this, new ScrapOptionDialog.OptionListener() {
            @Override
            public void onRename() {
                followScrap();
            }

            @Override
            public void onShare() {
                String shareTitle = title != null ? title : "";
                if (shareTitle.length() > 30) {
                    shareTitle = shareTitle.substring(0, 30) + "...";
                }

                String shareUrl = "https://share.example/scrap/" + scrapSeq;
                shareText(shareUrl, shareTitle);

            }
            @Override
            public void onDelete() {
            }

            @Override
            public void onTogglePublic() {
                unfollowScrap();
            }
        });
        dlg.setupShareMenu(followYn.equalsIgnoreCase("Y"));
        dlg.show();
    }
    /**
     * Pre-fills the dialog with the current title; a null or empty entry is ignored, and
     * visibility is sent unchanged.
     */
    private void editTitle(String title, final String publicYn)  {
        ScrapTitleDialog dlg = new ScrapTitleDialog(UserScraplineActivity.this, new ScrapTitleDialog.ScrapTitleListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String title) {
                if (title != null && title.length() > 0) {
                    updateScrap(memberSeq, scrapSeq, title, publicYn);
                }
            }
        });
        dlg.showWithText(title);
        dlg.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Kakao session gets the result first; when it consumes it, neither the base class nor
        // the Facebook callback manager sees it.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // Assumes this screen is the last entry in the shared list; an empty list throws and
            // is only printed, and the screen still finishes.
            HouseApplication.activities.remove(HouseApplication.activities.size()-1);
        } catch (Exception error) {
            error.printStackTrace();
        }
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_scrapline);

        Tracker mTracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        mTracker.setScreenName("UserScraplineActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The shared list keeps at most 4 screens: adding a fifth finishes and removes the oldest,
        // at index 0.
        HouseApplication.activities.add(this);
        if (null != HouseApplication.activities && HouseApplication.activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }

        sessionCallback = new SessionCallback();

        callbackManager = CallbackManager.Factory.create();

        // Intent extras may be missing, so title is checked before use; publicYn is read here but
        // replaced once scrap info loads.
        title     = getIntent().getStringExtra("title");
        scrapSeq  = getIntent().getStringExtra("sSeq");
        String fromSeq   = getIntent().getStringExtra("fromSeq");
        memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
        publicYn  = getIntent().getStringExtra("publicYn");
        titleView = (TextView)findViewById(R.id.tvTitle);
        if (null != title && title.length() > 0) titleView.setText(title);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        ((ImageView)findViewById(R.id.imgBack)).setOnClickListener(new BackClickListener(UserScraplineActivity.this));

        publicIcon = (ImageView)findViewById(R.id.imgpublicYn);
        moreIcon2 = (ImageView)findViewById(R.id.imgMore);
        followIcon = (ImageView)findViewById(R.id.imgFollowScrap);

        // Starts the header request; its callback uses the adapter and views, which are all set up
        // further down.
        loadScrapInfo();
        FacebookSdk.sdkInitialize(this); // 페이스북초기화
        callbackManager = CallbackManager.Factory.create();

        items = new ArrayList<ItemList>();
        emptyView = (TextView)findViewById(R.id.tvNoData);
        // Two vertical spans, matching the two-element array the scroll listener passes to
        // findFirstVisibleItemPositions.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the items list and gets the ownerSeq held now; loadScrapInfo later
        // updates it through setFilter.
        adapter = new MainContentAdapter(this, items, itemListener, title, ownerSeq);
        recyclerView.setOnScrollListener(scrollListener);
        adapter.setShowHeader(true);

        ImageView memlike = findViewById(R.id.imgMemberLike);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StaggeredSpacingDecoration());

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        final  int refreshMargin = ImageUtils.dpToPx(getApplicationContext(), 10);
        // With 10dp per unit, the refresh spinner runs from 40dp to 90dp below the top.
        refreshLayout.setProgressViewOffset(true, refreshMargin * 4, refreshMargin * 9);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh passes false because the spinner already shows progress; if a load is
                // running, resetAndLoad only stops the spinner.
                resetAndLoad(false);
            }
        });

        // Created before the first load so resetAndLoad(true) can show it.
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.addContentView(new ProgressBar(UserScraplineActivity.this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);
        resetAndLoad(true);

        moreIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads publicYn and the item count at click time, so the menu matches the latest
                // data.
                showMoreMenu(publicYn, items.size());
            }
        });
        followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFollowMenu();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the session callback that startKakaoLogin registers.
        Session.getCurrentSession().removeCallback(sessionCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** FirebaseAnalytics **/
        Logger2.logDebug("FirebaseAnalytics","UserScraplineActivity");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name","UserScraplineActivity");
        // Logs a screen_view event on each resume, including returns from other screens.
        FirebaseAnalyticsHelper.getInstance(UserScraplineActivity.this).logEvent("screen_view", bundle);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop for Analytics activity tracking.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * 카카오 세션 콜백: 세션이 열리면 사용자 정보를 요청한다
     */
    private class SessionCallback implements ISessionCallback {
        /**
         * Hides the dialog shown by startKakaoLogin and continues to the user info request.
         */
        @Override
        public void onSessionOpened() {
            if (progressDialog != null) progressDialog.hide();
            Logger2.logTrace("SessionCallback.onSessionOpened()");
            onKakaoSessionReady();
        }

        /**
         * On a failed login only the dialog is hidden; the pending share flags keep their values.
         */
        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if (progressDialog != null) progressDialog.hide();
        }
    }
}
