/*
 * Shows one review's replies as exactly two rows. The header holds a nested list of sub-comments
 * driven by a ReplyAdapter, and the footer has a more-replies line and a toggle. setReview copies
 * the review's sub-comments into one list reused across calls. Each header bind builds a new
 * ReplyAdapter over that list and relays every reply callback to the OnReviewActionListener. The
 * footer's visibility follows the review's viewMore flag and nextCount, and its toggle sets a
 * pending flag that the next header bind consumes to hide the nested list once.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.binding.SubCommentsBinding;
import com.ixledor.interior.binding.SubCommentsMoreBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model2.Comment;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Member variable declarations
     */
    private Context context;
    /**
     * Created in the constructor. It is always null at that point, so every adapter makes its own
     * ApiClient.
     */
    private ApiClient store;
    private Comment reviewItem;
    /**
     * One list object kept for the adapter's life; setReview clears and refills it rather than
     * replacing it.
     */
    private List<Comment> reviewList;
    /**
     * Rebuilt on every header bind.
     */
    private ReplyAdapter replyAdapter;
    private OnReviewActionListener listener;
    /**
     * Set by the footer toggle and cleared by the next header bind that has sub-comments.
     */
    private boolean pendingExpand = false;

    /**
     * Custom class declarations
     */
    public static class ReviewItemViewHolder extends RecyclerView.ViewHolder {
        SubCommentsMoreBinding binding;
        public ReviewItemViewHolder(SubCommentsMoreBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public static class ReviewHeaderViewHolder extends RecyclerView.ViewHolder {
        SubCommentsBinding binding;
        public ReviewHeaderViewHolder(SubCommentsBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    /**
     * Interface declarations
     */
    public interface OnReviewActionListener {
        void onReviewClicked(Comment comment);
        void onReviewLongClicked(Comment comment);
        void onPhotoClicked(Comment comment);
        void onAuthorClicked(Comment comment);
        void onLikeToggled(Comment comment, boolean isLiked);
        void onHelpfulToggled(Comment comment, boolean isHelpful);
        void onReportClicked(Comment comment);
        void onDeleteClicked(Comment comment);
        void onWriteReplyClicked();
    }

    public ReviewAdapter(Context context, Comment comment) {
        this.context = context;
        if (store == null) {
            store = new ApiClient(context);
        }
        setReview(comment);
    }

    /**
     * Fills the more_reply string resource with the count; nextCount 5 puts 5 into that format.
     */
    private String formatMoreReplies(int num) {
        return String.format(context.getResources().getString(R.string.more_reply), num);
    }

    /**
     * Passes the whole review to the listener's onDeleteClicked, and does nothing without a
     * listener.
     */
    private void onMoreRepliesClicked(View view) {
        if (listener != null) {
            listener.onDeleteClicked(reviewItem);
        }
    }

    /**
     * Notifies the listener before setting the flag. The nested list is hidden only when the
     * header is bound again.
     */
    private void onToggleClicked(View view) {
        if (listener != null) {
            listener.onWriteReplyClicked();
        }
        pendingExpand = true;
    }

    /**
     * bIsDots shows the content line with the remaining count, and bToggle shows the more layout;
     * each is hidden when its flag is false. Exceptions are logged and leave the views as far as
     * they were set.
     */
    private void bindFooter(ReviewItemViewHolder holder, boolean bIsDots, boolean bToggle) {
        try {
            if (bIsDots) {
                holder.binding.layoutContent.setVisibility(View.VISIBLE);
                holder.binding.tvMore.setText("" + formatMoreReplies(reviewItem.getNextCount()));
            } else {
                holder.binding.layoutContent.setVisibility(View.GONE);
            }
            if (bToggle) {
                holder.binding.layoutMore.setVisibility(View.VISIBLE);
            } else {
                holder.binding.layoutMore.setVisibility(View.GONE);
            }
        }
        catch(Exception ex) {
            Logger2.logDebug("NHS", "e=" + ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the review holds: position 0 is the header and position 1 the
        // footer.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the position, so 0 creates a header holder and 1 a footer holder.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * The review must be non-null with non-null sub-comments. A null or empty inner list leaves
     * the list empty. Calling this does not refresh any rows.
     */
    public void setReview(Comment reviewItem) {
        this.reviewItem = reviewItem;
        if (reviewList == null) {
            reviewList = new ArrayList<>();
        }
        if (reviewList.size() > 0) {
            reviewList.clear();
        }
        if (reviewItem.getSubComments().getList() != null && reviewItem.getSubComments().getList().size() > 0) {
            reviewList.addAll(reviewItem.getSubComments().getList());
        }
    }

    public void setListener(OnReviewActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) { // Header
            ReviewHeaderViewHolder h = (ReviewHeaderViewHolder) holder;

            // A new ReplyAdapter and relay are made on each header bind. The relay reads the
            // listener field when a callback fires, so it reaches the current listener and does
            // nothing when that field is null.
            replyAdapter = new ReplyAdapter(context, reviewList);
            h.binding.recyclerSubReplies.setAdapter(replyAdapter);
            replyAdapter.setListener(new ReplyAdapter.ReplyActionListener() {
                @Override
                public void onReportReply(Comment comment) {
                    if (listener != null) {
                        listener.onReviewClicked(comment);
                    }
                }

                @Override
                public void onShowLikes(Comment comment) {
                    if (listener != null) {
                        listener.onReviewLongClicked(comment);
                    }
                }

                @Override
                public void onReplyToReply(Comment comment) {
                    if (listener != null) {
                        listener.onPhotoClicked(comment);
                    }
                }

                @Override
                public void onDeleteReply(Comment comment) {
                    if (listener != null) {
                        listener.onAuthorClicked(comment);
                    }
                }

                @Override
                public void onCopyReply(Comment comment, boolean isLiked) {
                    if (listener != null) {
                        listener.onLikeToggled(comment, isLiked);
                    }
                }

                @Override
                public void onLikeToggled(Comment comment, boolean isHelpful) {
                    if (listener != null) {
                        listener.onHelpfulToggled(comment, isHelpful);
                    }
                }

                @Override
                public void onUserClicked(Comment comment) {
                    if (listener != null) {
                        listener.onReportClicked(comment);
                    }
                }
            });
            // With sub-comments the nested list is shown, unless a toggle click is pending; then
            // it is hidden this once and the flag is cleared. With no sub-comments it is hidden
            // and the flag stays set.
            if (reviewItem.getSubCount() > 0) {
                h.binding.recyclerSubReplies.setVisibility(View.VISIBLE);
                if (pendingExpand) {
                    h.binding.recyclerSubReplies.setVisibility(View.GONE);
                    pendingExpand = false;
                }
            } else {
                h.binding.recyclerSubReplies.setVisibility(View.GONE);
            }
        } else if (position == 1) { // Bottom
            ReviewItemViewHolder h = (ReviewItemViewHolder) holder;
            // viewMore "Y" with nextCount 0 shows only the toggle. viewMore "Y" with any other
            // count shows only the count line. Anything else hides both. For example, viewMore "Y"
            // with nextCount 3 calls bindFooter(h, true, false).
            if (TextUtils.equals("Y", reviewItem.getViewMore())) {
                if (reviewItem.getNextCount() == 0) {
                    bindFooter(h, false, true);
                } else {
                    bindFooter(h, true, false);
                }
            } else {
                bindFooter(h, false, false);
            }
            // Handlers are reattached on each bind, and both read the review and listener fields
            // when clicked.
            h.binding.layoutContent.setOnClickListener((view) -> onMoreRepliesClicked(view));
            h.binding.layoutMore.setOnClickListener((view) -> onToggleClicked(view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type besides 0 and 1 throws.
        if (viewType == 0) {
            final SubCommentsBinding binding = SubCommentsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ReviewHeaderViewHolder(binding);
        } else if (viewType == 1) {
            final SubCommentsMoreBinding binding = SubCommentsMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ReviewItemViewHolder(binding);
        } else {
            throw new RuntimeException("There is no type that matches the type " + viewType +
                    " make sure your using types correctly");
        }
    }

}
