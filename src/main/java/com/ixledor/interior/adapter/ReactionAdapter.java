/*
 * Lists reactions with one ReactionItem per row, bound into a FollowViewHolder that shows an
 * avatar, a message, the elapsed time and a follow toggle. The current user id is read from
 * preferences once in the constructor and compared with each item's mSeq; a match hides the follow
 * control on that row. Taps on the row and on the follow control go to ReactionListener together
 * with the position from bind time.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.FollowViewHolder;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ReactionItem;

import java.util.ArrayList;

public class ReactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, and the row count comes straight from it, so the caller must notify the
     * adapter after changing the list.
     */
    private ArrayList<ReactionItem> reactions;
    private ReactionListener listener = null;
    private String userId;

    public interface ReactionListener {
        void onReactionClick(int position, ReactionItem item);

        void onItemClick(String uid, String project_id, int position);
    }

    public ReactionAdapter(Context context, ArrayList<ReactionItem> reactions, ReactionListener _listener) {
        this.context = context;
        this.reactions = reactions;
        this.listener = _listener;
        // Read once here, and every bind compares against this cached value.
        userId = PrefUtils.getString(context, "");
    }

    @Override
    public int getItemCount() {
        return reactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FollowViewHolder holder1 = (FollowViewHolder) holder;
        final ReactionItem item = reactions.get(position);

        holder1.getProfileIcon().setVisibility(View.VISIBLE);
        // Uses the thumbnail URL when it is non-empty, otherwise a drawable chosen from the item's
        // color.
        if (item != null && item.thumbUrl.length() > 0) {
            Glide.with(context).load(item.thumbUrl).apply(new RequestOptions()
                    .transform(new RoundedCorners(ImageUtils.dpToPx(context, 40)))).into(holder1.getProfileIcon());
        } else {
            holder1.getProfileIcon().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(item.color));
        }

        // Passes mSeq and nickname with the position. The anonymous listener captures that
        // position at bind time, so it stays correct only until the list shifts without a rebind.
        holder1.getDataLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item.mSeq, item.nickname, position);
                }
            }
        });

        if (item.message != null && item.message.length() > 0) {
            holder1.getContentText().setText(item.message);
        } else {
            holder1.getContentText().setText("");
        }
        // Shows the time since regDt, formatted by UserSession.
        holder1.getReactionTimeText().setText(UserSession.getInstance().formatElapsedTime(context, item.regDt));

        Logger2.logDebug("", item.mSeq + "" + userId);
        // A case-insensitive match with the cached id marks the user's own reaction. INVISIBLE
        // keeps the control's space, so row layouts stay aligned.
        if (item.mSeq.equalsIgnoreCase(userId)) {
            holder1.getFollowLayout().setVisibility(View.INVISIBLE);
        } else {
            holder1.getFollowLayout().setVisibility(View.VISIBLE);
            // When followYn is true the user already follows, so the unfollow button is shown and
            // the follow button is hidden.
            if (item.followYn) {
                holder1.getUnfollowButton().setVisibility(View.VISIBLE);
                holder1.getFollowButton().setVisibility(View.GONE);
            } else {
                holder1.getUnfollowButton().setVisibility(View.GONE);
                holder1.getFollowButton().setVisibility(View.VISIBLE);
            }

            holder1.getFollowLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Reports the tap on the follow control with the position and the item
                        // itself.
                        listener.onReactionClick(position, item);
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FollowViewHolder.bind(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_reaction, parent, false));
    }

}
