/*
 * Shows the signed-in member's alarm list as a paged RecyclerView and opens the matching screen
 * when a row is tapped. refresh() resets to page 1 and calls loadList, which asks
 * HouseApi.getReplies for one page and routes the reply through requestCallback. That callback
 * appends rows to the shared items list, toggles the adapter footer and clears the spinner, dialog
 * and loading flag. The scroll listener asks for the next page once the last row is visible and
 * every earlier page came back full. The fields page, loading and requestSerial are shared by
 * these paths, and a reply is applied only if it belongs to the newest request.
 */
package com.ixledor.interior.content;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.NoticeListAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.AlarmItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmListFragment extends Fragment {

    /**
     * Member id read from preferences in onCreateView; sent with every page request and passed on
     * when a scrap-line row is opened.
     */
    private String memberSeq;
    /**
     * Spinner-only dialog shown for loads started with showProgress true, and dismissed on every
     * reply, failure or thrown request.
     */
    private Dialog progressDialog;

    /**
     * Set from the "totalCount" field of each successful reply (0 when absent) and reset by
     * refresh; in this class it is only written and logged.
     */
    private int totalCount;
    /**
     * 1-based page number of the last page requested; refresh sets it to 1, the scroll listener
     * increments it, and a failed reply steps it back.
     */
    private int page;
    /**
     * True from the start of loadList until the matching reply or failure is handled, which keeps
     * the scroll listener from sending a second request for the same page.
     */
    private boolean loading;
    /**
     * Incremented for each request; each callback keeps its own value and is dropped once a newer
     * request has started. Example: a refresh during the third request raises the serial from 3 to
     * 4, so the third reply is ignored.
     */
    private int requestSerial;

    private RecyclerView recyclerView;
    private NoticeListAdapter adapter;
    private ArrayList<AlarmItem> items;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Fetched from MainContentsActivity on the first scroll and reused after that.
     */
    private MainContentsActivity.PageListener scrollHandler = null;

    /**
     * Applies the reply of the newest request only; the wrapper built in loadList filters stale
     * replies before they get here.
     */
    ApiCallback.ResponseListener requestCallback = new ApiCallback.ResponseListener() {

        // A failure leaves the rows as they are and shows no toast; it only resets the loading
        // state.
        @Override
        public void onFailure(int code, String data) {
            if (progressDialog != null)
                progressDialog.dismiss();

            loading = false;

            refreshLayout.setRefreshing(false);

            // Undoes the scroll listener's increment so the next scroll to the bottom asks for the
            // same page again. Example: page 3 fails, page drops to 2, items still hold 40 rows
            // and 40 >= 2*20, so page 3 is requested again. Page 1 is never decremented, so page
            // stays at 1 or above.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onSuccess(JSONObject json) {
            // A null reply skips parsing but still runs the cleanup at the end.
            if (json != null) {
                try {
                    Logger2.logDebug("recent", json.toString());

                    // Only res 1 counts as success; any other value hides the footer and leaves
                    // the list unchanged.
                    int res = ResponseParser.getIntFromString(json, "res");
                    ResponseParser.getString2(json, "msg");

                    if (res == 1) {
                        totalCount = ResponseParser.getIntOrDefault(json, "totalCount", 0);

                        // A missing list ends paging; on page 1 it also means there is nothing to
                        // show, so the no-data toast appears.
                        JSONArray msgInfo = ResponseParser.optArray(json, "list");
                        if (msgInfo == null) {
                            adapter.setShowFooter(false);
                            adapter.notifyDataSetChanged();
                            if (page == 1) {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.nodata),Toast.LENGTH_LONG);
                            }
                        } else {
                            // Rows are appended, not replaced, so pages pile up in arrival order;
                            // only refresh empties the list.
                            for (int i = 0; i < msgInfo.length(); i++) {
                                AlarmItem info = ResponseParser.parseMessage(msgInfo.getJSONObject(i));
                                items.add(info);

                                Logger2.logDebug("regDT", info.toString() + " : mTotalCount  " + totalCount);
                            }

                            // This tests this page's row count. A full page of 20 rows shows the
                            // footer, and a shorter or empty page hides it.
                            if (20 <= msgInfo.length()) {
                                adapter.setShowFooter(true);
                            } else {
                                adapter.setShowFooter(false);
                            }
                            // items is the list the adapter was built with, so this hands it the
                            // grown list again before redrawing.
                            adapter.setNotices(items);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.setShowFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A parse error hides the footer, and the error toast appears only while the
                    // fragment still has an activity.
                    e.printStackTrace();
                    adapter.setShowFooter(false);
                    adapter.notifyDataSetChanged();
                    if (getActivity() != null) {
                        new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }
                }
            }

            // Runs after every reply, including null ones and failed parses, so the swipe spinner,
            // dialog and loading flag never stay on once a reply arrives.
            refreshLayout.setRefreshing(false);

            if (progressDialog != null)
                progressDialog.dismiss();

            loading = false;
        }

    };

    /**
     * Routes a tapped row by its type code: video rows go to the player, the others to detail,
     * event, web or in-app landing screens. Any exception thrown while routing is printed and
     * swallowed, so the tap then does nothing.
     */
    NoticeListAdapter.NoticeClickListener itemClickListener = new NoticeListAdapter.NoticeClickListener() {
        @Override
        public void onNoticeClick(AlarmItem item) {
            try {
                if (item.isVideo()) {
                    Intent intentVideo = new Intent(getActivity(), VideoPlayerActivity.class);
                    // The switch matches the exact type string, unlike the case-insensitive checks
                    // below; index serves only to pick the id field after it. Example: "RC" gives
                    // 5 and uses cSeq, while an unknown type stays -1 and also uses cSeq.
                    int index = -1;
                    switch (item.type) {
                        case "N":
                            index = 0;
                            break;
                        case "C":
                            index = 1;
                            break;
                        case "S":
                            index = 2;
                            break;
                        case "O":
                            index = 3;
                            break;
                        case "IW":
                            index = 4;
                            break;
                        case "RC":
                            index = 5;
                            break;
                        case "RR":
                            index = 6;
                            break;
                        case "RM":
                            index = 7;
                            break;
                        case "LC":
                            index = 8;
                            break;
                        case "SHC":
                            index = 9;
                            break;
                        case "NM":
                            index = 10;
                            break;
                        default:
                            break;
                    }

                    // types N, C, S, O and IW carry the video id in the link, the rest in the content seq
                    String param = "";
                    switch (index) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            param = item.landingKey;
                            break;
                        default:
                            param = item.cSeq;
                            break;
                    }

                    // With no id the player is not opened and an error toast shows instead.
                    if (TextUtils.isEmpty(param)) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG).show();
                    } else {
                        intentVideo.putExtra("cSeq", param);
                        // "from" is added to the player intent only when the row has one.
                        if (!TextUtils.isEmpty(item.from)) {
                            intentVideo.putExtra("from", item.from);
                        }
                        startActivity(intentVideo);
                    }
                } else {
                    // RC, RR, RM, LC and SHC rows all open the same reply detail by cSeq with the
                    // tag "nws"; an empty cSeq shows an error toast, or does nothing when
                    // detached.
                    if (item.type.equalsIgnoreCase("RC") || item.type.equalsIgnoreCase("RR") || item.type.equalsIgnoreCase("RM")) {
                        if (item.cSeq != null && item.cSeq.length() > 0) {
                            NavigationHelper.getInstance().startDetailWithReply(getActivity(), getActivity(), item.cSeq, "nws");
                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                    } else if (item.type.equalsIgnoreCase("LC")) {
                        if (item.cSeq != null && item.cSeq.length() > 0) {
                            NavigationHelper.getInstance().startDetailWithReply(getActivity(), getActivity(), item.cSeq, "nws");
                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                    } else if (item.type.equalsIgnoreCase("SHC")) {
                        if (item.cSeq != null && item.cSeq.length() > 0) {
                            NavigationHelper.getInstance().startDetailWithReply(getActivity(), getActivity(), item.cSeq, "nws");
                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                    } else if (item.type.equalsIgnoreCase("LM")) {
                        // LM rows open event detail by landingKey and pass the row's own type
                        // string as the tag.
                        if (item.landingKey != null && item.landingKey.length() > 0) {
                            NavigationHelper.getInstance().startEventDetailActivity(getActivity(), getActivity(), item.landingKey, item.type);
                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                    } else if (item.type.equalsIgnoreCase("E")) {
                        // E rows, like N rows whose landingKey is "alarm_main", switch the main
                        // activity to its event page instead of opening a new screen.
                        MainContentsActivity.mainContentsActivity.showEventPage(true);

                    } else if (item.type.equalsIgnoreCase("N")) {
                        // Any other N row opens event detail by landingKey with the tag "n".
                        if (!item.landingKey.equalsIgnoreCase("alarm_main")) {
                            NavigationHelper.getInstance().startEventDetailActivity(getActivity(), getActivity(), item.landingKey, "n");

                        } else {

                            MainContentsActivity.mainContentsActivity.showEventPage(true);
                        }

                    } else if (item.type.equalsIgnoreCase("NM")) {
                        // NM rows open event detail by cSeq rather than landingKey, with the tag
                        // "nm".
                        if (item.cSeq != null && item.cSeq.length() > 0) {
                            NavigationHelper.getInstance().startEventDetailActivity(getActivity(), getActivity(), item.cSeq, "nm");
                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                    } else if (item.type.equalsIgnoreCase("EW")) {
                        if (item.landingKey != null && item.landingKey.length() > 0) {
                            // An EW landingKey containing "house_browseropen" goes to the system
                            // as a VIEW intent; other keys load in the in-app multi web view.
                            if (item.landingKey.contains("house_browseropen")) {
                                Intent naviIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.landingKey));
                                startActivity(naviIntent);
                            } else {
                                NavigationHelper.getInstance().startWebViewMulti(getActivity(), getActivity(), item.landingKey);
                            }
                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                    } else if (item.type.equalsIgnoreCase("C")) {
                        // C and S rows pass landingKey with no empty check; S also passes the
                        // signed-in memberSeq.
                        NavigationHelper.getInstance().startDetailWithReply(getActivity(), getActivity(), item.landingKey, "psh");

                    } else if (item.type.equalsIgnoreCase("S")) {
                        NavigationHelper.getInstance().startUserScrapline(getActivity(), getActivity(), item.landingKey, memberSeq, "", "");

                    } else if (item.type.equalsIgnoreCase("O")) {
                        // O rows hand landingKey to whichever app handles a VIEW intent for it.
                        Intent naviIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.landingKey));
                        startActivity(naviIntent);
                    } else if (item.type.equalsIgnoreCase("IW")) {

                        //상품 상세일 경우 url을 통해 들어간다
                        if (item.landingKey.contains("goods/detail.do?")) {
                            NavigationHelper.getInstance().startWebViewMulti(getActivity(), getActivity(), item.landingKey);
                        } else if (item.landingKey.equalsIgnoreCase("store_main") || item.landingKey.equalsIgnoreCase("interior_main")) {
                            // store_main and interior_main switch the main activity to its own
                            // landing; any other IW key loads as a web page.
                            if (item.landingKey.equalsIgnoreCase("store_main")) {
                                MainContentsActivity.mainContentsActivity.showStoreLanding(false);
                            } else {
                                MainContentsActivity.mainContentsActivity.showRemodelLanding(false);
                            }
                        } else {
                            NavigationHelper.getInstance().startWebViewMulti(getActivity(), getActivity(), item.landingKey);
                        }

                    } else if (item.type.equalsIgnoreCase("X")) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Runs on every scroll: when the last row is on screen it may load the next page, and it
     * always forwards the scroll to the main activity's pager listener.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            // The last item is on screen when the first visible position plus the visible child
            // count reaches the item count. Example: 20 items, first visible 14, 6 children shown:
            // 14 + 6 = 20.
            if (totalItemCount == pastVisibleItems + visibleItemCount) {
                // items.size() >= page*20 holds only while every page so far came back full.
                // Example: page 1 returned 20 rows, 20 >= 20, so page 2 loads; had it returned 15,
                // then 15 < 20 and paging stops.
                if (!loading && items != null && items.size() >= (page*20)) {
                    page++;
                    loadList(false);
                }
            }

            if(scrollHandler ==null){
                scrollHandler = MainContentsActivity.mainContentsActivity.pagerScrollListener;
            }
            // Sends the first visible position and the deltas whether or not a page was loaded.
            scrollHandler.onPageScrolled2(pastVisibleItems, dx, dy);
        }
    };

    /**
     * Requests the current page; showProgress decides whether the dialog appears, so refreshes
     * show it and scroll loads do not.
     */
    private void loadList(boolean showProgress) {
        try {
            loading = true;
            if (progressDialog != null && showProgress) {
                progressDialog.show();
            }

            Logger2.logDebug("alarm1", page + ";");
            // Captured by the callbacks below, which forward a reply only while this serial is
            // still the newest.
            final int serial = ++requestSerial;
            HouseApi.getReplies(new ApiCallback.ResponseListener() {
                @Override
                public void onFailure(int code, String data) {
                    if (serial == requestSerial) {
                        requestCallback.onFailure(code, data);
                    }
                }

                @Override
                public void onSuccess(JSONObject json) {
                    if (serial == requestSerial) {
                        requestCallback.onSuccess(json);
                    }
                }
            }, memberSeq, page);
        } catch (Exception e) {
            // If sending the request throws, no callback will run, so the dialog and loading flag
            // are reset here.
            if (progressDialog != null)
                progressDialog.dismiss();

            e.printStackTrace();
            loading = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alram_one, container, false);

        // Created before the adapter so the adapter and this fragment share one list.
        items = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeListAdapter(getActivity(), items, itemClickListener);

        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(scrollListener);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // 10 dp in pixels, so the refresh spinner starts 50 dp and comes to rest 100 dp from the
        // top.
        int px = ImageUtils.dpToPx(getActivity(), 10);
        refreshLayout.setProgressViewOffset(true, px * 5, px * 10);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Read before refresh below, because the first request already sends it.
        memberSeq = PrefUtils.getString(getActivity(), "member_mseq");
        // Built before refresh so that loadList(true) has a dialog to show.
        progressDialog = new Dialog(getActivity(), R.style.HouseDialog);
        progressDialog.addContentView(new ProgressBar(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        // The first page loads as soon as the view exists.
        refresh();
        // Stores the "need_noticount_refresh" flag as true; this class only writes it.
        PrefUtils.putBoolean(getActivity(), "need_noticount_refresh", true);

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

    /**
     * Full reload, used by pull-to-refresh and by onCreateView.
     */
    public void refresh() {
        // The null checks let refresh run before onCreateView has built the views and the list.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        page = 1;
        totalCount = 0;
        // Clears and redraws at once so old rows vanish while page 1 loads.
        if (items != null) {
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Loads page 1 with the dialog; the serial bump inside loadList makes any older in-flight
        // reply be ignored.
        loadList(true);
    }
}
