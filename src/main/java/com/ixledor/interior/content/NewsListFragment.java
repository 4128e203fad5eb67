/*
 * Shows a scrolling list of events, loading ongoing events first and then past events, page by
 * page. onCreateView sets up the list, pull-to-refresh and a progress dialog, then calls refresh,
 * which resets the paging state and starts loadNewsList. Each response callback appends the parsed
 * items to newsItems, which was passed to the adapter, and stores the last item's ncSeq in
 * lastNewsId as the cursor for the next request. A short ongoing batch leads straight into
 * loadPastNews, and scrolling to the bottom requests more of whichever kind the latest batch held.
 * The loading and pendingRefresh flags keep one request in flight at a time and defer a refresh
 * that arrives mid-request until the request's callback has finished.
 */
package com.ixledor.interior.content;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.EventListAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.EventItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ixledor.interior.api.ApiCallback;

public class NewsListFragment extends Fragment {

    public RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Dialog progressDialog;

    /**
     * Accumulates every item loaded since the last refresh, ongoing then past; it is the list
     * handed to the adapter.
     */
    private ArrayList<EventItem> newsItems;
    /**
     * Holds only the items from the most recent response; it decides the header visibility, the
     * chaining to past events and which endpoint the scroll listener calls next.
     */
    private ArrayList<EventItem> displayedItems;

