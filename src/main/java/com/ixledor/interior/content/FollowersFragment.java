/*
 * Shows a paged, pull-to-refresh list of follow entries fetched from HouseApi.getFollowing.
 * onCreateView connects a RecyclerView to a FollowAdapter over the items list and requests page 1.
 * The scroll listener requests the next page when the last row comes into view, and the refresh
 * listener goes back to page 1. The callback in loadFollowers adds the parsed FollowItem rows to
 * items, copies the same rows into pageItems so an empty last page can be detected, and stops the
 * refresh spinner. Tapping a row or its scrap opens the matching screen through NavigationHelper.
 */
package com.ixledor.interior.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ixledor.interior.model.FollowItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowersFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FollowAdapter adapter;
    /**
     * 1-based page number sent to getFollowing. It is reset to 1 in onCreateView and on refresh,
     * and only the scroll listener increments it.
     */
    private int page = 1;
    /**
     * Stops repeated scroll events from stacking page requests. The scroll listener sets it to
     * true, and it is cleared in onSuccess, in onFailed and when the request call itself throws.
     */
    private boolean isLoading = false;

    /**
     * items is the full list the adapter displays. pageItems holds only the rows from the latest
     * non-null response.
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
            // Fires when the last adapter position is on screen. Example: with 20 rows, first
            // visible position 12 and 8 children laid out, 12 + 8 = 20 and 20 <= 20, so the next
            // page is requested.
            if (totalItemCount <= (visibleItemCount + pastVisibleItem)) {
                // An empty pageItems means the last response added nothing, so scrolling stops
                // requesting pages until a refresh fills it again.
                if (pageItems.size() > 0 && !isLoading) {
                    isLoading = true;
                    page += 1;
                    loadFollowers();
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_follow, container, false);

        // The lists and adapter are created once per fragment instance. If the view is recreated
        // while the fragment is kept, the old rows are reused until the page-1 reply replaces
        // them.
        if (items == null) {
            items = new ArrayList<FollowItem>();
            pageItems = new ArrayList<FollowItem>();
        }
        page = 1;

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        if (adapter == null) {
            adapter = new FollowAdapter(getActivity(), items, itemListener, 0);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(scrollListener);

        // A refresh resets the page without touching isLoading. The page-1 response then clears
        // items before adding the fresh rows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadFollowers();
            }
        });

        loadFollowers();

        return view;
    }

    private void loadFollowers() {
        try {

            HouseApi.getFollowing(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject response) {
                    isLoading = false;
                    if (response != null) {
                        try {
                            // The clearing happens inside the callback, so the old rows stay
                            // visible until the first page arrives.
                            if (page == 1) {
                                items.clear();
                            }
                            pageItems.clear();

                            Logger2.logDebug("FragmentFollowing onSuccess", response.toString());

                            int res = ResponseParser.getIntFromString(response, "res");
                            // Only res == 1 updates the list. Any other value leaves items as they
                            // were, but pageItems has already been emptied, which stops paging.
                            if (res == 1) {
                                JSONArray list = ResponseParser.optArray(response, "list");
                                // A missing or empty list still reaches notifyDataSetChanged
                                // below. This matters on page 1, because items was just cleared.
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

                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs for null and non-null responses alike, including when parsing threw, so
                    // every success callback stops the spinner.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    isLoading = false;
                    Logger2.logDebug("FragmentFollowing onFailed", errorMsg);
                    refreshLayout.setRefreshing(false);
                }
            }, page);

        } catch (Exception e) {
            isLoading = false;
            e.printStackTrace();
        }
    }


    private FollowAdapter.FollowActionListener itemListener = new FollowAdapter.FollowActionListener() {
        @Override
        public void onFollowToggled(boolean isFollow, String mSeq, int selectedIndex) {
        }

        @Override
        public void onItemOpened(String mSeq, String nickname) {
            try {
                // Passes the host activity twice, once through getActivity() and once through the
                // outer-class reference; both give the same value.
                NavigationHelper.getInstance().startProfileNewTitled(getActivity(), FollowersFragment.this.getActivity(), mSeq, nickname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrapOpened(String mSeq, String nickname) {
            try {
                // Opens the user's scrap list, with the two trailing arguments left empty.
                NavigationHelper.getInstance().startUserScrapline(getActivity(), FollowersFragment.this.getActivity(), mSeq, nickname, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
