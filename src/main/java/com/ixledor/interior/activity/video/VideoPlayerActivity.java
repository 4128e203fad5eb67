/*
 * Shows a pageable list of video posts fetched through ApiClient, together with the user's point
 * total. onCreate sets up the views, the page-change analytics and the PointViewModel observer. It
 * then copies non-empty intent extras into fields and passes them to requestVideoDetailData. That
 * method's callback either fills videoList and installs a ContentPagerAdapter, or shows the server
 * message and closes. updatePoint raises animatePending and pushes a new total, so showPoint
 * animates once. The static mViewPager and videoPlayerActivity point at the live instance and are
 * cleared in onDestroy.
 */
package com.ixledor.interior.activity.video;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.ContentPagerAdapter;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.Post;
import com.ixledor.interior.model2.PostListResponse;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.viewmodel.PointViewModel;
import com.ixledor.interior.viewmodel.PointViewModelFactory;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class VideoPlayerActivity extends AppCompatActivity implements CallbackRegistry, View.OnClickListener {
    /**
     * Static handle to the pager of the most recently created instance; set in onCreate and
     * cleared by that same instance's onDestroy.
     */
    public static ViewPager2 mViewPager;
    /**
     * Most recently created instance; onDestroy clears it only if it still points at the instance
     * being destroyed.
     */
    public static VideoPlayerActivity videoPlayerActivity;
    private String cSeq;
    private String type;
    private String value;
    private String from;
    private String fromActivity;
    private String mp4Url;
    private String hlsUrl;
    private String topicCode;
    private String startLatitude;
    private ContentPagerAdapter adapter;
    private ArrayList<Post> videoList;
    private ApiClient dataRepository;
    private ProgressBar progressBar;
    private RelativeLayout pointLayout;
    /**
     * Page index last reported by onPageScrolled; onPageSelected compares against it to tell
     * forward swipes from backward ones.
     */
    private int lastPosition = 0;
    private PointViewModel pointViewModel;
    /**
     * One-shot flag set by updatePoint and consumed by showPoint. Only totals pushed through
     * updatePoint animate; other live-data deliveries just update the text.
     */
    private boolean animatePending = false;
    private String endLatitude;
    private String startLongitude;
    private String endLongitude;
    /**
     * Callbacks are held weakly, so registering here does not keep a listener reachable. Entries
     * whose listener was collected stay in the list until they are removed.
     */
    private ArrayList<WeakReference<PlaybackCallback>> callbacks = new ArrayList();

    @Override
    public void addCallback(PlaybackCallback callback) {
        this.callbacks.add(new WeakReference(callback));
    }

    @Override
    public void removeCallback(PlaybackCallback callback) {
        // Compares by identity and keeps scanning, so every entry for the same callback is
        // removed, including one added twice. Passing null removes entries whose referent was
        // already collected.
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<PlaybackCallback> callBack = (WeakReference) iterator.next();
            if (callBack.get() == callback) {
                iterator.remove();
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the points area has a handler. It opens a fixed points-list page in a web view, and
        // any exception is logged instead of propagating.
        switch (v.getId()) {
            case R.id.pointRL:
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(VideoPlayerActivity.this, VideoPlayerActivity.this, "https://app.example/point/list");
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_exo_player);
        this.applyStatusBarColor();
        this.applyNavigationBarColor();
        // Captured by the live-data observer below, which writes every later point total into this
        // view.
        TextView totalPointTV = findViewById(R.id.tv_total_point);

        // From here on, the statics point at this instance, even before any page exists.
        videoPlayerActivity = this;
        mViewPager = findViewById(R.id.viewPager);
        progressBar = findViewById(R.id.progress_bar);

        pointLayout = findViewById(R.id.pointRL);
        pointLayout.setOnClickListener(this);
        // Hidden until the video list loads successfully; onResponse makes it visible.
        pointLayout.setVisibility(View.GONE);

        // Groups digits in threes, so a stored 1234567 shows as 1,234,567. This text stays until
        // the view model emits a value.
        DecimalFormat myFormatter = new DecimalFormat("#,###,###,###");
        int currentPoint = PrefUtils.getIntOrDefault(this.getApplicationContext(), "current_point", 0);
        PrefUtils.getIntOrDefault(this.getApplicationContext(), "view_point", 0);
        String currentPointStr = myFormatter.format(currentPoint);

        totalPointTV.setText(currentPointStr);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled reports the lower-indexed of the two pages on screen. A swipe
                // from page 2 to 3 leaves lastPosition at 2 when onPageSelected(3) arrives. A
                // swipe from 3 back to 2 sets it to 2 first, so the forward check below fails.
                lastPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moving forward: report the video that was just left
                if (position != 0) {
                    // Page 0 is excluded because there is no video at index -1 to report.
                    if (position > lastPosition) {
                        Bundle bundle = new Bundle();
                        // The cSeq of the post at position - 1 goes both to Firebase as video_next
                        // and to UserSession under "nvu".
                        bundle.putString("cSeq", videoList.get(position - 1).getCSeq());
                        FirebaseAnalyticsHelper.getInstance(VideoPlayerActivity.this).logEvent("video_next", bundle);
                        UserSession.logEvent("nvu", videoList.get(position - 1).getCSeq(), "");
                    }
                }
            }
        });

        try {
            // A failure creating or observing the view model is only logged. pointViewModel then
            // stays null, and updatePoint's call on it is caught there.
            pointViewModel = new ViewModelProvider(this, new PointViewModelFactory()).get(PointViewModel.class);

            pointViewModel.getPointLiveData().observe(this, points -> showPoint(totalPointTV, points));
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "getCurrentPoint.. e=" + e.getMessage());
        }

        // Every path through requestVideoDetailData and its callback hides this again: success,
        // error result, null response, failure or exception.
        showProgressBar();

        // Both fields are null on a fresh instance, so these checks create them here.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }

        if (dataRepository == null) {
            dataRepository = new ApiClient(VideoPlayerActivity.this.getApplicationContext());
        }

        try {
            Intent intent = this.getIntent();

            // Each extra is copied only when non-empty; a missing or empty extra leaves its field
            // null.
            if (!TextUtils.isEmpty(intent.getStringExtra("cSeq"))) {
                cSeq = intent.getStringExtra("cSeq");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
                from = intent.getStringExtra("from");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("fromActivity"))) {
                fromActivity = intent.getStringExtra("fromActivity");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("fromFragment"))) {
                intent.getStringExtra("fromFragment");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
                type = intent.getStringExtra("type");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("val"))) {
                value = intent.getStringExtra("val");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("mp4Url"))) {
                mp4Url = intent.getStringExtra("mp4Url");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("hlsUrl"))) {
                hlsUrl = intent.getStringExtra("hlsUrl");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("topicCode"))) {
                topicCode = intent.getStringExtra("topicCode");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("startLatitude"))) {
                startLatitude = intent.getStringExtra("startLatitude");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("startLongitude"))) {
                startLongitude = intent.getStringExtra("startLongitude");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("endLatitude"))) {
                endLatitude = intent.getStringExtra("endLatitude");
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("endLongitude"))) {
                endLongitude = intent.getStringExtra("endLongitude");
            }


            // fromActivity, mp4Url and hlsUrl are not sent to the server. The callback hands them
            // to the adapter instead.
            requestVideoDetailData(cSeq, from, fromActivity, type, value, mp4Url, hlsUrl, topicCode, startLatitude, startLongitude, endLatitude, endLongitude);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    private void showPoint(TextView pointTV, Integer points) {
        if (animatePending) {
            animatePending = false;
            // Slides the text up from 400 px below its place to its final position over 700 ms,
            // easing out. The flag is cleared first, so the next delivery only sets text.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 400, 0);
            animate.setDuration(700);
            animate.setInterpolator(new DecelerateInterpolator());
            pointTV.startAnimation(animate);
        }

        DecimalFormat myFormatter = new DecimalFormat("#,###,###,###");
        // Uses the same digit grouping as the initial value set in onCreate.
        pointTV.setText(myFormatter.format(points));
    }

    private void requestVideoDetailData(String cSeq, String from, String fromActivity, String type, String val, String mp4Url, String hlsUrl, String topicCode, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        try {
            Logger2.logDebug("NHS", "requestVideoDetailData.. cSeq=" + cSeq + ", from=" + from + ", fromActivity=" + fromActivity + ", type=" + type + ", val=" + val + ", mp4Url=" + mp4Url + ", hlsUrl=" + hlsUrl + ", topicCode=" + topicCode + ", startLatitude=" + startLatitude + ", startLongitude=" + startLongitude + ", endLatitude=" + endLatitude + ", endLongitude=" + endLongitude);

            HashMap<String, String> params = new HashMap<>();

            // Only non-empty values become request parameters, so the server never receives an
            // empty key.
            if (!TextUtils.isEmpty(cSeq)) {
                params.put("cSeq", cSeq);
            }

            if (!TextUtils.isEmpty(from)) {
                params.put("from", from);
            }

            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }

            if (!TextUtils.isEmpty(val)) {
                params.put("val", val);
            }

            if (!TextUtils.isEmpty(topicCode)) {
                params.put("topicCode", topicCode);
            }

            if (!TextUtils.isEmpty(startLatitude)) {
                params.put("startLatitude", startLatitude);
            }

            if (!TextUtils.isEmpty(startLongitude)) {
                params.put("startLongitude", startLongitude);
            }

            if (!TextUtils.isEmpty(endLatitude)) {
                params.put("endLatitude", endLatitude);
            }

            if (!TextUtils.isEmpty(endLongitude)) {
                params.put("endLongitude", endLongitude);
            }

            dataRepository.requestVideoDetailList(new ResponseListener<PostListResponse>() {
                @Override
                public void onResponse(PostListResponse response) {
                    try {
                        if (response != null) {
                            Logger2.logDebug("NHS", "[Success] request VideoDetailList");

                            // "1" is the only result treated as success. Any other value shows the
                            // server message and closes the screen.
                            if (response.getResult().equals("1")) {
                                // Appends rather than replaces, so a second successful response
                                // would add its items after the first.
                                videoList.addAll(response.getItems());

                                // The adapter receives the page count and the list together, plus
                                // the playback URLs read from the intent.
                                adapter = new ContentPagerAdapter(VideoPlayerActivity.this, videoList.size(), from, fromActivity, mp4Url, hlsUrl, videoList);
                                ViewPager2 pager = VideoPlayerActivity.this.findViewById(R.id.viewPager);
                                pager.setAdapter(adapter);
                                // Keeps one page built on each side of the current one, so
                                // neighbouring videos exist before a swipe.
                                pager.setOffscreenPageLimit(1);

                                pointLayout.setVisibility(View.VISIBLE);

                                hideProgressBar();
                            } else {
                                try {
                                    hideProgressBar();
                                    Toast.makeText(VideoPlayerActivity.this.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                    // The Handler posts to the current thread's looper and closes
                                    // the activity 1000 ms after the toast is shown.
                                    new Handler().postDelayed(() -> finishActivity(), 1000);
                                } catch (Exception e) {
                                    hideProgressBar();
                                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                                }
                            }
                        } else {
                            // A null response leaves the activity open with an empty pager and no
                            // message.
                            hideProgressBar();
                            Logger2.logVerbose("NHS", "VideoDetailList is null");
                        }
                    } catch (Exception e) {
                        hideProgressBar();
                        Logger2.logVerbose("NHS", "requestVideoDetailList.. e=" + e.getMessage());
                    }
                }

                private void finishActivity() {
                    VideoPlayerActivity.this.finish();
                }

                @Override
                public void onFailure(Throwable error) {
                    // Unlike an error result, a failed request does not close the screen; the
                    // pager stays empty.
                    hideProgressBar();
                    Logger2.logVerbose("NHS", "[Fail] request VideoDetailList");
                }
            }, params);
        } catch (Exception e) {
            hideProgressBar();
            Logger2.logVerbose("NHS", "requestVideoDetailData.. e=" + e.getMessage());
        }
    }

    private void applyNavigationBarColor() {
        Window window;
        try {
            window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setNavigationBarColor.. e=" + e.getMessage());
        }
    }

    private void applyStatusBarColor() {
        Window window;
        try {
            window = this.getWindow();
            View decor = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives light status-bar icons against
                // the black bar.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Below API 23 the light-icon flag does not exist, so this branch only drops
                // translucency, which would otherwise stop the color below from showing.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Add Flag to Draw the Background
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setStatusBarColor.. e=" + e.getMessage());
        }
    }

    private void hideProgressBar() {
        try {
            // Checks the current state first, so calls from several response paths do no extra
            // work.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "hideProgressBar.. e=" + e.getMessage());
        }
    }

    private void showProgressBar() {
        try {
            // Only a GONE bar is shown; an INVISIBLE one stays hidden.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showProgressBar.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // Keep-screen-on is held only between onResume and onPause, so the display can sleep once
        // the activity leaves the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Reports the restart to UserSession with this activity; failures are only logged.
            UserSession.getInstance().onAppRestart(this);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "VideoPlayerActivity onRestart.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unlike onRestart, this passes the application context to UserSession.
        try {
            //  비실행 활성화 상태.
            //  활성화 상태도 아니고 아예 화면에 보이지 않는 상태임을 의미.
            UserSession.getInstance().onAppStop(VideoPlayerActivity.this.getApplicationContext());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "VideoPlayerActivity onStop.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // If an older instance is destroyed after a newer one's onCreate, this identity check
        // stops it from clearing the newer instance's references.
        if (videoPlayerActivity == this) {
            videoPlayerActivity = null;
            mViewPager = null;
        }
        super.onDestroy();
    }

    /**
     * If pointViewModel was never created, the exception is caught and the flag cleared, so no
     * animation is queued.
     */
    public void updatePoint(int newPoint) {
        try {
            PrefUtils.getIntOrDefault(this.getApplicationContext(), "current_point", 0);
            PrefUtils.getIntOrDefault(this.getApplicationContext(), "view_point", 0);

            // Set before setValue, so showPoint sees the flag when the observer receives newPoint
            // and plays the slide-in once.
            animatePending = true;

            // If the activity is not started, the observer gets the value later, and the flag
            // stays raised until then.
            pointViewModel.getPointLiveData().setValue(newPoint);
        } catch (Exception e) {
            animatePending = false;
            Logger2.logVerbose("NHS", "[updatePoint] e=" + e.getMessage());
        }
    }
}
