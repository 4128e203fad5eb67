/*
 * Shows the members who liked a reply as a paged list with a count header. onCreate builds the
 * ApiClient, reads "cSeq" and "oid" from the intent, sets up the list and then requests page 1.
 * The scroll listener asks for another page while the server's totalCount exceeds both the loaded
 * rows and page × 20, and each response appends to items and refreshes the adapter. Tapping a row
 * opens that member's profile, and onStop and onRestart report app stop and restart to
 * UserSession.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.adapter.ReplyAdapter3;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.ReplyLike;
import com.ixledor.interior.model2.ReplyLikeData;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;

import java.util.ArrayList;

public class ReplyLikeListActivity extends AppCompatActivity
        implements View.OnClickListener, ReplyAdapter3.ReplyClickListener {

    /**
     * Created in onCreate before the first request; requestReplyLikes needs it to be set.
     */
    private ApiClient api;


    /**
     * contentSeq and objectId default to "" and are replaced only by non-empty "cSeq" and "oid"
     * extras, then sent with every page request.
     */
    private String contentSeq = "";
    private String objectId = "";

    private ArrayList<ReplyLike> items;
    private ReplyAdapter3 adapter;

    private ImageView backButton;
    private TextView countText;
    private RecyclerView recyclerView;

    /**
     * page is the 1-based page requested, totalCount the server's total from the last response,
     * and isLoading is true while a request is pending.
     */
    private int page = 1;
    private int totalCount = 0;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_reply_like_list);

        if (api == null) {
            api = new ApiClient(getApplicationContext());
        }

        readIntent();
        initViews();
        requestReplyLikes();
    }

    /**
     * A failure reading extras is only logged, leaving both seqs as "".
     */
    private void readIntent() {
        try {
            Intent intent = getIntent();
            if (!TextUtils.isEmpty(intent.getStringExtra("cSeq"))) {
                contentSeq = intent.getStringExtra("cSeq");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("oid"))) {
                objectId = intent.getStringExtra("oid");
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "getIntentData.. e=" + e.getMessage());
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        countText = findViewById(R.id.tv_reply_like_count);
        recyclerView = findViewById(R.id.recycler_reply_like);


        // Starts with an empty list and page 1, so the first response fills the list from the top.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.size() > 0) {
            items.clear();
        }

        adapter = new ReplyAdapter3(getApplicationContext(), items);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        adapter.setListener(this);
        page = 1;
    }

    /**
     * Example: totalCount 45, 40 rows loaded and page 2 give 45 > 40 and 45 > 40, so page 3 is
     * requested; with totalCount 40 and page 2, 40 > 40 fails and loading stops.
     */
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
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            boolean needLoadNextPage = false;

            // Example: 20 rows, last visible position 19 and 6 child views give 19 + 6 = 25, which
            // is at least 20, so the bottom counts as reached.
            if (totalItemCount <= (firstVisibleItemPosition + visibleItemCount)) {
                needLoadNextPage = true;
            }

            // pages hold 20 items each
            int totalCount = ReplyLikeListActivity.this.totalCount;
            if (needLoadNextPage && !isLoading && (totalCount > items.size() && totalCount > page * 20)) {
                page += 1;
                requestReplyLikes();
            }
        }
    };

    /**
     * Sends contentSeq, objectId and the current page; isLoading stays true until one of the
     * callbacks runs.
     */
    private void requestReplyLikes() {

        try {
            isLoading = true;
            api.requestReplyLikeList(new ResponseListener<ReplyLikeData>() {
                @Override
                public void onResponse(ReplyLikeData response) {
                    isLoading = false;
                    try {
                        if (response != null) {
                            Logger2.logDebug("NHS", "[Success] requestReplyLikeList.. response=" + response.toString());
                            // The header count is refreshed from every response, even one with no
                            // rows.
                            totalCount = response.getTotalCount();
                            countText.setText(String.valueOf(totalCount));
                            // An empty or absent page leaves the list as it was.
                            if (response.getReplyLikes() != null && response.getReplyLikes().size() > 0) {
                                for (ReplyLike item : response.getReplyLikes()) {
                                    items.add(item);
                                }
                                adapter.setItems(items);
                            }

                        } else {
                            Logger2.logVerbose("NHS", "requestReplyLikeList.. data is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "[Exception] requestReplyLikeList.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] requestReplyLikeList");
                    isLoading = false;
                    // A failed page is rolled back so the next scroll asks for the same page
                    // again, but page never drops below 1.
                    if (page > 1) {
                        page -= 1;
                    }
                }
            }, contentSeq, objectId, page);
        } catch (Exception e) {
            // If starting the request throws, no callback will run, so the flag is cleared here.
            isLoading = false;
            Logger2.logVerbose("NHS", "[Exception] requestReplyLikeList.. e=" + e.getMessage());
        }
    }

    private void openProfile(String seq) {
        try {
            Intent intent = new Intent(this, ProfileNewActivity.class);
            intent.putExtra("fromSeq", seq);
            // Opens the profile with FLAG_ACTIVITY_NEW_TASK, passing the member seq as "fromSeq";
            // failures are only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "startProfile.. e=" + e.getMessage());
        }

    }


    @Override
    public void onItemSelected(ReplyLike reply) {
        // A row tap opens the profile of that row's member.
        openProfile(reply.getSeq());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                Logger2.logDebug("NHS", "상단 뒤로가기 버튼");
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Tells UserSession the app stopped; any exception is only logged.
            UserSession.getInstance().onAppStop(getApplicationContext());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "ReplyLikeListActivity onStop.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Tells UserSession the app restarted, passing this activity; any exception is only
            // logged.
            UserSession.getInstance().onAppRestart(this);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "ReplyLikeListActivity onRestart.. e=" + e.getMessage());
        }
    }
}
