/*
 * Shows a pager of videos fetched from the server, together with the user's point total and a
 * one-time onboarding overlay. onCreateView wires the views and registers a page callback that
 * logs forward swipes and opens a marketing dialog. It then starts the first list request and
 * subscribes showPoints to the PointViewModel's current point. Both list requests fill the shared
 * videoList and give the pager a new ContentPagerAdapter over it, hiding the progress bar on every
 * outcome. The counter is set from the stored "current_point" preference at creation and by
 * refreshPoints, and through the LiveData by updatePoint, which also arms a one-shot slide
 * animation.
 */
package com.ixledor.interior.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.ContentPagerAdapter;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.Post;
import com.ixledor.interior.model2.PostListResponse;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MarketingDialog;
import com.ixledor.interior.viewmodel.PointViewModel;
import com.ixledor.interior.viewmodel.PointViewModelFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainVideoFragment extends Fragment implements View.OnClickListener{

    /**
     * Static, so the pager of the most recently created view can be reached without an instance;
     * each onCreateView replaces it.
     */
    public static ViewPager2 mViewPager;
    private ContentPagerAdapter videoAdapter;
    private ArrayList<Post> videoList;
    private ApiClient videoRequester;
    private String screenTag;
    /**
     * Last position reported by onPageScrolled; onPageSelected compares against it to tell a
     * forward swipe from a backward one.
     */
    private int lastPage = 0;
    private ProgressBar progressBar;
    private TextView pointText;
    private RelativeLayout pointLayout;
    private LinearLayout onboardingLayout;
    // Set by updatePoint so the next point change slides the counter in
    private boolean pendingPointAnimation = false;
    /**
     * Static handle to the instance whose onCreateView ran most recently, assigned there.
     */
    public static MainVideoFragment MainVideoFragment;
    private PointViewModel pointViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exo_player, container, false);

        MainVideoFragment = this;

        mViewPager = (ViewPager2) view.findViewById(R.id.viewPager);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        pointText = view.findViewById(R.id.tv_total_point);
        pointLayout = view.findViewById(R.id.pointRL);
        pointLayout.setOnClickListener(this);
        onboardingLayout = view.findViewById(R.id.onboardingLL);

        // The overlay is shown on each view creation until the "first_start" flag has been stored
        // as true, which the page callback does on the first scroll.
        if (!PrefUtils.getBoolean(getActivity(), "first_start")) {
            onboardingLayout.setVisibility(View.VISIBLE);
        }
        showProgressBar();

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Any change of scroll state, even a drag that settles back on the same page,
                // dismisses the overlay and records that it was seen.
                if (onboardingLayout.getVisibility() == View.VISIBLE) {
                    onboardingLayout.setVisibility(View.GONE);
                    PrefUtils.putBoolean(getActivity(), "first_start", true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the first visible page, so during a forward drag from page 2 it
                // stays 2, while during a backward drag from page 3 it already reads 2.
                lastPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Fires every time index 3, the fourth video, is selected, including when the user
                // comes back to it.
                if (position == 3) {
                    new MarketingDialog(getActivity()).showForType("video");
                }

                // Swiping forward reports the previously shown video
                if (position != 0 && position > lastPage) {
                    // Example: dragging forward from page 2, lastPage is 2 when page 3 is
                    // selected, so the video at index 2 is logged; dragging back from 3 to 2
                    // leaves lastPage at 2, so nothing is logged. Excluding position 0 keeps
                    // position - 1 from reaching -1.
                    Bundle params = new Bundle();
                    // The same cSeq is sent both to analytics as "video_next" and to UserSession
                    // as "nvu".
                    params.putString("cSeq", videoList.get(position - 1).getCSeq());
                    FirebaseAnalyticsHelper.getInstance(getActivity()).logEvent("video_next", params);
                    UserSession.logEvent("nvu", videoList.get(position - 1).getCSeq(), "");
                }
            }
        });

        // The null checks keep the existing client and list when only the view is recreated;
        // requestMainVideoList then empties the kept list.
        if (videoRequester == null) {
            videoRequester = new ApiClient(getContext());
        }
        if (videoList == null) {
            videoList = new ArrayList<>();
        }

        screenTag = "MainVideoFragment";

        requestMainVideoList();

        // Shows the stored total at once, before any LiveData value arrives; for example 1234567
        // is displayed as "1,234,567".
        int currentPoint = PrefUtils.getIntOrDefault(getActivity(), "current_point", 0);
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        String formattedPoint = formatter.format(currentPoint);
        pointText.setText(formattedPoint);

        // If the ViewModel cannot be obtained, pointViewModel stays null and later updatePoint
        // calls end in their catch.
        try {
            pointViewModel = new ViewModelProvider(this, new PointViewModelFactory()).get(PointViewModel.class);
            // The observer is bound to the view lifecycle, so it stops with the view; each new
            // value is shown through showPoints.
            pointViewModel.getCurrentPoint().observe(getViewLifecycleOwner(), integer -> {
                showPoints(integer);
            });
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "getCurrentPoint.. e=" + e.getMessage());
        }
        return view;
    }

    @Override
    public void onPause() {
        // Together with onResume, this keeps the screen on only while the fragment is resumed.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onPause();
    }

    @Override
    public void onResume() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onResume();
    }

    /**
     * Empties the list before the request goes out, unlike reloadMainVideoList, which clears it
     * only after a successful response.
     */
    private void requestMainVideoList() {
        try {
            if (videoList.size() > 0) videoList.clear();

            videoRequester.requestMainVideoList(new ResponseListener<PostListResponse>() {
                @Override
                public void onResponse(PostListResponse response) {
                    try {
                        // Only a result of "1" counts as success; a null result string throws
                        // inside the try and lands in the catch, which still hides the progress
                        // bar.
                        if (response != null && (response.getResult().equals("1"))) {
                            Logger2.logDebug("NHS", "[Success] request MainVideoList");
                            videoList.addAll(response.getItems());

                            // A new adapter is built on each success and given both the item count
                            // and the shared list.
                            videoAdapter = new ContentPagerAdapter((FragmentActivity) getContext(),
                                    videoList.size(), response.getOrigin(), screenTag, "", "", videoList);

                            mViewPager.setAdapter(videoAdapter);
                            // Keeps one page on each side of the current one built.
                            mViewPager.setOffscreenPageLimit(1);

                            hideProgressBar();
                        } else {
                            hideProgressBar();
                            Logger2.logVerbose("NHS", "ItemVideoDetailData is null");
                        }
                    } catch (Exception e) {
                        hideProgressBar();
                        Logger2.logVerbose("NHS", "requestMainVideoList onResponse.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // The progress bar is hidden on every path (success, rejected result,
                    // exception and failure), so it does not keep spinning after a response.
                    hideProgressBar();
                    Logger2.logVerbose("NHS", "[Fail] request MainVideoList");
                }
            });
        } catch (Exception e) {
            hideProgressBar();
            Logger2.logVerbose("NHS", "requestMainVideoList.. e=" + e.getMessage());
        }
    }

    /**
     * Both helpers switch only between VISIBLE and GONE, so an INVISIBLE bar is left as it is; the
     * try catches calls made while progressBar is unset.
     */
    private void hideProgressBar() {
        try {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "hideProgressBar.. e="+e.getMessage());
        }
    }

    private void showProgressBar() {
        try {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showProgressBar.. e="+e.getMessage());
        }
    }

    /**
     * Only the point layout registers this listener; a click opens the point list page in a plain
     * web view.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pointRL) {
            try {
                NavigationHelper.getInstance().startWebViewSinglePlain(getContext(), getActivity(),
                        "https://shop.example/point/list");
            } catch (Exception e) {
                Logger2.logVerbose("NHS", "e=" + e.getMessage());
            }
        }
    }

    /**
     * Animates only when updatePoint armed the flag, and clears it first, so later values from the
     * observer just update the text.
     */
    private void showPoints(Integer points) {
        if (pendingPointAnimation) {
            pendingPointAnimation = false;
            // Slides the counter from 400 pixels below its place up to its place over 700 ms,
            // slowing down as it arrives.
            TranslateAnimation animate = new TranslateAnimation(
                    0,
                    0, 400,
                    0);
            animate.setDuration(700);
            animate.setInterpolator(new android.view.animation.DecelerateInterpolator());
            pointText.startAnimation(animate);
        }

        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        String formattedPoint = formatter.format(points);
        pointText.setText(formattedPoint);
    }

    /**
     * Unlike requestMainVideoList, this shows the progress bar and keeps the current list until a
     * success arrives. A failed reload therefore leaves the pager's content unchanged.
     */
    public void reloadMainVideoList() {
        try {
            showProgressBar();
            videoRequester.requestMainVideoList(new ResponseListener<PostListResponse>() {
                @Override
                public void onResponse(PostListResponse response) {
                    try {
                        if (response != null && (response.getResult().equals("1"))) {
                            Logger2.logDebug("NHS", "[Success] request MainVideoList");
                            if (videoList.size() > 0) videoList.clear();
                            videoList.addAll(response.getItems());

                            videoAdapter = new ContentPagerAdapter((FragmentActivity) getContext(),
                                    videoList.size(), response.getOrigin(), screenTag, "", "", videoList);
                            videoAdapter.notifyDataSetChanged();

                            mViewPager.setAdapter(videoAdapter);
                            mViewPager.setOffscreenPageLimit(1);

                            hideProgressBar();
                        } else {
                            hideProgressBar();
                            Logger2.logVerbose("NHS", "ItemVideoDetailData is null");
                        }
                    } catch (Exception e) {
                        hideProgressBar();
                        Logger2.logVerbose("NHS", "requestMainVideoList onResponse.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    hideProgressBar();
                    Logger2.logVerbose("NHS", "[Fail] request MainVideoList");
                }
            });
        } catch (Exception e) {
            hideProgressBar();
            Logger2.logVerbose("NHS", "requestMainVideoList.. e=" + e.getMessage());
        }
    }

    /**
     * Reads the stored total and shows it without animation; it bypasses the ViewModel, so the
     * LiveData keeps its previous value.
     */
    public void refreshPoints() {
        int currentPoint = PrefUtils.getIntOrDefault(getActivity(), "current_point", 0);
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        String formattedPoint = formatter.format(currentPoint);
        pointText.setText(formattedPoint);
    }

    /**
     * Pushes viewPoint into the ViewModel, and the observer then shows it with the slide
     * animation. LiveData.setValue must be called on the main thread and throws otherwise; a null
     * pointViewModel also throws, and in both cases the catch disarms the flag.
     */
    public void updatePoint(int viewPoint) {
        try {
            int currentPoint = PrefUtils.getIntOrDefault(getContext(), "current_point", 0);
            int pendingPoint = PrefUtils.getIntOrDefault(getContext(), "view_point", 0);

            // The flag is set first because an active observer runs inside setValue; if this
            // throws, the catch clears it again.
            pendingPointAnimation = true;
            pointViewModel.getCurrentPoint().setValue(viewPoint);
        } catch (Exception e) {
            pendingPointAnimation = false;
            Logger2.logVerbose("NHS", "[updatePoint] e=" + e.getMessage());
        }
    }

}
