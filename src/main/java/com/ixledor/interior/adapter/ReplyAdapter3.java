/*
 * Lists ReplyLike entries as rows with a profile image, nickname and date, and reports a tap on
 * the profile card or the nickname to an optional ReplyClickListener. Click handlers are attached
 * once per holder in onCreateViewHolder and look up the tapped item by the holder's adapter
 * position at the moment of the tap, while onBindViewHolder only fills in the views.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.model2.ReplyLike;

import java.util.ArrayList;

public class ReplyAdapter3 extends RecyclerView.Adapter<ReplyAdapter3.ReplyViewHolder> {

    private Context context;
    private ArrayList<ReplyLike> items;
    private ReplyClickListener listener;

    public interface ReplyClickListener {

        void onItemSelected(ReplyLike like);
    }

    public static class ReplyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor so binding and click setup avoid repeated findViewById
         * calls.
         */
        private CardView cardProfile;
        private ImageView imageProfile;
        private TextView nicknameText;
        private TextView dateText;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            cardProfile = itemView.findViewById(R.id.btn_profile);
            imageProfile = itemView.findViewById(R.id.iv_profile);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }

    public ReplyAdapter3(Context context, ArrayList<ReplyLike> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * NO_POSITION means the holder is not tied to an item right now, such as while its item is
     * being removed, so the tap is ignored instead of indexing items with -1.
     */
    private void onCardClick(ReplyViewHolder viewHolder, View view) {
        if (listener != null) {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ReplyLike reply = items.get(position);
            listener.onItemSelected(reply);
        }
    }

    /**
     * Same lookup as onCardClick, so a nickname tap and a card tap report the same item.
     */
    private void onButtonClick(ReplyViewHolder viewHolder, View view) {
        if (listener != null) {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ReplyLike reply = items.get(position);
            listener.onItemSelected(reply);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ReplyAdapter3.ReplyViewHolder holder, int position) {
        ReplyLike reply = items.get(position);
        // The placeholder drawable is chosen from the reply's color value and is shown while the
        // thumbnail loads.
        int resId = new ProfileImageMapper().getProfileDrawable(reply.getColor());
        Glide.with(context)
                .load(reply.getThumbImageUrl())
                .placeholder(resId).into(holder.imageProfile);
        holder.nicknameText.setText(reply.getNickname());
        holder.dateText.setText(reply.getCreatedAtDesc());
    }

    @Override
    public ReplyAdapter3.ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reply_like,
                        parent, false);
        ReplyViewHolder holder = new ReplyViewHolder(view);

        // The lambda captures the holder rather than an item, so a recycled holder reports
        // whatever item it is bound to when tapped.
        holder.cardProfile.setOnClickListener(v -> onCardClick(holder, v));

        holder.nicknameText.setOnClickListener(v -> onButtonClick(holder, v));

        return holder;
    }

    /**
     * Replaces the list of items and refreshes the view.
     */
    public void setItems(ArrayList<ReplyLike> items) {
        // items is read on every click, so replacing the list changes what later taps report even
        // before the rows rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Set the click listener
     */
    public void setListener(ReplyClickListener listener) {
        this.listener = listener;
    }
}