    /**
     * True from the moment a request is issued until its callback finishes; both load methods
     * return early and the scroll listener does nothing while it is set.
     */
    private boolean loading = false;
    /**
     * Set when refresh is called during a request; runPendingRefresh consumes it at the end of
     * each callback.
     */
    private boolean pendingRefresh = false;
    /**
     * Reset to 1 by refresh and decremented on failure, never below 1.
     */
    private int page = 1;
    private EventListAdapter adapter;
    /**
     * Cursor sent with each request; refresh clears it, and loadPastNews clears it when switching
     * from ongoing to past events.
     */
    private String lastNewsId = "";
    private LinearLayout progressLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alram_two, container, false);
        ImageUtils.dpToPx(getActivity(), 45);

        progressLayout = (LinearLayout) view.findViewById(R.id.progressBar_event_layout);

        newsItems = new ArrayList<>();
        displayedItems = new ArrayList<>();

        // setup adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives newsItems itself, so clearing or appending to that list followed by
        // notifyDataSetChanged updates the rows.
        adapter = new EventListAdapter(getActivity(), newsItems, itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        int pull = ImageUtils.dpToPx(getActivity(), 10);
        // The spinner's start and end offsets are five and ten times the converted 10dp value.
        refreshLayout.setProgressViewOffset(true, pull * 5, pull * 10);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });

        // Non-dimming, user-cancellable spinner dialog, shown only by load calls that pass true.
        progressDialog = new Dialog(getActivity(), R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.addContentView(new ProgressBar(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        // Initial load happens here, without the dialog.
        refresh(false);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void scrollToTop() {
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Called with both lists and the adapter possibly still null before onCreateView has run,
     * hence the null checks. If a request is in flight, the reset is deferred rather than mixing
     * new items into the old batch. Otherwise both lists are emptied and the adapter notified
     * before the reload, so stale rows disappear at once.
     */
    public void refresh(boolean isDialog) {
        if (loading) {
            pendingRefresh = true;
            return;
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        page = 1;
        lastNewsId = "";
        if (newsItems != null) {
            newsItems.clear();
        }
        if (displayedItems != null) {
            displayedItems.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        loadNewsList(isDialog);
    }

    private void runPendingRefresh() {
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh(false);
        }
    }

    /**
     * Sets loading before issuing the request so that scroll events and repeated calls made during
     * the request are ignored. If starting the request throws, the dialog is dismissed and loading
     * is cleared so later calls are not blocked.
     */
    private void loadNewsList(boolean isDialog) {
        if (loading) {
            return;
        }
        try {
            if (progressDialog != null && isDialog) {
                progressDialog.show();
            }
            loading = true;

            Logger2.logDebug("requestNewsList 1", "0");

            progressLayout.setVisibility(View.VISIBLE);
            HouseApi.getOngoingEvents(newsListCallback, lastNewsId);
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
        }
    }

    /**
     * The cursor is reused as is unless the last loaded item is an ongoing one. For example, after
     * an ongoing batch ending with ncSeq X, lastNewsId is X but is cleared, so past events start
     * from the beginning; after a past batch ending with Y, the next call sends Y.
     */
    private void loadPastNews(boolean isDialog) {
        if (loading) {
            return;
        }
        try {
            if (progressDialog != null && isDialog) {
                progressDialog.show();
            }
            loading = true;
            if (newsItems != null) {
                if (newsItems.size() > 0) {
                    EventItem lastNewsItem = newsItems.get(newsItems.size() - 1);
                    // past events start from the beginning once the ongoing ones are done
                    if (lastNewsItem.listType.equalsIgnoreCase("ing")) {
                        lastNewsId = "";
                    }
                }
            }
            Logger2.logDebug("requestNewsList 1", "loadDataPast:" + lastNewsId + ";");
            HouseApi.getPastEvents(pastNewsCallback, lastNewsId);
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
        }
    }

    /**
     * On failure the loading state, spinners and header are reset and displayedItems is cleared,
     * while newsItems keeps what was already shown; a deferred refresh then runs.
     */
    ApiCallback newsListCallback = new ApiCallback() {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
            refreshLayout.setRefreshing(false);
            adapter.setHeaderVisible(false);
            displayedItems.clear();
            if (page > 1) {
                page--;
            }
            if (getActivity() != null) {
                ToastHelper toastHelper = new ToastHelper(getActivity());
                toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
            progressLayout.setVisibility(View.GONE);
            runPendingRefresh();
        }

        @Override
        public void onSuccess(JSONObject response) {
            try {
                if (response != null) {
                    if (response != null) {
                        displayedItems.clear();
                        Logger2.logDebug("requestNewsList", response.toString());
                        int isSuccess = ResponseParser.getIntFromString(response, "res");
                        ResponseParser.getString2(response, "msg");
                        int totalCount = ResponseParser.getIntOrMinus(response, "totalCount");
                        if (isSuccess == 1) {
                            Logger2.logDebug("requestNewsList 1", "2");
                            JSONArray jsonEvents = ResponseParser.optArray(response, "list");
                            if (jsonEvents != null) {
                                for (int i = 0, il = jsonEvents.length(); i < il; i++) {
                                    JSONObject jsonEvent = jsonEvents.getJSONObject(i);
                                    EventItem newsItem = ResponseParser.parseNotification(jsonEvent, "ing");
                                    newsItems.add(newsItem);
                                    displayedItems.add(newsItem);
                                    lastNewsId = newsItem.ncSeq;
                                }
                            } else {
                                displayedItems.clear();
                                adapter.setHeaderVisible(false);
                            }
                        }
                        // The totalCount from the response is handed to the adapter even when res
                        // is not 1.
                        adapter.setOngoingCount(totalCount);
                    }
                    // The header shows only when this batch produced at least one item.
                    if (displayedItems.size() > 0) {
                        adapter.setHeaderVisible(true);
                    } else {
                        adapter.setHeaderVisible(false);
                    }
                } else {
                    displayedItems.clear();
                    adapter.setHeaderVisible(false);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                displayedItems.clear();
                adapter.setHeaderVisible(false);
                if (getActivity() != null) {
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
            }
            refreshLayout.setRefreshing(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Must be cleared before loadPastNews, which returns immediately while loading is
            // true.
            loading = false;

            // fewer than a full page of ongoing events: continue with past events
            if (displayedItems == null || displayedItems.size() < 20) {
                loadPastNews(true);
            }
            progressLayout.setVisibility(View.GONE);
            // If loadPastNews has just started a request, a pending refresh calls refresh, which
            // sees loading and sets pendingRefresh again, so the refresh actually runs after the
            // past-events callback.
            runPendingRefresh();
        }
    };

    /**
     * Mirrors the ongoing callbacks, but items are tagged as past, totalCount is not used, and
     * success starts no further request.
     */
    ApiCallback pastNewsCallback = new ApiCallback() {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
            refreshLayout.setRefreshing(false);
            adapter.setHeaderVisible(false);
            displayedItems.clear();
            if (page > 1) {
                page--;
            }
            if (getActivity() != null) {
                ToastHelper toastHelper = new ToastHelper(getActivity());
                toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
            runPendingRefresh();
        }

        @Override
        public void onSuccess(JSONObject response) {
            try {
                if (response != null) {
                    if (response != null) {
                        displayedItems.clear();
                        Logger2.logDebug("requestNewsPastList", response.toString());
                        int isSuccess = ResponseParser.getIntFromString(response, "res");
                        ResponseParser.getString2(response, "msg");
                        ResponseParser.getIntOrMinus(response, "totalCount");
                        if (isSuccess == 1) {
                            Logger2.logDebug("requestNewsPastList 1", "2");
                            JSONArray jsonEvents = ResponseParser.optArray(response, "list");
                            if (jsonEvents != null) {
                                for (int i = 0, il = jsonEvents.length(); i < il; i++) {
                                    JSONObject jsonEvent = jsonEvents.getJSONObject(i);
                                    EventItem newsItem = ResponseParser.parseNotification(jsonEvent, "past");
                                    newsItems.add(newsItem);
                                    displayedItems.add(newsItem);
                                    lastNewsId = newsItem.ncSeq;
                                }
                            } else {
                                displayedItems.clear();
                                adapter.setHeaderVisible(false);
                            }
                        }
                    }
                    if (displayedItems.size() > 0) {
                        adapter.setHeaderVisible(true);
                    } else {
                        adapter.setHeaderVisible(false);
                    }
                } else {
                    displayedItems.clear();
                    adapter.setHeaderVisible(false);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                displayedItems.clear();
                adapter.setHeaderVisible(false);
                if (getActivity() != null) {
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
            }
            refreshLayout.setRefreshing(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
            runPendingRefresh();
        }
    };

    /**
     * Opens the detail screen with the tapped item's ncSeq; any exception is printed and the tap
     * is ignored.
     */
    EventListAdapter.OnEventClickListener itemClickListener = new EventListAdapter.OnEventClickListener() {
        @Override
        public void onEventClicked(EventItem event) {
            try {
                NavigationHelper.getInstance().startEventDetailActivity(getActivity(), getActivity(), event.ncSeq, "e");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fires on every scroll step, so the loading check is what prevents duplicate requests while
     * one is in flight.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            boolean bottomReach = false;

            // The bottom is reached when the first visible position plus the number of attached
            // children equals the item count; for example, with the first visible item at 15, 5
            // children and 20 items, 15 + 5 = 20.
            if ((visibleItemCount + pastVisibleItems) == totalItemCount) {
                bottomReach = true;
            }
            if (!loading && bottomReach) {
                // The last item of the latest batch picks the endpoint: an ongoing item continues
                // the ongoing list, anything else continues past events. An empty latest batch
                // stops further paging until the next refresh.
                if (newsItems != null && displayedItems.size() > 0) {
                    EventItem lastNewsItem = displayedItems.get(displayedItems.size() - 1);
                    if (lastNewsItem.listType.equalsIgnoreCase("ing")) {
                        loadNewsList(false);
                    } else {
                        loadPastNews(false);
                    }
                }
            }
        }
    };
}
