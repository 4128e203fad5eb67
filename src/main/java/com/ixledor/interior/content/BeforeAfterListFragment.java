/*
 * Shows a paged, pull-to-refresh list of before/after posts fetched as JSON, and lets the user
 * like, follow and scrap each post. ListLoadTask fetches a page in the background and parses it on
 * the main thread into the shared items list, which BeforeAfterAdapter binds by position. The
 * page, endReached and loading fields coordinate the first load, the swipe refresh, the
 * scroll-triggered next page and the reload in onResume, so that only one list load starts from
 * those checks at a time. LikeTask and FollowTask post one action and, when the server answers res
 * "1", edit the row at the stored position and rebind. The scrap button runs loadContentPage,
 * which fetches folder pages until an empty one and then opens ScrapDialog; its choices lead to
 * addToScrap, or to showFolderDialog and then addToFolder, and both end in fetchScrapStatus.
 */
package com.ixledor.interior.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.savecontent.BeforeAfterDetailActivity;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.LinearLayoutManagerWrapper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.ScrapCreateDialog2;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.BeforeAfterItem;
import com.ixledor.interior.model.ScrapItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment owns all list state; its inner adapter, holder and tasks read and write the fields
 * below directly, always on the main thread except where doInBackground reads them.
 */
public class BeforeAfterListFragment extends Fragment{

    /**
     * Kept in a field so that addToFolder can refresh and dismiss the picker after a new folder is
     * created from it.
     */
    private ScrapDialog scrapDialog;
    /**
     * Kept in a field so that addToFolder can dismiss the create dialog once the server accepts
     * the folder.
     */
    private ScrapCreateDialog2 folderDialog;
    private SwipeRefreshLayout refreshLayout;
    private BeforeAfterAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Backing list for the adapter, indexed by adapter position; list tasks clear and refill it,
     * and like and follow tasks edit single entries in it.
     */
    private ArrayList<BeforeAfterItem> items;
    /**
     * Next page number to request; onPostExecute advances it only after a full page, and onResume
     * can step it back by one before a reload.
     */
    private int page = 1;
    /**
     * Rows requested per scroll or refresh load; a response with fewer rows than this marks the
     * end of the list.
     */
    private int pageSize = 15;
    /**
     * Set to 1 when a page comes back short; it stops scroll loads until a swipe refresh resets it
     * to 0.
     */
    private int endReached = 0;
    /**
     * Set to 1 by the ListLoadTask constructor and cleared at the end of its onPostExecute; the
     * scroll listener and onResume check it before starting another load.
     */
    private int loading = 0;
    /**
     * Makes checkNewContentBadge run only after the first list response that reaches the end of
     * parsing.
     */
    private Boolean firstLoad = true;
    /**
     * Shared by all tasks; each doInBackground overwrites it with a new DefaultHttpClient before
     * sending its request.
     */
    private HttpClient httpClient;
    /**
     * Scrap folders gathered across pages by loadContentPage and handed to ScrapDialog; the scrap
     * button clears it before each gathering.
     */
    private ArrayList<ScrapItem> contentItems = new ArrayList<>();
    /**
     * Folder page number sent to getMyScraps; reset to 1 on each scrap button tap and raised after
     * every non-empty page.
     */
    private int contentPage = 1;
    /**
     * Cleared by fetchScrapStatus before each detail request.
     */
    private ArrayList<AttachmentItem> pendingItems = new ArrayList<>();

    /**
     * The list is created once per fragment instance, so it exists before any view or task touches
     * it; onCreateView empties it.
     */
    public BeforeAfterListFragment() {
        items = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires the refresh gesture, adapter and scroll paging, and starts the first page load before
     * the layout manager is attached; the response arrives later on the main thread and fills the
     * list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main_beforeafter_listview, container, false);

