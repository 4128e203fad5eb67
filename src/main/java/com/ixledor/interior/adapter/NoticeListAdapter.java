/*
 * Lists alarm notices in a RecyclerView, with an optional progress footer after the last notice.
 * getItemCount returns 0 for a null or empty list, and otherwise adds one footer slot while
 * showFooter is true. getItemViewType marks the slot at index notices.size() as type 2 and each
 * notice as type 1, and onCreateViewHolder builds a footer or message holder to match. Binding
 * fills a notice's text, date, sender icon and optional thumbnail. Taps on the row go to the
 * NoticeClickListener, and taps on the icon go to startProfile. The setters replace state without
 * notifying, so callers refresh the list.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.viewholder.MessageViewHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.AlarmItem;

import java.util.ArrayList;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<AlarmItem> notices;
    private NoticeClickListener listener;
    private LinearLayout.LayoutParams imageParams;
    /**
     * The footer is on by default; turning it off drops the extra slot from getItemCount.
     */
    private boolean showFooter = true;

    public interface NoticeClickListener {
        void onNoticeClick(AlarmItem notice);
    }

    public NoticeListAdapter(Context context, ArrayList<AlarmItem> notices, NoticeClickListener listener) {
        this.context = context;
        this.notices = notices;
        this.listener = listener;
    }

    private boolean isFooterPosition(int position) {
        if (this.notices != null) {
            // The footer slot is index size(), one past the last notice, e.g. position 10 with 10
            // notices; an empty list never has one.
            if (this.notices.size() > 0 && this.notices.size() == position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer.
        if (this.notices == null || this.notices.size() == 0) {
            return 0;
        }
        return this.notices.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    public void setNotices(ArrayList<AlarmItem> notices) {
        this.notices = notices;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer rows need no binding.
        if (!isFooterPosition(position)) {
            MessageViewHolder viewHolder = (MessageViewHolder)holder;
            if (this.notices.size() > position) {
                final AlarmItem notice = this.notices.get(position);

                viewHolder.getMessageText().setText(notice.message);
                viewHolder.getDateText().setText(UserSession.getInstance().formatDate(context, notice.regDt));
                Logger2.logTrace("");
                // The thumbnail starts hidden and is shown further down only when the notice has a
                // thumbUrl.
                viewHolder.getThumbImage().setVisibility(View.GONE);

                // Cancels any Glide load still aimed at this recycled icon, so an earlier notice's
                // picture cannot land on it.
                Glide.with(context).clear(viewHolder.getProfileIcon());
                // Notices from a fixed set of sender ids show the app launcher icon instead of a
                // profile picture.
                if ("103240".equalsIgnoreCase(notice.fromSeq)
                        || "429".equalsIgnoreCase(notice.fromSeq)
                        || "586675".equalsIgnoreCase(notice.fromSeq)
                        || "588325".equalsIgnoreCase(notice.fromSeq)
                        || "3".equalsIgnoreCase(notice.fromSeq)
                ) {
                    viewHolder.getProfileIcon().setImageResource(R.mipmap.app_launcher);
                    viewHolder.getProfileIcon().setVisibility(View.VISIBLE);
                } else {
                    // Other senders show their thumbnail when one is given; if not, a drawable
                    // picked from fromColor, or the launcher icon when fromColor is empty.
                    if (notice.thumbImageUrl != null && notice.thumbImageUrl.length() > 0) {
                        viewHolder.getProfileIcon().setVisibility(View.VISIBLE);
                        Glide.with(context).load(notice.thumbImageUrl).into(viewHolder.getProfileIcon());
                    } else {
                        int drawableId = R.mipmap.app_launcher;
                        if (!UserSession.getInstance().isEmpty(notice.fromColor)) {
                            drawableId = ProfileImageMapper.getInstance().getProfileDrawableAlt(notice.fromColor);
                        }
                        viewHolder.getProfileIcon().setImageResource(drawableId);
                        viewHolder.getThumbImage().setVisibility(View.GONE);
                    }
                }

                if (notice.thumbUrl != null && notice.thumbUrl.length() > 0) {
                    viewHolder.getThumbImage().setVisibility(View.VISIBLE);
                    if (this.imageParams != null) {
                        viewHolder.getThumbImage().setLayoutParams(this.imageParams);
                    }
                    Glide.with(context).load(notice.thumbUrl).into(viewHolder.getThumbImage());
                    // Setting the round drawable as background and clipping to the outline crops
                    // the thumbnail to that shape.
                    GradientDrawable gradientDrawable = (GradientDrawable) context.getDrawable(R.drawable.round);
                    viewHolder.getThumbImage().setBackground(gradientDrawable);
                    viewHolder.getThumbImage().setClipToOutline(true);
                }

                // item click listener
                viewHolder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the tap happens, the notice is looked up by the position captured
                        // at bind time.
                        AlarmItem item = notices.get(position);
                        if (listener != null) {
                            listener.onNoticeClick(item);
                        }
                    }
                });
                // Tapping the icon opens the sender's profile rather than reporting a notice
                // click.
                viewHolder.getProfileIcon().setOnClickListener(v -> startProfile(notice, v));
            }
        }
    }

    private void startProfile(AlarmItem notice, View view) {
        try {
            // A non-empty fromSeq opens ProfileNewActivity with the sender id and nickname;
            // otherwise the tap falls back to onNoticeClick.
            if (notice.fromSeq != null && !notice.fromSeq.equals("")) {
                Intent intent = new Intent(context, ProfileNewActivity.class);
                intent.putExtra("fromSeq", notice.fromSeq);
                intent.putExtra("title", notice.fromNickname);
                // NEW_TASK is needed because startActivity is called on a Context that need not be
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            } else {
                if (listener != null) {
                    listener.onNoticeClick(notice);
                }
            }
        } catch (Exception e) {
            // Any failure while starting the profile is logged and then ignored.
            Logger2.logVerbose("profle", "startProfile.. e="+e.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Types match getItemViewType: 1 is a notice row and 2 the footer; anything else throws.
        if (viewType == 1) {
            return MessageViewHolder.bind(inflater.inflate(R.layout.list_view_notice, parent, false));
        } else if (viewType == 2) {
            return ProgressViewHolder.create(inflater.inflate(R.layout.list_view_footer, parent, false));
        }
        throw new RuntimeException("There is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }
}
