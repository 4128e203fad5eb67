/*
 * Shows a paged, filterable feed of content items in a staggered grid, with a header list of
 * subjects above it. onCreateView builds the views, requests banners and loads the first page.
 * onResume attaches a load-more hook that requests the next page from the current paging fields.
 * Each successful response appends items and stores the page, last sequence and recommendation
 * values that the next request sends. Choosing a subject, or a filter result under request code
 * 10000, resets paging and reloads from page 1; listGeneration makes responses for a replaced list
 * get ignored.
 */
package com.ixledor.interior.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.HomeAdapter;
import com.ixledor.interior.adapter.MainContentAdapter2;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.model2.VideoItem;
import com.ixledor.interior.model2.VideoListResult;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.InterestCategoryDialog;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.view.ListLoader;
import com.ixledor.interior.view.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 피드 메인
 */
public class MainListFragment2 extends Fragment implements AppBarLayout.OnOffsetChangedListener {
    private Context context;
    private ApiClient apiClient;

    private AppBarLayout appBarLayout;
    private View scrollUpdateView;

    private RecyclerView newMainRecycler, contentRecycler;
    private HomeAdapter newMainAdapter;
    private MainContentAdapter2 contentAdapter;

    /**
     * Backing list handed to contentAdapter; it is cleared on a first-page response and appended
     * to on later pages.
     */
    private ArrayList<VideoItem> contentItems;
    private ArrayList<ItemBanner> bannerItems;

    /**
     * One reused map; buildRequestParams clears and refills it on every call, so each caller gets
     * the same instance.
     */
    private HashMap<String, Object> requestParams;

    /**
     * Next page to request; it is set to 1 on every reset and incremented only after a successful
     * response, so a failed request leaves it unchanged and the next load-more asks for the same
     * page again.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Continuation values copied from the last successful response and sent with the next page
     * request; recommendCode and recommendIndex are filled the same way.
     */
    private String lastSeq = "";
    private String sortOrder = "pop";

    /**
     * Comma-separated filter codes built from the selected lists; they stay in effect across
     * subject changes and load-more calls until a new filter result arrives.
     */
    private String spaceCodes = "";
    private String pyeongCodes = "";
    private String placeCodes = "";
    private String styleCodes = "";
    private String recommendCode = "";
    private int recommendIndex = 0;
    private ArrayList<String> selectedSpaces = null;
    private ArrayList<String> selectedPyeongs = null;
    private ArrayList<String> selectedHousings = null;
    private ArrayList<String> selectedStyles = null;
    private ArrayList<String> spaceFilters = null;
    private ArrayList<String> pyeongFilters = null;
    private ArrayList<String> housingFilters = null;
    private ArrayList<String> styleFilters = null;
    /**
     * Last vertical scroll offset of the content list, also saved to preferences under
     * "scrollCount" on every scroll callback.
     */
    private int scrollCount = 0;
    /**
     * Incremented when a first-page request starts; responses carrying an older value are dropped,
     * so a slow reply cannot overwrite a newer list.
     */
    private int listGeneration = 0;

    /**
     * Maps each selected label through UserSession.toSpaceCode and joins the codes.
     * ArrayList.toString separates elements with ", ", and the brackets are then stripped: codes A
     * and B give "[A, B]" and then "A, B". A null or empty list gives "". If an exception is
     * thrown, it is logged and "" is returned.
     */
    private String getRequestSpaceFilterString(ArrayList<String> spaceList) {
        String filterString = "";
        try {
            if (spaceFilters == null){
                spaceFilters = new ArrayList<>();
            }
            // The field is reused between calls, so it is cleared first to drop the codes from the
            // previous filter.
            spaceFilters.clear();
            if (spaceList != null && spaceList.size() > 0){
                for (String str : spaceList){
                    String code = UserSession.toSpaceCode(str);
                    spaceFilters.add(code);
                }
            }
            if (spaceFilters.size() > 0){
               String str = spaceFilters.toString();
               filterString = str.replace("[", "").replace("]", "");
            }

        } catch (Exception e){
            Logger2.logVerbose("NHS", "getRequestSpaceFilterString.. e=" + e.getMessage());
        }
        return filterString;
    }

