/*
 * Binds one brand entry of a content list. create finds the row's views and sets up a nested
 * horizontal RecyclerView backed by a BrandAdapter that belongs to this holder. bind then fills
 * the header from the item's ItemBrand, chooses whether the follow or the unfollow button shows,
 * and pushes the brand's products into the nested adapter. Every click handler forwards to the
 * ContentClickListener passed to bind, so the holder keeps no follow state of its own. Handlers
 * are reattached on every bind, so a recycled holder reports the item and position it was last
 * bound with.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.BrandAdapter;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemBrand;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.model.ProductItem;

import java.util.ArrayList;

public class PostViewHolder extends RecyclerView.ViewHolder {

    LinearLayout profileLayout = null;
    View topLine = null;
    ImageView thumbImage = null;
    TextView nameText = null;
    TextView dateText = null;
    TextView followButton = null;
    TextView unfollowButton  = null;


    /**
     * There is one adapter per holder, created in create and attached to the nested RecyclerView.
     * bind swaps its items instead of creating a new adapter, so the nested list keeps the same
     * adapter for the life of the holder.
     */
    BrandAdapter adapter = null;

    public PostViewHolder(View view, LinearLayout linearLayout, LinearLayout profileLayout,  View topLine, ImageView thumbImage, TextView nameText, TextView dateText, TextView followButton, TextView unfollowButton, TextView titleText, RecyclerView recyclerView, BrandAdapter adapter) {
        super(view);

        this.profileLayout = profileLayout;
        this.topLine = topLine;
        this.thumbImage = thumbImage;
        this.nameText = nameText;
        this.dateText = dateText;
        this.followButton = followButton;
        this.unfollowButton = unfollowButton;
        this.adapter = adapter;
    }

    /**
     * The context builds both the BrandAdapter and the layout manager. The nested list is set up
     * once here, not in bind.
     */
    public static PostViewHolder create(View view, Context context) {

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        LinearLayout profileLayout = (LinearLayout) view.findViewById(R.id.profileLinearLayout);
        View topLine = view.findViewById(R.id.topLineView);
        ImageView thumbImageView = (ImageView) view.findViewById(R.id.thumbImageView);
        TextView nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        TextView dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        TextView followButton = (TextView)view.findViewById(R.id.btn_follow);
        TextView unfollowButton = (TextView)view.findViewById(R.id.btn_unfollow);
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        BrandAdapter adapter = new BrandAdapter(context);
        // HORIZONTAL with reverseLayout set to false lays products out left to right, with index 0
        // first.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        return new PostViewHolder(view, linearLayout, profileLayout, topLine, thumbImageView, nameTextView, dateTextView, followButton, unfollowButton,
                                                        titleTextView,recyclerView, adapter);
    }

    public void bind(Context context, ItemList content, final int position, final ContentListAdapter.ContentClickListener listener) {
        // A null content or a null brand returns before any view is touched, so the row keeps what
        // its previous bind showed.
        if (content == null) {
            return;
        }

        final ItemBrand brand = content.itemBrand;
        if (brand == null) {
            return;
        }


        // Only the first row shows the top line. For example, position 0 sets it to VISIBLE and
        // position 1 sets it to GONE. Setting both cases resets a recycled holder.
        if (position == 0) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }


        // When UserSession reports the URL empty, no load is started and the ImageView keeps the
        // image it already shows.
        if (UserSession.getInstance().isEmpty(brand.brandImageUrl) == false) {
            Glide.with(context).load(brand.brandImageUrl).into(thumbImage);
        }

        if (UserSession.getInstance().isEmpty(brand.brandName) == false) {
            nameText.setText(brand.brandName);
        }

        // The date is hidden on every bind for this row type.
        dateText.setVisibility(View.GONE);

        followButton.setVisibility(View.VISIBLE);
        // followYn must be non-null because equals is called on it. Exactly "Y" shows the unfollow
        // button, and any other value, such as "N" or "y", shows the follow button.
        if(content.followYn.equals("Y")){
            followButton.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.VISIBLE);
            // In either state, both buttons call onContentLongClick with the same content and
            // position. The listener gets no sign of which button was pressed and sees only the
            // item and its position.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContentLongClick(content, position);
                    }
                }
            });
            unfollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContentLongClick(content, position);
                    }
                }
            });
        } else {
            followButton.setVisibility(View.VISIBLE);
            unfollowButton.setVisibility(View.GONE);
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContentLongClick(content, position);

                    }
                }
            });
            unfollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContentLongClick(content, position);
                    }
                }
            });
        }



        // Products are replaced for a non-empty list. With a null or empty list the adapter
        // is cleared.
        ArrayList<ProductItem> items = brand.items;
        // The listener is passed to the nested adapter only when there are products to show.
        if(items != null && items.size() >0) {
            this.adapter.setListener(listener);
            this.adapter.setItems(items);
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.setItems(new ArrayList<ProductItem>());
            this.adapter.notifyDataSetChanged();
        }

        // The thumbnail and the whole profile row both report the brand through onTagClick, so
        // tapping either gives the listener the same callback.
        thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(brand);
                }
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(brand);
                }
            }
        });

    }
}
