/*
 * Shows a paged, pull-to-refresh list of follow entries fetched from HouseApi.getFollowers, and
 * lets the user follow or unfollow an entry in place. onCreateView builds fresh lists and a
 * FollowAdapter, then loads page 1. The scroll listener loads further pages and the refresh
 * listener restarts at page 1; both go through loadFollowing, which parses each response into
 * FollowItem rows. A follow toggle from the adapter stores the row index in selectedIndex and
 * calls toggleLike, which sends removeMyLike or addMyLike. On success toggleLike changes the row's
 * followYn, redraws the list and sets two PrefUtils flags. The loading flag stops scroll events
 * from starting a second page request while one is in flight.
 */
package com.ixledor.interior.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.FollowAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.FollowItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowingFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FollowAdapter adapter;
    /**
     * 1-based page number sent to getFollowers. It is reset to 1 in onCreateView and on refresh,
     * and the scroll listener increments it before each further load.
     */
    private int page = 1;
    /**
     * Set when a row is tapped and read by toggleLike, which captures items.get(selectedIndex)
     * before sending the request.
     */
    private int selectedIndex = 0;
    /**
     * True from the start of loadFollowing until its success or failure callback runs. The scroll
     * listener requests no other page while it is set.
     */
    private boolean loading = false;

    /**
     * items backs the adapter. pageItems holds only the rows from the latest non-null response and
     * is cleared even when res is not 1, so the scroll listener treats an empty pageItems as the
     * end of the list.
     */
    private ArrayList<FollowItem> items, pageItems;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int pastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // Example: with 15 rows, first visible position 9 and 6 children on screen, 9 + 6 = 15
            // and 15 <= 15, so the end is reached and the next page is requested.
            if (totalItemCount <= (visibleItemCount + pastVisibleItem)) {
                // loadFollowing sets loading in the same call, so the next scroll event in the
                // gesture sees the flag and skips.
                if (pageItems.size() > 0 && !loading) {
                    page += 1;
                    loadFollowing();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);

        // Fresh lists and a fresh adapter are built each time the view is created, so a recreated
        // view starts empty and reloads from page 1.
        items = new ArrayList<FollowItem>();
        pageItems = new ArrayList<FollowItem>();
        page = 1;

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        adapter = new FollowAdapter(getActivity(), items, itemListener, 1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(scrollListener);

        // A refresh resets page to 1. The page-1 response then clears items before adding rows, so
        // the old rows stay on screen until it arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadFollowing();
            }
        });

        loadFollowing();

        return view;
    }

    private FollowAdapter.FollowActionListener itemListener = new FollowAdapter.FollowActionListener() {
        @Override
        public void onFollowToggled(boolean isFollow, String mSeq, int selectedIndex) {
            // Stored before toggleLike runs, because toggleLike reads the row index from this
            // field and not from a parameter.
            FollowingFragment.this.selectedIndex = selectedIndex;
            // If the index reported by the adapter is out of range, items.get in toggleLike throws
            // and the outer catch there swallows it, so no request is sent.
            toggleLike(isFollow, mSeq);
        }

        @Override
        public void onItemOpened(String mSeq, String nickname) {
            try {
                NavigationHelper.getInstance().startProfileNewTitled(getActivity(), FollowingFragment.this.getActivity(), mSeq, nickname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrapOpened(String mSeq, String nickname) {

        }
    };

    /**
     * If isFollow is false, a successful removeMyLike response (res == 1) sets the row's followYn
     * to "N". Otherwise a successful addMyLike response sets it to "Y". Any other res shows the
     * server msg as a toast, and onFailed does nothing.
     */
    private void toggleLike(final boolean isFollow, String mSeq) {
        try {
            // Holding the object instead of the index means a later tap, which overwrites
            // selectedIndex, cannot send this reply to a different row.
            final FollowItem target = items.get(selectedIndex);

            // false selects removeMyLike and true selects addMyLike. Both send mSeq and handle the
            // reply the same way, except for the followYn value they write.
            if (!isFollow) {
                HouseApi.removeMyLike(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {

                            Logger2.logDebug("doMemberLike 1", "onSuccess : " + response.toString());

                            if (response != null) {
                                int res = ResponseParser.getIntFromString(response, "res");
                                String msg = ResponseParser.getString2(response, "msg");
                                if (res == 1) {
                                    // The tapped row was captured when the request was sent.
                                    FollowItem selectedItem = target;
                                    if (selectedItem != null) {
                                        selectedItem.setFollowYn("N");
                                    }

                                    // Redraws the whole list, because the changed position is not
                                    // tracked here.
                                    adapter.notifyDataSetChanged();

                                    // Both preference flags are set to true on every successful
                                    // change; nothing in this fragment reads or clears them.
                                    PrefUtils.putBoolean(FollowingFragment.this.getContext(), "need_profilelist_refresh", true);
                                    PrefUtils.putBoolean(FollowingFragment.this.getContext(), "need_reaction_refresh", true);

                                } else {
                                    // Shown for any res other than 1, and followYn is left
                                    // unchanged.
                                    new ToastHelper(FollowingFragment.this.getContext()).show(msg, Toast.LENGTH_LONG);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }
                }, mSeq);

            } else {

                HouseApi.addMyLike(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {

                            Logger2.logDebug("doMemberLike 2", "onSuccess : " + response.toString());
                            if (response != null) {
                                int res = ResponseParser.getIntFromString(response, "res");
                                String msg = ResponseParser.getString2(response, "msg");
                                if (res == 1) {
                                    FollowItem selectedItem = target;
                                    if (selectedItem != null) {
                                        // Mirrors the remove branch: it writes "Y" and sets the
                                        // same two flags.
                                        selectedItem.setFollowYn("Y");
                                    }

                                    adapter.notifyDataSetChanged();

                                    PrefUtils.putBoolean(FollowingFragment.this.getContext(), "need_profilelist_refresh", true);
                                    PrefUtils.putBoolean(FollowingFragment.this.getContext(), "need_reaction_refresh", true);

                                } else {
                                    new ToastHelper(FollowingFragment.this.getContext()).show(msg, Toast.LENGTH_LONG);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }
                }, mSeq);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadFollowing() {
        try {
            // Set before the request is sent, so scroll events that arrive before the reply cannot
            // start a duplicate request.
            loading = true;

            HouseApi.getFollowers(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            // Page 1 replaces the list and any later page adds to it. pageItems is
                            // reset either way, so it reflects only this response.
                            if (page == 1) {
                                items.clear();
                            }
                            pageItems.clear();

                            Logger2.logDebug("FragmentFollowing onSuccess", response.toString());

                            int res = ResponseParser.getIntFromString(response, "res");
                            // Only res == 1 touches items. For any other value the list stays as
                            // it was and pageItems stays empty, which stops further paging.
                            if (res == 1) {
                                JSONArray list = ResponseParser.optArray(response, "list");
                                if (list != null && list.length() > 0) {
                                    for (int i = 0; i < list.length(); i++) {

                                        FollowItem item = new FollowItem();

                                        String mSeq = ResponseParser.getString2(list.getJSONObject(i), "mSeq");
                                        String nickname = ResponseParser.getString2(list.getJSONObject(i), "nickname");
                                        String profileUrl = ResponseParser.getString2(list.getJSONObject(i), "thumbImageUrl");
                                        String introduce = ResponseParser.getString2(list.getJSONObject(i), "description");
                                        String cntLike = ResponseParser.getString2(list.getJSONObject(i), "likeCount");
                                        String cntFollower = ResponseParser.getString2(list.getJSONObject(i), "followerCount");
                                        String imgUrl = ResponseParser.getString2(list.getJSONObject(i), "thumbImageUrl");
                                        String isFollow = ResponseParser.getString2(list.getJSONObject(i), "followYn");
                                        String color = ResponseParser.getString2(list.getJSONObject(i), "color");

                                        String title = ResponseParser.getString2(list.getJSONObject(i), "title");
                                        String type = ResponseParser.getString2(list.getJSONObject(i), "type");
                                        String scrapId = ResponseParser.getString2(list.getJSONObject(i), "sSeq");

                                        item.setData(mSeq, nickname, profileUrl, introduce, cntLike, cntFollower, isFollow, imgUrl, color, title, type, scrapId);

                                        items.add(item);
                                        pageItems.add(item);
                                    }
                                }

                                // Called even when list is missing or empty, so a page-1 reply
                                // with no rows still clears the screen.
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Reset after parsing for null and non-null responses alike, so even a reply
                    // that failed to parse lets the next scroll request a page.
                    loading = false;
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    Logger2.logDebug("FragmentFollowing onFailed", errorMsg);
                    // Clears loading and the spinner, so scrolling or pulling to refresh can start
                    // a new request.
                    loading = false;
                    refreshLayout.setRefreshing(false);
                }
            }, page);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
