/*
 * Builds a three-row home list: a horizontal list of watched videos, an auto-advancing banner
 * pager, and a horizontal subject list with a filter button. onCreateViewHolder creates each row
 * once, along with that row's inner adapter, and starts its network request. The responses, and
 * the public set…Items methods, then refill the shared lists and push them to those inner
 * adapters. The banner row advances through bannerHandler, which onPageSelected re-arms after each
 * page change and releaseBannerHandler stops. Scroll and touch listeners turn off paging of the
 * host activity's main view pager while an inner list or the banner is being dragged.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.BannerData;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.model2.MediaItem;
import com.ixledor.interior.model2.MediaListResponse;
import com.ixledor.interior.model2.TagListResult;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.custom.MyBannerPager;
import com.ixledor.interior.model.ItemBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts at once as the RecyclerView adapter, the banner pager's page-change listener and the banner
 * adapter's click and touch listener, so the same instance is registered in all three places.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ViewPager.OnPageChangeListener, BannerPagerAdapter.BannerListener {

    /**
     * Set to this in the constructor, so it refers to the most recently constructed adapter.
     */
    public static HomeAdapter NewMainAdapter;

    /**
     * Filled in by BannerViewHolder's constructor; the banner methods that read it depend on the
     * banner row having been created first, and startBannerHandler does nothing while it is null.
     */
    public static MyBannerPager bannerPager;


    /**
     * Created in onCreateViewHolder for type 0; setWatchItems and the watch response use it
     * without a null check, so they depend on the watch row existing.
     */
    private VideoListAdapter2 watchAdapter;
    private ArrayList<MediaItem> watchList;

    private BannerPagerAdapter bannerAdapter;
    private ArrayList<ItemBanner> bannerList;

    /**
     * Reloaded from preferences on each banner page change; a banner view log can go out only when
     * it is zero or less.
     */
    int scrollCount = 0;
    /**
     * Last pager position selected while mainType is 0. The handler moves to bannerIndex + 1, and
     * onBindViewHolder reads it modulo the banner count to pick the image used for sizing.
     * releaseBannerHandler resets it to 0.
     */
    private int bannerIndex = 0;

    private ApiClient api;

    private Context context;
    private Activity activity;

    private MainActionListener mainActionListener;

    private SubjectAdapter subjectAdapter;
    private List<CodeItem> subjectList;

    /**
     * Read once from preferences in the constructor and sent with the banner click and view
     * tracking calls.
     */
    private String memberSeq; // 회원 고유번호


    /**
     * Adapter -> Activity 이벤트 리스너
     */
    public interface MainActionListener {
        /**
         * Fired when the subject row's filter button is tapped.
         */
        void onMoreClick();
        /**
         * Fired with the subject item the subject adapter reports as clicked.
         */
        void onSubjectClick(CodeItem item);
    }


    // View Holder
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so each new FilterViewHolder overwrites it; onCreateViewHolder reads it right
         * after constructing the holder.
         */
        public static RecyclerView recyclerFilter;


        private ImageView filterButton;


        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            filterButton = itemView.findViewById(R.id.btn_filter);
            recyclerFilter = itemView.findViewById(R.id.recycler_filter);
        }
    }

    public static class WatchViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static like recyclerFilter, so the latest WatchViewHolder's list replaces any earlier
         * one.
         */
        public static RecyclerView recyclerWatch;

        private RelativeLayout watchLayout;
        private FrameLayout moreButton;

        public WatchViewHolder(@NonNull View itemView) {
            super(itemView);
            watchLayout = itemView.findViewById(R.id.layout_watch);
            moreButton = itemView.findViewById(R.id.btn_watch_more);
            recyclerWatch = itemView.findViewById(R.id.recycler_watch);
        }
    }

    /**
     * Non-static so its constructor can store the pager in the adapter's static bannerPager
     * instead of keeping it in the holder.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.banner_pager);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * builds the adapter. On message 1001 with the main_banner flag set, it clears the flag, jumps
     * to page 0 and reschedules; because the flag is already cleared, that next tick waits 4000
     * ms. Otherwise it moves one page past bannerIndex, and the resulting onPageSelected schedules
     * the next tick when mainType is 0.
     */
    public Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == 1001) {


                try {

                    if (PrefUtils.getBoolean(context, "main_banner")) {
                        PrefUtils.putBoolean(context, "main_banner", false);
                        bannerPager.setCurrentItem(0, true);
                        startBannerHandler();

                    } else {
                        bannerPager.setCurrentItem(bannerIndex + 1, true);

                    }
                } catch (Exception e) {
                    Logger2.error("NHS", "mHandler.. e=" + e.getMessage());
                }
            }




        }
    };


    /**
     * The null and empty checks always pass here because the fields start unset. They load the
     * member id and create empty lists, so the row adapters built later in onCreateViewHolder
     * receive non-null lists.
     */
    public HomeAdapter(Activity activityValue, Context contextValue) {
        this.activity = activityValue;
        this.context = contextValue;

        // Static assignment made through this; the last adapter constructed wins.
        this.NewMainAdapter = this;

        if (api == null) {
            api = new ApiClient(contextValue);
        }

        if (TextUtils.isEmpty(this.memberSeq)) {
            this.memberSeq = PrefUtils.getString(this.context, "member_mseq");
        }

        if (watchList == null) {
            watchList = new ArrayList<>();
        }

        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }

        if (subjectList == null) {
            subjectList = new ArrayList<>();
        }

    }

    // banner list api call
    private void requestBannerData() {

        try {

            // On a non-null response, the response's items replace bannerList. Any items trigger a
            // full rebind so onBindViewHolder lays out the pager; none hide the pager. Failures
            // are only logged.
            api.requestBannerList(new ResponseListener<BannerData>() {

                @Override
                public void onResponse(BannerData response) {
                    try {
                        Logger2.info("NHS", "[Success] request BannerData");

                        if (response != null) {
                            bannerList = response.getItems();
                            if (bannerList != null && bannerList.size() > 0) {
                                bannerPager.setVisibility(View.VISIBLE);
                                notifyDataSetChanged();



                            } else {
                                bannerPager.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        Logger2.error("NHS", "requestBannerList.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Logger2.error("NHS", "[Fail] request BannerData");
                }
            });

        } catch (Exception e) {
            Logger2.error("NHS", "requestBannerData.. e=" + e.getMessage());
        }

    }

    /*
     *
     * Watch list api call
     *
     */
    private void requestWatchData(WatchViewHolder holder) {

        try {

            api.requestWatchList(new ResponseListener<MediaListResponse>() {

                @Override
                public void onResponse(MediaListResponse response) {
                    try {

                        // Only a result of "1" counts as success. The items then replace watchList
                        // and go to watchAdapter, and the captured holder's layout is shown or
                        // hidden depending on whether any items arrived.
                        if (response != null && response.getResult().equals("1")) {
                            Logger2.info("NHS", "[Success] request WatchData");
                            watchList = response.getItems();

                            if (watchList != null && watchList.size() > 0) {
                                holder.watchLayout.setVisibility(View.VISIBLE);
                                watchAdapter.setVideos(watchList);

                            } else {
                                holder.watchLayout.setVisibility(View.GONE);
                            }

                        } else {
                            Logger2.error("NHS", "WatchData is null");

                        }

                    } catch (Exception e) {
                        Logger2.error("NHS", "e=" + e.getMessage());
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    Logger2.error("NHS", "[Fail] request WatchData");
                }

            });

        } catch (Exception e) {
            Logger2.error("NHS", "e=" + e.getMessage());
        }

    }


    /*
     *
     * Profile 화면으로 이동
     *
     */
    private void openProfile(ArrayList<MediaItem> items, int position) {

        // Passes the item's nickname as the screen title and its message seq as fromSeq; position
        // must index into items or get throws.
        Intent profileIntent = new Intent(activity, ProfileNewActivity.class);
        profileIntent.putExtra("title", items.get(position).getNickname());
        profileIntent.putExtra("fromSeq", items.get(position).getMessageSeq());
        profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(profileIntent);

    }

    /*
     *
     * Watch list -> 비디오 플레이어 실행
     *
     */
    private void openVideoPlayer(ArrayList<MediaItem> items, int position) {

        try {
            // The type extra is fixed to "wtc" for launches from this list; an out-of-range
            // position throws inside the try and is only logged.
            Intent vIntent = new Intent(activity, VideoPlayerActivity.class);
            vIntent.putExtra("cSeq", items.get(position).getCommentSeq());  // cSeq
            vIntent.putExtra("from", items.get(position).getSource());
            vIntent.putExtra("type", "wtc");
            activity.startActivity(vIntent);

        } catch (Exception e) {
            Logger2.error("NHS", "startVideoPlayer.. e=" + e.getMessage());
        }
    }


    /**
     *
     * 배너 클릭 api call
     *
     */
    private void requestBannerClick(String value) {

        try {

            String bnSeq = value;
            Logger2.info("NHS", "bannerClick.. bnSeq=" + bnSeq);

            // Sends the member id, the banner seq and type 2, the same type the view logs use;
            // both outcomes are only logged.
            HouseApi.trackBannerClick(new ApiCallback() {

                @Override
                public void onFailure(int resultCode, String message) {
                    Logger2.error("NHS", "requestBannerClick Fail.. resultCode=" + resultCode + ", error=" + message);
                }

                @Override
                public void onSuccess(JSONObject response) {

                    if (response != null) {
                        Logger2.info("NHS", "requestBannerClick Success.. data=" + response.toString());
                    }
                }
            }, memberSeq, bnSeq, 2);

        } catch (Exception e) {
            Logger2.error("NHS", "bannerClick.. e=" + e.getMessage());
        }


    }


    /**
     *
     * 메인 배너 노출 로그 api call
     *
     */
    private void requestBannerLog(String bnSeq, int bnType, int position){

        try {
            boolean isLooking = PrefUtils.getBoolean(context, "isLooking");
            int mainType = PrefUtils.getInt(context, "mainType");

            // A view is logged only when the isLooking preference is true and mainType is 0;
            // otherwise nothing is sent.
            if (isLooking && mainType == 0) {

                HouseApi.trackBannerView(new ApiCallback() {
                    @Override
                    public void onFailure(int resultCode, String message) {
                        Logger2.error("NHS", "requestBannerLog Fail.. resultCode=" + resultCode + ", error=" + message);

                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                    }
                }, memberSeq, bnSeq, bnType);
            }

        } catch (Exception e) {
            Logger2.error("NHS", "bannerLog.. e=" + e.getMessage());
        }

    }


    /**
     * Forwards to the activity's listener; clicks that arrive before setActionListener is called
     * are dropped.
     */
    private void handleSubjectClick(CodeItem item) {
        if (mainActionListener != null) {
            mainActionListener.onSubjectClick(item);
        }
    }


    /**
     * The view argument is ignored; any tap routes to onMoreClick when a listener is set.
     */
    private void handleMoreClick(View view) {
        if (mainActionListener != null) {
            mainActionListener.onMoreClick();
        }
    }


    /**
     *
     * 메인 배너 타이머 해제
     */
    public void releaseBannerHandler() {

        try {
            // Resetting to 0 means the next automatic advance goes to page 1 (0 + 1). The pending
            // tick is then cancelled.
            bannerIndex = 0;
            bannerHandler.removeMessages(1001);

        } catch (Exception e) {
            Logger2.error("NHS", "releaseBannerHandler.. e=" + e.getMessage());
        }

    }


    /**
     *
     * 배너 클릭시
     */
    @Override
    public void onBannerClicked(ItemBanner item) {

        // Tracks the click before navigating. Landing type and key go to the activity through its
        // static instance, which must already be set.
        requestBannerClick(item.bnSeq);

        MainContentsActivity.mainContentsActivity.handleBannerClick(item.landingType, item.landingKey);

    }

    /**
     *
     * 배너 TouchListener
     * 배너 터치시 스크롤 제한
     */
    @Override
    public void onBannerTouched(View view, MotionEvent event) {

        // Locks the main view pager's paging on finger down and unlocks it on lift or cancel, so a
        // banner swipe doesn't also turn the main page. activity is cast, so it must be a
        // MainContentsActivity.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 손가락 터치
                if (((MainContentsActivity) activity).mainViewPager != null && ((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                    ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (((MainContentsActivity) activity).mainViewPager != null && !((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                    ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(true);
                }
                // 손가락 떼었을 때
                break;
        }

    }


    /*
     *
     * 포지션별 ViewType
     *
     */

    public int getItemViewType(int position) {
        // The view type equals the position for the three rows, and onCreateViewHolder depends on
        // this mapping; for example, position 1 yields type 1, the banner row.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return super.getItemViewType(position);
        }

    }


    /*
     *
     * Subject list api call
     *
     */
    public void requestSubjectData() {

        try {

            api.requestSubjectList(new ResponseListener<TagListResult>() {
                @Override
                public void onResponse(TagListResult response) {
                    Logger2.info("NHS", "[Success] request SubjectData");

                    // On a res of "1", the list replaces subjectList; if the subject row already
                    // exists, the list is pushed to its adapter and the first subject is selected.
                    if (response != null && response.getRes().equals("1")) {
                        subjectList = response.getList();

                        if (subjectAdapter != null) {
                            subjectAdapter.setSubjects(subjectList);
                            subjectAdapter.selectPosition(0);
                        }

                    } else {
                        Logger2.error("NHS", "SubjectData is null");
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    Logger2.error("NHS", "[Fail] request SubjectData");

                }

            });

        } catch (Exception e) {
            Logger2.error("NHS", "e=" + e.getMessage());
        }

    }


    /*
     *
     * 메인 배너 리스트 업데이트
     *
     */
    public void setBannerItems(ArrayList<ItemBanner> items) {

        try {


            // Clears and refills the existing list instead of replacing it. An empty items list
            // leaves it empty and hides the pager.
            if (bannerList != null && bannerList.size() > 0) {
                bannerList.clear();
            }


            bannerList.addAll(items);


            if (bannerList != null && bannerList.size() > 0) {
                bannerPager.setVisibility(View.VISIBLE);
                // The second argument is the banner count times 5000; for example, 3 banners give
                // 15000, the same formula used when the pager adapter is created.
                bannerAdapter.updateBanners(bannerList, bannerList.size() * 5000);

            } else {
                bannerPager.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            Logger2.error("NHS", "e=" + e.getMessage());
        }
    }


    public void setActionListener(MainActionListener listener) {
        this.mainActionListener = listener;
    }



    /*
     *
     * Home Filter adapter update
     *
     */
    public void setSubjectItems(List<CodeItem> items) {

        try {

            // Same clear-and-refill as setBannerItems; subjectAdapter is used without a check, so
            // before the subject row exists the call throws and is only logged.
            if (subjectList != null && subjectList.size() > 0) {
                subjectList.clear();
            }

            subjectList.addAll(items);
            subjectAdapter.setSubjects(subjectList);

        } catch (Exception e) {
            Logger2.error("NHS", "setSubjectItems.. e=" + e.getMessage());
        }

    }

    /*
     *
     * 배너 스크롤 시작 (4초)
     *
     */
    public void startBannerHandler() {

        try {
            // Any pending tick is cancelled first, so only one stays queued. With the main_banner
            // flag set the tick fires at once (delay 0); otherwise it fires after 4000 ms.
            if (bannerPager != null) {


                boolean isLooking = PrefUtils.getBoolean(context, "main_banner");

                bannerHandler.removeMessages(1001);

                // Only the what value 1001 matters to the handler; the other arguments are unused
                // placeholders.
                Message msg = bannerHandler.obtainMessage(1001, 0, 0, 0);

                if (isLooking) {
                    bannerHandler.sendMessageDelayed(msg, 0);
                } else {
                    bannerHandler.sendMessageDelayed(msg, 4000);
                }

            }

        } catch (Exception e) {
            Logger2.error("NHS", "startBannerHandler.. e=" + e.getMessage());
        }
    }


    /*
     *
     * WatchList 업데이트
     *
     */
    public void setWatchItems(ArrayList<MediaItem> items) {
        // Clears and refills watchList in place, then hands it to the watch adapter. There is no
        // try/catch here, so watchAdapter must already exist, i.e. the watch row must have been
        // created.
        if (watchList != null && watchList.size() > 0) {
            watchList.clear();
        }

        watchList.addAll(items);
        watchAdapter.setVideos(watchList);
    }


    /*
     *
     * 특정 Video 아이템을 watch List에서 제거
     *
     */
    public void removeWatchItem(String cSeq) {

        try {

            if (watchList != null && watchList.size() > 0) {

                // Removes entries whose comment seq matches cSeq, then pushes the list to the
                // watch adapter once after the loop.
                for (int i = 0; i < watchList.size(); i++) {

                    if (cSeq.equals(watchList.get(i).getCommentSeq())) {
                        watchList.remove(i);
                    }

                }

                watchAdapter.setVideos(watchList);

            } else {
                Logger2.error("NHS", "[updateData] watchList is null");
            }

        } catch (Exception e) {
            Logger2.error("NHS", "[updateData] e=" + e.getMessage());
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /*
     *
     * ViewPager 포지션 변경시 실행
     *
     */
    @Override
    public void onPageSelected(int position) {

        try {
            // Maps the pager position onto a banner; for example, position 7 with 3 banners gives
            // index 1. An empty list divides by zero, and the exception is only logged.
            int index = position % bannerList.size();


            int mainType = PrefUtils.getInt(context, "mainType");

            // Only when mainType is 0 is the position remembered and the timer re-armed; any other
            // value stops auto-scrolling.
            if (mainType == 0) {
                bannerIndex = position;

                scrollCount = PrefUtils.getInt(context, "scrollCount");

                // A view log goes out only when the stored scrollCount is zero or less and the
                // main view pager is on page 1.
                if (scrollCount <= 0) {

                    if (((MainContentsActivity) activity).mainViewPager != null && ((MainContentsActivity) activity).mainViewPager.getCurrentItem() == 1) {

                        if (bannerList != null && bannerList.size() > 0) {
                            requestBannerLog(bannerList.get(index).bnSeq, 2, index);
                        }
                    }
                }


                startBannerHandler();

            } else {
                releaseBannerHandler();
            }

        } catch (Exception e) {
            Logger2.error("NHS", "onPageSelected.. e=" + e.getMessage());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /*
     *
     * 메인 리스트 Count
     *
     */
    @Override
    public int getItemCount() {
        // Fixed at three rows, one per view type, whether or not their data has loaded.
        return 3;
    }


    /*
     *
     * ViewHolder 선언
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Each branch builds its row's inner adapter over the shared list, keeps it in a field and
        // starts the row's request. Later updates reach the row through those fields rather than
        // through binding.
        if (type == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_watch_list, parent, false);
            WatchViewHolder watchViewHolder = new WatchViewHolder(view);
            // watchList is still empty here; the watch response later sets the loaded items on
            // this adapter.
            watchAdapter = new VideoListAdapter2(activity, context, watchList);

            watchViewHolder.recyclerWatch.setAdapter(watchAdapter);
            requestWatchData(watchViewHolder);
            watchViewHolder.recyclerWatch.setNestedScrollingEnabled(true);

            watchViewHolder.recyclerWatch.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // totalDx counts from when the listener was added, so it starts at zero with the
                // list at its first position. While it is nonzero the main view pager's paging is
                // locked, and at exactly zero it is unlocked.
                int totalDx = 0;
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalDx += dx;
                    if (totalDx == 0) {
                        if (((MainContentsActivity) activity).mainViewPager != null && !((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(true);

                        }

                    } else {
                        if (((MainContentsActivity) activity).mainViewPager != null && ((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(false);

                        }

                    }
                }

                // The scroll state also toggles the lock: it is released whenever the list goes
                // idle, even away from the start, and set again during any drag or settle.
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((MainContentsActivity) activity).mainViewPager != null && !((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(true);

                        }

                    } else {
                        if (((MainContentsActivity) activity).mainViewPager != null && ((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(false);

                        }

                    }
                }
            });

            // Routed to onClick, which dispatches on the view id.
            watchViewHolder.moreButton.setOnClickListener(this::onClick);


            watchAdapter.setListener(new VideoListAdapter2.VideoClickListener() {

                @Override
                public void onVideoClick(ArrayList<MediaItem> items, int position) {
                    openVideoPlayer(items, position);
                }

                @Override
                public void onProfileClick(ArrayList<MediaItem> items, int position) {
                    openProfile(items, position);
                }

                @Override
                public void onNicknameClick(ArrayList<MediaItem> items, int position) {
                    openProfile(items, position);

                }
            });


            return watchViewHolder;
        } else if (type == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_banner_list, parent, false);
            BannerViewHolder bannerViewHolder = new BannerViewHolder(view);

            // Built with the banner count times 5000, which is 0 before banners load;
            // onBindViewHolder and setBannerItems pass the updated figure later.
            bannerAdapter = new BannerPagerAdapter(activity, context, bannerList, bannerList.size() * 5000);


            // bannerPager was assigned by the BannerViewHolder constructor just above.
            bannerPager.setAdapter(bannerAdapter);


            // A non-empty response calls notifyDataSetChanged, which rebinds this row through
            // onBindViewHolder.
            requestBannerData();


            bannerAdapter.setListener(this);

            return bannerViewHolder;
        } else if (type == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_subject_list, parent, false);
            FilterViewHolder filterViewHolder = new FilterViewHolder(view);
            subjectAdapter = new SubjectAdapter(context, subjectList);
            filterViewHolder.recyclerFilter.setAdapter(subjectAdapter);
            // The response selects the first subject once the adapter created above receives the
            // list.
            requestSubjectData();


            filterViewHolder.recyclerFilter.setNestedScrollingEnabled(true);
            // Same paging lock as the watch list, with its own totalDx counter.
            filterViewHolder.recyclerFilter.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int totalDx = 0;
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalDx += dx;
                    if (totalDx == 0) {
                        if (((MainContentsActivity) activity).mainViewPager != null && !((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(true);

                        }

                    } else {
                        if (((MainContentsActivity) activity).mainViewPager != null && ((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(false);

                        }

                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((MainContentsActivity) activity).mainViewPager != null && !((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(true);

                        }

                    } else {
                        if (((MainContentsActivity) activity).mainViewPager != null && ((MainContentsActivity) activity).mainViewPager.isUserInputEnabled()) {
                            ((MainContentsActivity) activity).mainViewPager.setUserInputEnabled(false);

                        }

                    }
                }
            });

            // The filter button leads to the listener's onMoreClick, not to onClick.
            filterViewHolder.filterButton.setOnClickListener(this::handleMoreClick);

            subjectAdapter.setListener(this::handleSubjectClick);


            return filterViewHolder;
        } else {
            // Reached only for a view type other than 0, 1 or 2, which getItemViewType never
            // returns for the three positions.
            throw new RuntimeException("There is no type that matches the type "
                    + type + " make sure your using types correctly");
        }
    }


    /*
     *
     * 메인 ViewHolder DataBind
     *
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Only the banner row is bound here; the other two rows fill themselves from their
        // requests and setters.
        switch (position) {

            case 0:

                break;
            case 1:

                try {

                    if (bannerList != null && bannerList.size() > 0) {

                        // Each rebind, for example after notifyDataSetChanged, pushes the current
                        // list to the pager adapter.
                        bannerAdapter.updateBanners(bannerList, bannerList.size() * 5000);

                        int sWidth = 0;
                        int sHeight = 0;

                        // The banner at bannerIndex modulo the count sets the size. Width and
                        // height arrive as strings, so a non-numeric value throws and the rest of
                        // the banner setup is skipped, with only a log.
                        int originImgWidth = Integer.parseInt(bannerList.get(bannerIndex % bannerList.size()).getImgWidth()); // 원본 이미지 넓이
                        int originImgHeight = Integer.parseInt(bannerList.get(bannerIndex % bannerList.size()).getImgHeight()); // 원본 이미지 높이

                        int screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);
                        // Keeps the image's aspect ratio at full screen width; for example, a 1080
                        // px screen and a 720x360 image give 1080 * 360 / 720 = 540.
                        int screenHeight = (screenWidth * originImgHeight) / originImgWidth;

                        sWidth = screenWidth;
                        sHeight = screenHeight;

                        // Clearing first keeps the addOnPageChangeListener below from adding this
                        // adapter again on every rebind.
                        bannerPager.clearOnPageChangeListeners();

                        // Resized only when both sides are positive, so a missing screen_width
                        // (default 0) keeps the layout's own size. The cast requires the pager's
                        // parent to be a LinearLayout.
                        if (sWidth * sHeight > 0) {
                            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) bannerPager.getLayoutParams();
                            mlp.width = sWidth;
                            mlp.height = sHeight;
                            bannerPager.setLayoutParams(mlp);
                        }


                        bannerPager.setVisibility(View.VISIBLE);



                        bannerPager.setAdapter(bannerAdapter);


                        bannerPager.setClipToPadding(false);
                        // Keeps every banner page alive off screen.
                        bannerPager.setOffscreenPageLimit(bannerList.size());
                        bannerPager.setPageMargin(0);
                        // Cancels the pending tick so a rebind restarts the countdown from here.
                        bannerHandler.removeMessages(1001);

                        // With more than one banner: a view log is attempted for the first one,
                        // the pager gets 12 dp padding, returns to page 0, is hooked to
                        // onPageSelected and gets its first tick after 4000 ms. A single banner
                        // gets 3 dp padding and no auto-advance.
                        if (bannerList.size() > 1) {

                            requestBannerLog(bannerList.get(0).bnSeq, 2, 0);

                            int paddingValue = ImageUtils.dpToPx(context, 12);

                            // Scaled by the image aspect ratio: a 750x375 image gives paddingY
                            // half of paddingValue.
                            int paddingY = paddingValue * originImgHeight / originImgWidth;
                            bannerPager.setPadding(paddingValue, paddingY, paddingValue, paddingY);

                            bannerPager.setCurrentItem(0);
                            bannerPager.addOnPageChangeListener(this);

                            Message msg = bannerHandler.obtainMessage(1001, 0, 0, 0);
                            bannerHandler.sendMessageDelayed(msg, 4000);


                        } else {
                            int paddingValue = ImageUtils.dpToPx(context, 3);

                            int paddingY = paddingValue * originImgHeight / originImgWidth;
                            bannerPager.setPadding(paddingValue, paddingY, paddingValue, paddingY);

                        }


                    }


                } catch (

                        Exception e) {
                    Logger2.error("NHS", "[TYPE_BANNER] e=" + e.getMessage());
                }
                break;
            case 2:
                break;
            default:
                break;

        }

    }

    @Override
    public void onClick(View v) {

        // Only the watch-more id has a case; clicks with any other id are ignored.
        switch (v.getId()) {

            case R.id.btn_watch_more:
                Toast.makeText(context, "Watch 더보기", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
