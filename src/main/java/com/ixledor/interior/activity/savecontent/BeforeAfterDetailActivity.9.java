package com.ixledor.interior.activity.savecontent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemDetail;
import com.ixledor.interior.model.ItemPickDescription;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;

public class BeforeAfterDetailActivity extends BaseFragmentActivity {
    private AlertDialog deleteDialog, shareDialog;

    private String contentSeq = "";

    private ArrayList<ContentItem> contentItems = new ArrayList<>();    //content item
    private ArrayList<ItemPickDescription> commentItems = new ArrayList<>();
    private ArrayList<ItemDetail> imageItems = new ArrayList<>();
    private ArrayList<GoodsItem> galleryList = new ArrayList<>();
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();

    private String extraText = "";

    private EditText commentInput;
    private ImageView headerImage;
    private TextView statusText;

    private RelativeLayout bottomLayout;
    private LinearLayout likeLayout, actionLayout, emptyLayout;

    private ContentAdapter contentAdapter;

    private RecyclerView recyclerView;

    private BeforeAfterImageAdapter beforeAfterAdapter;

    public class DetailLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }
    }

    private ContentListAdapter mentionAdapter;
    private ListView listView;
    private MentionEditor mentionHelper;

    public class ContentListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return commentItems.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_view_auto_mention, null);
            MentionViewHolder holder = new MentionViewHolder();

            holder.nameView = (TextView) view.findViewById(R.id.tvUserName);
            holder.mentionLayout = (LinearLayout) view.findViewById(R.id.layout_mention);
            holder.profileImage = (ImageView) view.findViewById(R.id.imgProfileIcon);

            holder.nameView.setText(commentItems.get(position).subtitle);

            holder.profileImage.setVisibility(View.VISIBLE);
            if (commentItems.get(position).content.length() > 0) {
                Glide.with(getApplicationContext()).load(commentItems.get(position).content).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(getApplicationContext(), 20)))).into(holder.profileImage);
            } else {
                holder.profileImage.setImageResource(ProfileImageMapper.getInstance().getProfileDrawable(commentItems.get(position).link));
            }

            holder.mentionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentInput.requestFocus();
                    Logger2.logDebug("", "" + commentItems.get(position).subtitle);
                    mentionHelper.insertMention(commentInput.getSelectionEnd(), commentItems.get(position).title, commentItems.get(position).subtitle);
                    listView.setVisibility(View.GONE);
                    commentItems.clear();
                    mentionAdapter.notifyDataSetChanged();
                }
            });

            return view;
        }

        // view holder establish
        class MentionViewHolder {
            TextView nameView;
            LinearLayout mentionLayout;
            ImageView profileImage;
        }
    }

    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout profileBgLayout;
        public ImageView profileBg;
        public CircleImageView profileIcon;
        public ImageView reactionIcon;

        public ProfileViewHolder(View view) {
            super(view);

            profileBgLayout = (RelativeLayout) view.findViewById(R.id.profileBg_layout);
            profileBg = (ImageView) view.findViewById(R.id.imgProfileBg);
            profileIcon = (CircleImageView) view.findViewById(R.id.imgProfileIcon);
            reactionIcon = (ImageView) view.findViewById(R.id.img_reactionType);
        }
    }

    public class CommentAdapter extends RecyclerView.Adapter<ProfileViewHolder> {
        private Context context;

        @Override
        public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reaction_layout, parent, false);
            context = parent.getContext();

            return new ProfileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProfileViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (contentItems.get(0).reactions.get(position).profileImage.length() == 0 && contentItems.get(0).reactions.get(position).profileType.length() == 0) {
                holder.profileIcon.setVisibility(View.VISIBLE);
                holder.profileBg.setVisibility(View.VISIBLE);
            } else {
                holder.profileIcon.setVisibility(View.GONE);
                if (contentItems.get(0).reactions.get(position).profileImage.length() > 0) {
                    Glide.with(getApplicationContext()).load(contentItems.get(0).reactions.get(position).profileImage).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(getApplicationContext(), 20)))).into(holder.profileBg);
                } else {
                    holder.profileBg.setImageResource(ProfileImageMapper.getInstance().getProfileDrawable(contentItems.get(0).reactions.get(position).profileType));
                }

                // reaction 타입에 따라 아이콘 표시
                if (contentItems.get(0).reactions.get(position).reactionType.equalsIgnoreCase("reply")) {
                    holder.reactionIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_marker_comment));
                } else if (contentItems.get(0).reactions.get(position).reactionType.equalsIgnoreCase("like")) {
                    holder.reactionIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_marker_like));
                } else {
                    holder.reactionIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_marker_scrap));
                }
            }

            // profile click event
            holder.profileBgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BeforeAfterDetailActivity.this, ProfileNewActivity.class);
                    intent.putExtra("title", contentItems.get(0).reactions.get(position).name);
                    intent.putExtra("fromSeq", contentItems.get(0).reactions.get(position).userSeq);
                    startActivity(intent);
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            int returnCount = 0;
            try {
                returnCount = contentItems.get(0).reactions.size();
                if (returnCount > 7) returnCount = 7;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnCount;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public View paddingLeft, bottomPadding;
        public RelativeLayout rowLayout;
        public ImageView goodsImage;
        public TextView titleText, percentText, priceText;

        public GoodsViewHolder(View view) {
            super(view);
            paddingLeft = (View) view.findViewById(R.id.pading_layout_01);
            bottomPadding = (View) view.findViewById(R.id.pading_layout_02);
            rowLayout = (RelativeLayout) view.findViewById(R.id.row_layout);
            goodsImage = (ImageView) view.findViewById(R.id.imageView);
            titleText = (TextView) view.findViewById(R.id.goods_title);
            percentText = (TextView) view.findViewById(R.id.goods_percent);
            priceText = (TextView) view.findViewById(R.id.goods_price);
        }
    }

    public class HorizontalImageHolder extends RecyclerView.ViewHolder {
        public ImageView horizontalImage;

        public HorizontalImageHolder(View view) {
            super(view);
            horizontalImage = (ImageView) view.findViewById(R.id.ba_horizontal_row_view);
        }
    }

    public class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        private Context context;

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_goods, parent, false);
            context = parent.getContext();

            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (position == 0) {
                holder.paddingLeft.setVisibility(View.VISIBLE);
            } else {
                holder.paddingLeft.setVisibility(View.GONE);
            }
            // 가장 끝 Row Layout에 뷰 추가
            int lastIndex = imageItems.size() - 1;
            if (position == lastIndex) {
                holder.bottomPadding.setVisibility(View.VISIBLE);
            } else {
                holder.bottomPadding.setVisibility(View.GONE);
            }

            Glide.with(context).load(imageItems.get(position).imageUrl).into(holder.goodsImage);

            holder.titleText.setText(imageItems.get(position).title);
            if (imageItems.get(position).discount.equals("")) {
                holder.percentText.setVisibility(View.GONE);
            } else {
                holder.percentText.setVisibility(View.GONE);
                holder.percentText.setText(imageItems.get(position).discountText);
            }

            holder.priceText.setText("" + imageItems.get(position).price);

            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        NavigationHelper.getInstance().openLink(getApplicationContext(), BeforeAfterDetailActivity.this, imageItems.get(position).link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return imageItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    public class GalleryImageAdapter extends RecyclerView.Adapter<GoodsViewHolder2> {
        private Context context;

        @Override
        public GoodsViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listview_128, parent, false);
            context = parent.getContext();

            return new GoodsViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder2 holder, @SuppressLint("RecyclerView") final int position) {
            Glide.with(context).load(galleryList.get(position).imageUrl).into(holder.rowImage);
            holder.rowText.setText("" + galleryList.get(position).title);

            holder.rowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (galleryList.get(position).type.length() > 0 && galleryList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", galleryList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", galleryList.get(position).seq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", galleryList.get(position).seq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            holder.rowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (galleryList.get(position).type.length() > 0 && galleryList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", galleryList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", galleryList.get(position).seq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", galleryList.get(position).seq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            if (position == 0) {
                holder.topPadding.setVisibility(View.VISIBLE);
            } else {
                holder.topPadding.setVisibility(View.GONE);
            }

            int lastIndex = galleryList.size() - 1;
            if (position == lastIndex) {
                holder.bottomPadding.setVisibility(View.VISIBLE);
            } else {
                holder.bottomPadding.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return galleryList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    public class GoodsViewHolder2 extends RecyclerView.ViewHolder {
        View topPadding, bottomPadding;
        ImageView rowImage;
        TextView rowText;

        public GoodsViewHolder2(View view) {
            super(view);
            topPadding = (View) view.findViewById(R.id.pading_layout_01_128);
            bottomPadding = (View) view.findViewById(R.id.pading_layout_02_128);
            rowImage = (ImageView) view.findViewById(R.id.row_view);
            rowText = (TextView) view.findViewById(R.id.image_128_text);
        }
    }

    public class RelatedGoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder2> {
        private Context context;

        @Override
        public GoodsViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listview_128, parent, false);
            context = parent.getContext();

            return new GoodsViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder2 holder, @SuppressLint("RecyclerView") final int position) {
            Glide.with(context).load(goodsList.get(position).imageUrl).into(holder.rowImage);
            holder.rowText.setText("" + goodsList.get(position).title);

            holder.rowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (goodsList.get(position).type.length() > 0 && goodsList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", goodsList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", goodsList.get(position).seq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", goodsList.get(position).seq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            holder.rowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (goodsList.get(position).type.length() > 0 && goodsList.get(position).type.equals("")) {
                        intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                        try {
                            intent.putExtra("from", goodsList.get(position).from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("cSeq", goodsList.get(position).seq);
                    } else {
                        intent = new Intent(BeforeAfterDetailActivity.this, DetailActivity.class);
                        intent.putExtra("cSeq", goodsList.get(position).seq);
                        intent.putExtra("fromType", contentItems.get(0).contentType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    startActivity(intent);
                }
            });

            if (position == 0) {
                holder.topPadding.setVisibility(View.VISIBLE);
            } else {
                holder.topPadding.setVisibility(View.GONE);
            }

            int lastIndex = goodsList.size() - 1;
            if (position == lastIndex) {
                holder.bottomPadding.setVisibility(View.VISIBLE);
            } else {
                holder.bottomPadding.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }
}
