/*
 * Shows a paged list of members who reacted to a piece of content, and lets the user like or
 * unlike each one. onCreate reads the member and content seqs, builds the loading dialog, list and
 * adapter, then requests page 1. The scroll listener asks for later pages through
 * requestReactions, and listCallback appends each page to items, which the adapter shares.
 * pageItems holds only the latest page, so an empty or failed page stops further loading. Row taps
 * open a profile screen and like taps go through toggleLike, while the preference flags
 * "need_reaction_refresh" and "need_profilelist_refresh" record that a like changed.
 */
package com.ixledor.interior.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.adapter.ReactionAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.ReactionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReactionActivity extends BaseActivity{

    /**
     * Progress dialog shown while a like or unlike request is in flight; every use is
     * null-checked.
     */
    private Dialog loadingDialog;
    /**
     * memberSeq is the signed-in member read from preferences; contentSeq and contentsMseq come
     * from the intent extras "cSeq" and "contents_mseq" and stay null when those extras are empty.
     */
    private String memberSeq,contentSeq,contentsMseq;
    /**
     * Row index of the last profile opened; onActivityResult writes the returned like state back
     * to this row.
     */
    private int clickedPosition;
    /**
     * Seq of the last profile opened, compared in onActivityResult with the returned "fromSeq" so
     * only the matching row is updated.
     */
    private String clickedSeq;
    private RecyclerView recyclerView;
    /**
     * items is the full list the adapter draws; pageItems holds only the rows of the most recent
     * page, and its size decides whether scrolling asks for another page.
     */
    private ArrayList<ReactionItem> items,pageItems;
    private ReactionAdapter adapter;
    /**
     * 1-based page number sent with each list request; when it is 1 the response replaces the
     * whole list instead of appending.
     */
    private int page = 1;
    /**
     * True from sending a page request until its callback runs, so repeated scroll events cannot
     * start a second request at the same time.
     */
    private boolean loading = false;

    /**
     * Sends the list request for the current page; if the call throws, loading is cleared so a
     * later scroll can try again.
     */
    private void requestReactions(){
        try{
            loading = true;
            HouseApi.getReactions(listCallback,memberSeq,contentSeq,page);
        }catch(Exception e){
            e.printStackTrace();
            loading = false;
        }
    }
    /**
     * Receives each page; onFailure empties pageItems, which keeps the scroll listener from asking
     * for more pages after a failed one.
     */
    private ApiCallback listCallback = new ApiCallback() {
        @Override
        public void onFailure(int responseCode, String responseMessage) {
            pageItems.clear();
            loading = false;
        }

        @Override
        public void onSuccess(JSONObject success) {
            if (success != null) {
                Logger2.logDebug("reactionlist", success.toString());
                try {
                    pageItems.clear();
                    // On page 1 old rows are dropped before new ones are added, so a first load
                    // always starts from an empty list.
                    if (page == 1) {
                        items.clear();
                    }
                    int res = ResponseParser.getIntFromString(success, "res");
                    String msg = ResponseParser.getString2(success, "msg");
                    String totalCount = ResponseParser.getString2(success, "totalCount");
                    // The title shows the server's totalCount even when res is not 1.
                    setTitleText("반응 " + totalCount + "개");
                    if (res == 1) {
                        JSONArray jsonArray = ResponseParser.optArray(success, "item");
                        // An absent or empty "item" array leaves pageItems empty, which ends
                        // paging.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ReactionItem item = ResponseParser.parseMember(object);
                                items.add(item);
                                pageItems.add(item);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastHelper toast = new ToastHelper(getApplicationContext());
                        toast.show(msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // A parse error part way through a page keeps the rows already added to items
                    // but empties pageItems, so no further pages are requested.
                    pageItems.clear();
                    e.printStackTrace();
                }
            }
            // Cleared on the success, error and null-response paths alike so the next scroll can
            // load.
            loading = false;
        }
    };

    /**
     * Example: with 20 rows, first visible position 14 and 6 child views, 14 + 6 = 20 is at least
     * 20, so the end is reached and the next page is requested if no request is running and the
     * last page had rows.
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
            int firstVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            boolean needLoadNextPage = false;

            if (totalItemCount <= (firstVisibleItemPosition + visibleItemCount)) {
                needLoadNextPage = true;
            }

            Logger2.logDebug("bbbbbbbb",visibleItemCount+"  :  "+totalItemCount+"  :  "+firstVisibleItemPosition+"  :  "+dy);

            // load the next page only when the last page was not empty
            if (!loading && needLoadNextPage && pageItems.size() > 0) {
                // page is raised before the request so listCallback sees the new number and
                // appends rather than clearing.
                page += 1;
                requestReactions();
            }

        }
    };

    /**
     * Like taps are passed to toggleLike; row taps open the member's profile screen.
     */
    private ReactionAdapter.ReactionListener reactionListener = new ReactionAdapter.ReactionListener() {
        @Override
        public void onReactionClick(int position, ReactionItem item) {
            toggleLike(position,item);
        }

        @Override
        public void onItemClick(String seq,String userName,int position) {
            try {
                // Remembered so onActivityResult can find and update this row when a result comes
                // back.
                clickedPosition = position;
                clickedSeq = seq;
                Logger2.logDebug("reaction data 1", clickedPosition + "  :  " + clickedSeq);
                Intent intent = new Intent(ReactionActivity.this, ProfileNewActivity.class);
                intent.putExtra("title", userName);
                intent.putExtra("fromSeq", seq);
                startActivity(intent);
                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);

                // Cleared here so a true left by an earlier like change does not make
                // onActivityResult update the row.
                PrefUtils.putBoolean(getApplicationContext(),"need_reaction_refresh",false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A liked row calls removeMyLike and any other row calls addMyLike, both with the row's seq.
     * The row changes only when res == 1, and the dialog is dismissed on every path. position is
     * captured now, so rows must not shift while the request is pending.
     */
    private void toggleLike(final int position,final ReactionItem item) {

        try {
            if(loadingDialog != null)loadingDialog.show();
            // The branch is picked from followYn of the row in items at position, and the request
            // seq is read from that row too, not from the passed item.
            if(items.get(position).followYn){   //좋아요 됬을때
                // delete
                HouseApi.removeMyLike(new ApiCallback() {
                    @Override
                    public void onFailure(int responseCode, String responseMessage) {
                        if(loadingDialog != null)loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JSONObject success) {
                        try {
                            Logger2.logDebug("doMemberLike 1", "onSuccess : " + success.toString());
                            if (success != null) {
                                int res = ResponseParser.getIntFromString(success, "res");
                                String msg = ResponseParser.getString2(success, "msg");

                                if (res == 1) {
                                    item.followYn = false;
                                    items.set(position,item);
                                    adapter.notifyItemChanged(position);
                                    adapter.notifyDataSetChanged();
                                    // need_profilelist_refresh is set on every successful change;
                                    // need_reaction_refresh only when the row's member equals
                                    // contentsMseq, compared case-insensitively.
                                    PrefUtils.putBoolean(getApplicationContext(),"need_profilelist_refresh",true);
                                    if(contentsMseq!=null){
                                        if(item.mSeq.equalsIgnoreCase(contentsMseq)){
                                            PrefUtils.putBoolean(getApplicationContext(),"need_reaction_refresh",true);
                                        }
                                    }
                                } else {
                                    ToastHelper toast = new ToastHelper(getApplicationContext());
                                    toast.show(msg, Toast.LENGTH_LONG);
                                }




                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // Reached after success, a non-1 res or an exception, so the dialog never
                        // stays up once the server has answered.
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }
                },items.get(position).mSeq);
            }
            else{ //좋아요 안됬을때
                HouseApi.addMyLike(new ApiCallback() {
                    @Override
                    public void onFailure(int responseCode, String responseMessage) {
                        if(loadingDialog != null)loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JSONObject success) {
                        try {
                            Logger2.logDebug("doMemberLike 2", "onSuccess : " + success.toString());
                            if (success != null) {
                                int res = ResponseParser.getIntFromString(success, "res");
                                String msg = ResponseParser.getString2(success, "msg");

                                if (res == 1) {
                                    // Same bookkeeping as the unlike branch, with followYn set to
                                    // true and the whole list redrawn.
                                    item.followYn = true;
                                    items.set(position,item);
                                    adapter.notifyDataSetChanged();
                                    PrefUtils.putBoolean(getApplicationContext(),"need_profilelist_refresh",true);
                                    if(contentsMseq!=null){
                                        if(item.mSeq.equalsIgnoreCase(contentsMseq)){
                                            PrefUtils.putBoolean(getApplicationContext(),"need_reaction_refresh",true);
                                        }
                                    }
                                } else {
                                    ToastHelper toast = new ToastHelper(getApplicationContext());
                                    toast.show(msg, Toast.LENGTH_LONG);
                                }




                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // Dismissed on every path of this callback as well.
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }
                },items.get(position).mSeq);
            }




        } catch (Exception e) {
            // If starting the request throws, for example on a position outside items, no callback
            // will run, so the dialog is dismissed here.
            if(loadingDialog != null)loadingDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Acts only on requestCode 1000 with resultCode 1001, copying the returned like state into the
     * row at clickedPosition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger2.logDebug("reaction data 1", requestCode + "  :  " + resultCode+ "  :  " + data.getStringExtra("fromSeq")+ "  :  " + data.getStringExtra("is_user_follow"));
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == 1001 && data!=null){

            Logger2.logDebug("reaction data 2", requestCode+ "  :  "  + resultCode
                    + "  :  " + data.getStringExtra("fromSeq")
                    + "  :  " + data.getStringExtra("is_user_follow"));
            // Missing or empty extras fall back to "", so a missing "is_user_follow" counts as not
            // liked.
            String fSeq = "";
            if(data.getStringExtra("fromSeq")!=null&&data.getStringExtra("fromSeq").length()>0){
                fSeq = data.getStringExtra("fromSeq");
            }
            String userLike = "";
            boolean isLiked = false;
            if(data.getStringExtra("is_user_follow")!=null&&data.getStringExtra("is_user_follow").length()>0){
                userLike = data.getStringExtra("is_user_follow");
            }
            // Any case of "Y" means liked; every other value means not liked.
            if(userLike.equalsIgnoreCase("Y")){
                isLiked = true;
            }

            Logger2.logDebug("reaction data 3",isLiked+ "  :  " + clickedSeq+ "  :  " + fSeq + "  :  " + userLike);

            // The row is changed only when the returned seq matches the row opened and
            // need_reaction_refresh is true.
            if(fSeq.equalsIgnoreCase(clickedSeq)){
                boolean need = PrefUtils.getBoolean(getApplicationContext(),"need_reaction_refresh");
                Logger2.logDebug("reaction data 3",isLiked+ "  :  " + need + "  :  " + fSeq + "  :  " + userLike);
                if(need){
                    // Example: clickedPosition 3, "fromSeq" equal to clickedSeq, "is_user_follow"
                    // "y" and the flag true set followYn of row 3 to true and redraw only that
                    // row.
                    ReactionItem item = items.get(clickedPosition);
                    item.followYn = isLiked;
                    items.set(clickedPosition,item);
                    adapter.notifyItemChanged(clickedPosition);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Drops the last entry of the shared activity stack, which onCreate pushed, then finishes
        // with a slide-out to the right.
        HouseApplication.activities.remove(HouseApplication.activities.size()-1);
        finish();
        overridePendingTransition(R.anim.appear_from_left,R.anim.disappear_to_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen_view event with screen_name on every resume, not only on the first.
        Logger2.logDebug("FirebaseAnalytics", "ReactionActivity");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "ReactionActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaction);
        HouseApplication application = (HouseApplication) getApplication();
        // A screen view is also sent to the app tracker once per creation.
        Tracker mTracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);
        mTracker.setScreenName("ReactionActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Pushes this activity onto the shared stack; when it then holds more than 4 entries, for
        // example a fifth, the oldest is finished and removed.
        HouseApplication.activities.add(this);
        if(HouseApplication.activities!=null && HouseApplication.activities.size() > 4){
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }
        memberSeq = PrefUtils.getString(getApplicationContext(),"member_mseq");
        if(isNotEmpty(getIntent().getStringExtra("cSeq"))){
            contentSeq = getIntent().getStringExtra("cSeq");
        }
        if(isNotEmpty(getIntent().getStringExtra("contents_mseq"))){
            contentsMseq = getIntent().getStringExtra("contents_mseq");
        }

        // A bare ProgressBar dialog with no background dimming that the user can cancel.
        loadingDialog = new Dialog(ReactionActivity.this, R.style.HouseDialog);
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.addContentView(new ProgressBar(ReactionActivity.this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.setCancelable(true);
        items = new ArrayList<>();
        pageItems = new ArrayList<>();
        // Hides all five header icons, leaving only the title.
        setAllIconsVisibility(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same items list, so later changes to items only need a notify call
        // to appear.
        adapter = new ReactionAdapter(getApplicationContext(),items,reactionListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(scrollListener);
        // Each visit starts with the flag cleared.
        PrefUtils.putBoolean(getApplicationContext(),"need_reaction_refresh",false);
        clickedPosition = 0;
        // Loads page 1; later pages come only from scrolling.
        requestReactions();


    }

}
