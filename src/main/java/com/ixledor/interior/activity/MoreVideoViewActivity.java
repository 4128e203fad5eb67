/*
 * Shows a paged two-column grid of video and content items for either a tag (fromView "tag", using
 * code and type) or a goods number, with a row of sub-tag filters above it. onCreate builds the
 * adapters; setupListeners then reads the intent extras, wires item clicks, filter selection and
 * bottom-of-list paging, and sends the first request. Every request goes through requestVideoList,
 * which stamps it with a sequence number so only the newest response may change state.
 * onVideoListLoaded then replaces or appends results depending on the page. The page counter,
 * loading flag and filter code and type are shared by all these callbacks.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.MainContentAdapter2;
import com.ixledor.interior.adapter.SubjectAdapter;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.model2.SearchTagResult;
import com.ixledor.interior.model2.VideoItem;
import com.ixledor.interior.binding.DualRecyclerBinding;
import com.ixledor.interior.common.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreVideoViewActivity extends BaseActivity {

    private MainContentAdapter2 videoAdapter;
    private DualRecyclerBinding binding;
    /**
     * Filter list, filled once from the first successful response with an "all" entry put first;
     * whether it is empty is what marks that first load.
     */
    private List<CodeItem> tags = new ArrayList<>();
    private SubjectAdapter tagAdapter;
    /**
     * The single list shown in the grid: cleared for page 1 and appended to for later pages.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private ApiClient apiClient;

    private void setupListeners() {
        Intent intent = getIntent();

        // Extras are read after setupRecyclerView. A missing "fromView" extra leaves null here, so
        // requestVideoList throws on equals and falls into its catch, which clears loading.
        goodsNo = intent.getStringExtra("goodsNo");
        code = intent.getStringExtra("code");
        type = intent.getStringExtra("type");
        fromView = intent.getStringExtra("fromView");

        videoAdapter.setClickListener(new MainContentAdapter2.ContentClickListener() {
            @Override
            public void onItemClick(ArrayList<VideoItem> items, int position) {
                VideoItem item = items.get(position);

                boolean isVideo = item.isVideo();
                String itemMessageSeq = item.getClientSeq();
                String itemSource = item.getSource();
                String vallue = item.getValue();

                // video items open the player, others the detail screen
                if (isVideo) {
                    // Video items pass their client seq, source and value to the player.
                    openVideoPlayer(itemMessageSeq, itemSource, vallue);
                }
                else {
                    // Other items open DetailActivity with the client seq as "cSeq" and the source
                    // as "fromType".
                    Intent intent = new Intent(MoreVideoViewActivity.this, DetailActivity.class);
                    intent.putExtra("cSeq", itemMessageSeq);
                    intent.putExtra("fromType", itemSource);
                    startActivity(intent);
                }
            }

            @Override
            public void onProfileClick(ArrayList<VideoItem> items, int position) {
                openProfile(items, position);
            }

            @Override
            public void onNicknameClick(ArrayList<VideoItem> items, int position) {
                openProfile(items, position);
            }
        });

        tagAdapter.setListener(new SubjectAdapter.SubjectSelectListener() {
            @Override
            public void onSubjectSelected(CodeItem tag) {
                ((StaggeredGridLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);

                // A filter choice restarts paging at page 1 with the tag's code and type. The grid
                // is scrolled to the top first, and because page is 1 the old items are cleared
                // when the reply arrives.
                page = 1;
                MoreVideoViewActivity.this.code = tag.getCode();
                MoreVideoViewActivity.this.type = tag.getType();
                requestVideoList(page, MoreVideoViewActivity.this.code, MoreVideoViewActivity.this.type);
            }
        });

        binding.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bottom is detected when the list can scroll up but not down, so a list short
                // enough to fit on screen never asks for a second page.
                if (binding.recyclerView.canScrollVertically(-1) &&
                        !binding.recyclerView.canScrollVertically(1)) {
                    // reached the bottom: load the next page unless paging has stopped
                    if (page != 0 && !loading) {
                        // The page number is raised before the request. A failed request steps
                        // it back.
                        page ++;
                        requestVideoList(page, MoreVideoViewActivity.this.code, MoreVideoViewActivity.this.type);
                    }
                }
            }
        });

        // The first load uses page 1 and the code and type from the extras.
        requestVideoList(page, code, type);
    }

    private void setupRecyclerView() {
        // The filter adapter starts with the empty tags list; onVideoListLoaded fills it after the
        // first reply.
        tagAdapter = new SubjectAdapter(this.getApplicationContext(), tags);
        binding.recyclerFilter.setAdapter(tagAdapter);

        new ArrayList<>();

        if (apiClient == null) {
            apiClient = new ApiClient(this);
        }

        // Two vertical columns; the gap strategy lets items move between spans to close gaps left
        // by uneven item heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        binding.recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The grid adapter shares the videos list that onVideoListLoaded clears and extends.
        videoAdapter = new MainContentAdapter2(this, this.getApplicationContext(), videos);
        binding.recyclerView.setAdapter(videoAdapter);
    }

    private void onVideoListLoaded(SearchTagResult result) {
        // An empty tags list means this is the first successful load, so the title and filter row
        // are set only once; later pages and filter changes keep them.
        if (tags.size() == 0) {
            //set title
            setTitleText((result.getTitle()) + "");

            //set tags
            tags.addAll(result.getSubKeywords());
            // An "all" entry carrying the current code and type goes first, so the unfiltered list
            // can be chosen again.
            tags.add(0, new CodeItem(code, getResources().getString(R.string.label_all_cateogry), type));
            tagAdapter.setSubjects(tags);

            //if the number of sub keywords is less than 1, hide top-tag list
            if (result.getSubKeywords().size() == 0) {
                // With no sub keywords the row would hold only the "all" entry, so it is hidden.
                binding.recyclerFilter.setVisibility(View.GONE);
            }
        }

        //showing or adding video items
        if (page <= 1) {
            // Page 1 (first load or filter change) replaces the grid; page 3 adds to what pages 1
            // and 2 loaded.
            videos.clear();
        }
        videos.addAll(result.getList());
        videoAdapter.updateItems(videos);
    }

    private String goodsNo = "";
    /**
     * One-based page of the latest request; raised before loading more and moved back if that
     * request fails.
     */
    private int page = 1;
    private String code = "";
    private String type = "";
    private String fromView = "";
    /**
     * Raised once per request; a callback whose captured number no longer matches is stale, so a
     * slow page-2 reply cannot append after a filter change has started a new page 1.
     */
    private int requestSeq = 0;
    /**
     * True while the newest request is in flight; it blocks further paging from the scroll
     * listener.
     */
    private boolean loading = false;

    /**
     * Builds parameters for either the tag or the goods endpoint, records a new sequence number
     * and sets loading before calling. The callbacks capture p: a result code other than "1", or a
     * failure, for p above 1 moves page back to p-1. A failed page 4 thus leaves page at 3, so the
     * next scroll asks for page 4 again; a failed page 1 leaves page at 1.
     */
    private void requestVideoList(int p, String code, String type) {
        HashMap<String, String> params = new HashMap<>();
        final int seq = ++requestSeq;
        loading = true;

        try {
            if (fromView.equals("tag")) {
                params.put("code", code);
                params.put("type", type);
                params.put("p", p + "");

                apiClient.requestTagVideoList(new ResponseListener<SearchTagResult>() {
                    @Override
                    public void onResponse(SearchTagResult searchTagResult) {
                        // Stale replies return before touching loading, because the newer request
                        // still owns that flag.
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        try {
                            if (searchTagResult != null) {
                                Logger2.logDebug("NHS", "[Success] request requestTagVideoList");
                                // Only res "1" counts as success; any other value adds nothing and
                                // rolls the page back.
                                if (searchTagResult.getRes().equals("1")) {
                                    onVideoListLoaded(searchTagResult);
                                } else if (p > 1) {
                                    page = p - 1;
                                }
                            }
                            else {
                                Logger2.logVerbose("NHS", "requestTagVideoList is null");
                            }
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestTagVideoList.. e=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger2.logVerbose("NHS", "[Fail] request requestTagVideoList");
                        // The failure is logged even when stale, but only the newest request may
                        // reset loading or page.
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        if (p > 1) {
                            page = p - 1;
                        }
                    }
                }, params);
            }
            else {
                // Goods mode sends only the goods number and page, so code and type, including
                // filter choices, do not change this request.
                params.put("goodsNo", goodsNo);
                params.put("p", p + "");

                apiClient.requestGoodsVideoList(new ResponseListener<SearchTagResult>() {
                    @Override
                    public void onResponse(SearchTagResult searchTagResult) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        try {
                            if (searchTagResult != null) {
                                Logger2.logDebug("NHS", "[Success] request requestTagVideoList");
                                if (searchTagResult.getRes().equals("1")) {
                                    onVideoListLoaded(searchTagResult);
                                } else if (p > 1) {
                                    page = p - 1;
                                }
                            } else {
                                Logger2.logVerbose("NHS", "requestTagVideoList is null");
                            }
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestTagVideoList.. e=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger2.logVerbose("NHS", "[Fail] request requestTagVideoList");
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        if (p > 1) {
                            page = p - 1;
                        }
                    }
                }, params);
            }
        } catch (Exception e) {
            // A throw before the call is made means no callback will ever run, so loading is
            // cleared here or scroll paging would stay blocked.
            loading = false;
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * Both profile and nickname clicks land here; the nickname becomes the "title" extra and the
     * message seq the "fromSeq" extra.
     */
    private void openProfile(ArrayList<VideoItem> items, int position) {
        try {
            Intent intent = new Intent(this, ProfileNewActivity.class);
            intent.putExtra("title", items.get(position).getNickname());
            intent.putExtra("fromSeq", items.get(position).getMessageSeq());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startProfileNewActivity.. e=" + e.getMessage());
        }
    }

    private void openVideoPlayer(String clientSeq, String from, String value) {
        try {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("cSeq", clientSeq);
            intent.putExtra("from", from);
            intent.putExtra("val", value);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startVideoPlayer.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_morevideoview);

        setAllIconsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        // setupRecyclerView must run first: setupListeners attaches to the adapters and uses the
        // apiClient it creates, then sends the first request.
        setupRecyclerView();
        setupListeners();
    }
}