        refreshLayout = rootView.findViewById(R.id.ba_swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.before_after_listview);
        // A swipe refresh resets paging and reloads from page 1 with refresh flag 0, the only flag
        // value that makes onPostExecute stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                endReached = 0;
                page = 1;
                // With page 1 the task clears items before adding, so the refreshed rows replace
                // the old ones instead of being appended.
                new ListLoadTask(0, page, pageSize).execute();
            }
        });
        adapter = new BeforeAfterAdapter();
        // Drops rows left from an earlier view of this fragment before the new load adds its rows.
        items.clear();
        // Flag 1 leaves the refresh spinner alone; the constructor sets loading to 1 at once, so
        // the scroll listener and onResume see this load as running.
        new ListLoadTask(1, page, pageSize).execute();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Replaces the plain manager set two lines up; the variable's type means the wrapper is a
        // LinearLayoutManager subclass, which the cast in onScrolled relies on.
        layoutManager= new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount counts the row views currently attached, roughly the visible rows,
                // while getItemCount is the adapter's full row count.
                int count = recyclerView.getChildCount();
                int total = recyclerView.getLayoutManager().getItemCount();
                int first = ((LinearLayoutManager)(recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                // Example: 15 rows loaded, first visible position 9 and 4 attached rows give 9 + 4
                // = 13, which is at least 15 - 3 = 12, so the next page is requested.
                if(total > 0){
                    // load the next page shortly before the end of the list
                    if(first + count >= total - 3) {
                        // endReached stops requests after a short page, and loading stops repeats
                        // while the user keeps scrolling before the pending response is parsed.
                        if(endReached == 0 && loading == 0) {
                            // Uses the fragment's current page, which the previous full response
                            // already advanced.
                            new ListLoadTask(1, page, pageSize).execute();
                        }
                    }
                }
            }
        });
        adapter.notifyDataSetChanged();

        return rootView;
    }

    /**
     * Binds one post per row from items; every click listener it sets starts a task or dialog flow
     * that later writes back into items and calls notifyDataSetChanged.
     */
    public class BeforeAfterAdapter extends RecyclerView.Adapter<BeforeAfterViewHolder> {
        private Context context;
        @Override
        public BeforeAfterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_before_after_list_row, parent, false);
            // Stored for onBindViewHolder, which uses it for Glide and resources; holders are
            // always created before they are bound, so it is set by then.
            context = parent.getContext();
            return new BeforeAfterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BeforeAfterViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // A non-empty thumbnail URL is loaded with a center crop and 20 dp rounded corners;
            // otherwise a profile drawable is picked from the post's color value.
            if(items.get(position).thumbImageUrl.length() > 0) {
                Glide.with(getActivity()).load(items
                        .get(position).thumbImageUrl)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(),
                                        new RoundedCorners(ImageUtils.dpToPx(getActivity(), 20)))
                        ).into(holder.userPhoto);
            }else{
                holder.userPhoto.setImageResource(ProfileImageMapper.getInstance().getProfileDrawable(items.get(position).color));
            }
            // Before and after images load with Glide's defaults, without the crop and rounding
            // used for the profile image.
            Glide.with(context).load(items.get(position).beforeImageUrl).into(holder.beforeImage);
            Glide.with(context).load(items.get(position).afterImageUrl).into(holder.afterImage);
            holder.userName.setText(""+items.get(position).nickname);
            // regDt is parsed into a date and shown as time elapsed since posting, as formatted by
            // UserSession.
            holder.dayCount.setText("" + UserSession.getInstance().formatElapsedTime(context,ResponseParser.parseDate(items.get(position).regDt)));
            // Image counts show with a leading plus, for example "+3" for a beforeImageCount of 3.
            holder.beforeCount.setText("+"+items.get(position).beforeImageCount);
            holder.afterCount.setText("+"+items.get(position).afterImageCount);
            holder.titleView.setText(""+items.get(position).title);

            // An empty body hides the view with GONE so the row takes no space for it.
            if(items.get(position).content.length() > 0){
                holder.contentView.setVisibility(View.VISIBLE);
            }else{
                holder.contentView.setVisibility(View.GONE);
            }
            holder.contentView.setText(""+items.get(position).content);
            try {
                // Holders are recycled, so the tag view is emptied first; otherwise tags from
                // earlier binds would stay in front of the new ones.
                holder.tagView.setText("");
                // Example: "#kitchen#wood" splits into "", "kitchen" and "wood"; index 0, the text
                // before the first '#', is skipped, and "#kitchen" and "#wood" are appended as
                // separate clickable spans.
                String[] hashTags = items.get(position).hashTag.split("#");
                for(int i = 0 ; i < hashTags.length ; ++i) {
                    if( i != 0 ){
                        setClickableHashtags(holder.tagView,"#"+hashTags[i],0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.goodCountView.setText(""+items.get(position).likeCount);
            holder.replyCountView.setText(""+items.get(position).replyCount);
            holder.viewCountView.setText(""+items.get(position).readCount);
            holder.scrapCountView.setText(""+items.get(position).scrapCount);

            // The follow action, 1 or 0, is chosen from the row's followYn flag and sent for the
            // post author's member seq with the bind position.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(items.get(position).followYn.equals("")){
                        new FollowTask(items.get(position).memberSeq,1,position).execute();
                    }else{
                        new FollowTask(items.get(position).memberSeq,0,position).execute();
                    }
                }
            });
            // Background, text color and label mirror the same followYn test the click listener
            // uses.
            if(items.get(position).followYn.equals("")){
                holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_unfollow));
                holder.followButton.setTextColor(context.getResources().getColor(R.color.unfollow_text_color));
                holder.followButton.setText(context.getResources().getString(R.string.follow_txt_2));
            }else{
                holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.shape_follow));
                holder.followButton.setTextColor(context.getResources().getColor(R.color.follow_text_color));
                holder.followButton.setText(context.getResources().getString(R.string.follow_txt_1));
            }
            // The follow button is hidden on the user's own posts, found by comparing the author's
            // seq with the current user's seq as strings.
            if(items.get(position).memberSeq.equals(""+UserSession.getMemberSeq(getActivity()))){
                holder.followButton.setVisibility(View.GONE);
            }else {
                holder.followButton.setVisibility(View.VISIBLE);
            }
            // Each tap restarts folder gathering from page 1 with an empty list; the dialog opens
            // only after loadContentPage reaches an empty page.
            holder.scrapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contentPage = 1;
                    if(contentItems != null) {
                        contentItems.clear();
                    }
                    loadContentPage(position);
                }
            });
            // The like button's selected state follows the row's likeYn flag.
            if(items.get(position).likeYn.equals("")){
                holder.goodButton.setSelected(true);
            }else{
                holder.goodButton.setSelected(false);
            }
            holder.goodButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like action is chosen from likeYn, and LikeTask sends the author's seq
                    // together with the post's content seq.
                    if(items.get(position).likeYn.equals("")){
                        new LikeTask(items.get(position).memberSeq,1,position).execute();
                    }else{
                        new LikeTask(items.get(position).memberSeq,0,position).execute();
                        // In the second branch a shrink animation tagged "like" also runs, and the
                        // button is selected again when it finishes.
                        PopupAnimator.getInstance().startDismissShrink(holder.goodButton, new PopupAnimator.AnimationCallback() {
                            @Override
                            public void onAnimationFinished(View view, Object o, Object extra) {
                                holder.goodButton.setSelected(true);
                            }
                        },"like");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is read live from items, so every change to the list needs a notify
            // call before the RecyclerView lays out again.
            return items.size();
        }
    }

    /**
     * Looks up all row views once per holder so binding only sets values; the constructor also
     * sets the row click.
     */
    public class BeforeAfterViewHolder extends RecyclerView.ViewHolder {

        public ImageView userPhoto;
        public ImageView beforeImage;
        public ImageView afterImage;
        public ImageView scrapButton;
        public ImageView goodButton;
        public TextView userName;
        public TextView dayCount;
        public TextView followButton;
        public TextView beforeCount;
        public TextView afterCount;
        public TextView titleView;
        public TextView contentView;
        public TextView tagView;
        public TextView goodCountView;
        public TextView replyCountView;
        public TextView viewCountView;
        public TextView scrapCountView;

        public BeforeAfterViewHolder(View itemView) {
            super(itemView);

            userPhoto = itemView.findViewById(R.id.user_photo_imageview);
            beforeImage = itemView.findViewById(R.id.main_before_imageview);
            afterImage = itemView.findViewById(R.id.main_after_imageview);
            scrapButton = itemView.findViewById(R.id.ba_sc_imageview);
            goodButton = itemView.findViewById(R.id.ba_good_imageview);

            userName = itemView.findViewById(R.id.user_name_textview);
            dayCount = itemView.findViewById(R.id.day_count_textview);
            followButton = itemView.findViewById(R.id.news_btn_textview);
            beforeCount = itemView.findViewById(R.id.be_image_count_textview);
            afterCount = itemView.findViewById(R.id.af_image_count_textview);
            titleView = itemView.findViewById(R.id.ba_title_textview);
            contentView = itemView.findViewById(R.id.ba_content_textview);
            tagView = itemView.findViewById(R.id.ba_tag_textview);
            goodCountView = itemView.findViewById(R.id.ba_good_point_textview);
            replyCountView = itemView.findViewById(R.id.ba_re_point_textview);
            viewCountView = itemView.findViewById(R.id.ba_view_point_textview);
            scrapCountView = itemView.findViewById(R.id.ba_sc_point_textview);

            // 게시물 클릭
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // With an empty list no row data exists to send, so the tap does nothing.
                        if (items.size() > 0) {
                            Intent intent = new Intent(getActivity(), BeforeAfterDetailActivity.class);
                            try {
                                intent.putExtra("from", items.get(getAdapterPosition()).from);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            intent.putExtra("cSeq",items.get(getAdapterPosition()).contentSeq);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Loads one list page: doInBackground stores the raw body in response and returns null, and
     * onPostExecute parses that field on the main thread. page and pageSize are copies held by the
     * task, so onResume can ask for page 1 sized to all loaded rows without changing the
     * fragment's pageSize.
     */
    public class ListLoadTask extends AsyncTask<String,Void,String>{
        String response = "";
        int refreshFlag;
        int page, pageSize;
        public ListLoadTask(int refresh,int page,int pageSize) {
            refreshFlag = refresh;
            this.pageSize = pageSize;
            this.page = page;
            // Set on the calling thread before execute, so the scroll listener and onResume see
            // the load as running at once.
            loading = 1;
            Logger2.logDebug("","");
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpGet postRequest = null;
            try {
                httpClient = new DefaultHttpClient();
                String url = AppConstants2.BEFORE_AFTER_LIST;
                Logger2.logDebug("",""+url +""+ page +""+ pageSize);
                // The URL is the list constant with page and page size appended as plain text; for
                // example page 2 and size 15 append "215".
                postRequest = new HttpGet(url +""+ page +""+pageSize
                );
                CryptoHelper helper = new CryptoHelper();
                // The mseq header carries the current user's seq encrypted by CryptoHelper, with
                // newlines removed because HTTP header values must fit on one line.
                postRequest.addHeader("mseq",""+helper.encryptRsa(UserSession.getMemberSeq(getActivity())).replaceAll("\n", ""));
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, postRequest);
                // If anything above throws, response stays empty and onPostExecute skips parsing
                // and only clears the flags.
                this.response = EntityUtils.toString(response.getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads the response field instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                Logger2.logDebug("", "" + response);
                // An empty body changes no rows; only the spinner and loading flag are reset
                // below.
                if (response.length() > 0) {
                    try {
                        // Tests the task's own page, so swipe refreshes and onResume reloads,
                        // which all request page 1, replace the list.
                        if (page == 1) {
                            items.clear();
                        }
                        JSONObject json = new JSONObject(response);
                        // Example with pageSize 15: 15 rows advance the fragment's page from 1 to
                        // 2; 7 rows set endReached and leave the page as it is. The qualified name
                        // is needed because the task's own page field shadows the fragment's.
                        if (json.getJSONArray("list").length() < pageSize) {
                            endReached = 1;
                        } else {
                            BeforeAfterListFragment.this.page++;
                        }
                        // Each row becomes one BeforeAfterItem; each field is read in its own try,
                        // so a missing key leaves only that field unset and parsing continues.
                        for (int i = 0; i < json.getJSONArray("list").length(); i++) {
                            JSONObject dataObject = json.getJSONArray("list").getJSONObject(i);
                            BeforeAfterItem item = new BeforeAfterItem();

                            // This read of cSeq is outside the per-field tries, so a row without
                            // cSeq throws to the outer catch; rows added before it stay in items,
                            // but the notify and badge check are skipped.
                            Logger2.logDebug("", "" + dataObject.getString("cSeq"));

                            try {
                                // Concatenating with the empty string turns the value into a
                                // String, so a JSON null becomes the text "null".
                                item.from = ""+dataObject.getString("from");
                            }catch (JSONException e){}

                            try {
                                item.contentSeq = ""+dataObject.getString("cSeq");
                            } catch (JSONException e) {
                            }

                            try {
                                item.memberSeq = ""+dataObject.getString("mSeq");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("maSeq");
                            } catch (JSONException e) {
                            }
                            try {
                                item.content = ""+dataObject.getString("content");
                            } catch (JSONException e) {
                            }
                            try {
                                item.nickname = ""+dataObject.getString("nickname");
                            } catch (JSONException e) {
                            }
                            try {
                                item.thumbImageUrl = ""+dataObject.getString("thumbImageUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                item.color = ""+dataObject.getString("color");
                            } catch (JSONException e) {
                            }
                            try {
                                item.title = ""+dataObject.getString("title");
                            } catch (JSONException e) {
                            }
                            try {
                                item.beforeImageUrl = ""+dataObject.getString("beforeImageUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                item.beforeImageCount = ""+dataObject.getString("beforeImageCount");
                            } catch (JSONException e) {
                            }
                            try {
                                item.afterImageUrl = ""+dataObject.getString("afterImageUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                item.afterImageCount = ""+dataObject.getString("afterImageCount");
                            } catch (JSONException e) {
                            }
                            try {
                                item.likeCount = ""+dataObject.getString("likeCount");
                            } catch (JSONException e) {
                            }
                            try {
                                item.replyCount = ""+dataObject.getString("replyCount");
                            } catch (JSONException e) {
                            }
                            try {
                                item.readCount = ""+dataObject.getString("readCount");
                            } catch (JSONException e) {
                            }
                            try {
                                item.scrapCount = ""+dataObject.getString("scrapCount");
                            } catch (JSONException e) {
                            }
                            try {
                                item.followYn = ""+dataObject.getString("followYn");
                            } catch (JSONException e) {
                            }
                            try {
                                item.likeYn = ""+dataObject.getString("likeYn");
                            } catch (JSONException e) {
                            }
                            try {
                                item.regDt = ""+dataObject.getString("regDt");
                            } catch (JSONException e) {
                            }
                            try {
                                item.hashTag = ""+dataObject.getString("hashTag");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("place");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("type");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("pyeong");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("styles");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("space");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("beforeImageSmallUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("beforeMediumUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("beforeLargeUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("afterImageSmallUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("afterMediumUrl");
                            } catch (JSONException e) {
                            }
                            try {
                                dataObject.getString("afterLargeUrl");
                            } catch (JSONException e) {
                            }
                            items.add(item);
                        }
                        // The whole list is rebound because a page 1 load may have replaced every
                        // row.
                        adapter.notifyDataSetChanged();
                        // Runs once, after the first response whose parsing reaches this point, so
                        // the badge is based on the newest post at the top of the list.
                        if (firstLoad) {
                            firstLoad = false;
                            checkNewContentBadge();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }catch (NullPointerException e){
                e.printStackTrace();
                Toast.makeText(getActivity(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            }
            // Only a swipe refresh, flag 0, turns the spinner off; other loads never started it.
            if(refreshFlag == 0) {
                refreshLayout.setRefreshing(false);
            }
            // Cleared whatever the outcome, so a failed request does not block later scroll loads.
            loading = 0;
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }
    /**
     * Sends a like or unlike for one post and, when the server answers res "1", updates that row's
     * likeYn and likeCount and rebinds the list.
     */
    public class LikeTask extends AsyncTask<String,Void,String>{
        String response = "";
        String memberSeq = "";
        int action = 0;
        int position = 0;
        public LikeTask(String seq, int action,int position) {
            memberSeq = seq;
            this.action = action;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpPost postRequest = null;
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = "";
                // Action 0 posts to contents/like.do and any other value posts to
                // contents/unLike.do.
                if(action == 0){
                    url = HouseApi.BASE_URL + "contents/like.do";
                }else{
                    url = HouseApi.BASE_URL + "contents/unLike.do";
                }
                Logger2.logDebug("",""+url);
                postRequest = new HttpPost(
                        ""+url
                );
                CryptoHelper helper = new CryptoHelper();
                postRequest.addHeader("mseq",""+helper.encryptRsa(UserSession.getMemberSeq(getActivity())).replaceAll("\n", ""));

                Logger2.logDebug("",""+memberSeq);
                Logger2.logDebug("",""+items.get(position).contentSeq);

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("mSeq", memberSeq));
                // The form body holds the author's seq as mSeq and the row's content seq as cSeq,
                // URL-encoded in UTF-8.
                params.add(new BasicNameValuePair("cSeq", items.get(position).contentSeq));
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
                postRequest.setEntity(ent);
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, postRequest);
                this.response = EntityUtils.toString(response.getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("",""+response);
            try {
                if (response.length() > 0) {
                    JSONObject json = new JSONObject(response);
                    // Any res other than "1", and an empty or unparsable body, leave the row
                    // unchanged.
                    if (json.getString("res").toString().equals("1")) {
                        if(action == 0){
                            items.get(position).likeYn = "";
                            try {
                                // likeCount is held as text; for example "12" becomes "13" for
                                // action 0 and "11" otherwise, and a non-numeric count keeps its
                                // old text because the exception is caught.
                                items.get(position).likeCount = "" + (Integer.parseInt(items.get(position).likeCount) + 1);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else{
                            items.get(position).likeYn = "";
                            try {
                                items.get(position).likeCount = "" + (Integer.parseInt(items.get(position).likeCount) - 1);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }
    /**
     * Sends a follow or unfollow for a post's author and, when the server answers res "1", updates
     * followYn on the row at the stored position only, then rebinds the list.
     */
    public class FollowTask extends AsyncTask<String,Void,String>{
        String response = "";
        String memberSeq = "";
        int action = 0;
        int position = 0;
        public FollowTask(String seq, int action,int position) {
            memberSeq = seq;
            this.action = action;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpPost postRequest = null;
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = "";
                // Action 0 posts to my/like.do and any other value posts to my/unLike.do, with
                // only the author's seq in the form body.
                if(action == 0){
                    url = HouseApi.BASE_URL + "my/like.do";
                }else{
                    url = HouseApi.BASE_URL + "my/unLike.do";
                }
                Logger2.logDebug("",""+url);
                postRequest = new HttpPost(
                        ""+url
                );
                CryptoHelper helper = new CryptoHelper();
                postRequest.addHeader("mseq",""+helper.encryptRsa(UserSession.getMemberSeq(getActivity())).replaceAll("\n", ""));

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("mSeq", memberSeq));
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
                postRequest.setEntity(ent);
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, postRequest);
                this.response = EntityUtils.toString(response.getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("",""+response);
            try {
                if (response.length() > 0) {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("res").equals("1")) {
                        if(action == 0){
                            items.get(position).followYn = "";
                        }else{
                            items.get(position).followYn = "";
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs after onCreateView on first display and after every return to this screen, and reloads
     * the rows already shown so their counts and flags match the server.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The number of rows on screen becomes the page size of one request from page 1, so every
        // shown row is fetched again in a single call.
        int count = items.size();
        // At the end of the list, all rows are refetched and page is left as it is.
        if(endReached == 1) {
            new ListLoadTask(1, 1, count).execute();
        }else{
            if(page == 1) {
                // onCreateView's first-page load may still be running; a second one would count
                // the page twice.
                if(loading == 0)
                    new ListLoadTask(1, page, pageSize).execute();
            }else{
                // Example: after pages 1 and 2 are loaded, page is 3 and 30 rows are shown; page
                // drops to 2, page 1 is requested with size 30, and a full 30-row reply raises
                // page back to 3.
                page = page - 1;
                new ListLoadTask(1, 1, count).execute();
            }
        }
    }

    /**
     * Receives the content detail response from fetchScrapStatus; it logs a non-null body and
     * ignores failures.
     */
    ApiCallback.Listener jsonListener = new ApiCallback.Listener() {
        @Override
        public void onSuccess(JSONObject object) {
            if (object != null) {
                Logger2.logDebug("", "" + object.toString());
            }
        }
        @Override
        public void onFailure(int code, String msg) {
        }
    };

    /**
     * Builds the folder picker from the gathered contentItems; picking a folder calls addToScrap,
     * and asking for a new one opens showFolderDialog for the same row.
     */
    private void showScrapDialog(int position) {
        Logger2.logDebug("",""+contentItems.size());
        scrapDialog = new ScrapDialog(getActivity(), new ScrapDialog.ScrapListener() {
            @Override
            public void onCancel() {}
            @Override
            public void onSelect(String scrapSeq) {
                addToScrap(scrapSeq,position);
            }
            @Override
            public void onMakeNew() {
                showFolderDialog(position);
            }
        }, UserSession.getMemberSeq(getActivity()),items.get(position).contentSeq);
        scrapDialog.initDialog(contentItems);
        scrapDialog.show();
    }
    /**
     * Opens the new-folder dialog for the row; submitting it passes the title and private flag to
     * addToFolder.
     */
    private void showFolderDialog(int position) {
        folderDialog = new ScrapCreateDialog2(getActivity(), new ScrapCreateDialog2.CreateListener() {
            @Override
            public void onClose() {
            }
            @Override
            public void onSubmit(String folderTitle,String privateYn) {
                addToFolder(folderTitle,privateYn, position);
            }
        }, UserSession.getMemberSeq(getActivity()),items.get(position).contentSeq);
        folderDialog.setupViews();
        folderDialog.show();
    }
    /**
     * Gathers every folder page by calling itself: each non-empty page with res 1 is appended, a
     * blank entry is put first on page 1, short lists are padded to 9 entries, and contentPage
     * moves on. A res 1 page with no rows ends the chain and opens the dialog; other res values,
     * failures and exceptions end it without a dialog.
     */
    private void loadContentPage(int position) {
        try {
            HouseApi.getMyScraps(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object != null) {
                        try {
                            int res = ResponseParser.getIntFromString(object, "res");
                            JSONArray list = ResponseParser.optArray(object, "list");
                            if (res == 1 && list != null && list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    ScrapItem si = ResponseParser.parseSpace(list.getJSONObject(i));
                                    Logger2.logDebug("",""+si.toString());
                                    contentItems.add(si);
                                }
                                ScrapItem item = new ScrapItem();
                                // The same blank instance is used both for the leading entry and
                                // for every padding entry.
                                item.set("","","","","","","","",0,0,"","");
                                if(contentPage == 1) {
                                    contentItems.add(0, item);
                                }
                                Logger2.logDebug("",""+contentItems.size());
                                // pad the list up to 9 entries
                                int moduler = contentItems.size();
                                if(contentItems.size() < 9){
                                    // moduler fixes the loop bound before entries are added; for
                                    // example 5 entries give 4 additions and reach 9. Padding
                                    // happens per page, so page 1 with 4 folders gives 9 entries,
                                    // and a second page of 3 folders then makes 12 with no
                                    // padding.
                                    for(int i = 0 ; i < 9 - moduler ; i++){
                                        contentItems.add(item);
                                        Logger2.logDebug("",""+contentItems.size());
                                    }
                                }
                                Logger2.logDebug("",""+contentItems.size());
                                ++contentPage;
                                // The next page is requested only after this one is merged, so
                                // pages are appended in order.
                                loadContentPage(position);
                            } else if (res == 1 && (list == null || list.length() == 0)) {
                                showScrapDialog(position);
                            }else{
                                Logger2.logDebug("","");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                }
            }, UserSession.getMemberSeq(getActivity()), contentPage);
        } catch (Exception e) {
        }
    }
    /**
     * Creates a named folder holding the row's post. On res 1 it shows a success toast, refreshes
     * the picker with the current contentItems, closes both dialogs, re-requests the post's detail
     * and sets the need_profilelist_refresh preference; any other res, a JSON error or a failure
     * shows the error string instead.
     */
    private void addToFolder(String title, String privateYn, int position) {
        try {
            HouseApi.createScrap(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int res = ResponseParser.getIntFromString(jsonObject, "res");
                            ResponseParser.getString2(jsonObject, "msg");
                            if (res == 1) {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.msg_scrap_add_success), Toast.LENGTH_LONG);
                                if (scrapDialog != null) {
                                    // The picker is refreshed with the list gathered before the
                                    // folder was created, then closed straight after.
                                    scrapDialog.updateScraps(contentItems);
                                    scrapDialog.dismiss();
                                }
                                if (folderDialog != null) {
                                    folderDialog.dismiss();
                                }
                                fetchScrapStatus(position);
                                PrefUtils.putBoolean(getActivity(),"need_profilelist_refresh",true);
                            } else {
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                        }
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    new ToastHelper(getActivity()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
            }, UserSession.getMemberSeq(getActivity()), title, items.get(position).contentSeq, privateYn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds the row's post to an existing folder. On res 1 it re-requests the post's detail and
     * shows the success toast; otherwise it shows the server's msg, and an exception shows its
     * text. Failures are ignored.
     */
    private void addToScrap(String scrapSeq,int position) {
        try {
            HouseApi.addScrap(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object != null) {
                        try {
                            int res = ResponseParser.getIntFromString(object, "res");
                            String msg = ResponseParser.getString2(object, "msg");
                            if (res == 1) {
                                fetchScrapStatus(position);
                                new ToastHelper(getActivity()).show(getResources().getString(R.string.msg_scrap_add_success), Toast.LENGTH_LONG);
                            } else {
                                new ToastHelper(getActivity()).show(msg.toString(),Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new ToastHelper(getActivity()).show(e.toString(), Toast.LENGTH_LONG);
                        }
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                }
            }, scrapSeq, items.get(position).contentSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the post's detail through jsonListener, with the member seq read from the
     * member_mseq preference rather than from UserSession.
     */
    private void fetchScrapStatus(int position) {
        pendingItems.clear();
        try {
            String mSeq = PrefUtils.getString(getActivity(),"member_mseq");
            HouseApi.requestContentsDetail(jsonListener, items.get(position).contentSeq, mSeq,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends txt to tv as one clickable span. Type 0, the only value passed in this fragment,
     * opens a search for the tag; other types treat txt as a link and open it in a web view
     * through DetailActivity's static detailActivity.
     */
    private void setClickableHashtags(TextView tv, String txt, final int type) {
        tv.setLinksClickable(true);
        // ClickableSpan only receives taps when the view uses LinkMovementMethod; the transparent
        // highlight stops the pressed span from being drawn with a colored box.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
        final SpannableString result = new SpannableString(txt);
        ClickableSpan hashSpanClick = new ClickableSpan() {    //해시태그 및 링크 클릭시 처리
            @Override
            public void onClick(View widget) {
                try {
                    if (type == 0) {
                        String hashtag = txt.replace("#", "").replace("\n", "");  //문자열에 포함된 #, \n 기호는 지운다.
                        NavigationHelper.getInstance().startSearchResult(getActivity(), getActivity(), hashtag);
                    } else {
                        String url = txt;
                        if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith(""))) {
                            url = "http://" + url;  //스킴이 없을시에는 http:// 를 붙인다.
                        }

                        NavigationHelper navigationHelper = NavigationHelper.getInstance();
                        navigationHelper.startWebViewSinglePlain(DetailActivity.detailActivity, DetailActivity.detailActivity, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Tags use the hashtag color resource with no underline instead of the default
                // link style.
                ds.setColor(getActivity().getResources().getColor(R.color.hashtag_color));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole string, so tapping any character of the tag triggers it.
        result.setSpan(hashSpanClick, 0, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only type 1 can take the plain-text branch; type 0 text is always appended as the
        // clickable span.
        if(type == 1 && (txt.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*") || !txt.matches(""))){
            tv.append(txt);
        }else {
            tv.append(result);
        }
    }
    /**
     * Marks the before/after tab as having new posts when the newest loaded post has a higher
     * content seq than the one last stored, then stores the newer seq. A missing stored value is
     * saved as "0".
     */
    private void checkNewContentBadge() {
        String value = "";

        try {
            value = PrefKeys.getString(getActivity(), PrefKeys.SAVE_WRITE_BA_F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITE_BA_F, "0");
        }
        if (items.size() != 0) {
            try {
                // Seqs are compared as integers; for example stored "120" and newest "125" set
                // unread badge 2 and store "125", while a non-numeric value is caught and leaves
                // the badge unchanged.
                if (Integer.parseInt(value) < Integer.parseInt(items.get(0).contentSeq)) {
                    MainContentsActivity.setUnreadCount(2, true);
                    PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITE_BA_F, "" + items.get(0).contentSeq);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
