/*
 * Plays one video post inside a pager page and drives every overlay around it: the player, the
 * like, follow, scrap and share counters, the description, the product carousel, the business web
 * panel and the owner menu. The Post passed to newInstance holds all the state. refreshUi paints
 * it, click handlers change it and call the server, and each successful change is also written to
 * a shared preference list under "video_change". Every page re-reads that list in onResume, so
 * sibling pages stay in step. Playback depends on menuVisible (set in setMenuVisibility) and on
 * the host's tab and pager position, and all of it goes through controlPlayer. Lifecycle order
 * matters: onAttach stores the context and host callback, onCreate reads the arguments, and
 * onCreateView binds the views, paints them and only then builds the player.
 */
package com.ixledor.interior.content;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import co.ab180.airbridge.Airbridge;

import com.criteo.events.BasketViewEvent;
import com.criteo.events.ProductListViewEvent;
import com.criteo.events.TransactionConfirmationEvent;
import com.criteo.events.product.BasketProduct;
import com.criteo.events.product.Product;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.ShareBroadcastReceiver;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.MapReviewActivity;
import com.ixledor.interior.activity.MoreVideoViewActivity;
import com.ixledor.interior.activity.NewReplyActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.VideoContentUploadActivity;
import com.ixledor.interior.activity.WebViewMultiActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.CallbackRegistry;
import com.ixledor.interior.activity.video.PlaybackCallback;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.StringTagAdapter;
import com.ixledor.interior.adapter.SubjectTagAdapter;
import com.ixledor.interior.adapter.VideoAdapter;
import com.ixledor.interior.adapter.VideoProductAdapter;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.MyJavaScriptInterface;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model.ItemReply;
import com.ixledor.interior.model.ScrapItem;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.model2.CountResult;
import com.ixledor.interior.model2.ItemData;
import com.ixledor.interior.model2.Post;
import com.ixledor.interior.model2.PostPreview;
import com.ixledor.interior.model2.PreviewListResponse;
import com.ixledor.interior.dialog.AlertFragment;
import com.ixledor.interior.dialog.ReportAlertFragment;
import com.ixledor.interior.dialog.InterestCategoryDialog;
import com.ixledor.interior.dialog.ScrapCreateDialog;
import com.ixledor.interior.dialog.ScrapSelectDialog;
import com.ixledor.interior.view.VideoPlayerTimeBar;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click and touch listeners for every overlay control, dispatching on view id. It
 * also implements PlaybackCallback, whose isActive the host reaches through the CallbackRegistry
 * this page registers with in onAttach.
 */
public class VideoPlayerFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, PlaybackCallback {

    /**
     * Request code of the PendingIntent whose IntentSender startShare hands to the share chooser
     * on API 22 and above. With FLAG_UPDATE_CURRENT, every share reuses the same PendingIntent
     * slot and refreshes its extras.
     */
    public static final int REQUEST_CODE_SHARE = 1000;

    /**
     * Static pointer to the page that most recently attached or started a share; startShare
     * reassigns it just before opening the chooser. Because it is static, one value is shared by
     * every instance in the process.
     */
    public static VideoPlayerFragment mVideoPlayerFragment;

    private FrameLayout rootLayout;
    private PlayerView playerView;

    private LinearLayout playButton;
    private ImageView playIcon;
    private CardView sellerCard;
    private CircleImageView profileImage;

    private ImageView closeButton;

    private RelativeLayout mainMenuButton;

    private TextView modifyMenu;
    private TextView deleteMenu;
    private TextView reportMenu;

    private TextView shareButton;
    private ImageView shareIcon;

    private TextView interestCategory;

    private RelativeLayout noticeLayout;
    private ImageView noticeIcon;

    private FrameLayout couponButton;
    private ImageView couponClose;

    private LinearLayout btnBusiness;
    private TextView businessText;

    private LinearLayout layoutNickname;
    private TextView nicknameText;

    private ImageView creatorIcon;

    private RelativeLayout videoBackground;

    private TextView moreText;

    RecyclerView tagRecycler;

    private LinearLayout layoutTextShort;
    private TextView textShort;
    private RecyclerView hashTagShortRecycler;

    private LinearLayout layoutTextLong;
    private TextView textLong;
    private RecyclerView hashTagLongRecycler;

    private RelativeLayout layoutViewCount;
    private TextView writeTime;
    private View dotView;
    private TextView viewCountText;

    private ViewPager2 productPager;
    private RecyclerView productRecycler;

    private ImageView volumeButton;

    private RelativeLayout likeButton;
    private ImageView likeIcon;
    private TextView likeCount;

    private LinearLayout followLayout;
    private TextView followText;
    private ImageView followCheck;

    private RelativeLayout replyButton;
    private ImageView replyIcon;
    private TextView replyCount;

    private RelativeLayout scrapButton;
    private ImageView scrapIcon;
    private TextView scrapCount;

    private TextView shareCount;

    private RelativeLayout businessLayout;
    private ImageView businessClose;
    private LinearLayout slideLayout;
    private WebView webView;

    private RelativeLayout toastLayout;
    private TextView toastText;

    private LinearLayout locationButton;
    private TextView locationText;

    /**
     * Right-hand action column, hidden as a whole for ad videos by updateRightVisibility.
     */
    RelativeLayout layoutRight;
    private ImageView mapButton;

    /**
     * Caller tag from the arguments. The value "MainVideoFragment" hides the close button in
     * bindViews, and openReply falls back to "VideoPlayerActivity" when it is empty.
     */
    private String fromActivity;

    /**
     * Page index from the arguments; setMenuVisibility copies it into currentPosition when the
     * page becomes visible.
     */
    private int position;

    /**
     * Entry-path value from the arguments, sent unchanged with every view-count and traffic-count
     * request.
     */
    private String from;

    /**
     * The post being shown. Nearly every method reads it without a null check, which is why
     * onCreate removes the fragment when the argument is absent. Some server callbacks replace it
     * with the matching entry of the saved change list.
     */
    private Post videoDetail;

    private Context context;

    private ProgressBar progressBar;

    /**
     * Signed-in member id, read from preferences in onCreate. It is compared with
     * videoDetail.getMSeq() to decide owner-only UI such as hiding the follow button and showing
     * modify and delete in the menu.
     */
    private String memberSeq;

    /**
     * Extra request headers for the business WebView. onAttach seeds an empty map and setupWebView
     * replaces it with the encrypted member id; headersFor only hands it out for the service's own
     * host.
     */
    private Map<String, String> headers = null;

    private List<String> hashTags;
    private StringTagAdapter hashTagAdapter;

    /**
     * Y of the last ACTION_DOWN on the play area, which handleSwipeLock uses to tell a tap from a
     * drag.
     */
    private float touchStartY = 0;

    /**
     * Mirror of the last setMenuVisibility value. controlPlayer refuses to start playback unless
     * it is true, so only the page marked visible can play.
     */
    private boolean menuVisible;
    /**
     * True while the play icon is showing, that is, while the player is not playing. The play-area
     * click passes it to controlPlayer, so one tap toggles between play and pause.
     */
    private boolean playButtonShown = true;
    /**
     * Holds the mode to show next, not the current one. When true, toggleDescription shows the
     * short text and sets it to false; when false, it shows the long text and sets it to true.
     * Callers set it to true before calling toggleDescription to force the short view.
     */
    private boolean textCollapsed = true;

    /**
     * This page's index as copied in setMenuVisibility. onResume and the tab listener compare it
     * with the video pager's current item, so only the matching page plays.
     */
    private int currentPosition = 0;

    /**
     * Page requested from the reply API; loadReplies sends it without changing it, so every call
     * asks for page 1.
     */
    private int replyPage = 1;
    /**
     * Total reply count from the last reply response, copied into videoDetail.
     */
    private int replyTotal = 0;

    /**
     * Index of the host's main tab as last reported to the tab listener added in onResume; only
     * tab 0 lets this page play.
     */
    private int tabIndex = 0;

    /**
     * Set to false while onPageChanged reports a non-zero main page, so onResume does not restart
     * playback behind another page.
     */
    private boolean playOnVisible = true;

    private SubjectTagAdapter tagAdapter;

    /**
     * Replies gathered by loadReplies. Each successful response appends to it and nothing here
     * clears it; it is only scanned for the member's own nickname.
     */
    private ArrayList<ItemReply> replies;

    /**
     * Shared change list loaded from preferences under "video_change" in onResume. The like,
     * follow, scrap and share handlers append videoDetail, deduplicate, patch the matching entries
     * and save it back, so other pages pick up the change on their next onResume.
     */
    private ArrayList<Post> videoList;
    /**
     * Items for the related-video bottom sheet; loadTaggedProducts replaces it with the server's
     * list.
     */
    private ArrayList<PostPreview> productList;
    /**
     * Member's point balance as last known here. It is read from preferences when the page becomes
     * visible and updated from view and ad-click responses; a change in it triggers the point
     * refresh through uiHandler.
     */
    private int totalPoint = 0;

    /**
     * Host activity seen as a CallbackRegistry; registered in onAttach and removed and cleared in
     * onDetach.
     */
    private CallbackRegistry activityHost;

    private ScrapSelectDialog scrapDialog;
    private ScrapCreateDialog storyDialog;
    /**
     * Next page to request from the scrap-book list. The scrap button resets it to 1, and
     * loadScrapList advances it after each non-empty page.
     */
    private int scrapPage = 1;

    /**
     * Scrap-book entries collected by loadScrapList, including blank padding entries, and handed
     * to ScrapSelectDialog.
     */
    private ArrayList<ScrapItem> productItems;
    private ApiClient apiClient;

    private SimpleExoPlayer player;
    /**
     * Pending player message that triggers one traffic-count request when playback reaches 3000
     * ms. A non-null value means one is already scheduled; controlPlayer with resetPos cancels and
     * clears it.
     */
    private PlayerMessage playerRequest;

    private InputMethodManager inputMethodManager;
    /**
     * Adapter of the product pager over the video; addAdClickCount refreshes it after renaming the
     * first product's button.
     */
    private VideoProductAdapter productAdapter;
    /**
     * Adapter of the related-video list inside the bottom sheet.
     */
    private VideoAdapter productListAdapter;

    /**
     * Packs the page index, caller tags, media URLs and the Post into the argument bundle that
     * onCreate reads. The Post travels as a Serializable, so Post has to stay serializable for
     * this to work.
     */
    public static final VideoPlayerFragment newInstance(int position, String from, String fromActivity, String prepareMp4Url, String prepareHlsUrl, Post home) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("from", from);
        bundle.putString("fromActivity", fromActivity);
        bundle.putString("prepareMp4Url", prepareMp4Url);
        bundle.putString("prepareHlsUrl", prepareHlsUrl);
        bundle.putSerializable("videoDetail", home);

        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs before onCreate and sets up what later callbacks need: the static pointer, the context
     * that PrefUtils uses in onCreate, the host callback registration and the lazy helpers. The
     * cast comes first, so a host that is not a CallbackRegistry throws there and the catch skips
     * the rest, leaving apiClient, headers and both lists null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mVideoPlayerFragment = this;
            this.context = context;

            // Activity 와 통신할 콜백을 등록한다.
            activityHost = (CallbackRegistry) context;
            activityHost.addCallback(this);