    /**
     * Same conversion as the space filter, using UserSession.toPyeongCode and the pyeongFilters
     * field; an empty or null input gives "".
     */
    private String getRequestPyungFilterString(ArrayList<String> pyungList) {
        String filterString = "";
        try {
            if (pyeongFilters == null){
                pyeongFilters = new ArrayList<>();
            }
            pyeongFilters.clear();
            if (pyungList != null && pyungList.size() > 0){
                for (String str : pyungList){
                    String code = UserSession.toPyeongCode(str);
                    pyeongFilters.add(code);
                }
            }
            if (pyeongFilters.size() > 0){
                String str = pyeongFilters.toString();
                filterString = str.replace("[", "").replace("]", "");
            }
        } catch (Exception e){
            Logger2.logVerbose("NHS", "getRequestPyungFilterString.. e=" + e.getMessage());
        }
        return filterString;
    }

    /**
     * Same conversion using UserSession.toHousingCode; the result is sent as placeCodes.
     */
    private String getRequestHousingFilterString(ArrayList<String> housingList){
        String filterString = "";
        try {
            if (housingFilters == null){
                housingFilters = new ArrayList<>();
            }
            housingFilters.clear();
            if (housingList != null && housingList.size() > 0){
                for (String str : housingList){
                    String code = UserSession.toHousingCode(str);
                    housingFilters.add(code);
                }
            }
            if (housingFilters.size() > 0){
                String str = housingFilters.toString();
                filterString = str.replace("[", "").replace("]", "");
            }
        } catch (Exception e){
            Logger2.logVerbose("NHS", "getRequestHousingFilterString.. e=" + e.getMessage());
        }
        return filterString;
    }

    /**
     * Same conversion using UserSession.toStyleCode; the result is sent as styleCodes.
     */
    private String getRequestStyleFilterString(ArrayList<String> styleList){
        String filterString = "";
        try {
            if (styleFilters == null){
                styleFilters = new ArrayList<>();
            }
            styleFilters.clear();
            if (styleList != null && styleList.size() > 0){
                for (String str : styleList){
                    String code = UserSession.toStyleCode(str);
                    styleFilters.add(code);
                }
            }
            if (styleFilters.size() > 0){
                String str = styleFilters.toString();
                filterString = str.replace("[", "").replace("]", "");
            }
        } catch (Exception e){
            Logger2.logVerbose("NHS", "getRequestStyleFilterString.. e=" + e.getMessage());
        }
        return filterString;
    }

