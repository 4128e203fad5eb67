/*
 * Binds each UserItem in list to one follow-row ProfileHolder at the same position, with no header
 * or footer rows. setList and setFollowerMode only replace stored state and do not notify, so the
 * caller must notify for rows to change. Each row reports taps on the profile area, the info area,
 * and the follow or unfollow buttons, with its UserItem, to the ItemListener, which may be null.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.model.UserItem;
import com.ixledor.interior.viewholder.ProfileHolder;

import java.util.ArrayList;

/**
 * Member rows of the legacy follower/following screen (ZzimActivity), one ProfileHolder row each.
 * In follower mode a row shows follow or unfollow by the member's follow state; in following mode
 * every row is followed, so only unfollow shows.
 */
public class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onFollowClick(UserItem item);

        void onProfileClick(UserItem item);

        void onUnfollowClick(UserItem item);

        void onItemClick(UserItem item);
    }

    private final Context context;
    /**
     * Not final because setList swaps the list wholesale. A null list makes the adapter empty.
     */
    private ArrayList<UserItem> list;
    private final ItemListener listener;
    /**
     * Decides whether item.following is consulted when choosing between the follow and unfollow
     * buttons.
     */
    private boolean followerMode;

    public ProfileListAdapter(Context context, ArrayList<UserItem> list, ItemListener listener, boolean followerMode) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.followerMode = followerMode;
    }

    public void setList(ArrayList<UserItem> list) {
        this.list = list;
    }

    public void setFollowerMode(boolean followerMode) {
        this.followerMode = followerMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_follow, parent, false);
        return ProfileHolder.create(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserItem item = list.get(position);
        ProfileHolder row = (ProfileHolder) holder;

        // Outside follower mode every row counts as followed. In follower mode item.following
        // decides, so a follower you do not follow shows follow, and one you do follow shows
        // unfollow.
        boolean following = !followerMode || item.following;
        // Exactly one of follow and unfollow ends up visible. Both visibilities are set on each
        // bind because the holder may come from a row in the other state.
        row.getFollowLayout().setVisibility(View.VISIBLE);
        row.getFollow().setVisibility(following ? View.GONE : View.VISIBLE);
        row.getUnfollow().setVisibility(following ? View.VISIBLE : View.GONE);

        if (item.thumbUrl != null && item.thumbUrl.length() > 0) {
            Glide.with(context).load(item.thumbUrl).into(row.getProfileIcon());
        } else {
            // Without a thumbnail URL, the icon is a local drawable picked by item.color through
            // ProfileImageMapper, replacing whatever a recycled row showed.
            row.getProfileIcon().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(item.color));
        }
        row.getUserName().setText(item.nickname);
        // A null or empty message hides the description view rather than leaving blank space or a
        // recycled row's old text.
        if (item.message != null && item.message.length() > 0) {
            row.getDescription().setVisibility(View.VISIBLE);
            row.getDescription().setText(item.message);
        } else {
            row.getDescription().setVisibility(View.GONE);
        }

        // The profile area and the user info area report different events: onProfileClick and
        // onItemClick respectively.
        row.getProfileBgLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onProfileClick(item);
                }
            }
        });
        row.getUserInfoLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        row.getFollow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFollowClick(item);
                }
            }
        });
        row.getUnfollow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUnfollowClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }
}
