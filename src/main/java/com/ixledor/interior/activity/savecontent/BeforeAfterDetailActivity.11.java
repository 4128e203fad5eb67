package com.ixledor.interior.activity.savecontent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.activity.DetailImageViewActivity_BA;
import com.ixledor.interior.activity.ReactionActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemPickDescription;
import com.ixledor.interior.model.KeywordItem;
import com.ixledor.interior.util.DateUtils;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class BeforeAfterDetailActivity extends BaseFragmentActivity {
    public static ArrayList<String> arr_DetailView_Copy = new ArrayList<>();
    private TextView headerText;
    private TextView subHeaderText;
    private TextView infoText;
    private TextView footerText;
    private ImageView headerImage;
    private AlertDialog shareDialog;
    private RecyclerView recyclerView;
    private ContentAdapter contentAdapter;
    private BeforeAfterImageAdapter beforeAfterImageAdapter;
    private CommentAdapter commentAdapter;
    private MentionEditor mentionHelper;
    private ListView mentionListView;
    private ArrayList<ItemPickDescription> commentItems = new ArrayList<>();
    private ContentListAdapter contentListAdapter;
    private LinearLayout inputLayout;
    private EditText commentInput;
    private TextView sendText;
    private RelativeLayout bottomLayout;
    private RelativeLayout topLayout;
    private ImageView moreImage;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private LinearLayout optionLayout;
    private LinearLayout optionBackLayout;
    private TextView titleText;
    private String contentSeq = "";
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();
    private GoodsAdapter goodsAdapter = new GoodsAdapter();
    private ArrayList<KeywordItem> galleryList = new ArrayList<>();
    private GalleryImageAdapter galleryImageAdapter = new GalleryImageAdapter();
    private ArrayList<KeywordItem> relatedList = new ArrayList<>();
    private RelatedGoodsAdapter relatedGoodsAdapter = new RelatedGoodsAdapter();
    private int page = 1;
    private int pageSize = 10;
    private int selectedType = 0;
    private int selectedIndex = 0;
    private int editMode = 0;
    private int isLastPage = 0;
    private int totalComments = 0;
    private String lastMessage = "";
    private ArrayList<AttachmentItem> attachments = new ArrayList<>();

    public class ContentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        private Context context;

        @Override
        public void onBindViewHolder(CommentViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("0")) {
                if (BeforeAfterDetailActivity.this.contentItems.get(0).profileUrl.length() > 0) {
                    Glide.with(BeforeAfterDetailActivity.this.getApplicationContext())
                            .load(BeforeAfterDetailActivity.this.contentItems.get(0).profileUrl)
                            .apply(new RequestOptions()
                            .transform(new com.bumptech.glide.load.q.d.i_2(),
                            new com.bumptech.glide.load.q.d.y(ImageUtils.dpToPx(BeforeAfterDetailActivity.this.getApplicationContext(),
                            20)))).into(holder.profileImage);
                } else {
                    holder.profileImage.setImageResource(ProfileImageMapper.getInstance()
                            .getProfileDrawable(BeforeAfterDetailActivity.this.contentItems.get(0).profileKey));
                }
                holder.userNameText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).userName);
                holder.dateText.setText("" + UserSession.getInstance().formatElapsedTime(this.context,
                        DateUtils.parseDate(BeforeAfterDetailActivity.this.contentItems.get(position).regDate)));
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BeforeAfterDetailActivity.this.contentItems.get(0).followState.equals("")) {
                            BeforeAfterDetailActivity.this.new FollowTask(BeforeAfterDetailActivity.this.contentItems.get(position).memberSeq, 1)
                                    .execute(new String[0]);
                        } else {
                            BeforeAfterDetailActivity.this.new FollowTask(BeforeAfterDetailActivity.this.contentItems.get(position).memberSeq, 0)
                                    .execute(new String[0]);
                        }
                    }
                });
                if (BeforeAfterDetailActivity.this.contentItems.get(0).followState.equals("")) {
                    holder.followButton.setBackground(this.context.getResources().getDrawable(R.drawable.shape_unfollow));
                    holder.followButton.setTextColor(this.context.getResources().getColor(R.color.unfollow_text_color));
                    holder.followButton.setText(this.context.getResources().getString(R.string.follow_txt_2));
                } else {
                    holder.followButton.setBackground(this.context.getResources().getDrawable(R.drawable.shape_follow));
                    holder.followButton.setTextColor(this.context.getResources().getColor(R.color.follow_text_color));
                    holder.followButton.setText(this.context.getResources().getString(R.string.follow_txt_1));
                }
                // The follow button is hidden on the user's own content.
                if (BeforeAfterDetailActivity.this.contentItems.get(0).memberSeq
                        .equals("" + UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()))) {
                    holder.followButton.setVisibility(8);
                } else {
                    holder.followButton.setVisibility(0);
                }
                holder.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.openProfile();
                    }
                });
                holder.userNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.openProfile();
                    }
                });
                holder.dateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.openProfile();
                    }
                });
                try {
                    holder.titleText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).contentTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BeforeAfterDetailActivity.this.beforeAfterImageAdapter = new BeforeAfterImageAdapter();
                LinearLayoutManager manager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                manager.setOrientation(0);
                holder.imageList.setLayoutManager(manager);
                holder.imageList.setAdapter(BeforeAfterDetailActivity.this.beforeAfterImageAdapter);
                BeforeAfterDetailActivity.this.beforeAfterImageAdapter.notifyDataSetChanged();
            } else if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("1")) {
                try {
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).labelList != null) {
                        for (int i = 0; i < BeforeAfterDetailActivity.this.contentItems.get(position).labelList.size(); i++) {
                            Logger2.logDebug("",
                                    "" + BeforeAfterDetailActivity.this.contentItems.get(position).labelList.get(i).labelText);
                        }
                    }
                    holder.imageLabelView.setImageBitmap(null);
                    holder.imageLabelView.clearLabels();
                    int screenWidth = PrefUtils.getIntOrDefault(BeforeAfterDetailActivity.this.getApplicationContext(), "screen_width", 0);
                    try {
                        holder.imageLabelView.setImageSize(screenWidth,
                                Integer.parseInt(BeforeAfterDetailActivity.this.contentItems.get(position).imageWidth),
                                Integer.parseInt(BeforeAfterDetailActivity.this.contentItems.get(position).imageHeight),
                                BeforeAfterDetailActivity.this.labelClickListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).labelList != null
                            && BeforeAfterDetailActivity.this.contentItems.get(position).labelList.size() > 0) {
                        holder.imageLabelView.setLabels(BeforeAfterDetailActivity.this.contentItems.get(position).labelList);
                    }
                    holder.imageLabelView.setTag(BeforeAfterDetailActivity.this.contentItems.get(position));
                    holder.imageLabelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BeforeAfterDetailActivity.this,
                                    DetailImageViewActivity_BA.class);
                            BeforeAfterDetailActivity.arr_DetailView_Copy.clear();
                            BeforeAfterDetailActivity.arr_DetailView_Copy = new ArrayList<>();
                            if (BeforeAfterDetailActivity.this.contentItems.size() > 2) {
                                for (int i = 0; i < BeforeAfterDetailActivity.this.contentItems.size(); i++) {
                                    if (BeforeAfterDetailActivity.this.contentItems.get(i).itemType.equals("1")) {
                                        BeforeAfterDetailActivity.arr_DetailView_Copy.add(""
                                                + BeforeAfterDetailActivity.this.contentItems.get(i).imageUrl);
                                    }
                                }
                            }
                            intent.putExtra("viewNo", position - 1);
                            BeforeAfterDetailActivity.this.startActivity(intent);
                            BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_center,
                                    R.anim.disappear_to_hold);
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (BeforeAfterDetailActivity.this.contentItems.get(position).beforeAfterList.size() > 0) {
                    holder.beforeAfterList.setVisibility(0);
                    RecyclerView.Adapter subAdapter = new BeforeAfterListAdapter(BeforeAfterDetailActivity.this.contentItems.get(position));
                    holder.beforeAfterList.setLayoutManager(new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext(),
                            0, false));
                    holder.beforeAfterList.setAdapter(subAdapter);
                    subAdapter.notifyDataSetChanged();
                } else {
                    holder.beforeAfterList.setVisibility(8);
                }
                // Tags are only shown on the first image row.
                if (position == 1) {
                    if (BeforeAfterDetailActivity.this.contentItems.get(0).tags.length() > 0) {
                        holder.tagText.setVisibility(0);
                        try {
                            holder.tagText.setText("");
                            String[] tags = BeforeAfterDetailActivity.this.contentItems.get(0).tags.split("#");
                            for (int i = 0; i < tags.length; i++) {
                                if (i != 0) {
                                    BeforeAfterDetailActivity.this.linkifyText(holder.tagText, "#" + tags[i], 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        holder.tagText.setVisibility(8);
                    }
                } else {
                    holder.tagText.setVisibility(8);
                }
                try {
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).description.length() > 0) {
                        holder.descriptionText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).description);
                        holder.descriptionText.setVisibility(0);
                    } else {
                        holder.descriptionText.setText("");
                        holder.descriptionText.setVisibility(8);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Glide.with(this.context).load(BeforeAfterDetailActivity.this.contentItems.get(position).imageUrl)
                        .into(holder.imageLabelView.getImageView());
            } else if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("2")) {
                if (("" + BeforeAfterDetailActivity.this.contentItems.get(position).goodsJson).length() > 4) {
                    holder.goodsLayout.setVisibility(0);
                    try {
                        JSONObject object = new JSONObject(BeforeAfterDetailActivity.this.contentItems.get(position).goodsJson);
                        try {
                            Logger2.logDebug("", "" + object.getString("imageUrl"));
                            Glide.with(this.context).load(object.getString("imageUrl")).into(holder.goodsImage);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("goodsNm"));
                            holder.goodsNameText.setText("" + object.getString("goodsNm"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("discountRate"));
                            holder.goodsRateText.setText("" + object.getString("discountRate"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("price"));
                            holder.goodsPriceText.setText("" + object.getString("price"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("originalPrice"));
                            holder.goodsOriginPriceText.setText("" + object.getString("originalPrice"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            Logger2.logDebug("", "" + object.getString("star"));
                            holder.goodsStarText.setText("" + object.getString("star"));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.goodsLayout.setVisibility(8);
                }
                if (BeforeAfterDetailActivity.this.goodsList.size() > 0) {
                    holder.goodsTitleLayout.setVisibility(0);
                } else {
                    holder.goodsTitleLayout.setVisibility(8);
                }
                if (BeforeAfterDetailActivity.this.galleryList.size() > 0) {
                    holder.galleryLayout.setVisibility(0);
                    holder.galleryUserName.setText(BeforeAfterDetailActivity.this.contentItems.get(0).userName + "");
                    if (BeforeAfterDetailActivity.this.contentItems.get(position).profileUrl.length() > 0) {
                        Glide.with(BeforeAfterDetailActivity.this.getApplicationContext())
                                .load(BeforeAfterDetailActivity.this.contentItems.get(0).profileUrl)
                                .apply(new RequestOptions()
                                .transform(new com.bumptech.glide.load.q.d.i_2(),
                                new com.bumptech.glide.load.q.d.y(ImageUtils.dpToPx(BeforeAfterDetailActivity.this.getApplicationContext(),
                                20)))).into(holder.galleryUserImage);
                    } else {
                        holder.galleryUserImage.setImageResource(ProfileImageMapper.getInstance()
                                .getProfileDrawable(BeforeAfterDetailActivity.this.contentItems.get(0).profileKey));
                    }
                    holder.galleryMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BeforeAfterDetailActivity.this.openProfile();
                        }
                    });
                } else {
                    holder.galleryLayout.setVisibility(8);
                }
                if (BeforeAfterDetailActivity.this.relatedList.size() > 0) {
                    holder.relatedLayout.setVisibility(0);
                    holder.relatedTitleText.setText("" + BeforeAfterDetailActivity.this.relatedList.get(0).title);
                    holder.relatedMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (BeforeAfterDetailActivity.this.relatedList.get(0).keyword != null
                                    && BeforeAfterDetailActivity.this.relatedList.get(0).keyword.length() > 0) {
                                Intent intent = new Intent(BeforeAfterDetailActivity.this, SearchResultActivity.class);
                                intent.putExtra("searchword", BeforeAfterDetailActivity.this.relatedList.get(0).keyword);
                                intent.putExtra("title", BeforeAfterDetailActivity.this.relatedList.get(0).keyword);
                                intent.addFlags(268435456);
                                BeforeAfterDetailActivity.this.startActivity(intent);
                                BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                        R.anim.disappear_to_left);
                            }
                        }
                    });
                } else {
                    holder.relatedLayout.setVisibility(8);
                }
                try {
                    holder.likeCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).likeCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    holder.commentCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).commentCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    holder.scrapCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).scrapCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BeforeAfterDetailActivity.this.commentAdapter = new CommentAdapter();
                LinearLayoutManager manager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                manager.setOrientation(0);
                holder.reactionListView.setLayoutManager(manager);
                holder.reactionListView.setAdapter(BeforeAfterDetailActivity.this.commentAdapter);
                BeforeAfterDetailActivity.this.commentAdapter.notifyDataSetChanged();
                if (BeforeAfterDetailActivity.this.contentItems.get(0).reactionList.size() > 0) {
                    holder.reactionLayout.setVisibility(0);
                    holder.reactionTopLine.setVisibility(0);
                    int size = BeforeAfterDetailActivity.this.contentItems.get(0).reactionList.size();
                    holder.reactionCountText.setText("+ " + size);
                    holder.reactionCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BeforeAfterDetailActivity.this, ReactionActivity.class);
                            intent.putExtra("cSeq", BeforeAfterDetailActivity.this.contentSeq);
                            try {
                                intent.putExtra("contents_mseq", BeforeAfterDetailActivity.this.contentItems.get(0).memberSeq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.addFlags(268435456);
                            BeforeAfterDetailActivity.this.startActivity(intent);
                            BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                    R.anim.disappear_to_left);
                        }
                    });
                    holder.reactionMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BeforeAfterDetailActivity.this, ReactionActivity.class);
                            intent.putExtra("cSeq", BeforeAfterDetailActivity.this.contentSeq);
                            try {
                                intent.putExtra("contents_mseq", BeforeAfterDetailActivity.this.contentItems.get(0).memberSeq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.addFlags(268435456);
                            BeforeAfterDetailActivity.this.startActivity(intent);
                            BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                    R.anim.disappear_to_left);
                        }
                    });
                } else {
                    holder.reactionLayout.setVisibility(8);
                    holder.reactionTopLine.setVisibility(8);
                }
                LinearLayoutManager goodsManager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                goodsManager.setOrientation(0);
                BeforeAfterDetailActivity.this.goodsAdapter = new GoodsAdapter();
                holder.goodsListView.setLayoutManager(goodsManager);
                holder.goodsListView.setAdapter(BeforeAfterDetailActivity.this.goodsAdapter);
                LinearLayoutManager galleryManager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                galleryManager.setOrientation(0);
                BeforeAfterDetailActivity.this.galleryImageAdapter = new GalleryImageAdapter();
                holder.galleryListView.setLayoutManager(galleryManager);
                holder.galleryListView.setAdapter(BeforeAfterDetailActivity.this.galleryImageAdapter);
                LinearLayoutManager relatedManager = new LinearLayoutManager(BeforeAfterDetailActivity.this.getApplicationContext());
                relatedManager.setOrientation(0);
                BeforeAfterDetailActivity.this.relatedGoodsAdapter = new RelatedGoodsAdapter();
                holder.relatedListView.setLayoutManager(relatedManager);
                holder.relatedListView.setAdapter(BeforeAfterDetailActivity.this.relatedGoodsAdapter);
                try {
                    holder.replyCountText.setText("" + BeforeAfterDetailActivity.this.contentItems.get(0).commentCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (BeforeAfterDetailActivity.this.contentItems.get(position).itemType.equals("3")) {
                if (BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq
                        .equals(UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()))) {
                    holder.replyButton.setVisibility(8);
                    holder.replyButtonDivider.setVisibility(8);
                } else {
                    holder.replyButton.setVisibility(0);
                    holder.replyButtonDivider.setVisibility(0);
                }
                if (BeforeAfterDetailActivity.this.contentItems.get(position).replyProfileUrl.length() > 0) {
                    Glide.with(BeforeAfterDetailActivity.this.getApplicationContext())
                            .load(BeforeAfterDetailActivity.this.contentItems.get(position).replyProfileUrl)
                            .apply(new RequestOptions()
                            .transform(new com.bumptech.glide.load.q.d.i_2(),
                            new com.bumptech.glide.load.q.d.y(ImageUtils.dpToPx(BeforeAfterDetailActivity.this.getApplicationContext(),
                            20)))).into(holder.replyUserImage);
                } else {
                    holder.replyUserImage.setImageResource(ProfileImageMapper.getInstance()
                            .getProfileDrawable(BeforeAfterDetailActivity.this.contentItems.get(position).replyProfileKey));
                }
                try {
                    holder.replyUserName.setText("" + BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message = BeforeAfterDetailActivity.this.contentItems.get(position).replyMessage;
                holder.replyMessageText.setText("");
                // Each mention in the message is shown as the mentioned member's name, highlighted.
                if (BeforeAfterDetailActivity.this.contentItems.get(position).mentions.size() > 0) {
                    for (int i = 0; i < BeforeAfterDetailActivity.this.contentItems.get(position).mentions.size(); i++) {
                        int start = message.indexOf("");
                        int end = message.indexOf("") + 5;
                        while (start > end) {
                            end++;
                            end = message.indexOf("", end);
                            if (start <= end) {
                                break;
                            }
                        }
                        if (start >= 0) {
                            holder.replyMessageText.append(message.substring(0, start));
                            start += 6;
                            int nameEnd = end - 5;
                            SpannableString mention = new SpannableString(message.substring(start, nameEnd)
                                    .replace(message.substring(start, nameEnd),
                                    BeforeAfterDetailActivity.this.contentItems.get(position).mentions.get(i).name));
                            mention.setSpan(new BackgroundColorSpan(this.context.getResources()
                                    .getColor(R.color.mention_color)), 0, mention.length(), 17);
                            holder.replyMessageText.append(mention);
                            message = message.substring(end);
                        }
                    }
                }
                if (BeforeAfterDetailActivity.this.contentItems.get(position).replyMessage.length() > 0) {
                    holder.replyMessageText.append(message);
                }
                holder.replyDateText.setText("" + UserSession.getInstance().formatElapsedTime(this.context,
                        DateUtils.parseDate(BeforeAfterDetailActivity.this.contentItems.get(position).replyDate)));
                holder.replyUserImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BeforeAfterDetailActivity.this, ProfileNewActivity.class);
                        intent.putExtra("title", BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                        intent.putExtra("fromSeq", BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq);
                        BeforeAfterDetailActivity.this.startActivity(intent);
                        BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                R.anim.disappear_to_left);
                    }
                });
                holder.replyUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BeforeAfterDetailActivity.this, ProfileNewActivity.class);
                        intent.putExtra("title", BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                        intent.putExtra("fromSeq", BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq);
                        BeforeAfterDetailActivity.this.startActivity(intent);
                        BeforeAfterDetailActivity.this.overridePendingTransition(R.anim.appear_from_right,
                                R.anim.disappear_to_left);
                    }
                });
                holder.replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeforeAfterDetailActivity.this.mentionHelper.clearMentions();
                        BeforeAfterDetailActivity.this.mentionHelper.refresh();
                        BeforeAfterDetailActivity.this.editMode = 0;
                        BeforeAfterDetailActivity.this.inputLayout.setVisibility(0);
                        BeforeAfterDetailActivity.this.bottomLayout.setVisibility(8);
                        BeforeAfterDetailActivity.this.commentInput.requestFocus();
                        ((InputMethodManager) BeforeAfterDetailActivity.this.getSystemService("input_method"))
                                .toggleSoftInput(2, 1);
                        BeforeAfterDetailActivity.this.commentInput.requestFocus();
                        try {
                            Logger2.logDebug("",
                                    "" + BeforeAfterDetailActivity.this.contentItems.get(position).userName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BeforeAfterDetailActivity.this.mentionHelper.addMention(BeforeAfterDetailActivity.this.commentInput.getSelectionEnd(),
                                BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq,
                                BeforeAfterDetailActivity.this.contentItems.get(position).replyUserName);
                        BeforeAfterDetailActivity.this.mentionHelper.refresh();
                        BeforeAfterDetailActivity.this.contentListAdapter.notifyDataSetChanged();
                    }
                });
                holder.replyItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        BeforeAfterDetailActivity.this.selectedIndex = position;
                        BeforeAfterDetailActivity.this.selectedType = 1;
                        try {
                            if (BeforeAfterDetailActivity.this.contentItems.get(position).replyMemberSeq
                                    .equals(UserSession.getMemberSeq(BeforeAfterDetailActivity.this.getApplicationContext()))) {
                                BeforeAfterDetailActivity.this.updateTabVisibility(3);
                            } else {
                                BeforeAfterDetailActivity.this.updateTabVisibility(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (BeforeAfterDetailActivity.this.optionLayout.getVisibility() == 8) {
                            PopupAnimator.getInstance().show(BeforeAfterDetailActivity.this.getApplicationContext(),
                                    BeforeAfterDetailActivity.this.optionLayout, BeforeAfterDetailActivity.this.optionBackLayout,
                                    new PopupAnimator.AnimationCallback() {
                                @Override
                                public void onComplete(View view, Object first, Object second) {}
                            });
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_01_userdata, group, false);
            } else if (viewType == 1) {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_02_af_content, group, false);
            } else if (viewType == 2) {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_03_bottom_data, group, false);
            } else if (viewType != 3) {
                view = null;
            } else {
                view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.before_after_detail_activity_row_04_repl_list, group, false);
            }
            context = group.getContext();
            return new CommentViewHolder(view, viewType);
        }

        @Override
        public int getItemCount() {
            return BeforeAfterDetailActivity.this.contentItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            try {
                viewType = Integer.parseInt("" + BeforeAfterDetailActivity.this.contentItems.get(position).itemType);
            } catch (Exception e) {
                e.printStackTrace();
                viewType = 0;
            }
            return viewType;
        }
    }
}