    /**
     * Must run after contentRecycler is found, because it sets the adapter and scroll listener on
     * it. It also creates the four selection lists that onActivityResult later fills.
     */
    private void initContentList() {
        contentItems = new ArrayList<>();
        contentAdapter = new MainContentAdapter2(getActivity(), context, contentItems);
        contentRecycler.setAdapter(contentAdapter);

        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int scrollOffset = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // computeVerticalScrollOffset gives the list's absolute scroll position, while
                    // scrollOffset below sums the dy deltas seen by this listener.
                    scrollCount = contentRecycler.computeVerticalScrollOffset();
                    PrefUtils.putInt(context, "scrollCount", scrollCount);

                    scrollOffset = scrollOffset + dy;
                    if (scrollOffset == 0){

                    } else {

                    }
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                }
            }
        });

        selectedSpaces = new ArrayList<>();
        selectedPyeongs = new ArrayList<>();
        selectedHousings = new ArrayList<>();
        selectedStyles = new ArrayList<>();
    }

    private void hideScrollUpdateView(){
        scrollUpdateView.setVisibility(View.GONE);
    }

    private void showScrollUpdateView(){
        scrollUpdateView.setVisibility(View.VISIBLE);
    }

    /**
     * The value is compared against 1100. At or above it the view is shown, below it the view is
     * hidden, and either change happens 200 ms later.
     */
    private void updateScrollUpdateVisibility(int scrollCount){
        try {
            if (scrollCount < 1100) {
                new Handler().postDelayed(() -> hideScrollUpdateView(), 200);
            } else {
                new Handler().postDelayed(() -> showScrollUpdateView(), 200);
            }
        } catch (Exception e){
            scrollUpdateView.setVisibility(View.GONE);
            Logger2.logVerbose("NHS", "onOffsetChanged runOnUiThread.. e=" + e.getMessage());
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // This is the part of the app bar still on screen. For example, a height of 1500 with
            // an offset of -500 gives 1000, which is below 1100, so the view is hidden.
            int heightWithoutOffset = (this.appBarLayout.getHeight() - Math.abs(verticalOffset));

            // The Handler created in updateScrollUpdateVisibility uses the looper of the current
            // thread, so running it here puts the delayed post on the main thread.
            getActivity().runOnUiThread(() -> {
                updateScrollUpdateVisibility(heightWithoutOffset);
            });

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "onOffsetChanged.. e=" + e.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 10000:
                    if (data != null){
                        ArrayList<String> spaceList = data.getStringArrayListExtra("space");
                        // Each selection is cleared even when the extra is missing, then written
                        // to AppDataStore, so an emptied category is stored as empty.
                        selectedSpaces.clear();
                        if (spaceList != null && spaceList.size() > 0){
                            selectedSpaces.addAll(spaceList);
                        }
                        AppDataStore.setListOne(selectedSpaces);

                        ArrayList<String> pyungList = data.getStringArrayListExtra("pyung");
                        selectedPyeongs.clear();
                        if (pyungList != null && pyungList.size() > 0){
                            selectedPyeongs.addAll(pyungList);
                        }
                        AppDataStore.setListTwo(selectedPyeongs);

                        ArrayList<String> housingList = data.getStringArrayListExtra("housing");
                        selectedHousings.clear();
                        if (housingList != null && housingList.size() > 0){
                            selectedHousings.addAll(housingList);
                        }
                        AppDataStore.setListThree(selectedHousings);

                        ArrayList<String> styleList = data.getStringArrayListExtra("style");
                        selectedStyles.clear();
                        if (styleList != null && styleList.size() > 0){
                            selectedStyles.addAll(styleList);
                        }
                        AppDataStore.setListFour(selectedStyles);

                        // The cast assumes the content list uses a StaggeredGridLayoutManager,
                        // which is set outside this file.
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) contentRecycler.getLayoutManager();
                        int position = 0;
                        layoutManager.scrollToPositionWithOffset(position, 0);

                        page = 1;
                        pageSize = 20;
                        lastSeq = "";
                        spaceCodes = getRequestSpaceFilterString(selectedSpaces);
                        pyeongCodes = getRequestPyungFilterString(selectedPyeongs);
                        placeCodes = getRequestHousingFilterString(selectedHousings);
                        styleCodes = getRequestStyleFilterString(selectedStyles);
                        // Unlike a subject change, a new filter also clears the recommendation
                        // continuation, so the first page is requested without rc or ri.
                        recommendCode = "";
                        recommendIndex = 0;
                        HashMap<String, Object> params = buildRequestParams(page, pageSize, lastSeq, sortOrder,
                                spaceCodes, pyeongCodes, placeCodes, styleCodes, "", 0);
                        requestMainContentList(params);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_list, container, false);

        context = getContext();
        if (apiClient == null){
            apiClient = new ApiClient(context);
        }

        requestBannerList();

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        scrollUpdateView = rootView.findViewById(R.id.scroll_update_view);

        newMainRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_new_main);
        newMainAdapter = new HomeAdapter(getActivity(), context);
        newMainRecycler.setAdapter(newMainAdapter);

        contentRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_content);
        initContentList();

        page = 1;
        pageSize = 20;
        lastSeq = "";
        sortOrder = "pop";
        spaceCodes = "";
        pyeongCodes = "";
        placeCodes = "";
        styleCodes = "";
        recommendCode = "";
        recommendIndex = 0;

        HashMap<String, Object> params = buildRequestParams(page, pageSize, lastSeq, sortOrder,
                spaceCodes, pyeongCodes, placeCodes, styleCodes, recommendCode, recommendIndex);
        requestMainContentList(params);

        setListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupLoadMore();
    }

    private void setListeners(){
        // The header's subject taps change only the sort code and keep the current filters and
        // recommendation values. The "more" action opens the interest category dialog as a child
        // fragment.
        newMainAdapter.setActionListener(new HomeAdapter.MainActionListener() {
            @Override
            public void onMoreClick() {
                InterestCategoryDialog dialog = InterestCategoryDialog.newInstance();
                dialog.show(getChildFragmentManager(), "dialog");
            }

            @Override
            public void onSubjectClick(CodeItem item) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) contentRecycler.getLayoutManager();
                int position = 0;
                layoutManager.scrollToPositionWithOffset(position, 0);

                page = 1;
                pageSize = 20;
                lastSeq = "";
                sortOrder = item.getCode();
                // Resets the shared loader's page counter together with this fragment's own page,
                // so load-more starts again with the new list.
                ListLoader.getInstance().setPage(0);
                HashMap<String, Object> params = buildRequestParams(page, pageSize, lastSeq, sortOrder,
                        spaceCodes, pyeongCodes, placeCodes, styleCodes, recommendCode, recommendIndex);
                requestMainContentList(params);
            }
        });

        contentAdapter.setClickListener(new MainContentAdapter2.ContentClickListener() {
            @Override
            public void onItemClick(ArrayList<VideoItem> items, int position) {
                // Video items open the player, with the current sortOrder passed as "val". All
                // other items open DetailActivity using the client sequence and source.
                VideoItem item = items.get(position);
                boolean isVideo = item.isVideo();
                String cSeq = item.getClientSeq();
                String from = item.getSource();
                String mp4Url = item.getMp4Url();
                String hlsUrl = item.getHlsUrl();

                if (isVideo){
                    startVideoPlayer(cSeq, from, mp4Url, hlsUrl);
                } else {
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra("cSeq", cSeq);
                    intent.putExtra("fromType", from);
                    startActivity(intent);
                }
            }

            @Override
            public void onProfileClick(ArrayList<VideoItem> items, int position) {
                startProfileActivity(items, position);
            }

            @Override
            public void onNicknameClick(ArrayList<VideoItem> items, int position) {
                startProfileActivity(items, position);
            }
        });

    }

    /**
     * ListLoader is a singleton; the listener captures this fragment and builds its parameters
     * from the fields whenever the list asks for more.
     */
    private void setupLoadMore() {
        ListLoader.getInstance().attach(contentRecycler, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger2.logDebug("NHS", "onLoadMore() ============================================");
                HashMap<String, Object> params = buildRequestParams(page, pageSize, lastSeq, sortOrder,
                        spaceCodes, pyeongCodes, placeCodes, styleCodes, recommendCode, recommendIndex);
                requestMainContentList(params);
            }
        });
    }

    /**
     * page is read both when the request starts and when the response arrives. A value of 1 or
     * less at response time clears the list before appending, which is why every reset sets page
     * to 1 before calling this method.
     */
    private void requestMainContentList(HashMap<String, Object> params){
        try {
            if (page <= 1){
                listGeneration++;
            }
            final int generation = listGeneration;
            apiClient.requestMainContentList(new ResponseListener<VideoListResult>() {
                @Override
                public void onResponse(VideoListResult res) {
                    try {
                        // A newer first-page request has started since this one, so its results
                        // belong to a replaced list.
                        if (generation != listGeneration){
                            return;
                        }
                        // Only a result string of "1" counts as success. Other values, and a null
                        // response, are logged and leave paging unchanged.
                        if (res != null && res.getResult().equals("1")){
                            Logger2.logDebug("NHS","[Success] request MainContentList");

                            if (page <= 1){
                                contentItems.clear();
                            }

                            int totalSize = res.getVideos().size();
                            for (int i=0; i<totalSize; i++){
                                VideoItem video = res.getVideos().get(i);
                                contentItems.add(video);
                            }

                            contentAdapter.updateItems(contentItems);

                            // These fields are updated only after the items are added. An
                            // exception thrown in this block is caught and logged, and any fields
                            // not yet assigned keep their old values.
                            page++;
                            lastSeq = res.getLastSequence();
                            recommendCode = res.getFeatures().getCode();
                            recommendIndex = res.getFeatures().getIndex();
                        } else {
                            Logger2.logVerbose("NHS", "MainContentList is null");
                        }
                    } catch (Exception e){
                        Logger2.logVerbose("NHS", "requestMainContentList e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // A failure is only logged; nothing is reset, so a later load-more repeats the
                    // same request parameters.
                    Logger2.logVerbose("NHS","[Fail] request MainContentList");
                }
            }, params);
        } catch (Exception e){
            Logger2.logVerbose("NHS", "requestContentData e=" + e.getMessage());
        }
    }

    /**
     * Parses the banner response when "res" reads as 1, appending each parsed item to bannerItems
     * without clearing it first. bannerItems must already exist, which requestBannerList ensures
     * before making the call.
     */
    ApiCallback.ResultListener bannerCallback = new ApiCallback.ResultListener() {
        @Override
        public void onFailed(int reason, String errMsg) {
            Logger2.logVerbose("NHS", "requestBannerList onFailed..");
        }

        @Override
        public void onSuccess(JSONObject jobj) {
            try {
                if (jobj != null){
                    int result = ResponseParser.getIntFromString(jobj,"res");
                    if (result == 1){
                        JSONArray bannerArray = ResponseParser.optArray(jobj, "list");
                        int totalSize = bannerArray.length();
                        if (totalSize > 0){
                            for (int i=0; i<totalSize; i++){
                                JSONObject obj = bannerArray.getJSONObject(i);
                                ItemBanner item = ResponseParser.parseBanner(obj);
                                bannerItems.add(item);
                            }
                        }
                    }
                }
            } catch (Exception e){
                Logger2.logVerbose("NHS", "requestBannerList e=" + e.getMessage());
            }
        }
    };

    /**
     * Sends the member sequence stored under "member_mseq" with the banner request.
     */
    private void requestBannerList() {
        try {
            String mseq = PrefUtils.getString(context, "member_mseq");
            if (bannerItems == null){
                bannerItems = new ArrayList<>();
            }
            HouseApi.getBanners(bannerCallback, mseq);
        } catch (Exception e){
            Logger2.logVerbose("NHS", "setBannerList.. e=" + e.getMessage());
        }
    }

    /**
     * Keys are added only for positive ints and non-empty strings. For example, the first load
     * gives p=1, c=20, subjectCode=pop, and the empty filters and recommendation values are left
     * out. Filter codes go under spaceCodes, pyeongCodes, placeCodes and styleCodes, and the
     * recommendation values under rc and ri.
     */
    private HashMap<String, Object> buildRequestParams(int page, int pageSize, String lastSeq, String sort,
                                                       String spaces, String pyeongs, String places, String styles,
                                                       String recommendCode, int recommendIndex){
        if (requestParams == null){
            requestParams = new HashMap<>();
        }
        requestParams.clear();
        if (page > 0){
            requestParams.put("p", page);
        }
        if (pageSize > 0){
            requestParams.put("c", pageSize);
        }
        if (!TextUtils.isEmpty(lastSeq)){
            requestParams.put("lastSeq", lastSeq);
        }
        if (!TextUtils.isEmpty(sort)){
            requestParams.put("subjectCode", sort);
        }
        if (!TextUtils.isEmpty(spaces)){
            requestParams.put("spaceCodes", spaces);
        }
        if (!TextUtils.isEmpty(pyeongs)){
            requestParams.put("pyeongCodes", pyeongs);
        }
        if (!TextUtils.isEmpty(places)){
            requestParams.put("placeCodes", places);
        }
        if (!TextUtils.isEmpty(styles)){
            requestParams.put("styleCodes", styles);
        }
        if (!TextUtils.isEmpty(recommendCode)){
            requestParams.put("rc", recommendCode);
        }
        if (recommendIndex > 0){
            requestParams.put("ri", recommendIndex);
        }

        return requestParams;
    }

    /**
     * Passes the item's nickname as the title and its message sequence as "fromSeq". An invalid
     * position or a failed start is caught and logged.
     */
    private void startProfileActivity(ArrayList<VideoItem> items, int position) {
        try {
            Intent intent = new Intent(getActivity(), ProfileNewActivity.class);
            intent.putExtra("title", items.get(position).getNickname());
            intent.putExtra("fromSeq", items.get(position).getMessageSeq());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e){
            Logger2.logVerbose("NHS", "startProfileNewActivity.. e=" + e.getMessage());
        }
    }

    /**
     * The "type" extra is the fixed value "sjt", sent with the current sort code, so the player
     * receives the subject the feed is showing, along with both stream URLs.
     */
    private void startVideoPlayer(String cSeq, String from, String mp4Url, String hlsUrl) {
        try {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("cSeq", cSeq);
            intent.putExtra("from", from);
            intent.putExtra("type", "sjt");
            intent.putExtra("val", sortOrder);
            intent.putExtra("mp4Url", mp4Url);
            intent.putExtra("hlsUrl", hlsUrl);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startVideoPlayer.. e=" + e.getMessage());
        }
    }

}