            // The null checks keep existing helpers when the same instance attaches again, so
            // lists already filled survive a detach and attach cycle.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (apiClient == null) {
                apiClient = new ApiClient(context);
            }
            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            if (productItems == null) {
                productItems = new ArrayList<>();
            }

            if (replies == null) {
                replies = new ArrayList<>();
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "onAttach.. e=" + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order is fixed. Views must be bound before refreshUi paints them, and initPlayer
        // sets the volume button icon, so it has to run after bindViews.
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);

        bindViews(view);
        refreshUi(position);
        initPlayer();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the arguments into fields. The context used for preferences is already set here
        // because onAttach runs before onCreate.
        try {
            position = getArguments().getInt("position");
            from = getArguments().getString("from");
            fromActivity = getArguments().getString("fromActivity");
            getArguments().getString("prepareMp4Url");
            getArguments().getString("prepareHlsUrl");
            videoDetail = (Post) getArguments().getSerializable("videoDetail");

            // The member id read here drives the owner checks later. The check_reply_count flag
            // cleared next stops loadReplies in onResume from calling the server until the reply
            // button sets it back to true.
            memberSeq = PrefUtils.getString(context, "member_mseq");

            // Reply Check Flag
            PrefUtils.putBoolean(context, "check_reply_count", false);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "onCreate.. e=" + e.getMessage());
        }

        // Without a Post, nearly every later callback would fail, so the page removes itself right
        // away.
        if (videoDetail == null) {
            // 현재 프래그먼트 제거
            removeFragment(this);
        }
    }

    /**
     * Commits a removal through the host's fragment manager and then calls onDestroy and onDetach
     * directly. Those calls release the player and unregister the host callback at once, without
     * waiting for the transaction.
     */
    private void removeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            fragment.onDestroy();
            fragment.onDetach();
        }
    }

    @Override
    public void onStart() {
        // Chooses how the video fills the view from the post's ratio. Exactly "16:9" crops to fill
        // with ZOOM; an empty ratio or any other value, such as "9:16", letterboxes with FIT.
        super.onStart();

        // 화면 비율 셋팅
        if (TextUtils.isEmpty(videoDetail.getRatio())) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            if ("16:9".equals(videoDetail.getRatio())) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
        }

        // Called here as well as in onResume, so a pending share_success flag is handled as soon
        // as the page starts.
        handleShareSuccess();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Does the work only for the page the user sees, judged by getUserVisibleHint. Any other
        // page is paused and rewound instead.
        if (getUserVisibleHint()) {

            // 영상 변경사항 저장 해놨던 거 불러와서 즉시 적용
            videoList = PrefKeys.loadList(context, "video_change");
            // Each saved entry with the same cSeq overwrites the like, scrap, follow, share and
            // checked fields, so a change made on another page or screen shows here. Reply and
            // view counts are not copied over.
            for (int i = 0; i < videoList.size(); i++) {
                // 북마크, 좋아요 등의 정보 변경이 있었던 리스트들을 현재 리스트 중에 찾아서 변경사항 적용
                if (videoDetail.getCSeq().equals(videoList.get(i).getCSeq())) {
                    videoDetail.setLiked(videoList.get(i).getLiked());
                    videoDetail.setLikeCount(videoList.get(i).getLikeCount());
                    videoDetail.setScraped(videoList.get(i).getScraped());
                    videoDetail.setScrapCount(videoList.get(i).getScrapCount());
                    videoDetail.setFollowed(videoList.get(i).getFollowed());
                    videoDetail.setShareCount(videoList.get(i).getShareCount());
                    videoDetail.setChecked(videoList.get(i).getChecked());
                }
            }

            // Swiping may have been turned off by the business panel or by handleSwipeLock, so
            // input is re-enabled on both pagers before playback is decided.
            if (getActivity() instanceof MainContentsActivity) {
                if (((MainContentsActivity) getActivity()).mainViewPager != null && !((MainContentsActivity) getActivity()).mainViewPager.isUserInputEnabled()) {
                    ((MainContentsActivity) getActivity()).mainViewPager.setUserInputEnabled(true);
                }
                if (MainVideoFragment.mViewPager != null && !MainVideoFragment.mViewPager.isUserInputEnabled()) {
                    MainVideoFragment.mViewPager.setUserInputEnabled(true);
                }
                // Plays from the start only when the main tab is 0, onPageChanged has not hidden
                // the main page, and the video pager is on this page; otherwise it pauses and
                // rewinds. For example, returning to tab 0 while the pager shows item 2 and this
                // page's currentPosition is 3 leaves this page paused.
                if (tabIndex == 0 && playOnVisible && MainVideoFragment.mViewPager != null && MainVideoFragment.mViewPager.getCurrentItem() == currentPosition) {
                    controlPlayer(true, true);
                } else {
                    controlPlayer(false, true);
                }
            }

            // Inside VideoPlayerActivity the page plays whenever that activity's pager exists, but
            // controlPlayer still refuses unless menuVisible is true.
            if (getActivity() instanceof VideoPlayerActivity) {
                if (VideoPlayerActivity.mViewPager != null && !VideoPlayerActivity.mViewPager.isUserInputEnabled()) {
                    VideoPlayerActivity.mViewPager.setUserInputEnabled(true);
                }
                if (VideoPlayerActivity.mViewPager != null) {
                    controlPlayer(true, true);
                } else {
                    controlPlayer(false, true);
                }
            }

            handleShareSuccess();

            loadReplies();

            // Runs after the saved changes have been merged, so the repaint shows the merged like,
            // scrap, follow and share values.
            refreshUi(currentPosition);

            // Registers a tab listener on the host's tab layout and a page listener that forwards
            // to onPageChanged. The tab listener records the selected tab and, on tab 0, plays
            // only when this page is current in the video pager and repaints the like state; any
            // other tab pauses.
            if (getActivity() instanceof MainContentsActivity) {
                ((MainContentsActivity) getActivity()).mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        tabIndex = tab.getPosition();
                        if (getActivity() instanceof MainContentsActivity) {
                            if (tabIndex == 0) {
                                if (MainVideoFragment.mViewPager != null && MainVideoFragment.mViewPager.getCurrentItem() == currentPosition) {
                                    controlPlayer(true, true);
                                } else {
                                    controlPlayer(false, true);
                                }
                                updateLikeUi();
                            } else {
                                controlPlayer(false, true);
                            }
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });

                ((MainContentsActivity) getActivity()).setTabSelectListener(index -> onPageChanged(index));
            }
        } else {
            // A page that is not the visible one is paused with resetPos, which also cancels any
            // pending traffic-count message and rewinds to 0.
            controlPlayer(false, true);
        }
    }

    // 메인 탭 선택 변경
    private void onPageChanged(int index) {
        // Handles a main page change from the host. A non-zero index pauses and stops the next
        // onResume from playing; index 0 allows playback again but plays only if tab 0 is
        // selected, otherwise it falls through to pause. With index 0 and tabIndex 2, for example,
        // playOnVisible becomes true but the video stays paused.
        if (index != 0) {
            playOnVisible = false;
        } else {
            playOnVisible = true;
            if (tabIndex == 0) {
                controlPlayer(true, true);
                return;
            }
        }
        controlPlayer(false, true);
    }

    @Override
    public void onPause() {
        // Pauses and rewinds only when this page is the visible one. It hides the business panel
        // directly, leaving pager input for onResume to restore. Setting textCollapsed to true
        // before toggleDescription shows the short description and leaves the flag false.
        super.onPause();
        if (menuVisible) {
            controlPlayer(false, true);
        }

        if (businessLayout.getVisibility() == View.VISIBLE) {
            businessLayout.setVisibility(View.GONE);
        }

        textCollapsed = true;
        toggleDescription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releasePlayer runs from onDestroyView, onDestroy and onDetach; its null check turns the
        // later calls into no-ops.
        releasePlayer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releasePlayer();

        try {
            // Unregisters from the host so it no longer calls isActive on this page. The catch
            // also covers an activityHost left null when onAttach failed.
            activityHost.removeCallback(this);
            activityHost = (CallbackRegistry) null;
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "onDetach.. e=" + e.getMessage());
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {

        // Acts as the page-visibility signal. On becoming visible it records its index, reloads
        // the point balance, counts one view on the server and locally, logs an analytics event,
        // and applies the saved volume to the player; on becoming hidden it pauses and rewinds. It
        // uses player and volumeButton directly, so it relies on onCreateView having run.
        menuVisible = visible;

        if (visible) {
            currentPosition = position;

            // 유저의 현재 포인트 불러오기
            totalPoint = PrefUtils.getIntOrDefault(FacebookSdk.getApplicationContext(), "current_point", 0);

            final String cSeq = videoDetail.getCSeq();
            // A post with an empty cSeq gets no view request and no local increment, but the
            // analytics event below is still sent, with a null or empty cSeq.
            if (!TextUtils.isEmpty(cSeq)) {
                addVideoViewCount(cSeq, from);
                videoDetail.setReadCount(videoDetail.getReadCount() + 1);
            }

            Bundle bundle = new Bundle();
            bundle.putString("cSeq", cSeq);
            bundle.putString("baYn", "n");
            bundle.putString("videoYn", "y");
            FirebaseAnalyticsHelper.getInstance(context).logEvent("contents_inpath", bundle);

            // Volume is one global preference, so muting on one page carries to the next page when
            // it becomes visible.
            if (PrefUtils.getBoolean(context, "video_volume")) {
                // 볼륨 On
                player.setVolume(1f);
                volumeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sound_on));
            } else {
                // 볼륨 off
                player.setVolume(0f);
                volumeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sound));
            }
        } else {
            controlPlayer(false, true);
        }

        super.setMenuVisibility(visible);
    }

    @Override
    public void onClick(View view) {
        // Routes each overlay click by view id to the helpers below. The notice and coupon ids
        // only log and show a toast with fixed text.
        switch (view.getId()) {
            case R.id.btn_close:
                Logger2.logDebug("NHS", "닫기 버튼");
                getActivity().finish();
                break;
            case R.id.btn_main_menu:
                Logger2.logDebug("NHS", "확장 메뉴");
                showMenuDialog();
                break;
            case R.id.menu_modify:
                Logger2.logDebug("NHS", "메뉴 수정하기");
                startModify();
                break;
            case R.id.menu_delete:
                Logger2.logDebug("NHS", "메뉴 삭제하기");
                showDeleteDialog();
                break;
            case R.id.menu_report:
                Logger2.logDebug("NHS", "메뉴 신고하기");
                showReportDialog();
                break;
            case R.id.layout_notice:
                Logger2.logDebug("NHS", "이벤트 공지 클릭");
                Toast.makeText(context, "이벤트 공지 클릭", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_coupon:
                Logger2.logDebug("NHS", "쿠폰 클릭");
                Toast.makeText(context, "쿠폰 클릭", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_close_coupon:
                Logger2.logDebug("NHS", "쿠폰 닫기 클릭");
                Toast.makeText(context, "쿠폰 닫기 클릭", Toast.LENGTH_SHORT).show();
                break;

            case R.id.btn_business:
                Logger2.logDebug("NHS", "비지니스 버튼");
                toggleBusinessLayout(true);
                break;

            case R.id.layout_nickname:
            case R.id.circle_iv:
                Logger2.logDebug("NHS", "유저 닉네임, 프로필 썸네일");
                UserSession.logEvent("tgk03", videoDetail.getCSeq(), videoDetail.getMSeq());
                openProfile();
                break;

            case R.id.tv_text_short:
            case R.id.tv_text_long:
            case R.id.layout_view_count:
                Logger2.logDebug("NHS", "더보기, 접기 버튼");
                toggleDescription();
                break;

            case R.id.btn_volume:
                Logger2.logDebug("NHS", "음소거 버튼");
                toggleVolume();
                break;

            case R.id.followLL: {
                Logger2.logDebug("NHS", "이웃 추가");
                // FollowTask type 1 unfollows and type 0 follows, so the request is always the
                // opposite of the current followed flag.
                if (videoDetail.getFollowed()) {
                    FollowTask followTask = new FollowTask(videoDetail.getMSeq(), 1);
                    followTask.execute();
                } else {
                    FollowTask followTask = new FollowTask(videoDetail.getMSeq(), 0);
                    followTask.execute();
                }
                break;
            }
            case R.id.btn_like:
                Logger2.logDebug("NHS", "좋아요 버튼");
                toggleLike();
                break;

            case R.id.btn_reply:
                Logger2.logDebug("NHS", "댓글 버튼");
                // Opens the reply screen and then raises check_reply_count, so the next onResume
                // fetches the reply count again.
                openReply();

                // Reply Check Flag
                PrefUtils.putBoolean(context, "check_reply_count", true);
                break;

            case R.id.btn_scrap:
                Logger2.logDebug("NHS", "스크랩 버튼");
                // Starts a fresh paged fetch of the member's scrap books. The button stays
                // disabled until showStoryListDialog re-enables it, which blocks repeat taps while
                // pages load.
                scrapPage = 1;
                if (productItems == null) {
                    productItems = new ArrayList<>();
                }

                productItems.clear();

                scrapButton.setEnabled(false);

                loadScrapList();
                break;
            case R.id.iv_share:
                Logger2.logDebug("NHS", "공유 버튼");
                startShare();
                break;
            case R.id.interest_category:
                Logger2.logDebug("NHS", "관심 카테고리");
                InterestCategoryDialog.newInstance().show(getChildFragmentManager(), "dialog");
                break;
            case R.id.btn_business_close:
                Logger2.logDebug("NHS", "비지니스 종료 버튼");
                toggleBusinessLayout(false);
                break;
            case R.id.btn_location_text:
                Logger2.logDebug("NHS", "위치 정보 텍스트 클릭");
                // The type tag separates the two entry points: "2" for the location text and "1"
                // for the map icon.
                logMapClick("2");
                openMap();
                break;
            case R.id.btn_map:
                Logger2.logDebug("NHS", "맵 아이콘 클릭");
                logMapClick("1");
                openMap();
                break;
            case R.id.btn_play:
                // 비디오 영역을 터치한 경우, 재생/멈춤 제어
                Logger2.logDebug("NHS", "Play 버튼");

                // playButtonShown 가 true 면 재생 시키도록
                // playButtonShown 가 false 면 재생 멈추도록
                controlPlayer(playButtonShown, false);
                break;
        }
    }

    /**
     * Records a map click with the post id and entry type, both through UserSession.logEvent and
     * as a Firebase Analytics map_click event. A failure here is only logged, so the caller still
     * opens the map.
     */
    private void logMapClick(final String type) {
        try {
            UserSession.logEvent("tgk04", videoDetail.getCSeq(), type);
            Bundle param = new Bundle();
            param.putString("cseq", videoDetail.getCSeq());
            param.putString("type", type);
            FirebaseAnalyticsHelper.getInstance(getActivity()).logEvent("map_click", param);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Returns whether this page handled the call. While the business panel is visible, it steps
     * the WebView back one page, or closes the panel when there is no history left, and returns
     * true. With the panel hidden it does nothing and returns false.
     */
    @Override
    public boolean isActive() {
        // 비지니스 레이아웃 열려있을 경우
        if (businessLayout.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                toggleBusinessLayout(false);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touch handler for the four action buttons and the panel's slide handle. It always
        // returns false, so the event goes on to the view's click handling and onClick still
        // fires.
        switch (view.getId()) {
            case R.id.btn_like:
                Logger2.logDebug("NHS", "좋아요 버튼 터치");
                applyTouchEffect(view, motionEvent);
                break;
            case R.id.btn_reply:
                Logger2.logDebug("NHS", "댓글 버튼 터치");
                applyTouchEffect(view, motionEvent);
                break;
            case R.id.btn_scrap:
                Logger2.logDebug("NHS", "스크랩 버튼 터치");
                applyTouchEffect(view, motionEvent);
                break;
            case R.id.btnShare:
                Logger2.logDebug("NHS", "공유 버튼 터치");
                applyTouchEffect(view, motionEvent);
                break;
            case R.id.layout_slide:
                Logger2.logDebug("NHS", "비지니스 레이아웃 슬라이드 아이콘");
                // On a press, the panel closes when the touch's y inside the handle is greater
                // than the handle's y offset within its parent.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view.getY() < motionEvent.getY()) {
                        toggleBusinessLayout(false);
                    }
                }
                break;
        }
        return false;
    }

    // 버튼 터치 시 배경 음영 처리
    private void applyTouchEffect(View view, MotionEvent motionEvent) {
        // The Paint is used only to build a colour. Black with alpha 100 of 255 (about 39%
        // opacity) shades the button on ACTION_DOWN, and alpha 0 clears it on ACTION_UP or
        // ACTION_MOVE, so dragging removes the shade. Any other action, including ACTION_CANCEL,
        // returns early and leaves the background as it is.
        try {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            int action = motionEvent.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                paint.setAlpha(100);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                paint.setAlpha(0);
            } else {
                return;
            }
            view.setBackgroundColor(paint.getColor());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setTouchEffect.. e=" + e.getMessage());
        }
    }

    /**
     * 바인딩 시작
     */

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {

        // root
        rootLayout = (FrameLayout) view.findViewById(R.id.layout_root);

        // player
        playerView = (PlayerView) view.findViewById(R.id.playerView);
        // Looks up every overlay view, most of them under playerView, then wires adapters and
        // listeners and finishes by setting up the product pager. It reads videoDetail for the
        // tags and the product list, so it needs onCreate to have found a Post.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // play controller
        ImageView ivThumb = (ImageView) playerView.findViewById(R.id.exo_artwork);

        playButton = (LinearLayout) playerView.findViewById(R.id.btn_play);
        playIcon = (ImageView) playerView.findViewById(R.id.iv_play);

        sellerCard = (CardView) playerView.findViewById(R.id.sellerCV);
        profileImage = (CircleImageView) playerView.findViewById(R.id.circle_iv);

        closeButton = (ImageView) playerView.findViewById(R.id.btn_close);

        mainMenuButton = (RelativeLayout) playerView.findViewById(R.id.btn_main_menu);

        LinearLayout mainMenuLayout = (LinearLayout) view.findViewById(R.id.layout_menu);

        modifyMenu = (TextView) view.findViewById(R.id.menu_modify);
        deleteMenu = (TextView) view.findViewById(R.id.menu_delete);
        reportMenu = (TextView) view.findViewById(R.id.menu_report);

        // share
        shareButton = (TextView) view.findViewById(R.id.btnShare);
        shareIcon = (ImageView) view.findViewById(R.id.iv_share);

        // category
        interestCategory = (TextView) view.findViewById(R.id.interest_category);

        // notice
        noticeLayout = (RelativeLayout) view.findViewById(R.id.layout_notice);
        noticeIcon = (ImageView) view.findViewById(R.id.iv_notice);
        TextView noticeText = (TextView) view.findViewById(R.id.tv_notice);

        // coupon
        RelativeLayout couponLayout = (RelativeLayout) view.findViewById(R.id.layout_coupon);
        couponButton = (FrameLayout) view.findViewById(R.id.btn_coupon);
        ImageView couponIcon = (ImageView) view.findViewById(R.id.iv_coupon);
        TextView couponText = (TextView) view.findViewById(R.id.tv_coupon);
        couponClose = (ImageView) view.findViewById(R.id.btn_close_coupon);

        // business
        btnBusiness = (LinearLayout) playerView.findViewById(R.id.btn_business);
        businessText = (TextView) playerView.findViewById(R.id.tv_business);

        // nickname
        layoutNickname = (LinearLayout) playerView.findViewById(R.id.layout_nickname);
        nicknameText = (TextView) playerView.findViewById(R.id.tv_nickname);

        // creator icon
        creatorIcon = (ImageView) playerView.findViewById(R.id.iv_creater);

        // background
        videoBackground = (RelativeLayout) view.findViewById(R.id.video_background);

        // AppCompatResources loads these drawables so vector resources also work on older API
        // levels.
        noticeIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_notice));
        videoBackground.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_gradation_bg));

        // more
        moreText = (TextView) playerView.findViewById(R.id.btn_more);
        // ORing in the underline flag keeps the paint flags that are already set.
        moreText.setPaintFlags(moreText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // tag
        tagRecycler = (RecyclerView) playerView.findViewById(R.id.recyclerTag);

        // The tags are copied into a new list, so the adapter does not hold the Post's own list.
        ArrayList<CodeItem> items = new ArrayList<>();
        items.addAll(videoDetail.getTags());
        tagAdapter = new SubjectTagAdapter(FacebookSdk.getApplicationContext(), items);
        tagAdapter.setOnSubjectClickListener(new SubjectTagAdapter.SubjectClickListener() {
            @Override
            public void onSubjectClick(CodeItem item) {
                // Tags of type "larCd" are logged as tgk02 and all others as tgk01. Either way,
                // the tag's video list then opens in MoreVideoViewActivity.
                if (item.getType().equals("larCd")) {
                    // 상위 분류 카테고리 클릭
                    UserSession.logEvent("tgk02", videoDetail.getCSeq(), item.getCode());
                } else {
                    // 하위 분류 카테고리 클릭
                    UserSession.logEvent("tgk01", videoDetail.getCSeq(), item.getCode());
                }

                Intent intent = new Intent(getContext(), MoreVideoViewActivity.class);
                intent.putExtra("code", item.getCode());
                intent.putExtra("type", item.getType());
                intent.putExtra("fromView", "tag");
                getContext().startActivity(intent);

            }
        });
        tagRecycler.setAdapter(tagAdapter);
        tagRecycler.setNestedScrollingEnabled(true);
        // LayoutManager //
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        // A one-column GridLayoutManager set to horizontal lays the related videos out in a single
        // row; it is given to the bottom-sheet list below.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        // goods RecyclerView
        LayoutInflater inflatier = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The related-video bottom sheet is built once per view and shown later from
        // onMoreClicked. Its window is transparent and has a dim amount of 0, so the video stays
        // fully visible behind it.
        View bottomSheetView = inflatier.inflate(R.layout.dialog_morevideo, null, false);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomSheetDialog.getWindow().setDimAmount(0);
        productList = new ArrayList<PostPreview>();

        productRecycler = (RecyclerView) bottomSheetView.findViewById(R.id.bottom_dialogRV);
        productRecycler.setLayoutManager(layoutManager);

        productListAdapter = new VideoAdapter(getActivity(), getContext(), productList);
        productRecycler.setNestedScrollingEnabled(true);
        productRecycler.setAdapter(productListAdapter);
        // Picking a video opens it in VideoPlayerActivity and closes the sheet. The more link
        // closes the sheet and opens the full list, passing the id as both goodsNo and val.
        productListAdapter.setListener(new VideoAdapter.VideoActionListener() {
            @Override
            public void onVideoClick(ArrayList<PostPreview> items, int position) {
                openVideoAt(items, position);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onMoreClick(String videoSeq) {
                bottomSheetDialog.dismiss();

                Intent intent = new Intent(getContext(), MoreVideoViewActivity.class);
                intent.putExtra("goodsNo", videoSeq);
                intent.putExtra("val", videoSeq);
                intent.putExtra("fromView", "dialog");
                getContext().startActivity(intent);
            }
        });

        // The swipe lock is attached only when the host is MainContentsActivity with its pager
        // present, because handleSwipeLock reaches that pager through the activity's static
        // reference.
        if (getActivity() instanceof MainContentsActivity) {
            if (((MainContentsActivity) getActivity()).mainViewPager != null) {
                // Touch Event
                playButton.setOnTouchListener(this::handleSwipeLock);
            }
        }

        if (hashTags == null) {
            hashTags = new ArrayList<>();
        }

        // One StringTagAdapter backs both the short and the long hashtag lists, so updateHashTags
        // sets the tags once for both.
        hashTagAdapter = new StringTagAdapter(context, hashTags);

        // more
        layoutTextShort = (LinearLayout) playerView.findViewById(R.id.layout_text_short);
        textShort = (TextView) playerView.findViewById(R.id.tv_text_short);
        hashTagShortRecycler = (RecyclerView) playerView.findViewById(R.id.recycler_hash_tag_short);

        // FlexboxLayoutManager with WRAP lays tags left to right and starts a new line when a row
        // is full.
        FlexboxLayoutManager layoutManagerShort = new FlexboxLayoutManager(context);
        layoutManagerShort.setFlexWrap(FlexWrap.WRAP);
        hashTagShortRecycler.setLayoutManager(layoutManagerShort);
        hashTagShortRecycler.setAdapter(hashTagAdapter);

        // less
        layoutTextLong = (LinearLayout) playerView.findViewById(R.id.layout_text_long);
        textLong = (TextView) playerView.findViewById(R.id.tv_text_long);
        hashTagLongRecycler = (RecyclerView) playerView.findViewById(R.id.recycler_hash_tag_long);

        FlexboxLayoutManager layoutManagerLong = new FlexboxLayoutManager(context);
        layoutManagerLong.setFlexWrap(FlexWrap.WRAP);
        hashTagLongRecycler.setLayoutManager(layoutManagerLong);
        hashTagLongRecycler.setAdapter(hashTagAdapter);

        // view count
        layoutViewCount = (RelativeLayout) playerView.findViewById(R.id.layout_view_count);
        writeTime = (TextView) playerView.findViewById(R.id.tv_write_time);
        dotView = (View) playerView.findViewById(R.id.view_dot);
        viewCountText = (TextView) playerView.findViewById(R.id.tv_view_count);

        // viewpager 2 for product
        productPager = (ViewPager2) playerView.findViewById(R.id.product_LL);

        // volume
        volumeButton = (ImageView) playerView.findViewById(R.id.btn_volume);

        // profile
        ImageView profileView = (ImageView) playerView.findViewById(R.id.iv_profile);

        // like
        likeButton = (RelativeLayout) playerView.findViewById(R.id.btn_like);
        likeIcon = (ImageView) playerView.findViewById(R.id.iv_like);
        likeCount = (TextView) playerView.findViewById(R.id.tv_like_count);

        // follow
        followLayout = (LinearLayout) playerView.findViewById(R.id.followLL);
        followText = (TextView) playerView.findViewById(R.id.followTV);
        followCheck = (ImageView) playerView.findViewById(R.id.follow_checkIV);

        // reply
        replyButton = (RelativeLayout) playerView.findViewById(R.id.btn_reply);
        replyIcon = (ImageView) playerView.findViewById(R.id.iv_reply);
        replyCount = (TextView) playerView.findViewById(R.id.tv_reply_count);

        // scrap
        scrapButton = (RelativeLayout) playerView.findViewById(R.id.btn_scrap);
        scrapIcon = (ImageView) playerView.findViewById(R.id.iv_scrap);
        scrapCount = (TextView) playerView.findViewById(R.id.tv_scrap_count);

        // share
        shareCount = (TextView) playerView.findViewById(R.id.tv_share_count);

        // progress
        VideoPlayerTimeBar playProgress = (VideoPlayerTimeBar) playerView.findViewById(R.id.exo_progress);

        // MainContentsActivity, VideoPlayerActivity 에서 넘어온 값을 체크한다.
        if (TextUtils.isEmpty(fromActivity) || !"MainVideoFragment".equals(fromActivity)) {
            // Any caller other than "MainVideoFragment", including none, shows the close button
            // and the menu. "MainVideoFragment" hides the close button and leaves the menu button
            // visible.
            setMainMenuVisibility(true);
        } else {
            setMainMenuVisibility(false);
        }

        // business
        businessLayout = (RelativeLayout) playerView.findViewById(R.id.layout_business);
        businessClose = (ImageView) playerView.findViewById(R.id.btn_business_close);
        slideLayout = (LinearLayout) playerView.findViewById(R.id.layout_slide);

        webView = (WebView) playerView.findViewById(R.id.webView);
        // setupWebView runs during binding, so the member header map exists before the business
        // panel can be opened.
        setupWebView();

        // Custom Toast
        toastLayout = (RelativeLayout) playerView.findViewById(R.id.custom_toast);
        toastText = (TextView) playerView.findViewById(R.id.custom_toast_text);

        // map
        locationButton = (LinearLayout) playerView.findViewById(R.id.btn_location_text);
        locationText = (TextView) playerView.findViewById(R.id.tv_location);

        layoutRight = (RelativeLayout) playerView.findViewById(R.id.layout_right);
        mapButton = (ImageView) playerView.findViewById(R.id.btn_map);

        // Click
        playButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        mainMenuButton.setOnClickListener(this);
        modifyMenu.setOnClickListener(this);
        deleteMenu.setOnClickListener(this);
        reportMenu.setOnClickListener(this);

        noticeLayout.setOnClickListener(this);

        couponButton.setOnClickListener(this);
        couponClose.setOnClickListener(this);

        btnBusiness.setOnClickListener(this);

        layoutNickname.setOnClickListener(this);
        textShort.setOnClickListener(this);
        textLong.setOnClickListener(this);
        layoutViewCount.setOnClickListener(this);

        volumeButton.setOnClickListener(this);

        profileImage.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        scrapButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        interestCategory.setOnClickListener(this);
        businessClose.setOnClickListener(this);

        locationButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);

        // Touch
        likeButton.setOnTouchListener(this);
        replyButton.setOnTouchListener(this);
        scrapButton.setOnTouchListener(this);
        shareButton.setOnTouchListener(this);
        slideLayout.setOnTouchListener(this);

        // Turning off child and padding clipping lets the neighbouring product cards show at the
        // edges. An offscreen limit of 3 keeps up to three pages on each side laid out in advance.
        productPager.setClipToPadding(false);
        productPager.setClipChildren(false);
        productPager.setOffscreenPageLimit(3);

        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off its overscroll removes
        // the edge glow.
        productPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();

        // Prev & Next 좌우 아이템들간의 Padding 값
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));

        // Moves each page by 0.85 + 0.15 × (1 − |position|) pixels. The centred page (position 0)
        // shifts 1.0 px and a neighbour at position ±1 shifts 0.85 px, on top of the 40 px margin
        // added above.
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float r = 1 - Math.abs(position);
                page.setTranslationX(0.85f + r * 0.15f);
            }
        });

        productPager.setPageTransformer(compositePageTransformer);

        // The adapter gets the ad flag because, for ad videos, product taps go through
        // addAdClickCount instead of the in-app web view.
        productAdapter = new VideoProductAdapter(getActivity(), getContext(), videoDetail.getGoodsList(), videoDetail.isAdVideo());
        productAdapter.setOnProductActionListener(new VideoProductAdapter.OnProductActionListener() {
            @Override
            public void onMoreClicked(String videoSeq) {
                // Requests the list and shows the sheet at once, so the sheet first shows whatever
                // the list already held until the response arrives. The description is forced back
                // to its short form.
                loadTaggedProducts(videoSeq);
                bottomSheetDialog.show();
                textCollapsed = true;
                toggleDescription();
            }

            @Override
            public void onProductClicked(String pUrl) {
                try {
                    // Ad videos send the click to the server, which opens the link only on a "1"
                    // result. Normal products open WebViewMultiActivity: a URL containing
                    // goods/detail.do? goes in as a single product page, any other non-empty URL
                    // as a goods list with both type extras set to 1, and an empty URL starts the
                    // activity with no URL extra.
                    if (videoDetail.isAdVideo()) {
                        // 광고 영상일 경우
                        addAdClickCount(videoDetail.getCSeq(), pUrl);
                    } else {
                        // 제품 클릭 시
                        Intent intent = new Intent(context, WebViewMultiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "VideoPlayerFragment");
                        if (!TextUtils.isEmpty(pUrl)) {
                            if (pUrl.contains("goods/detail.do?")) {
                                intent.putExtra("url", pUrl);
                            } else {
                                intent.putExtra("get_goods_list_url", pUrl);
                                intent.putExtra("get_activity_type", 1);
                                intent.putExtra("goods_type", 1);
                            }
                        }
                        context.startActivity(intent);
                    }

                    // Both analytics calls run for ad and normal products alike, right after the
                    // branch above.
                    Bundle param = new Bundle();
                    param.putString("cSeq", videoDetail.getCSeq());
                    FirebaseAnalyticsHelper.getInstance(getActivity()).logEvent("tag_goods_click", param);

                    // 유저 로깅
                    UserSession.logEvent("tgs", videoDetail.getCSeq(), "");

                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                }
            }
        });

        productPager.setAdapter(productAdapter);
    }

    /**
     * 리스너 함수들
     */
    private boolean handleSwipeLock(View view, MotionEvent motionEvent) {
        // Toggles swiping on the main pager while the play area is touched. A press turns swiping
        // off; a move of less than 10 px from the press turns it back on, a larger move turns it
        // off again, and release turns it on. For example, press at y=500: a move to 505 allows
        // swiping and a move to 530 blocks it. Returning false leaves the click to onClick.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = motionEvent.getY();
                MainContentsActivity.mainContentsActivity.mainViewPager.setUserInputEnabled(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(touchStartY - motionEvent.getY()) < 10) {
                    MainContentsActivity.mainContentsActivity.mainViewPager.setUserInputEnabled(true);
                    break;
                }

                MainContentsActivity.mainContentsActivity.mainViewPager.setUserInputEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                MainContentsActivity.mainContentsActivity.mainViewPager.setUserInputEnabled(true);
                break;
        }
        return false;
    }

    /**
     * With show true, both the close and the menu buttons become visible. With false, the close
     * button is hidden and the menu button is set visible for owners and non-owners. A null
     * memberSeq throws in equals, and the catch leaves the menu button unchanged.
     */
    private void setMainMenuVisibility(boolean show) {
        try {
            if (show) {
                closeButton.setVisibility(View.VISIBLE);
                mainMenuButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);

                if (memberSeq.equals(videoDetail.getMSeq())) {
                    mainMenuButton.setVisibility(View.VISIBLE);
                } else {
                    mainMenuButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * 플레이어 관련
     */
    public void initPlayer() {
        // Builds the player only once per fragment; a call while player is non-null does nothing.
        // The load control keeps a small buffer: at least 2 s and at most 3 s of media, 1.5 s
        // before playback starts and 2 s after a rebuffer, with time thresholds taking priority
        // over byte size.
        try {
            if (player == null) {
                // ExoPlayer 구현체를 생성한다.
                // 버퍼링 시간 관련 loadControl 설정
                DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
                // DefaultAllocator trims memory on reset and hands out segments of 16 bytes each.
                loadControlBuilder
                        .setAllocator(new DefaultAllocator(true, 16));
                loadControlBuilder
                        .setBufferDurationsMs(2 * 1000,
                                3 * 1000,
                                1500,
                                2 * 1000);
                loadControlBuilder
                        .setTargetBufferBytes(-1);
                loadControlBuilder
                        .setPrioritizeTimeOverSizeThresholds(true);

                DefaultLoadControl loadControl = loadControlBuilder.createDefaultLoadControl();

                SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(context);
                playerBuilder.setLoadControl(loadControl);
                player = playerBuilder.build();

                // Applies the saved global volume before the player is attached to the view and
                // sets the icon to match.
                if (PrefUtils.getBoolean(context, "video_volume")) {
                    // 볼륨 On
                    player.setVolume(1f);
                    volumeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sound_on));
                } else {
                    // 볼륨 off
                    player.setVolume(0f);
                    volumeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sound));
                }

                // 플레이어 뷰에 플레이에 대한 뷰를 설정한다.
                playerView.setPlayer(player);
                // showController displays the controls at once instead of waiting for a touch.
                playerView.setUseController(true);
                playerView.showController();

                // 생성된 MediaSource를 플레이어에 셋팅한다.
                String mpUrl = videoDetail.getMp4Url();
                // The MP4 URL is used when present; otherwise the HLS URL is used.
                String hlsUrl = videoDetail.getHlsUrl();

                android.net.Uri uri = !TextUtils.isEmpty(mpUrl) ? Uri.parse(mpUrl) : Uri.parse(hlsUrl);
                MediaSource mediaSource = this.buildMediaSource(uri);

                // 파라미터 설명은
                // -> ResetPosition 이 true 면 플레이어가 처음부터 재생
                // -> ResetState 가 true 면 플레이어가 초기 상태로 재생. MediaSource 셋팅하기.
                player.prepare(mediaSource, true, false);

                // 플레이어의 상태가 바뀔 때 호출되는 리스너를 설정한다.
                player.addListener(new Player.EventListener() {

                    // 트래픽 카운트를 위한 콜백 메소드
                    private void logTrafficCount(int action, Object data) {
                        // Each delivered message sends one traffic-count request for this post and
                        // entry path; the message's action and payload are ignored.
                        addVideoTrafficCount(videoDetail.getCSeq(), from);
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Four state values are handled: 2 shows the loading spinner, 3 hides it,
                        // and 4 restarts from the start through controlPlayer, so a finished video
                        // loops while the page is visible. Value 1 is only logged.
                        switch (playbackState) {
                            case 1:
                                Logger2.logDebug("NHS", "재생 실패");
                                break;
                            case 2:
                                Logger2.logDebug("NHS", "재생 준비");
                                progressBar.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                Logger2.logDebug("NHS", "재생 준비 완료");
                                progressBar.setVisibility(View.GONE);
                                break;
                            case 4:
                                Logger2.logDebug("NHS", "재생 마침");
                                controlPlayer(true, true);
                                break;
                        }
                    }

                    @Override
                    public void onSeekProcessed() {
                        Player.EventListener.super.onSeekProcessed();
                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        Player.EventListener.super.onLoadingChanged(isLoading);
                    }

                    @Override
                    public void onPositionDiscontinuity(int type) {
                        Player.EventListener.super.onPositionDiscontinuity(type);
                    }

                    @Override
                    public void onIsPlayingChanged(boolean playing) {
                        // The play icon follows the player's isPlaying state, which keeps
                        // playButtonShown correct for the next tap.
                        if (playing) {
                            // -> 재생 시작 시점에서 트래픽 카운트 시작
                            if (playerRequest == null) {
                                // The message is created only when none is pending, so resuming
                                // playback does not schedule a second one. setPosition(3000)
                                // delivers it once, when playback reaches 3000 ms in the current
                                // item. Delivery does not clear the field, so at most one count is
                                // sent between resets.
                                playerRequest = player.createMessage((action, data) -> logTrafficCount(action, data));
                                // -> 3초마다 트래픽 카운트 진행
                                playerRequest.setPosition(3000);
                                playerRequest.send();
                            }

                            // -> 플레이 버튼 숨김
                            hidePlayButton();
                        } else {
                            // -> 플레이 버튼 보임
                            showPlayButton();
                        }
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {
                        Player.EventListener.super.onRepeatModeChanged(repeatMode);
                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, int reason) {
                        Player.EventListener.super.onTimelineChanged(timeline, reason);
                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                    }

                    @Override
                    public void onPlaybackSuppressionReasonChanged(int reason) {
                        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        Player.EventListener.super.onPlayerError(error);
                    }
                });
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    // 확장자에 따라 MediaSource 생성
    public MediaSource buildMediaSource(Uri uri) {
        // Picks the source type from substrings of the last path segment; the query string is not
        // part of that segment. A segment containing mp3 or mp4 gets a progressive source over
        // plain HTTP; otherwise m3u8 gives HLS, mpd gives DASH, and anything else gets a
        // progressive source through the default factory. For example, video.m3u8 becomes HLS, but
        // clip_mp4.m3u8 is progressive because the mp4 check comes first. A URI with no path
        // segment makes lastPathSegment null, and the contains call throws.
        String userAgent = Util.getUserAgent(context, getResources().getString(R.string.app_name));
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        String lastPathSegment = uri.getLastPathSegment();

        if (!lastPathSegment.contains("mp3") && !lastPathSegment.contains("mp4")) {
            if (lastPathSegment.contains("m3u8")) {
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(httpDataSourceFactory);
                // Chunkless preparation lets HLS start from the formats the playlist declares,
                // without downloading media chunks first.
                factory.setAllowChunklessPreparation(true);
                return factory.createMediaSource(uri);
            }
            if (lastPathSegment.contains("mpd")) {
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        return new ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(uri);
    }

    // ExoPlayer Stop/Resume
    public void controlPlayer(boolean control, boolean resetPos) {
        // control true starts playback only on the page marked visible and only when the player is
        // not already playing, so repeated calls do not rewind a running video; resetPos seeks to
        // 0 first. control false always pauses; with resetPos it also cancels the pending
        // traffic-count message and rewinds, so the next start counts traffic again.
        try {
            if (control) {
                if (menuVisible) {
                    if (player != null && !player.isPlaying()) {
                        if (resetPos) {
                            // start from beginning
                            player.seekTo(0);
                        }
                        // setPlayWhenReady starts playback as soon as enough is buffered, not
                        // necessarily at once.
                        player.setPlayWhenReady(true);
                    }
                    if (playerView != null) {
                        playerView.onResume();
                    }
                }
            } else {
                if (playerView != null) {
                    playerView.onPause();
                }
                if (player != null) {
                    player.setPlayWhenReady(false);
                    if (resetPos) {
                        // Player 가 멈추면 트래픽 카운트 중지
                        if (playerRequest != null) {
                            playerRequest.cancel();
                            playerRequest = null;
                        }

                        // 처음 위치로 이동
                        player.seekTo(0);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "playerControl.. e=" + e.getMessage());
        }
    }

    /**
     * Frees the player and nulls the field, so later calls are no-ops and a later initPlayer call
     * would build a new player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Shows the play icon and records it in playButtonShown, which the play-area click reads to
     * choose between play and pause.
     */
    private void showPlayButton() {
        try {
            if (playIcon.getVisibility() == View.GONE) {
                playIcon.setVisibility(View.VISIBLE);
            }
            playButtonShown = true;
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showPlayBtn.. e=" + e.getMessage());
        }
    }

    /**
     * Counterpart of showPlayButton, called when playback starts.
     */
    private void hidePlayButton() {
        try {
            if (playIcon.getVisibility() == View.VISIBLE) {
                playIcon.setVisibility(View.GONE);
            }
            playButtonShown = false;
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "hidePlayBtn.. e=" + e.getMessage());
        }
    }

    // 볼륨
    private void toggleVolume() {
        // Flips between full and zero volume by reading the player's current level, so any level
        // other than exactly 0 counts as on. The choice is saved in the global video_volume
        // preference, which setMenuVisibility and initPlayer read.
        try {
            if (player.getVolume() == 0f) {
                player.setVolume(1f);
                volumeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sound_on));
                PrefUtils.putBoolean(context, "video_volume", true);
            } else {
                player.setVolume(0f);
                volumeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sound));
                PrefUtils.putBoolean(context, "video_volume", false);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setVolume.. e=" + e.getMessage());
        }
    }

    /**
     * addVideoViewCount api 요청하기
     *
     * @param cSeq           해당 비디오 시퀀스
     * @param realViewLogCnt 유입 경로
     */
    public void addVideoViewCount(final String cSeq, final String realViewLogCnt) {
        // Sends one view for the post with its entry path. Points refresh only for a post not yet
        // marked viewed and only when the returned total differs from totalPoint. Say totalPoint
        // is 120 and the server returns 130: 130 is stored in memory and in current_point, and
        // uiHandler is signalled. If it returns 120, nothing changes. The signal is sent only
        // while MainContentsActivity.mainContentsActivity is set.
        try {
            apiClient.addCountVideoView(new ResponseListener<ItemData>() {
                @Override
                public void onResponse(ItemData data) {
                    if (data != null) {
                        Logger2.logDebug("NHS", "[Success] 영상 컨텐츠 조회수 증가");
                        if (!videoDetail.isViewed() && totalPoint != data.getTotalPoint()) {
                            totalPoint = data.getTotalPoint();

                            PrefUtils.putInt(FacebookSdk.getApplicationContext(), "current_point", totalPoint);
                            Logger2.logDebug("NHS", "totalPoint=" + totalPoint);

                            if (MainContentsActivity.mainContentsActivity != null) {
                                // A background thread only sends the message; handleMessage then
                                // runs on uiHandler's looper, where the view updates happen.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            uiHandler.sendEmptyMessage(0);
                                        } catch (Exception e) {
                                            Logger2.logVerbose("NHS", "e=" + e.getMessage());
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            Logger2.logDebug("NHS", "본영상");
                        }
                    } else {
                        Logger2.logDebug("NHS", "data is null");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] 영상 컨텐츠 조회수 증가");
                }
            }, cSeq, realViewLogCnt);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "addCountVideoView.. e=" + e.getMessage());
        }
    }

    /**
     * 포인트 갱신
     */
    final Handler uiHandler = new Handler() {

        // uiHandler uses the no-argument constructor, so it runs on the looper of the thread that
        // created this fragment. On a message it pushes totalPoint to the main video fragment and,
        // inside VideoPlayerActivity, to that activity. It then marks the post viewed, so later
        // view responses skip the point refresh.
        @Override
        public void handleMessage(Message msg) {
            try {
                MainVideoFragment.MainVideoFragment.updatePoint(totalPoint);
                if (getActivity() instanceof VideoPlayerActivity) {
                    VideoPlayerActivity.videoPlayerActivity.updatePoint(totalPoint);
                }
                videoDetail.setViewed(true);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "handleMessage.. e=" + e.getMessage());
            }
        }
    };

    /**
     * 재생 중 주기적으로 영상 트래킹 카운트를 서버로 전달
     */

    public void addVideoTrafficCount(final String cSeq, final String realViewLogCnt) {
        // Sends a tracking request and only logs the outcome; a failure changes nothing on screen.
        try {
            apiClient.trackingVideoView(new ResponseListener<ItemData>() {
                @Override
                public void onResponse(ItemData data) {
                    if (data != null) {
                        Logger2.logDebug("NHS", "[Success] 영상 컨텐츠 트래킹 증가");
                    } else {
                        Logger2.logDebug("NHS", "data is null");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] 영상 컨텐츠 조회수 증가");
                }
            }, cSeq, realViewLogCnt);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "addCountVideoView.. e=" + e.getMessage());
        }
    }

    /**
     * 공유 수 증가 요청
     */
    public void addShareCount() {
        // Reports a share of this post to the server and only logs the result; the on-screen share
        // count is updated separately, by handleShareSuccess.
        try {
            apiClient.addShareCount(new ResponseListener<ItemData>() {
                @Override
                public void onResponse(ItemData data) {
                    try {
                        if (data != null) {
                            Logger2.logDebug("NHS", "request addShareCount Success.. res=" + data.getResult());
                        } else {
                            Logger2.logVerbose("NHS", "request addShareCount.. data is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "request addShareCount.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "request addShareCount Fail");
                }
            }, videoDetail.getCSeq());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "addShareCount.. e=" + e.getMessage());
        }
    }

    /**
     * 광고 클릭 수를 서버로 전달하고 상품 링크를 연다.
     */
    public void addAdClickCount(final String cSeq, final String productUrl) {
        // Reports an ad product click and opens the product link only when the result is "1". If
        // the post is not flagged as ad-clicked and the returned total differs from totalPoint,
        // the first product's button text is replaced and the adapter refreshed, then the new
        // total is stored and pushed through uiHandler as in addVideoViewCount. Any other result
        // opens nothing and is logged.
        try {
            apiClient.sendLgadClickEvent(new ResponseListener<ItemData>() {
                @Override
                public void onResponse(ItemData data) {
                    if (data != null && data.getResult().equals("1")) {
                        // 제품 클릭 시
                        openInBrowser(productUrl);

                        if (!videoDetail.isAdClicked() && totalPoint != data.getTotalPoint()) {
                            // 이미 클릭한 상품에 대해서는 '상품정보 보러가기'로 바꿔주기
                            videoDetail.getGoodsList().get(0).setButtonText("상품정보 보러가기");
                            productAdapter.notifyDataSetChanged();

                            // 포인트 업데이트
                            totalPoint = data.getTotalPoint();

                            PrefUtils.putInt(FacebookSdk.getApplicationContext(), "current_point", totalPoint);
                            Logger2.logDebug("NHS", "totalPoint=" + totalPoint);

                            if (MainContentsActivity.mainContentsActivity != null) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            uiHandler.sendEmptyMessage(0);
                                        } catch (Exception e) {
                                            Logger2.logVerbose("NHS", "e=" + e.getMessage());
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            Logger2.logDebug("NHS", "이미 클릭");
                        }
                    } else {
                        Logger2.logDebug("NHS", "data is null");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] 광고 클릭 이벤트");
                }
            }, cSeq);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "addCountVideoView.. e=" + e.getMessage());
        }
    }

    // 크롬이 설치되어 있으면 크롬으로, 아니면 기본 브라우저로 URL 열기
    public void openInBrowser(String url) {
        // Looks for a launcher activity whose package name starts with "com.android.chrome". If
        // one is found, the URL opens with the intent pinned to that package; otherwise any app
        // that handles ACTION_VIEW opens it. A failed lookup falls back to the unpinned intent,
        // and a failed start, such as no app to handle it, is only printed.
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        boolean hasChrome = false;
        List<ResolveInfo> list = packageManager.queryIntentActivities(launcherIntent, 0);
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).activityInfo.packageName.startsWith("com.android.chrome")) {
                    hasChrome = true;
                    break;
                }
            }
        } catch (Exception e) {
            // 조회 실패 시 기본 브라우저 사용
        }

        try {
            if (hasChrome) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 좋아요
    private void toggleLike() {
        // Hands toggleLikeState and the like button to PopupAnimator's startDismissShrink, which
        // decides when the state change runs.
        try {
            PopupAnimator.getInstance().startDismissShrink(likeButton, this::toggleLikeState, "like");
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "likeContent.. e=" + e.getMessage());
        }
    }

    /**
     * Updates the screen and the Post before the server answers: the icon and liked flag flip and
     * the count moves by one. The label hides when the new count is 0 or less, so unliking at a
     * count of 1 leaves 0 and hides it; a count of 100 shows as 99+. A failed request does not
     * roll these changes back.
     */
    private void toggleLikeState(View v, Object o, Object t) {
        int likeCnt;
        if (videoDetail.getLiked()) {
            likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_false));
            likeCnt = videoDetail.getLikeCount() - 1;
            videoDetail.setLiked(false);
        } else {
            likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_true));
            likeCnt = videoDetail.getLikeCount() + 1;
            videoDetail.setLiked(true);
        }

        videoDetail.setLikeCount(likeCnt);

        if (likeCnt > 0) {
            likeCount.setVisibility(View.VISIBLE);
            likeCount.setText(String.format(getResources().getString(R.string.video_likecount), formatCount(likeCnt)));
        } else {
            likeCount.setVisibility(View.GONE);
        }

        // 좋아요 API
        sendLikeRequest();
    }

    // 좋아요 요청
    private void sendLikeRequest() {
        // The third argument is the negation of the flag toggleLikeState just set, that is, the
        // state before the tap. On a "1" result the post is appended to the shared change list,
        // and every entry with the same cSeq gets the new like flag and count before the list is
        // saved under video_change.
        try {
            apiClient.requestLikeContent(new ResponseListener<CountResult>() {
                @Override
                public void onResponse(CountResult data) {
                    try {
                        if (data != null && !TextUtils.isEmpty(data.getResult()) && "1".equals(data.getResult())) {
                            videoList.add(videoDetail);
                            // A LinkedHashSet drops duplicates by Post's equals and keeps the
                            // first-seen order; the same step recurs in the share, follow and
                            // scrap handlers.
                            ArrayList<Post> temp = new ArrayList<>(new LinkedHashSet<>(videoList));
                            for (int i = 0; i < temp.size(); i++) {
                                if (temp.get(i).getCSeq().equals(videoDetail.getCSeq())) {
                                    temp.get(i).setLiked(videoDetail.getLiked());
                                    temp.get(i).setLikeCount(videoDetail.getLikeCount());
                                }
                            }
                            PrefKeys.saveList(context, "video_change", temp);
                        } else {
                            Logger2.logVerbose("NHS", "requestLikeContent success.. data is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "requestLikeContent success.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "requestLikeContent fail..");
                }
            }, UserSession.getMemberSeq(context), videoDetail.getCSeq(), !videoDetail.getLiked());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestLikeContent.. e=" + e.getMessage());
        }
    }

    /**
     * 공유
     */
    private void startShare() {
        // Shares a link built from the post's cSeq as plain text through the system chooser. On
        // API 22 and above, the chooser also gets an IntentSender for a broadcast to
        // ShareBroadcastReceiver, which the system fires when a target is chosen. Older versions
        // get a plain chooser with no callback.
        try {
            String contentLink = videoDetail.getCSeq();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "https://video-share.example/contents/" + contentLink + "?from=shr");
            intent.setType("text/plain");

            Intent chooser;

            if (Build.VERSION.SDK_INT >= 22) {
                int requestCode = REQUEST_CODE_SHARE;
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;

                Intent broadcast = new Intent(context, ShareBroadcastReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, broadcast, flags);
                chooser = Intent.createChooser(intent, "공유", pendingIntent.getIntentSender());
            } else {
                chooser = Intent.createChooser(intent, "공유");
            }

            // ShareBroadcastReceiver counts the share for this page, not for the last one attached
            mVideoPlayerFragment = this;
            startActivity(chooser);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startShare.. e=" + e.getMessage());
        }
    }

    /**
     * 공유 성공 처리
     */
    private void handleShareSuccess() {
        // Acts on the share_success preference and clears it first, so the toast and count
        // increase happen once per flag. Every saved entry with this cSeq gets videoDetail's share
        // count plus one, so a count of 4 is saved as 5, and its checked flag is set.
        // updateShareCount then paints the count held by videoDetail.
        try {
            if (PrefUtils.getBoolean(context, "share_success")) {
                PrefUtils.putBoolean(context, "share_success", false);

                // 여기서 shareCount 업데이트
                showToast(2, getResources().getString(R.string.share_success));

                videoList.add(videoDetail);
                ArrayList<Post> temp = new ArrayList<>(new LinkedHashSet<>(videoList));
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).getCSeq().equals(videoDetail.getCSeq())) {
                        temp.get(i).setShareCount(videoDetail.getShareCount() + 1);
                        temp.get(i).setChecked(true);
                    }
                }

                PrefKeys.saveList(context, "video_change", temp);
                updateShareCount();
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "shareSuccess.. e=" + e.getMessage());
        }
    }

    /**
     * Caps counter labels: 99 stays "99", 100 or more becomes "99+", and 0 or negative values pass
     * through as their digits.
     */
    private String formatCount(int count) {
        if (count > 99) {
            return "99+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 스크랩 개수 설정
     */
    private void updateScrapCount() {
        // Paints the scrap count through formatCount and the bookmark icon from videoDetail,
        // without changing either value.
        try {
            int scrapCnt = videoDetail.getScrapCount();
            scrapCount.setText(String.format(getResources().getString(R.string.video_scrapcount), formatCount(scrapCnt)));
            if (videoDetail.getScraped()) {
                scrapIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_true));
            } else {
                scrapIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_false));
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setScrapCount.. e=" + e.getMessage());
        }
    }

    /**
     * 토스트 메시지 보이게 하기
     */
    private void showToast(int type, String message) {
        // Shows the shared toast layout with a slide-up animation and hides it after 2000 ms on a
        // new Handler. Type 0 hides it through hideFollowToast and any other type through
        // hideToast.
        try {
            Handler handler;
            Runnable runnable;

            if (type == 0) {
                Logger2.logDebug("NHS", "이웃 토스트");
                toastText.setText(message);
                toastLayout.setVisibility(View.VISIBLE);
                toastLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));

                handler = new Handler();
                runnable = () -> hideFollowToast();
            } else {
                toastText.setText(message);
                toastLayout.setVisibility(View.VISIBLE);
                toastLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));

                handler = new Handler();
                runnable = () -> hideToast();
            }

            handler.postDelayed(runnable, 2000);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showToast.. e=" + e.getMessage());
        }
    }

    /**
     * 이웃추가
     */
    private void updateFollowButton() {
        // Hides the follow control on the member's own posts and shows the followed or
        // not-followed text and check mark from the Post. A null memberSeq throws in equals and
        // skips both steps.
        try {
            if (memberSeq.equals(videoDetail.getMSeq())) {
                followLayout.setVisibility(View.GONE);
            } else {
                followLayout.setVisibility(View.VISIBLE);
            }

            if (videoDetail.getFollowed()) {
                followText.setText("이웃");
                followCheck.setVisibility(View.VISIBLE);
            } else {
                followText.setText("이웃맺기");
                followCheck.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setBtnFollow.. e=" + e.getMessage());
        }
    }

    // 이웃 추가 요청
    public class FollowTask extends AsyncTask<String, Void, String> {
        /**
         * HTTP client created lazily on the worker thread; each task instance has its own.
         */
        HttpClient httpClient;
        String responseBody = "";
        String targetMSeq = "";
        int type = 0;

        /**
         * type 0 posts to the follow path and any other value to the unfollow path.
         */
        public FollowTask(String mSeq, int type) {
            this.targetMSeq = mSeq;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It sends the member's own id RSA-encrypted in the mseq header,
         * with newlines removed because an HTTP header value must stay on one line, and the target
         * member as a UTF-8 form field. Any failure is logged and the empty body is returned,
         * which onPostExecute treats as nothing to do.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                if (httpClient == null) httpClient = new DefaultHttpClient();

                String uri;
                if (type == 0) {
                    uri = HouseApi.BASE_URL + "my/like.do";
                } else {
                    uri = HouseApi.BASE_URL + "my/unLike.do";
                }

                HttpPost request = new HttpPost(uri);

                String encryptedMSeq = new CryptoHelper()
                        .encryptRsa(UserSession.getMemberSeq(context))
                        .replaceAll("\n", "");

                request.addHeader("mseq", "" + encryptedMSeq);
                List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
                postParameters.add(new BasicNameValuePair("mSeq", targetMSeq));

                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postParameters, "UTF-8");
                request.setEntity(entity);

                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, request);
                responseBody = EntityUtils.toString(response.getEntity());
            } catch (UnsupportedEncodingException e) {
                Logger2.logVerbose("NHS", "UnsupportedEncodingException=" + e.getMessage());
            } catch (ClientProtocolException e) {
                Logger2.logVerbose("NHS", "ClientProtocolException=" + e.getMessage());
            } catch (IOException e) {
                Logger2.logVerbose("NHS", "IOException=" + e.getMessage());
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "Exception=" + e.getMessage());
            }

            return responseBody;
        }

        /**
         * Runs on the main thread with the response body. A "res" of "1" flips followed on the
         * saved entries for this cSeq, makes videoDetail the saved entry, saves the list, shows
         * the follow or unfollow toast with the nickname and repaints the button. An absent "res"
         * key throws JSONException, which is logged; any other value is only logged.
         */
        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("NHS", "result=" + result);
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonResponse = new JSONObject(result);
                    String res = jsonResponse.getString("res");

                    if (res.equals("1")) {
                        videoList.add(videoDetail);
                        ArrayList<Post> temp = new ArrayList<>(new LinkedHashSet<>(videoList));
                        for (int i = 0; i < temp.size(); i++) {
                            if (temp.get(i).getCSeq().equals(videoDetail.getCSeq())) {
                                temp.get(i).setFollowed(!videoDetail.getFollowed());
                                // After this, later reads of videoDetail see the object that now
                                // holds the flipped follow flag.
                                videoDetail = temp.get(i);
                            }
                        }
                        PrefKeys.saveList(context, "video_change", temp);
                        if (type == 0) {
                            showToast(0, videoDetail.getNickname() + getResources().getString(R.string.toast_msg_follow));
                        } else {
                            showToast(0, videoDetail.getNickname() + getResources().getString(R.string.toast_msg_unfollow));
                        }

                        updateFollowButton();
                    } else {
                        if (type == 0) {
                            Logger2.logDebug("NHS", "이웃추가 등록 요청 실패");
                        } else {
                            Logger2.logDebug("NHS", "이웃추가 해제 요청 실패");
                        }
                    }

                }
            } catch (JSONException e) {
                Logger2.logVerbose("NHS", "JSONException=" + e.getMessage());
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "Exception=" + e.getMessage());
            }

            super.onPostExecute(result);
        }
    }

    /**
     * 제품 영역 노출
     */
    private void updateProductVisibility() {
        // Shows the product pager only when the post has at least one product. A null product list
        // throws, and the catch leaves the pager as it was.
        try {
            if (videoDetail.getGoodsList().size() > 0) {
                productPager.setVisibility(View.VISIBLE);
            } else {
                productPager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    // bottom dialog goods list
    private void loadTaggedProducts(final String videoSeq) {
        // Builds the request from the post's cSeq, the tapped id and, when the post has products,
        // the first product's val. The bottom-sheet adapter is updated only for a "1" result with
        // a non-empty list, so an empty reply keeps the previous items on screen.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cSeq", videoDetail.getCSeq());
        params.put("goodsNo", videoSeq);
        if (videoDetail.getGoodsList().size() > 0) {
            params.put("val", videoDetail.getGoodsList().get(0).getVal());
        }

        try {
            apiClient.requestTagingProductList(new ResponseListener<PreviewListResponse>() {
                @Override
                public void onResponse(PreviewListResponse data) {
                    try {
                        if (data != null) {
                            Logger2.logDebug("NHS", "[Success] request requestTagingProductList");
                            String res = data.getResult();

                            if (res.equals("1")) {
                                productList = data.getItems();

                                if (productList != null && productList.size() > 0) {
                                    productListAdapter.updateVideos(productList, videoSeq);
                                }
                            }
                        } else {
                            Logger2.logVerbose("NHS", "requestTagingProductList is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "requestTagingProductList.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] request requestTagingProductList");
                }
            }, params);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * 해시태그 설정
     */
    private void updateHashTags() {
        // Only the long hashtag list is made visible here; the short one is hidden in both
        // branches. Tapping a tag opens the search page for it.
        try {
            hashTags = videoDetail.getHashTags();

            if (hashTags != null && hashTags.size() > 0) {
                hashTagAdapter.setTags(hashTags);
                hashTagAdapter.setOnStringTagClickListener(this::openSearchResult);
                hashTagShortRecycler.setVisibility(View.GONE);
                hashTagLongRecycler.setVisibility(View.VISIBLE);
            } else {
                hashTagShortRecycler.setVisibility(View.GONE);
                hashTagLongRecycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setHashTag.. e=" + e.getMessage());
        }
    }

    /**
     * 좋아요 개수 설정
     */
    private void updateLikeUi() {
        // Unlike toggleLikeState, this always sets the label text and never hides it, so a count
        // of 0 is written out as 0.
        try {
            int likeCnt = videoDetail.getLikeCount();
            likeCount.setText(String.format(getResources().getString(R.string.video_likecount), formatCount(likeCnt)));
            if (videoDetail.getLiked()) {
                likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_true));
            } else {
                likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_false));
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setLike.. e=" + e.getMessage());
        }
    }

    /**
     * 댓글 개수 설정
     */
    private void updateReplyCount() {
        // Paints the reply label through formatCount and shows the filled icon when the post is
        // flagged as commented by the member.
        try {
            int replyCnt = videoDetail.getReplyCount();
            replyCount.setText(String.format(getResources().getString(R.string.video_replycount), formatCount(replyCnt)));
            if (videoDetail.isCommented()) {
                replyIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_true));
            } else {
                replyIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_false));
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setReplyCount.. e=" + e.getMessage());
        }
    }

    /**
     * 공유 개수 설정
     */
    private void updateShareCount() {
        try {
            int shareCnt = videoDetail.getShareCount();
            shareCount.setText(String.format(getResources().getString(R.string.video_sharecount), formatCount(shareCnt)));
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setShareCount.. e=" + e.getMessage());
        }
    }

    /**
     * 댓글 창 열기
     */
    private void openReply() {
        // Passes the current like and scrap state to the reply screen, with fromActivity falling
        // back to VideoPlayerActivity when empty. The transition slides the new screen up from the
        // bottom.
        try {
            Intent intent = new Intent(getActivity(), NewReplyActivity.class);
            intent.putExtra("cSeq", videoDetail.getCSeq());
            intent.putExtra("fromActivity", TextUtils.isEmpty(fromActivity) ? "VideoPlayerActivity" : fromActivity);
            intent.putExtra("isLiked", videoDetail.getLiked());
            intent.putExtra("likeCount", videoDetail.getLikeCount());
            intent.putExtra("isScraped", videoDetail.getScraped());
            intent.putExtra("scrapCount", videoDetail.getScrapCount());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.appear_from_bottom, 0);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startReplyActivity.. e=" + e.getMessage());
        }
    }

    /**
     * 댓글 갯수 불러오기
     */
    private void loadReplies() {
        // Runs only after the reply button has set check_reply_count. Parsed replies are appended
        // to replies, and the post's reply count is set from totalCount even when res is not 1.
        // commented becomes true when any collected reply carries the member's nickname; it starts
        // from the current flag, so this method never turns it off.
        try {
            if (PrefUtils.getBoolean(context, "check_reply_count")) {
                HouseApi.getReplies(new ApiCallback() {
                    @Override
                    public void onFailed(int code, String error) {
                        Logger2.logVerbose("NHS", "requestReplyList Fail.. resultCode=" + code + ", error=" + error);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            if (data != null) {
                                int res = ResponseParser.getIntFromString(data, "res");
                                JSONArray sarr = ResponseParser.optArray(data, "replyList");

                                if (res == 1) {
                                    if (sarr != null && sarr.length() > 0) {
                                        for (int i = 0; i < sarr.length(); i++) {
                                            ItemReply reply = ResponseParser.parseComment(sarr.getJSONObject(i));
                                            replies.add(reply);
                                        }
                                    }
                                }

                                replyTotal = ResponseParser.getIntFromString(data, "totalCount");
                                videoDetail.setReplyCount(replyTotal);

                                // Commented flag
                                boolean isCommented = videoDetail.isCommented();
                                String myNickname = UserSession.getNickname(context);
                                for (int i = 0; i < replies.size(); i++) {
                                    if (myNickname.equals(replies.get(i).nickname)) {
                                        isCommented = true;
                                        break;
                                    }
                                }
                                videoDetail.setCommented(isCommented);

                                updateReplyCount();
                            } else {
                                Logger2.logVerbose("NHS", "requestReplyList Success.. data is null");
                            }
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestReplyList Success.. e=" + e.getMessage());
                        }
                    }
                }, videoDetail.getCSeq(), replyPage);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "checkReplyUI.. e=" + e.getMessage());
        }
    }

    /**
     * Opens the interest-category dialog as a child fragment and closes the menu dialog it was
     * opened from.
     */
    private void showInterestDialog(final Dialog dialog, View view) {
        InterestCategoryDialog.newInstance().show(getChildFragmentManager(), "dialog");
        dialog.dismiss();
    }

    // 광고 영상일 때 우측 영역 숨김
    private void updateRightVisibility() {
        // Ad videos hide the right-hand action column and the subject tags.
        if (videoDetail.isAdVideo()) {
            layoutRight.setVisibility(View.GONE);
            tagRecycler.setVisibility(View.GONE);
        } else {
            layoutRight.setVisibility(View.VISIBLE);
            tagRecycler.setVisibility(View.VISIBLE);
        }
    }

    // 셀러 표시
    private void updateCouponVisibility() {
        // Shows the seller card only for posts flagged as seller posts.
        if (videoDetail.isSeller()) {
            sellerCard.setVisibility(View.VISIBLE);
        } else {
            sellerCard.setVisibility(View.GONE);
        }
    }

    // 비지니스 영역
    private void updateBusinessLayout() {
        // The business button appears only when the post has a business URL. Its label is replaced
        // only by a non-empty title, otherwise the layout's text stays. The local variable has the
        // same name as the field, hence this.businessText.
        try {
            String businessUrl = videoDetail.getBusinessUrl();
            String businessText = videoDetail.getBusinessTitle();

            if (TextUtils.isEmpty(businessUrl)) {
                btnBusiness.setVisibility(View.GONE);
            } else {
                btnBusiness.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(businessText)) {
                    this.businessText.setText(businessText);
                }
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setBusinessLayout.. e=" + e.getMessage());
        }
    }

    // 비지니스 버튼 클릭 트래킹
    private void trackBusinessButton() {
        // Logs a business-button tap with the member id and post id; the response is only logged.
        try {
            HouseApi.sendTapLogBs01(new ApiCallback() {
                @Override
                public void onFailed(int code, String error) {
                    Logger2.logVerbose("NHS", "requestTrakingBusinessBtn onFailed.. resultCode=" + code + ", error=" + error);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Logger2.logDebug("NHS", "requestTrakingBusinessBtn onSuccess..");
                }
            }, memberSeq, videoDetail.getCSeq());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestTrakingBusinessBtn.. e=" + e.getMessage());
        }
    }

    // 비지니스 레이아웃 열기/닫기
    private void toggleBusinessLayout(boolean open) {
        // Opening turns off swiping on every pager the host exposes, so gestures inside the web
        // page do not turn pages. It then records the tap, loads the business URL with the headers
        // from headersFor and slides the panel up. Closing turns those pagers back on and slides
        // the panel down. Each pager is checked for null and for its current state before
        // changing.
        try {
            if (open) {
                if (getActivity() instanceof MainContentsActivity) {
                    if (((MainContentsActivity) getActivity()).mainViewPager != null && ((MainContentsActivity) getActivity()).mainViewPager.isUserInputEnabled()) {
                        ((MainContentsActivity) getActivity()).mainViewPager.setUserInputEnabled(false);
                    }
                    if (MainVideoFragment.mViewPager != null && MainVideoFragment.mViewPager.isUserInputEnabled()) {
                        MainVideoFragment.mViewPager.setUserInputEnabled(false);
                    }
                }

                if (getActivity() instanceof VideoPlayerActivity) {
                    if (VideoPlayerActivity.mViewPager != null && VideoPlayerActivity.mViewPager.isUserInputEnabled()) {
                        VideoPlayerActivity.mViewPager.setUserInputEnabled(false);
                    }
                }

                trackBusinessButton();
                String businessUrl = videoDetail.getBusinessUrl();
                webView.loadUrl(businessUrl, headersFor(businessUrl));
                businessLayout.setVisibility(View.VISIBLE);
                businessLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
            } else {
                if (getActivity() instanceof MainContentsActivity) {
                    if (((MainContentsActivity) getActivity()).mainViewPager != null && !((MainContentsActivity) getActivity()).mainViewPager.isUserInputEnabled()) {
                        ((MainContentsActivity) getActivity()).mainViewPager.setUserInputEnabled(true);
                    }
                    if (MainVideoFragment.mViewPager != null && !MainVideoFragment.mViewPager.isUserInputEnabled()) {
                        MainVideoFragment.mViewPager.setUserInputEnabled(true);
                    }
                }

                if (getActivity() instanceof VideoPlayerActivity) {
                    if (VideoPlayerActivity.mViewPager != null && !VideoPlayerActivity.mViewPager.isUserInputEnabled()) {
                        VideoPlayerActivity.mViewPager.setUserInputEnabled(true);
                    }
                }

                businessLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
                businessLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setBusinessLayout.. e=" + e.getMessage());
        }
    }

    // 서비스 도메인으로 요청할 때만 회원 헤더를 붙인다
    private Map<String, String> headersFor(String url) {
        // Returns the member header map only when the URL's host equals the API base host,
        // ignoring case. Any other host, a URL with no host, or a parse failure gets a new empty
        // map. For example, a business URL on any other host loads with no mSeq header.
        try {
            String host = Uri.parse(url).getHost();
            String baseHost = Uri.parse(HouseApi.BASE_URL).getHost();
            if (headers != null && host != null && host.equalsIgnoreCase(baseHost)) {
                return headers;
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "headersFor.. e=" + e.getMessage());
        }
        return new HashMap<String, String>();
    }

    // 앱 내 웹뷰
    private void setupWebView() {
        // Configures the business WebView: custom user agent, JavaScript with script-opened
        // windows, pinch zoom without on-screen buttons, wide viewport, DOM storage, fixed 100%
        // text zoom, no access from file URLs, mixed content in compatibility mode, and first- and
        // third-party cookies.
        try {
            WebSettings webSettings = webView.getSettings();
            WebSettings ws = webSettings;
            ws.setUserAgentString(UserSession.getUserAgent(context, webView));

            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            // A second JavaScript bridge, from the Airbridge SDK, is attached using the token from
            // string resources.
            Airbridge.setJavascriptInterface(webView, getResources().getString(R.string.airbridge_web_sdk_token));
            if (Build.VERSION.SDK_INT > 14) {
                webSettings.setTextZoom(100);
            }

            if (Build.VERSION.SDK_INT >= 16) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }

            // Every @JavascriptInterface method of jsInterface becomes callable from any page
            // loaded in this WebView as android.<method>.
            webView.addJavascriptInterface(jsInterface, "android");
            webView.setWebViewClient(new VideoWebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(
                        WebView view,
                        String url,
                        String message,
                        final JsResult result) {

                    // Shows page alerts as a dialog that only OK can close, and OK confirms the
                    // JsResult. Returning true tells the WebView the alert is handled. When the
                    // activity is finishing or an error occurs, it returns false and the WebView
                    // uses its default handling.
                    try {
                        if (!getActivity().isFinishing()) {
                            new AlertDialog.Builder(context)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok,
                                            (dialog, which) -> {
                                                result.confirm();
                                            })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                            return true;
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "onJsAlert.. e=" + e.getMessage());
                    }
                    return false;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                    // Maps the page's confirm() to OK and Cancel buttons on a dialog that cannot
                    // be dismissed otherwise, so the script always gets an answer.
                    try {
                        if (getActivity() != null) {
                            new AlertDialog.Builder(context)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok,
                                            (dialog, which) -> {
                                                result.confirm();
                                            })
                                    .setNegativeButton(android.R.string.cancel,
                                            (dialog, which) -> {
                                                result.cancel();
                                            })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                            return true;
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "onJsConfirm.. e=" + e.getMessage());
                    }
                    return false;
                }
            });

            // The header is built only when a member id was read in onCreate. Its value is the
            // member id from preferences, RSA-encrypted with newlines removed so it fits on one
            // header line.
            if (memberSeq != null) {
                String mSeq = new CryptoHelper().encryptRsa(PrefUtils.getString(context, "member_mseq")).replaceAll("\n", "");
                headers = new HashMap<>();
                headers.put("mSeq", mSeq);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setWebViewSettings.. e=" + e.getMessage());
        }
    }

    // WebViewClient for Business
    public class VideoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            if (url != null && url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (context.getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                    } else {
                        Intent goMarket = new Intent(Intent.ACTION_VIEW);
                        goMarket.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(goMarket);
                    }
                    return true;
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                }
            } else if (url != null && url.startsWith("market://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent != null) {
                        startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    Logger2.logVerbose("NHS", "URISyntaxException=" + e.getMessage());
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                }
            } else if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                }
            } else if (url.contains("newopen")) {
                Intent intent = new Intent(getContext(), WebViewMultiActivity.class);
                // Same goods/detail.do? split as the product pager: a product page goes in url,
                // anything else in the goods-list extras.
                if (url.contains("goods/detail.do?")) {
                    intent.putExtra("url", url);
                } else {
                    intent.putExtra("get_goods_list_url", url);
                    intent.putExtra("get_activity_type", 1);
                    intent.putExtra("goods_type", 1);
                }
                startActivity(intent);
            }

            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Script bridge for the business page. WebView calls these methods on its own background
     * thread, not the main thread, so the commerce events are posted to MainContentsActivity's
     * uiHandler. Those calls do nothing when that activity or its handler is null.
     */
    MyJavaScriptInterface jsInterface = new MyJavaScriptInterface() {
        @JavascriptInterface
        @Override
        public void logEvent(final String screen_name, final String jsonResult) {
            try {
                Logger2.logDebug("AnalyticsWebInterface", "logEvent:" + screen_name);
                // FirebaseAnalyticsHelper turns the JSON string into a Bundle before the event is
                // logged under the name the page supplies.
                FirebaseAnalyticsHelper.getInstance(context).getFirebaseAnalytics().logEvent(screen_name, FirebaseAnalyticsHelper.getInstance(context).jsonToBundle(jsonResult));
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "logEvent.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void setUserProperty(final String key, final String value) {
            try {
                Logger2.logDebug("AnalyticsWebInterface", "setUserProperty:" + key);
                FirebaseAnalyticsHelper.getInstance(context).getFirebaseAnalytics().setUserProperty(key, value);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "setUserProperty.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void viewProfile(final String mSeq) {
            try {
                // Opens the profile of the member id the page passes.
                NavigationHelper.getInstance().startProfileNew(context, getActivity(), "", mSeq);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "viewProfile.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void viewContent(final String cSeq, final int vSeq, final String sSeq) {

        }

        @JavascriptInterface
        @Override
        public void goAppBrowser(final String url) {
            // Opens the URL in a new task with whichever app handles ACTION_VIEW.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "goAppBrowser.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void goMainpage() {

        }

        @JavascriptInterface
        @Override
        public void setOpenOption(final boolean isOpen) {

        }

        @JavascriptInterface
        @Override
        public void setCartCount(final int count) {

        }

        @JavascriptInterface
        @Override
        public void setSwipeLock(final boolean isLock) {

        }

        @JavascriptInterface
        @Override
        public void goStoreTab(int tabIndex) {
            try {
                Logger2.logDebug("NHS", "goStoreTab.. type=" + tabIndex);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "goStoreTab.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void openContentsDetail(final String cSeq, final String push, final String from, final String contentType) {
            try {
                Logger2.logDebug("NHS", "VideoPlayerFragment openContentsDetail.. cSeq=" + cSeq + ", goodsNo=" + push + ", from=" + from + ", videoYn=" + contentType);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "VideoPlayerFragment openContentsDetail.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void openGoodsSharePopup(final String url) {
            try {
                Logger2.logDebug("NHS", "openGoodsSharePopup.. url=" + url);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "openGoodsSharePopup.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void openSharePopup(final String cSeq, final String url) {
            try {
                Logger2.logDebug("NHS", "openSharePopup.. cSeq=" + cSeq + ", imageUrl=" + url);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "openSharePopup.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        @Override
        public void showHTML(final String str) {

        }

        @JavascriptInterface @Override public void openSharePopup() {

        }

        @JavascriptInterface @Override public void setImageURL(final String url) {

        }

        @JavascriptInterface @Override public void setGoodsPrice(final String price) {

        }

        @JavascriptInterface @Override
        public void addGoodsToCart(final String uid) {

        }

        @JavascriptInterface @Override
        public void addGoodsToCartCriteo(final String gidStr, final int priceValue, final int volValue) {
            // Sends a basket-view event for one product, with price and quantity in KRW, and
            // records the same product as added to cart in the commerce tracker under a fixed
            // product name.
            try {
                if (MainContentsActivity.mainContentsActivity != null) {
                    if (MainContentsActivity.mainContentsActivity.uiHandler != null) {
                        MainContentsActivity.mainContentsActivity.uiHandler.post(() -> {
                            BasketProduct item = new BasketProduct(gidStr, priceValue, volValue);
                            BasketViewEvent ev = new BasketViewEvent(item);
                            ev.setCurrency(Currency.getInstance("KRW"));
                            HouseApplication.criteoEventService.send(ev);

                            IgawCommerceProductModel productModel = new IgawCommerceProductModel()
                                    .setProductID(gidStr)
                                    .setProductName("상품")
                                    .setPrice(priceValue)
                                    .setQuantity(volValue)
                                    .setCurrency(IgawCommerce.Currency.KR_KRW);
                            IgawAdbrix.Commerce.addToCart(VideoPlayerFragment.this.context, productModel);
                        });
                    }
                }
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "addGoodsToCartCriteo.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface @Override
        public void listView(final String uid) {
            try {
                if (MainContentsActivity.mainContentsActivity != null) {
                    if (MainContentsActivity.mainContentsActivity.uiHandler != null) {
                        MainContentsActivity.mainContentsActivity.uiHandler.post(() -> {
                            ArrayList<Product> productList = new ArrayList<Product>();

                            // Parses "id-price" pairs separated by #: "A1-12000#B2-3500" gives two
                            // products, A1 at 12000.0 and B2 at 3500.0. The list event is sent
                            // only when at least one product was parsed.
                            String[] productListSplit = uid.split("#");
                            if (productListSplit != null && productListSplit.length > 0) {
                                String gidStr = "";
                                String priceStr = "";

                                for (int i = 0; i < productListSplit.length; i++) {
                                    gidStr = productListSplit[i].split("-")[0];
                                    priceStr = productListSplit[i].split("-")[1];

                                    productList.add(new Product(gidStr, Double.parseDouble(priceStr)));
                                }
                            }

                            if (productList.size() > 0) {
                                ProductListViewEvent ev = new ProductListViewEvent(productList);
                                ev.setCurrency(Currency.getInstance("KRW"));
                                HouseApplication.criteoEventService.send(ev);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "listView.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface @Override
        public void purchase(final String uid) {
            try {
                if (MainContentsActivity.mainContentsActivity != null) {
                    if (MainContentsActivity.mainContentsActivity.uiHandler != null) {
                        MainContentsActivity.mainContentsActivity.uiHandler.post(() -> {
                            ArrayList<BasketProduct> productList = new ArrayList<BasketProduct>();
                            ArrayList<IgawCommerceProductModel> igawProductModels = new ArrayList<IgawCommerceProductModel>();

                            String purchaseId = "";

                            // Parses "order-id-price-quantity" groups separated by #:
                            // "O9-A1-12000-2" gives a basket line for A1 at 12000.0 × 2, a
                            // matching commerce model and O9 as the order id. With several groups,
                            // the last group's order id is used for both events. The transaction
                            // event needs at least one basket line, while the bulk purchase call
                            // runs regardless.
                            String[] productListSplit = uid.split("#");
                            if (productListSplit != null && productListSplit.length > 0) {
                                String purchaseIdStr = "";
                                String gidStr = "";
                                String priceStr = "";
                                String volStr = "";

                                for (int i = 0; i < productListSplit.length; i++) {
                                    purchaseIdStr = productListSplit[i].split("-")[0];
                                    gidStr = productListSplit[i].split("-")[1];
                                    priceStr = productListSplit[i].split("-")[2];
                                    volStr = productListSplit[i].split("-")[3];

                                    purchaseId = purchaseIdStr;

                                    try {
                                        productList.add(new BasketProduct(gidStr, Double.parseDouble(priceStr), Integer.parseInt(volStr)));
                                    } catch (Exception e) {
                                        Logger2.logVerbose("NHS", "e=" + e.getMessage());
                                    }

                                    IgawCommerceProductModel product =
                                            new IgawCommerceProductModel()
                                                    .setProductID(gidStr)
                                                    .setProductName("상품")
                                                    .setPrice(Double.parseDouble(priceStr))
                                                    .setQuantity(Integer.parseInt(volStr))
                                                    .setCurrency(IgawCommerce.Currency.KR_KRW);
                                    igawProductModels.add(product);
                                }
                            }

                            if (productList.size() > 0) {
                                TransactionConfirmationEvent ev = new TransactionConfirmationEvent(purchaseId, productList);
                                ev.setCurrency(Currency.getInstance("KRW"));
                                HouseApplication.criteoEventService.send(ev);
                            }

                            IgawAdbrix.Commerce.purchaseBulk(
                                    VideoPlayerFragment.this.context,
                                    purchaseId,
                                    igawProductModels,
                                    0.0,
                                    0.0,
                                    IgawCommerce.IgawPaymentMethod.ETC);
                        });
                    }
                }
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "purchase.. e=" + e.getMessage());
            }
        }
    };

    // 맵 지도 이동
    private void openMap() {
        // Passes the post id and its location list to the map screen. The raw cast lets the list
        // go in as a parcelable list extra, so its elements must be Parcelable.
        try {
            Intent i;
            i = new Intent(getActivity(), MapReviewActivity.class);
            i.putExtra("cSeq", videoDetail.getCSeq());
            i.putParcelableArrayListExtra("locationData", (ArrayList) videoDetail.getLocations());
            startActivity(i);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Shows the map icon and location text only for posts flagged with a location. The text comes
     * from the first location: its place name, or its address when the name is empty, passed
     * through formatLocation. If formatting throws, the unformatted text is kept. With the flag
     * set but no locations, both views show and the text is left as it was.
     */
    private void updateLocation() {
        try {
            if (videoDetail.isLocation()) {
                mapButton.setVisibility(View.VISIBLE);
                locationButton.setVisibility(View.VISIBLE);

                if (videoDetail.getLocations() != null && videoDetail.getLocations().size() > 0) {
                    String location = videoDetail.getLocations().get(0).getPlaceName();

                    if (TextUtils.isEmpty(videoDetail.getLocations().get(0).getPlaceName())) {
                        location = videoDetail.getLocations().get(0).getAddress();
                    }
                    try {
                        location = UserSession.getInstance().formatLocation(location);
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", e.getMessage());
                    }

                    locationText.setText(location);
                }

            } else {
                mapButton.setVisibility(View.GONE);
                locationButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    // 크리에이터
    private void updateCreatorIcon() {
        // Shows the creator badge tinted with the grade's colour after UserSession.normalizeColor.
        // SRC_IN keeps the icon's shape and replaces its colour.
        if (videoDetail.isCreator()) {
            creatorIcon.setVisibility(View.VISIBLE);
            creatorIcon.setColorFilter(Color.parseColor(UserSession.normalizeColor(videoDetail.getCreatorGrade())), PorterDuff.Mode.SRC_IN);
        } else {
            creatorIcon.setVisibility(View.GONE);
        }
    }

    // 수정하기
    private void startModify() {
        // Opens the upload screen in edit mode for this post.
        try {
            Intent intent = new Intent(context, VideoContentUploadActivity.class);
            intent.putExtra("modifyYn", "Y");
            intent.putExtra("cSeq", videoDetail.getCSeq());
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startModify.. e=" + e.getMessage());
        }
    }

    // 삭제하기
    private void showDeleteDialog() {
        // Deletion is sent only after the confirm button; cancel just logs.
        try {
            AlertFragment alertFragment = new AlertFragment(new AlertFragment.AlertFragmentListener() {
                @Override
                public void onCancel() {
                    Logger2.logDebug("NHS", "onCancelClicked.. onCancelClicked");
                }

                @Override
                public void onConfirm() {
                    Logger2.logDebug("NHS", "showDeleteDialog.. onOkClicked");
                    deleteContent();
                }
            });

            alertFragment.show(getChildFragmentManager(), "");
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showDeleteDialog.. e=" + e.getMessage());
        }
    }

    // 신고하기
    private void showReportDialog() {
        // The report is sent only after OK in the dialog; cancel just logs.
        try {
            ReportAlertFragment alertFragment = new ReportAlertFragment(new ReportAlertFragment.AlertListener() {
                @Override
                public void onCancel() {
                    Logger2.logDebug("NHS", "showReportDialog.. onCancelClicked");
                }

                @Override
                public void onOk() {
                    Logger2.logDebug("NHS", "showReportDialog.. onOkClicked");
                    reportContent();
                }
            });

            alertFragment.show(getChildFragmentManager(), "");

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showReportDialog.. e=" + e.getMessage());
        }
    }

    /**
     * Repaints every overlay from videoDetail. It sets textCollapsed to true first, so the
     * toggleDescription call in the sequence shows the short text. onResume calls it after merging
     * the saved changes, so the merged values are what gets painted.
     */
    private void refreshUi(int position) {

        textCollapsed = true;

        updateRightVisibility();
        updateUserInfo();
        updateBusinessLayout();
        updateTitleText();
        updateHashTags();
        toggleDescription();
        updateProductVisibility();
        updateFollowButton();
        updateLikeUi();
        updateReplyCount();
        updateScrapCount();
        updateShareCount();
        updateCreatorIcon();
        updateCouponVisibility();
        updateLocation();
    }

    /**
     * Puts the post text in both description views and hides them when it is empty; the more link
     * is hidden for any length. The view count gets thousands separators, so 1234567 reads
     * 1,234,567. The write time shows only outside MainContentsActivity, and the dot separator is
     * hidden in both cases.
     */
    private void updateTitleText() {
        try {
            String content = videoDetail.getContents();
            if (!TextUtils.isEmpty(content)) {
                textShort.setText(content);
                textLong.setText(content);
                textShort.setVisibility(View.VISIBLE);
                textLong.setVisibility(View.VISIBLE);

                if (content.length() > 24) {
                    moreText.setVisibility(View.GONE);
                } else {
                    moreText.setVisibility(View.GONE);
                }
            } else {
                textShort.setVisibility(View.GONE);
                textLong.setVisibility(View.GONE);
                moreText.setVisibility(View.GONE);
            }

            writeTime.setText(videoDetail.getPrettyRegDt());
            viewCountText.setText("조회수 " + new DecimalFormat("#,###,###,###").format(videoDetail.getReadCount()));

            // 사용자의 메인화면 / 콘텐츠 상세화면에서의 뷰 처리를 다르게 한다.
            if (getActivity() instanceof MainContentsActivity) {
                writeTime.setVisibility(View.GONE);
                dotView.setVisibility(View.GONE);
            } else {
                writeTime.setVisibility(View.VISIBLE);
                dotView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setText.. e=" + e.getMessage());
        }
    }

    /**
     * Shows the nickname after UserSession.truncateText with a limit of 13, and loads the profile
     * thumbnail with Glide, using a drawable chosen from the post's colour value as the
     * placeholder.
     */
    private void updateUserInfo() {
        try {
            nicknameText.setText("" + UserSession.truncateText(getContext(), videoDetail.getNickname(), 13));

            int resId = new ProfileImageMapper().getProfileDrawable(videoDetail.getColor());

            Glide.with(context)
                    .load(videoDetail.getThumbImageUrl())
                    .placeholder(resId)
                    .into(profileImage);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setUserInfo.. e=" + e.getMessage());
        }
    }

    /**
     * Fetches every page of the member's scrap books by calling itself after each non-empty page,
     * and opens the picker once a page comes back empty. Page 1 also gets a blank entry at the
     * front, and the list is padded with blanks to at least 9 entries. Page 1 with 3 books gives 1
     * + 3 = 4 entries, so 5 blanks are added; page 2 comes back empty and the picker opens with 9.
     * A result other than 1 ends the chain without the picker.
     */
    private void loadScrapList() {
        try {
            HouseApi.getMyScraps(new ApiCallback() {
                @Override
                public void onFailed(int code, String error) {
                    Logger2.logVerbose("NHS", "[스크랩] 리스트 가져오기.. Fail resultCode=" + code + ", error=" + error);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            int res = ResponseParser.getIntFromString(data, "res");
                            JSONArray sarr = ResponseParser.optArray(data, "list");

                            if (res == 1) {
                                if (sarr != null && sarr.length() > 0) {

                                    for (int i = 0; i < sarr.length(); i++) {
                                        ScrapItem item = ResponseParser.parseSpace(sarr.getJSONObject(i));
                                        productItems.add(item);
                                    }

                                    // 빈 항목 (첫 페이지일 때 맨 앞에 추가)
                                    ScrapItem emptyItem = new ScrapItem();
                                    // One blank ScrapItem instance fills the front slot and every
                                    // padding slot.
                                    emptyItem.set
                                            ("",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    0,
                                                    0,
                                                    "",
                                                    "");

                                    if (scrapPage == 1) {
                                        productItems.add(0, emptyItem);
                                    }

                                    int itemSize = productItems.size();

                                    // 9개 미만이면 빈 항목으로 채운다
                                    if (productItems.size() < 9) {
                                        // The bound uses the size taken before this loop, so it
                                        // adds exactly 9 − size blanks.
                                        for (int i = 0; i < 9 - itemSize; i++) {
                                            productItems.add(emptyItem);
                                        }
                                    }

                                    for (int i = 0; i < productItems.size(); i++) {
                                    }

                                    // Each call asks for the next page, and the same list keeps
                                    // growing across pages until an empty page arrives.
                                    scrapPage++;
                                    loadScrapList();
                                } else {
                                    if (sarr == null || sarr.length() == 0) {
                                        showStoryListDialog();
                                    }
                                }
                            } else {
                                Logger2.logDebug("NHS", "[스크랩] 리스트 가져오기.. End");
                            }
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "[스크랩] 리스트 가져오기.. e=" + e.getMessage());
                        }
                    }
                }
            }, memberSeq, scrapPage);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[스크랩] 리스트 가져오기.. e=" + e.getMessage());
        }
    }

    /**
     * Opens the scrap-book picker over the collected list. Picking a book adds this post to it,
     * and making a new one opens the create dialog. It also re-enables the scrap button that the
     * tap disabled.
     */
    private void showStoryListDialog() {
        scrapDialog = new ScrapSelectDialog(context, new ScrapSelectDialog.ScrapSelectListener() {
            @Override
            public void onScrapSelected(String scrapCode) {
                addContentToStory(scrapCode);
            }

            @Override
            public void onMakeNew() {
                showStoryShareDialog();
            }
        }, productItems);
        scrapDialog
                .show(getActivity()
                                .getSupportFragmentManager(),
                        "tag");

        scrapButton.setEnabled(true);

    }

    // 스크랩북 생성
    private void showStoryShareDialog() {
        // Create dialog for a new scrap book; onMake sends the title and description to
        // postToStory, and cancel does nothing here.
        storyDialog = new ScrapCreateDialog(context, new ScrapCreateDialog.ScrapCreateListener() {
            @Override
            public void onMake(String title, String content) {
                postToStory(title, content);
            }

            @Override
            public void onCancel() {
            }
        });
        storyDialog
                .show(getActivity()
                                .getSupportFragmentManager(),
                        "tag");
    }

    // 스크랩북 생성에 대한 서버 API 작업
    private void postToStory(String title, String content) {
        // Creates a scrap book holding this post in one request. On res 1 it repaints the count
        // from videoDetail (this path does not increment it), sets the filled bookmark icon, shows
        // a toast, closes both dialogs and sets need_profilelist_refresh. Any other result, a
        // parse error or a failed call shows the shared error toast.
        try {
            HouseApi.createScrap(new ApiCallback() {
                @Override
                public void onFailed(int code, String error) {
                    Logger2.logVerbose("NHS", "[스크랩] 스크랩북 생성 및 스크랩북에 컨텐츠 추가.. Fail code=" + code + ", msg=" + error);
                    Toast.makeText(context, getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            int res = ResponseParser.getIntFromString(data, "res");
                            String msg = ResponseParser.getString2(data, "msg");

                            if (res == 1) {
                                updateScrapCount();

                                scrapIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bookmark_true));

                                showToast(1, getResources().getString(R.string.scrap_add_success));

                                if (scrapDialog != null) {
                                    scrapDialog.updateItems(productItems);
                                    scrapDialog.dismiss();
                                }

                                if (storyDialog != null) {
                                    storyDialog.dismiss();
                                }

                                // ProfileList Refresh
                                PrefUtils.putBoolean(context, "need_profilelist_refresh", true);
                            } else {
                                Logger2.logVerbose("NHS", "[스크랩] 스크랩북 생성 및 스크랩북에 컨텐츠 추가.. msg=" + msg);
                                Toast.makeText(context, getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "[스크랩] 스크랩북 생성 및 스크랩북에 컨텐츠 추가.. e=" + e.getMessage());
                            Toast.makeText(context, getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, UserSession.getMemberSeq(context), title, videoDetail.getCSeq(), content);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[스크랩] 스크랩북 생성 및 스크랩북에 컨텐츠 추가.. e=" + e.getMessage());
        }
    }

    /**
     * Adds this post to an existing scrap book. On res 1, the saved entry for this cSeq gets the
     * scrap count plus one, so 7 becomes 8, and its scraped flag flipped; it then becomes
     * videoDetail and the list is saved before repainting. Otherwise the server's msg is shown as
     * the toast text.
     */
    private void addContentToStory(String scrapCode) {
        try {
            HouseApi.addScrap(new ApiCallback() {
                @Override
                public void onFailed(int code, String error) {
                    Logger2.logVerbose("NHS", "[스크랩] 스크랩북에 컨텐츠 담기.. Fail code=" + code + ", msg=" + error);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            int res = ResponseParser.getIntFromString(data, "res");
                            String msg = ResponseParser.getString2(data, "msg");

                            if (res == 1) {
                                videoList.add(videoDetail);
                                ArrayList<Post> temp = new ArrayList<>(new LinkedHashSet<>(videoList));

                                for (int i = 0; i < temp.size(); i++) {
                                    if (temp.get(i).getCSeq().equals(videoDetail.getCSeq())) {
                                        temp.get(i).setScrapCount(videoDetail.getScrapCount() + 1);
                                        temp.get(i).setScraped(!videoDetail.getScraped());

                                        videoDetail = temp.get(i);
                                    }
                                }
                                PrefKeys.saveList(context, "video_change", temp);
                                updateScrapCount();

                                showToast(1, getResources().getString(R.string.scrap_add_success));
                            } else {
                                Logger2.logVerbose("NHS", "[스크랩] 스크랩북에 컨텐츠 담기.. msg=" + msg);
                                showToast(1, msg);
                            }
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "[스크랩] 스크랩북에 컨텐츠 담기.. e=" + e.getMessage());
                        }
                    }
                }
            }, scrapCode, videoDetail.getCSeq());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[스크랩] 스크랩북에 컨텐츠 담기.. e=" + e.getMessage());
        }
    }

    // 더보기
    private void toggleDescription() {
        // Switches between the short and long description layouts, reading textCollapsed as the
        // mode to show next. The short mode hides the view-count row and uses the partial
        // gradient. The long mode uses the full gradient and shows the view-count row, except on
        // ad videos. Two calls in a row return to the starting layout.
        try {
            // 더보기 모드
            if (textCollapsed) {
                layoutTextShort.setVisibility(View.VISIBLE);
                layoutTextLong.setVisibility(View.GONE);
                layoutViewCount.setVisibility(View.GONE);
                videoBackground.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_gradation_bg));
                moreText.setText(getResources().getString(R.string.more));
                textCollapsed = false;
            }
            // 닫기 모드
            else {
                layoutTextShort.setVisibility(View.GONE);
                layoutTextLong.setVisibility(View.VISIBLE);

                // 광고 영상의 경우
                if (videoDetail.isAdVideo()) {
                    layoutViewCount.setVisibility(View.GONE);
                } else {
                    layoutViewCount.setVisibility(View.VISIBLE);
                }

                videoBackground.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_gradation_bg_full));
                moreText.setText(getResources().getString(R.string.close));
                textCollapsed = true;
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setTextMode.. e=" + e.getMessage());
        }
    }

    /**
     * Builds a title-less dialog anchored to the bottom of the screen. Owners, matched by member
     * id ignoring case, get modify and delete; everyone else gets report. The subject row opens
     * the interest dialog, and cancel just closes the menu.
     */
    private void showMenuDialog() {
        final Dialog mBottomSheetDialog = new Dialog(getActivity());
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.dialog_bottomsheetlayout);
        TextView titleSubject = (TextView)
                mBottomSheetDialog.findViewById(R.id.subjectTV);

        TextView titleModify = (TextView)
                mBottomSheetDialog.findViewById(R.id.modifyTV);

        TextView titleDelete = (TextView)
                mBottomSheetDialog.findViewById(R.id.deleteTV);

        TextView titleReport = (TextView)
                mBottomSheetDialog.findViewById(R.id.reportTV);

        CardView cancelCV = (CardView)
                mBottomSheetDialog.findViewById(R.id.cancelCV);

        if (memberSeq.equalsIgnoreCase(videoDetail.getMSeq())) {
            titleModify.setVisibility(View.VISIBLE);
            titleDelete.setVisibility(View.VISIBLE);
            titleReport.setVisibility(View.GONE);
        } else {
            titleModify.setVisibility(View.GONE);
            titleDelete.setVisibility(View.GONE);
            titleReport.setVisibility(View.VISIBLE);
        }

        titleModify.setOnClickListener((view) -> onModifyClick(mBottomSheetDialog, view));
        titleDelete.setOnClickListener((view) -> onDeleteClick(mBottomSheetDialog, view));
        titleReport.setOnClickListener((view) -> onReportClick(mBottomSheetDialog, view));
        titleSubject.setOnClickListener((view) -> showInterestDialog(mBottomSheetDialog, view));
        cancelCV.setOnClickListener((view) -> mBottomSheetDialog.dismiss());

        mBottomSheetDialog.show();
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Each menu action starts its next step first and then dismisses the bottom menu.
     */
    private void onModifyClick(final Dialog mBottomSheetDialog, View view) {
        startModify();
        mBottomSheetDialog.dismiss();
    }

    private void onDeleteClick(final Dialog mBottomSheetDialog, View view) {
        showDeleteDialog();
        mBottomSheetDialog.dismiss();
    }

    private void onReportClick(final Dialog mBottomSheetDialog, View view) {
        showReportDialog();
        mBottomSheetDialog.dismiss();
    }

    /**
     * 삭제하기
     */
    private void deleteContent() {
        // Deletes the post on the server. On success it shows a toast and, only inside
        // VideoPlayerActivity, starts MainContentsActivity with the deleted cSeq as an extra.
        // Failures show the shared error toast.
        try {
            HouseApi.requestContentsRemove(new ApiCallback() {
                @Override
                public void onFailed(int code, String error) {
                    Toast.makeText(context, getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                    Logger2.logVerbose("NHS", "startDelete.. code=" + code + ", msg=" + error);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        int res = ResponseParser.getIntFromString(data, "res");
                        Logger2.logDebug("NHS", "startDelete.. data=" + data.toString() + ", res=" + res);

                        if (res == 1) {
                            Toast.makeText(context, getResources().getString(R.string.message_contents_delete_completed), Toast.LENGTH_SHORT).show();
                            Logger2.logDebug("NHS", "startDelete.. " + getResources().getString(R.string.message_contents_delete_completed));

                            // 현재 액티비티가 VideoPlayerActivity 라면 MainContentsActivity 로 이동
                            if (getActivity() instanceof VideoPlayerActivity) {
                                Intent intent = new Intent(getActivity(), MainContentsActivity.class);
                                intent.putExtra("fromActivity", "VideoPlayerActivity");
                                intent.putExtra("deleteVideo", videoDetail.getCSeq());
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                            Logger2.logVerbose("NHS", "startDelete.. " + getResources().getString(R.string.kakao_story_error));
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                        Logger2.logVerbose("NHS", "startDelete.. e=" + e.getMessage());
                    }
                }
            }, videoDetail.getCSeq());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startDelete.. e=" + e.getMessage());
        }
    }

    /**
     * 신고하기
     */
    private void reportContent() {
        // Reports the post and its author with an empty third argument. Success shows the
        // completion message, a refusal shows the server's msg, and a failed call shows the error
        // text as given.
        try {
            HouseApi.reportContents(new ApiCallback() {
                @Override
                public void onFailed(int code, String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    Logger2.logVerbose("NHS", "startReport.. code=" + code + ", msg=" + error);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        if (ResponseParser.isSuccess(data)) {
                            Toast.makeText(context, getResources().getString(R.string.message_report_completed), Toast.LENGTH_SHORT).show();
                            Logger2.logDebug("NHS", "startReport.. data=" + data);
                        } else {
                            String msg = ResponseParser.getString2(data, "msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            Logger2.logDebug("NHS", "startReport.. msg=" + msg);
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "startReport.. e=" + e.getMessage());
                    }
                }
            }, videoDetail.getCSeq(), videoDetail.getMSeq(), "");
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startReport.. e=" + e.getMessage());
        }
    }

    // toast
    private void hideToast() {
        // Slides the toast down and hides it; used for every toast type other than 0.
        try {
            toastLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
            toastLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showToast.. e=" + e.getMessage());
        }
    }

    // follow toast
    private void hideFollowToast() {
        try {
            toastLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
            toastLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showFollowToast.. e=" + e.getMessage());
        }
    }

    // 검색 페이지로 이동
    private void openSearchResult(String tag) {
        // Searches for the tapped hashtag, using it as both the search word and the title, and
        // slides the new screen in from the right.
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("searchword", tag);
        intent.putExtra("title", tag);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    // 프로필 페이지로 이동
    private void openProfile() {
        // Opens the poster's profile with the nickname as title. NEW_TASK lets it start from the
        // stored context even when that context is not an activity.
        try {
            Intent intent = new Intent(context, ProfileNewActivity.class);
            intent.putExtra("title", videoDetail.getNickname());
            intent.putExtra("fromSeq", videoDetail.getMSeq());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startProfile.. e=" + e.getMessage());
        }
    }

    // 관련 영상 보러가기
    private void openVideoAt(ArrayList<PostPreview> videoList, int pos) {
        // Opens the tapped related video in a new VideoPlayerActivity using its cSeq, origin and
        // val. An out-of-range position throws and is only logged.
        try {
            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
            intent.putExtra("cSeq", videoList.get(pos).getCSeq());
            intent.putExtra("from", videoList.get(pos).getOrigin());
            intent.putExtra("val", videoList.get(pos).getVal());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("TAG", "startVideoPlayer.. e=" + e.getMessage());
        }
    }
}
