/*
 * Binds FollowItem rows into ProfileHolder views for a RecyclerView. The mode passed to the
 * constructor sets the layout. Mode 0 hides the follow controls and, for items of type "scrap",
 * appends the item count to the title. Any other mode shows the follow or unfollow button
 * according to the item's followed flag. Profile images come from Glide when a URL is present, and
 * otherwise from ProfileImageMapper using the item's profile image key. Taps are reported through
 * FollowActionListener. When the listener is null, taps do nothing.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.ProfileHolder;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.model.FollowItem;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 hides the follow controls and enables the scrap count suffix. Any other value shows the
     * follow controls.
     */
    private int mode = 0;
    private ArrayList<FollowItem> follows;
    private Context context;
    private FollowActionListener listener;

    public FollowAdapter(Context context, ArrayList<FollowItem> follows, FollowActionListener listener, int mode) {
        this.context = context;
        this. follows = follows;
        this.listener = listener;
        this.mode = mode;
        new RoundedCornersTransformation(ImageUtils.dpToPx(context,50), 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_follow, parent, false);

        return ProfileHolder.create(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FollowItem item = follows.get(position);

        ProfileHolder follow = (ProfileHolder)holder;

        if(mode == 0) {
            follow.getFollowLayout().setVisibility( View.GONE );
        } else {
            follow.getFollowLayout().setVisibility( View.VISIBLE );

            // The followed flag is compared case-insensitively. "Y" or "y" shows only the unfollow
            // button, and any other value shows only the follow button. The flag must not be null,
            // because the method is called on it.
            if(item.getFollowedYn().equalsIgnoreCase("Y")){
                follow.getFollow().setVisibility(View.GONE);
                follow.getUnfollow().setVisibility(View.VISIBLE);
            } else {
                follow.getFollow().setVisibility(View.VISIBLE);
                follow.getUnfollow().setVisibility(View.GONE);
            }
        }

        if(item.getImageUrl() != null && item.getImageUrl().length() > 0) {
            Glide.with(context).load(item.getImageUrl()).into(follow.getProfileIcon());
        } else {
            // Used when the URL is null or empty. A bundled drawable is chosen by the item's
            // profile image key.
            follow.getProfileIcon().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(item.getProfileImageKey()));
        }

        // Example: in mode 0, a scrap item titled "Kitchen" with count 12 shows "Kitchen (12)".
        if(mode == 0 && item.getType().equals("scrap")) {
            follow.getUserName().setText(item.getTitle() + " (" + item.getCount() + ")");
        } else {
            follow.getUserName().setText(item.getTitle());
        }

        // The description collapses when the subtitle is null or empty, so it takes no space in
        // the row.
        if(item.getSubtitle() != null && item.getSubtitle().length() > 0) {
            follow.getDescription().setVisibility(View.VISIBLE);
            follow.getDescription().setText(item.getSubtitle());
        } else {
            follow.getDescription().setVisibility(View.GONE);
        }

        follow.getFollowText().setText(item.getStatusText());
        follow.getLikeText().setText(item.getDetailText());

        // Listeners are reassigned on every bind, so a recycled holder reports the item it
        // currently shows.
        follow.getProfileBgLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemOpened(item.getTitle(), item.getMSeq());
                }
            }
        });
        follow.getUserInfoLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 프로필 페이지
                if(item.getType().equals("scrap")) {
                    // Scrap items report their scrap key and member sequence. Every other type
                    // reports its title and member sequence.
                    if (listener != null) {
                        listener.onScrapOpened(item.getScrapKey(), item.getMSeq());
                    }
                } else {
                    if(listener != null) {
                        listener.onItemOpened(item.getTitle(), item.getMSeq());
                    }
                }
            }
        });

        follow.getFollow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    // The position captured at bind time goes with the member sequence, so the
                    // caller can update that row. true here asks to follow, and the unfollow
                    // button below passes false.
                    listener.onFollowToggled(true, item.getMSeq(), position);
                }
            }
        });

        follow.getUnfollow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onFollowToggled(false, item.getMSeq(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return follows.size();
    }

    public interface FollowActionListener {
        void onFollowToggled(boolean follow, String mSeq, int position);
        void onItemOpened(String storeName, String storeKey);
        void onScrapOpened(String title, String type);
    }
}
