/*
 * Shows a paged list of the signed-in member's followers or followed members in two tabs, and lets
 * the user unfollow someone after a confirmation dialog. A tab tap, swipe-refresh or successful
 * unfollow resets the paging fields and calls loadList, which sends the request for the current
 * listType and page. Scrolling to the last row requests the next page while totalCount exceeds the
 * rows held. Every reply passes through a wrapper that checks requestSeq before listCallback
 * appends rows, updates the tab count and swaps between the list and the empty view. The fields
 * page, totalCount, loading and listType are shared by the scroll listener, the callbacks and the
 * tab switches, all on the main thread.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.adapter.ProfileListAdapter;
import com.ixledor.interior.common.ActionHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.UserItem;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.network.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZzimActivity extends BaseActivity {
    private String memberSeq = null;
    private TextView emptyView = null;
    private RecyclerView recyclerView = null;
    private ProfileListAdapter adapter = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private TextView followerTab = null;
    private TextView followingTab = null;

    private Dialog progressDialog = null;

    /**
     * Rows shown by the adapter; loaded pages are appended here, and it is emptied whenever paging
     * restarts.
     */
    private ArrayList<UserItem> userList = null;

    /**
     * 0 until the first tab is chosen, 1 for followers, 2 for following; loadList sends nothing
     * while it is 0.
     */
    private int listType = 0;
    /**
     * True while a list request is pending, so the scroll listener does not request another page
     * at the same time.
     */
    private boolean loading = false;
    /**
     * One-based number of the page last requested; onFailure steps it back so the same page is
     * asked for again.
     */
    private int page = 1;
    /**
     * Total reported by the server for the current tab; the scroll listener compares it with
     * userList.size() to decide whether more pages exist.
     */
    private int totalCount = 0;
    /**
     * Number of the latest list request. Replies to older requests are dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzim);

        Tracker tracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName(ZzimActivity.class.getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The viewer's own member sequence, later passed to openMemberHome alongside the tapped
        // member's.
        memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");

        followerTab = findViewById(R.id.tvFollower);
        followingTab = findViewById(R.id.tvFollowing);
        followerTab.setOnClickListener(tabClickListener);
        followingTab.setOnClickListener(tabClickListener);

        userList = new ArrayList<>();
        emptyView = findViewById(R.id.tvNoData);

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given userList itself, so clearing or appending to the list must be
        // followed by a notify call before the view draws again.
        adapter = new ProfileListAdapter(ZzimActivity.this, userList, itemListener, true);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // trigger is 10dp in pixels, so the refresh spinner starts 40dp and ends 90dp from the
        // top.
        int trigger = ImageUtils.dpToPx(getApplicationContext(), 10);
        swipeRefreshLayout.setProgressViewOffset(true, trigger * 4, trigger * 9);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        progressDialog = new Dialog(ZzimActivity.this, R.style.HouseDialog);
        ProgressBar progressBar = new ProgressBar(ZzimActivity.this);
        progressDialog.addContentView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        // These counts come from the caller and only fill the tab labels until the first reply
        // replaces the active tab's number with totalCount.
        int follower = getIntent().getIntExtra("follower", 0);
        int following = getIntent().getIntExtra("following", 0);

        followerTab.setText(getResources().getString(R.string.title_follower) + " " + Integer.toString(follower));
        followingTab.setText(getResources().getString(R.string.title_following) + " " + Integer.toString(following));

        // Index 0 (also the default when the extra is missing) opens the followers tab; any other
        // value opens following.
        int index = getIntent().getIntExtra("index", 0);
        if(index == 0) {
            showFollowers();
        } else {
            showFollowings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, whereas the screen view sent to the tracker in
        // onCreate is sent once per creation.
        Logger2.debug("FirebaseAnalytics", ZzimActivity.class.getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", ZzimActivity.class.getSimpleName());
        FirebaseAnalyticsHelper.getInstance(ZzimActivity.this).logEvent("screen_view", bundle);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation applies to this activity's exit,
        // whether it closes by the back icon or otherwise.
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    /**
     * Handles only replies that loadList's wrapper lets through, that is, replies to the newest
     * request.
     */
    ApiCallback listCallback = new ApiCallback() {
        @Override
        public void onFailure(int status, String message) {
            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
            toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Clearing loading lets the next scroll to the end retry.
            loading = false;
            swipeRefreshLayout.setRefreshing(false);

            // Rolls back the page the scroll listener advanced, e.g. a failed page 3 leaves page
            // at 2, so the next scroll asks for page 3 again; page 1 is never taken below 1.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (result != null) {
                try {
                    int res = JsonUtil.getInt(result, "res");
                    String msg = JsonUtil.getString(result, "msg");

                    if (res == 1) {
                        // The tab label is updated from listType at reply time, so a count always
                        // lands on the tab whose request was answered, since stale replies were
                        // dropped.
                        totalCount = JsonUtil.getIntOrDefault(result, "totalCount", 0);
                        if (listType == 1) {
                            followerTab.setText(getResources().getString(R.string.title_follower) + " " + Integer.toString(totalCount));
                        } else {
                            followingTab.setText(getResources().getString(R.string.title_following) + " " + Integer.toString(totalCount));
                        }

                        JSONArray array = JsonUtil.getJSONArray(result, "list");
                        // When "list" is missing, rows and visibility are left as they were and
                        // only the spinner, dialog and loading flag are reset below.
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                UserItem item = JsonUtil.parseUserItem(array.getJSONObject(i));
                                userList.add(item);
                            }

                            // The empty view appears only when no page so far has held a row,
                            // because rows from earlier pages stay in userList.
                            if (userList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            adapter.setList(userList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-1 result hides the list even if earlier pages had loaded rows,
                        // though userList keeps them.
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                        ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                        toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                    toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
            }

            // Reached on every path, including a null result, so the spinner, dialog and loading
            // flag never stay stuck after a reply.
            swipeRefreshLayout.setRefreshing(false);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
        }
    };

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the tab already shown also reloads it from page 1, since showFollowers and
            // showFollowings reset paging unconditionally.
            switch (view.getId()) {
                case R.id.tvFollower: {
                    showFollowers();
                    break;
                }
                case R.id.tvFollowing: {
                    showFollowings();
                    break;
                }
            }
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            // True only when the last row is on screen: with 20 rows, the first visible at
            // position 12 and 8 children, 8 + 12 = 20, so the end is reached.
            boolean endHasBeenReached = totalItemCount == (visibleItemCount + ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

            // With totalCount 45 and 20 rows held, page goes from 1 to 2 and loadList fetches the
            // next page; once 45 rows are held no more requests are made.
            if (!loading && endHasBeenReached && totalCount > userList.size()) {
                page++;
                loadList();
            }
        }
    };

    ProfileListAdapter.ItemListener itemListener = new ProfileListAdapter.ItemListener() {
        @Override
        public void onFollowClick(UserItem item) {
            // Both the follow and unfollow buttons lead to the same unfollow confirmation.
            confirmUnfollow(item);
        }

        @Override
        public void onProfileClick(UserItem item) {
            String memberId = item.memberId;
            String nickname = item.nickname;

            try {
                ActionHelper helper = ActionHelper.getInstance();
                helper.openProfile(ZzimActivity.this, ZzimActivity.this, memberId, nickname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnfollowClick(UserItem item) {
            confirmUnfollow(item);
        }

        @Override
        public void onItemClick(UserItem item) {
            try {
                ActionHelper helper = ActionHelper.getInstance();
                // Opens the tapped member's home, passing their sequence and name together with
                // the viewer's own sequence from the preferences.
                helper.openMemberHome(ZzimActivity.this, ZzimActivity.this, item.memberSeq, memberSeq, item.memberName, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void loadList() {
        // Each call takes a new number before sending, so a reply to a request made before a tab
        // switch or reload fails the equality check below and is ignored.
        final int seq = ++requestSeq;
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure(int status, String message) {
                // A dropped reply does not clear loading or dismiss the dialog; the newer
                // request's reply does both.
                if (seq == requestSeq) {
                    listCallback.onFailure(status, message);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (seq == requestSeq) {
                    listCallback.onSuccess(result);
                }
            }
        };
        // The progress dialog is shown and loading set before the call, so the scroll listener is
        // blocked from the moment the request is sent.
        try {
            if (listType == 1) {
                // 팔로워
                if (progressDialog != null) {
                    progressDialog.show();
                }
                loading = true;
                HouseApi.getFollowers(callback, page);
            } else if (listType == 2) {
                // 팔로잉
                if (progressDialog != null) {
                    progressDialog.show();
                }
                loading = true;
                HouseApi.getFollowing(callback, page);
            }

        } catch (Exception e) {
            // If sending throws, the dialog is closed and loading cleared so later scrolls or
            // refreshes can try again.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();

            loading = false;
        }
    }

    /**
     * page, totalCount and the rows are reset on every call and page 1 is fetched again.
     */
    private void showFollowers() {
        if (listType != 1) {
            userList.clear();
        }

        // The list is emptied and the adapter notified before listType changes and the request
        // goes out, so rows from the other tab are never shown under this tab's mode.
        totalCount = 0;
        page = 1;

        userList.clear();
        adapter.notifyDataSetChanged();

        listType = 1;

        followerTab.setSelected(true);
        followingTab.setSelected(false);
        // Switching the adapter's mode before loading means rows arriving for this tab are drawn
        // in follower mode.
        adapter.setFollowerMode(true);
        loadList();
    }

    /**
     * Mirror of showFollowers for listType 2: resets paging and rows, marks the following tab
     * selected, turns follower mode off and loads page 1.
     */
    private void showFollowings() {
        if (listType != 2) {
            userList.clear();
        }

        totalCount = 0;
        page = 1;

        userList.clear();
        adapter.notifyDataSetChanged();

        listType = 2;

        followerTab.setSelected(false);
        followingTab.setSelected(true);
        adapter.setFollowerMode(false);

        loadList();
    }

    private void confirmUnfollow(final UserItem item) {
        // 팔로잉 취소 확인
        MessageDialog confirmDialog = new MessageDialog(ZzimActivity.this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                try {
                    // The removal is sent only when memberType is not "ma" in any letter case;
                    // otherwise confirming does nothing, and a null memberType throws into the
                    // catch below.
                    if (!item.memberType.equalsIgnoreCase("ma")) {
                        HouseApi.removeMyLike(new ApiCallback() {
                            @Override
                            public void onFailure(int status, String message) {
                                ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                                toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(JSONObject result) {
                                if (result != null) {
                                    try {
                                        int res = JsonUtil.getInt(result, "res");
                                        String msg = JsonUtil.getString(result, "msg");

                                        if (res == 1) {
                                            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                                            toastHelper.show(getResources().getString(R.string.msg_follow_off), Toast.LENGTH_LONG);

                                            // After a successful unfollow the current tab is
                                            // fetched again from page 1, so the removed member and
                                            // the tab count are refreshed from the server.
                                            reload();
                                        } else {
                                            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                                            // On a non-1 result the server's own message is shown
                                            // instead of the generic error text.
                                            toastHelper.show(msg, Toast.LENGTH_LONG);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                                        toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                                    }
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, item.memberSeq);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        confirmDialog.showTitleMessage(getResources().getString(R.string.title_following_cancel), getResources().getString(R.string.message_member_unlike));
        confirmDialog.setOkText(getResources().getString(R.string.title_yes));
        confirmDialog.setCancelText(getResources().getString(R.string.title_no));
        confirmDialog.show();
    }

    /**
     * Used by swipe-refresh and after an unfollow; unlike the tab methods it keeps listType, tab
     * selection and adapter mode, refetching only the tab already shown.
     */
    private void reload() {
        totalCount = 0;
        page = 1;

        userList.clear();
        adapter.notifyDataSetChanged();

        loadList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees this activity as visible
        // between onStart and onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
