/*
 * Displays Comment replies in a list. Row 0 also carries a header with the total count, a sort
 * chooser and a write button, but only when the media type is image. Each reply row shows either a
 * deleted placeholder or the full reply: author, body with mention markers drawn as colored
 * nicknames, date, like icon and count, and a nested ReviewAdapter list when there are sub
 * replies. Like taps go to the server through ApiClient, and the row is redrawn from the returned
 * state. A sort change fetches the list again, refills the shared replies list in place and stores
 * the sort in preferences, which row 0 reads back on every bind. Other user actions are passed on
 * to one optional ReplyListener.
 */
package com.ixledor.interior.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.model2.CommentReplies;
import com.ixledor.interior.model2.LikeData;
import com.ixledor.interior.binding.ReplyRowBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.ReplyMenuDialog;

import java.util.ArrayList;


public class ReplyAdapter2 extends RecyclerView.Adapter<ReplyAdapter2.ReplyViewHolder> {

    /**
     * Used for resources, preferences, dialogs and Glide requests, so it must stay valid as long
     * as the adapter is bound.
     */
    private Context context;
    private ApiClient api;
    private ArrayList<Comment> replies;
    /**
     * Shown as-is in row 0's header; a null or empty value is shown as 0.
     */
    private String commentCount = "0";
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    /**
     * Decides row 0's header. IMAGE shows it, any other non-empty value hides it, and an empty
     * value leaves its visibility as it was.
     */
    private String mediaType = "";
    /**
     * Index of the sort last picked from sort_type_array. It starts at 0, which matches the
     * attention sort stored by the constructor, and picking the same index again does nothing.
     */
    private int sortIndex = 0;

    /**
     * Callbacks for actions the adapter does not handle itself; each call is skipped while no
     * listener is set.
     */
    public interface ReplyListener {
        void onSortChanged(int position);
        void onWriteReplyClicked();
        void onLikesClicked(Comment c);
        void onLikeChanged(Comment c, int position, boolean isLiked);
        void onMenuClicked(Comment c, int position, int menuType);
        void onDeleteClicked(Comment c, int position);
        void onEditClicked(Comment c, int position, boolean isEdited);
        void onReportClicked(Comment c);
        void onProfileOpened(Comment c);
        void onMentionClicked(Comment c);
    }

    private ReplyListener listener;
    /**
     * Reassigned on every bind of a row that has sub replies, so it refers only to the adapter of
     * the most recently bound such row.
     */
    private ReviewAdapter nestedAdapter;

    public ReplyAdapter2(Context context, ArrayList<Comment> replies, String mediaType, String commentCount) {
        this.context = context;
        this.replies = replies;
        this.mediaType = mediaType;
        this.commentCount = commentCount;
        if (api == null) api = new ApiClient(this.context);

        /* 댓글 정렬 옵션 초기화 */
        PrefUtils.putString(this.context, "reply_sort_type", "attention");   // 관심순(attention)
    }

    /**
     * Opens the list of likers for this reply; it is wired only while the like count is above
     * zero.
     */
    private void onLikesClicked(Comment c, View v) {
        if(listener != null) listener.onLikesClicked(c);
    }

    /* 본문의 멘션 마커(@{:MS<...>ME:})를 닉네임 span 으로 바꿔서 붙인다 */
    private void appendMentions(Comment comment, ReplyViewHolder holder) {
        String content = comment.getContent();
        // One marker is handled per mention, in list order. Text before a marker is appended as
        // plain text. The id between the 6-character start tag and the 5-character end tag is
        // compared with the mention's mSeq, and on a match the marker is replaced by a colored
        // "@nickname". Example: "hi @{:MS<42>ME:} there" with one mention whose mSeq is 42 appends
        // "hi ", then the nickname span, then " there".
        for (int i = 0; i < comment.getMentions().size(); i++) {
            int startIndex = content.indexOf("@{:MS<");
            int endIndex = content.indexOf(">ME:}") + 5;
            if (startIndex >= 0) {
                if (startIndex > 0) {
                    holder.binding.replyContentTV.append(content.substring(0, content.indexOf("@{:MS<")));
                    content = content.substring(content.indexOf("@{:MS<"));
                    startIndex = content.indexOf("@{:MS<");
                    endIndex = content.indexOf(">ME:}") + 5;
                }
                String mention = comment.getMentions().get(i).getMSeq();
                // Worked example: for "@{:MS<42>ME:} x", startIndex is 0 and endIndex is 8 + 5 =
                // 13, so start 6 and end 8 select "42".
                int start = startIndex + 6;
                int end = endIndex - 5;
                if (mention.equals(content.substring(start, end))) {
                    SpannableString mentionSnippet = new SpannableString("@" + comment.getMentions().get(i).getNickname());
                    mentionSnippet.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.mention_color2)),
                            0,
                            mentionSnippet.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.binding.replyContentTV.append(mentionSnippet);
                    content = content.substring(endIndex);
                }
                // If the id did not match, content still begins with the marker, so nothing is
                // appended here and the next mention is compared with that same marker.
                if (content.indexOf("@{:MS<") >= 0) {
                    holder.binding.replyContentTV.append(content.substring(0, content.indexOf("@{:MS<")));
                    content = content.substring(content.indexOf("@{:MS<"));
                } else {
                    holder.binding.replyContentTV.append(content);
                    content = "";
                }
            }
        }
        // Appends the text left after the loop, including any markers whose ids never matched, as
        // raw text.
        holder.binding.replyContentTV.append(content);
    }

    /**
     * Liked state and count are taken from the server result, not flipped locally, and then only
     * the given row is redrawn.
     */
    private void requestLike(Comment comment, int position) {
        try {
            // Failures of the call itself and of reading the result are only logged, so on any
            // error the row keeps its old like state.
            api.requestLikeReply(new ResponseListener<LikeData>() {
                @Override
                public void onResponse(LikeData data) {
                    if(data != null) {
                        try {
                            Logger2.logDebug("NHS", "[Success] requestLikeReply.. " + data.toString());
                            comment.setLiked(data.getResult2().getLiked());
                            comment.setLikeCount(data.getResult2().getLikeCount());
                            notifyItemChanged(position);
                        }
                        catch(Exception e) {
                            Logger2.logVerbose("NHS", "[Exception] requestLikeReply");
                        }
                    } else Logger2.logVerbose("NHS", "requestLikeReply.. data is null");
                }
                @Override
                public void onFailure(Throwable throwable) {
                    Logger2.logVerbose("NHS", "[Fail] requestLikeReply");
                }
            }, comment.getCommentSeq(), comment.getObjectId());
        } catch(Exception e) { Logger2.logVerbose("NHS", "[Exception] requestLikeReply"); }
    }

    /**
     * Fetches replies for commentSeq in the given sort order, then refills the current replies
     * list and rebinds every row.
     */
    private void requestReplyList(String commentSeq, String sortType) {
        try {
            Logger2.logDebug("NHS", "requestReplyList.. sort=" + sortType);
            api.requestReplyList(new ResponseListener<CommentReplies>() {
                @Override
                public void onResponse(CommentReplies listData) {
                    if(listData != null) {
                        try {
                            Logger2.logDebug("NHS", "requestReplyList success.. " + listData.toString());
                            // The same list object is cleared and refilled rather than replaced,
                            // so any caller that holds this list also sees the new order.
                            if (replies.size() > 0) replies.clear();
                            replies.addAll(listData.getReplies());
                            notifyDataSetChanged();
                        } catch(Exception e) { Logger2.logVerbose("NHS", "requestReplyList.. e=" + e.getMessage()); }
                    }
                }
                @Override
                public void onFailure(Throwable throwable) { Logger2.logVerbose("NHS", "requestReplyList fail.."); }
            }, commentSeq, sortType, 1,"");
        } catch(Exception e) { Logger2.logVerbose("NHS", "requestReplyList.. e=" + e.getMessage()); }
    }

    /**
     * Same flow as requestLike, but through the unlike endpoint: the liked flag and count come
     * from the server, and only that row is redrawn.
     */
    private void requestUnlike(Comment comment, int position) {
        try {
            api.requestUnlikeReply(new ResponseListener<LikeData>() {
                @Override
                public void onResponse(LikeData data) {
                    if(data != null) {
                        try {
                            Logger2.logDebug("NHS", "[Success] requestUnlikeReply.. " + data.toString());
                            comment.setLiked(data.getResult2().getLiked());
                            comment.setLikeCount(data.getResult2().getLikeCount());
                            notifyItemChanged(position);
                        }
                        catch(Exception e) {
                            Logger2.logVerbose("NHS", "[Exception] requestUnlikeReply");
                        }
                    } else Logger2.logVerbose("NHS", "requestUnlikeReply.. data is null");
                }
                @Override
                public void onFailure(Throwable throwable) {
                    Logger2.logVerbose("NHS", "[Fail] requestUnlikeReply");
                }
            }, comment.getCommentSeq(), comment.getObjectId());
        } catch(Exception e) { Logger2.logVerbose("NHS", "[Exception] requestUnlikeReply"); }
    }

    /**
     * Shows either the nested reply list or the "more" text, never both at once.
     */
    private void toggleRepliesVisibility(ReplyViewHolder holder, boolean show) {
        if(show) {
            holder.binding.replyMoreTV.setVisibility(View.GONE);
            holder.binding.replyRecycler.setVisibility(View.VISIBLE);
        } else {
            holder.binding.replyMoreTV.setVisibility(View.VISIBLE);
            holder.binding.replyRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * which is the tapped index in sort_type_array: 0 maps to attention, 1 to new and 2 to old,
     * each with its own label on row 0's sort button.
     */
    private void onSortTypeSelected(ReplyViewHolder holder, Comment comment, DialogInterface dialog, int which) {
        if(which == sortIndex) return;
        // Example: picking index 2 sets the label to reply_sort_1, requests the list sorted as old
        // and stores "old". Later binds of row 0 fall into the last branch there and show
        // reply_sort_1 again.
        sortIndex = which;
        String sortType = "new";
        switch (which) {
            case 0:
                holder.binding.replySubNameTV.setText(context.getResources().getString(R.string.reply_sort_2));
                sortType = "attention";
                break;
            case 1:
                holder.binding.replySubNameTV.setText(context.getResources().getString(R.string.reply_sort_0));
                sortType = "new";
                break;
            case 2:
                holder.binding.replySubNameTV.setText(context.getResources().getString(R.string.reply_sort_1));
                sortType = "old";
                break;
            default:
                return;
        }
        requestReplyList(comment.getCommentSeq(), sortType);
        // onBindViewHolder reads this key to label row 0, so the choice made here survives later
        // rebinds.
        PrefUtils.putString(context, "reply_sort_type", sortType);
    }

    /**
     * Opens a cancelable list dialog of sort options; a pick goes to onSortTypeSelected with row
     * 0's holder and comment.
     */
    private void onSortTypeClicked(ReplyViewHolder holder, Comment comment, View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(R.array.sort_type_array, (dialog, which) -> {
                onSortTypeSelected(holder, comment, dialog, which);
            });
            builder.setCancelable(true);

            builder.create();
            builder.show();
        } catch(Exception e) { Logger2.logVerbose("NHS", "onSortTypeClicked.. e=" + e.getMessage()); }
    }

    private void onWriteReplyClicked(View v) {
        if(listener != null) listener.onWriteReplyClicked();
    }

    /**
     * Opens the reply menu. Its mode depends on whether the stored member_mseq matches the
     * comment's message seq, ignoring case. Any exception while building it is only logged.
     */
    private boolean onReplyLongClicked(Comment comment, int position, View v) {
        try {
            String memberL = PrefUtils.getString(context, "member_mseq");
            boolean matches = memberL.equalsIgnoreCase(comment.getMessageSeq());
            ReplyMenuDialog dialog = new ReplyMenuDialog(context, new ReplyMenuDialog.ReplyMenuListener() {
                @Override
                public void onReply() {
                    if(listener != null) listener.onMenuClicked(comment, position, 1);  // 답글 메뉴 클릭 시..
                }

                @Override
                public void onCopy() {
                    if(listener != null) listener.onReportClicked(comment);
                }

                @Override
                public void onReport() {
                    if(listener != null) listener.onMentionClicked(comment);
                }

                @Override
                public void onDelete() {
                    if(listener != null) listener.onEditClicked(comment, position, false);
                }

                @Override
                public void onModify() {
                    if(listener != null) listener.onLikeChanged(comment, position, false);
                }
            });
            dialog.initViews();
            dialog.setMenuMode(matches);
            dialog.show();
        } catch(Exception e) { Logger2.logVerbose("NHS", "e=" + e.getMessage()); }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Fired by the reply icon with menuType 1; nested replies report menuType 2 instead.
     */
    private void onReplyMenuClicked(Comment comment, int position, View v) {
        if(listener != null) listener.onMenuClicked(comment, position, 1);
    }

    /**
     * The profile area and the name both open the same profile callback.
     */
    private void onProfileClicked(Comment comment, View v) {
        if(listener != null) listener.onProfileOpened(comment);
    }

    private void onNameClicked(Comment comment, View v) {
        if(listener != null) listener.onProfileOpened(comment);
    }

    /**
     * Unliking is requested at once. Liking first plays the shrink animation on the like icon and
     * sends the request only when that animation finishes.
     */
    private void onLikeToggled(Comment comment, int position, ReplyViewHolder holder, View v) {
        if(comment.isLiked()) requestUnlike(comment, position);
        else {
            PopupAnimator.getInstance().startDismissShrink(
                    holder.binding.replyLikeIcon,
                    new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object startValue, Object endValue) {
                            requestLike(comment, position);
                        }
                    },
                    "like");
        }
    }

    /**
     * position is captured by the listeners below, so callbacks report the index this row had when
     * it was bound. The like toggle instead reads the holder's current position when tapped.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ReplyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Comment comment = replies.get(position);
        holder.binding.setViewModel(comment);
        // Only row 0 holds the header and the second divider. Every other row hides both
        // explicitly, because a recycled holder may previously have shown row 0.
        if(position == 0) {
            if (TextUtils.isEmpty(commentCount)) holder.binding.replyTotalCountTV.setText("0");
            else holder.binding.replyTotalCountTV.setText(commentCount);

            if (!TextUtils.isEmpty(mediaType)) {
                // media type.. image, video.
                switch (mediaType) {
                    // VIDEO and any unknown non-empty media type fall through to hiding the
                    // header.
                    case ReplyAdapter2.VIDEO:
                    default:
                        if (holder.binding.replyRootLayout.getVisibility() == View.VISIBLE)
                            holder.binding.replyRootLayout.setVisibility(View.GONE);
                        break;
                    case ReplyAdapter2.IMAGE:
                        if (holder.binding.replyRootLayout.getVisibility() == View.GONE)
                            holder.binding.replyRootLayout.setVisibility(View.VISIBLE);

                        /* 정렬 버튼 */
                        String sortType = PrefUtils.getString(context, "reply_sort_type");
                        // An empty or "new" stored sort shows reply_sort_0. "attention", which the
                        // constructor stores, shows reply_sort_2. Any other value, such as "old",
                        // shows reply_sort_1.
                        if(TextUtils.isEmpty(sortType) || "new".equals(sortType)) {
                            holder.binding.replySubNameTV.setText(context.getResources().getString(R.string.reply_sort_0));
                        } else if ("attention".equals(sortType)) {
                            holder.binding.replySubNameTV.setText(context.getResources().getString(R.string.reply_sort_2));
                        } else {
                            holder.binding.replySubNameTV.setText(context.getResources().getString(R.string.reply_sort_1));
                        }

                        /* 정렬 버튼 터치 리스너 */
                        holder.binding.replyLikeLayout.setOnTouchListener((v, event) -> {
                            // Tints the sort button while it is pressed and restores white on
                            // release or cancel. Returning false lets the click listener still
                            // fire.
                            switch (event.getActionMasked()) {
                                case MotionEvent.ACTION_DOWN:
                                    holder.binding.replyLikeLayout.setBackgroundColor(context.getResources().getColor(R.color.reply_upload_btn_bg_color));
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    holder.binding.replyLikeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    break;
                            }
                            return false;
                        });
                        holder.binding.replyLikeLayout.setOnClickListener(v -> onSortTypeClicked(holder, comment, v));

                        holder.binding.replyWriteButton.setOnClickListener(v -> onWriteReplyClicked(v));
                        break;
                }
            }
            if (holder.binding.replyDivider2.getVisibility() == View.GONE) holder.binding.replyDivider2.setVisibility(View.VISIBLE);
        } else {
            if(holder.binding.replyRootLayout.getVisibility() == View.VISIBLE) holder.binding.replyRootLayout.setVisibility(View.GONE);
            if(holder.binding.replyDivider2.getVisibility() == View.VISIBLE) holder.binding.replyDivider2.setVisibility(View.GONE);
        }

        if (TextUtils.equals("Y", comment.getDeleteFlag())) {    // 댓글 삭제된 경우...
            holder.binding.replyBodyLayout.setVisibility(View.GONE);
            // The footer holds the deleted-reply view, so exactly one of body and footer is
            // visible.
            holder.binding.replyFooterLayout.setVisibility(View.VISIBLE);
        } else {
            holder.binding.replyBodyLayout.setVisibility(View.VISIBLE);
            holder.binding.replyFooterLayout.setVisibility(View.GONE);

            if (comment.getFollowing()) holder.binding.replyImageIcon.setVisibility(View.VISIBLE);
            else holder.binding.replyImageIcon.setVisibility(View.GONE);
            if (comment.isContentsOwner()) holder.binding.replyMoreIcon.setVisibility(View.VISIBLE);    /* 게시물 작성자인지 여부 */
            else holder.binding.replyMoreIcon.setVisibility(View.GONE);

            holder.binding.replyBodyLayout.setOnLongClickListener(v -> onReplyLongClicked(comment, position, v));
            holder.binding.replyReplyIcon.setOnClickListener(v -> onReplyMenuClicked(comment, position, v));

            /* 프로필 사진 */
            ProfileImageMapper mapper = new ProfileImageMapper();
            int resId = mapper.getProfileDrawable(comment.getColor());
            Glide.with(context)
                    .load(comment.getThumbnailUrl())
                    .placeholder(resId)
                    .into(holder.binding.replyProfileIcon);

            holder.binding.replyContentLayout.setOnClickListener(v -> onProfileClicked(comment, v));
            holder.binding.replyNameTV.setOnClickListener(v -> onNameClicked(comment, v));
            /* 작성자 */
            try {
                UserSession.getInstance();
                // The nickname is shortened by truncateText with a limit of 18; if that throws,
                // the full nickname is shown instead.
                String name = UserSession.truncateText(context, comment.getNickname(), 18);
                holder.binding.replyNameTV.setText(name);
            }
            catch(Exception e) {
                Logger2.logVerbose("NHS", "e=" + e.getMessage());
                holder.binding.replyNameTV.setText(comment.getNickname());
            }

            /* Mentions */
            holder.binding.replyContentTV.setText("");
            // The text view was just cleared because both branches only append; without that, a
            // recycled holder would keep the previous reply's text.
            if (comment.getMentions().size() > 0) appendMentions(comment, holder);
            else {
                if (!TextUtils.isEmpty(comment.getContent())) holder.binding.replyContentTV.append(comment.getContent());
            }

            /* 게시일 문자열로 변환 */
            holder.binding.replyDateTV.setText(UserSession.getInstance().formatDate(context, comment.getRegisteredDate()));

            /* 좋아요 토글 버튼 Icon */
            int resLikeIcon = comment.isLiked() ? R.drawable.ic_reply_like_on : R.drawable.ic_reply_like_off;
            Glide.with(context).load(resLikeIcon).into(holder.binding.replyLikeIcon);
            holder.binding.replyLikeTV.setOnClickListener(v -> onLikeToggled(comment, holder.getAdapterPosition(), holder, v));

            /* 좋아요 개수 */
            if (comment.getLikeCount() > 0) {
                holder.binding.replyCountTV.setVisibility(View.VISIBLE);
                // Example: a like count of 3 shows 좋아요 3개. A count of zero hides the view,
                // together with its click target.
                holder.binding.replyCountTV.setText("좋아요 " + comment.getLikeCount() + "개");
                holder.binding.replyCountTV.setOnClickListener(v -> onLikesClicked(comment, v));
            } else holder.binding.replyCountTV.setVisibility(View.GONE);
        }

        // getSubCount is boxed and may be null; null or zero hides the nested list and shows the
        // "more" text.
        if (comment.getSubCount() != null && comment.getSubCount() > 0) {
            // A fresh nested adapter is built on each bind for this comment. Its callbacks pass
            // this row's bind-time position to the outer listener.
            nestedAdapter = new ReviewAdapter(context, comment);
            holder.binding.replyRecycler.setAdapter(nestedAdapter);
            nestedAdapter.setListener(new ReviewAdapter.OnReviewActionListener() {
                @Override
                public void onReviewClicked(Comment c) {
                    if (listener != null) listener.onMentionClicked(c);
                }

                @Override
                public void onReviewLongClicked(Comment c) {
                    if (listener != null) listener.onLikesClicked(c);
                }

                @Override
                public void onPhotoClicked(Comment c) {
                    if (listener != null) listener.onProfileOpened(c);
                }
                @Override
                public void onAuthorClicked(Comment c) {
                    if (listener != null) listener.onReportClicked(c);  // Report
                }
                @Override
                public void onLikeToggled(Comment c, boolean isLiked) {
                    if (listener != null) listener.onLikeChanged(c, position, isLiked);
                }
                @Override
                public void onHelpfulToggled(Comment c, boolean isEdited) {
                    if (listener != null) listener.onEditClicked(c, position, isEdited);
                }
                @Override
                public void onReportClicked(Comment c) {
                    // Passes menuType 2, while the row's own reply icon passes 1.
                    if (listener != null) listener.onMenuClicked(c, position, 2);
                }
                @Override
                public void onDeleteClicked(Comment c) {
                    if (listener != null) listener.onDeleteClicked(c, position);
                }
                @Override
                public void onWriteReplyClicked() {
                    if (listener != null) listener.onSortChanged(position);
                }
            });
            toggleRepliesVisibility(holder, true);
        } else toggleRepliesVisibility(holder, false);
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyRowBinding binding = ReplyRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReplyViewHolder(binding);
    }

    public void setCommentCount(String count) {     // 댓글 카운트..
        commentCount = count;
        // The count appears only in row 0's header, so only that row is rebound.
        notifyItemChanged(0);   // 카운트..
    }

    /**
     * Replaces the reference and rebinds all rows. A later sort change refills this new list in
     * place.
     */
    public void setReplies(ArrayList<Comment> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    /**
     * Only the given row is redrawn, so the caller must pass a list whose other rows are
     * unchanged.
     */
    public void updateReply(ArrayList<Comment> replies, int position) {
        this.replies = replies;
        notifyItemChanged(position);
    }

    /**
     * The list must already contain count new items starting at position. Example: position 3 and
     * count 2 mark rows 3 and 4 as inserted and shift later rows down.
     */
    public void addReplies(ArrayList<Comment> replies, int position, int count) {
        this.replies = replies;
        this.notifyItemRangeInserted(position, count);
    }

    /**
     * Updates both the list and row 0's count with a single full redraw.
     */
    public void setRepliesAndCount(ArrayList<Comment> replies, String count) {
        this.replies = replies;
        commentCount = count;
        notifyDataSetChanged();
    }

    public void setListener(ReplyListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // replies must be non-null here; it comes from the constructor or a setter.
        return replies.size();
    }

    /**
     * Keeps the row's data binding; every view is reached through it rather than through cached
     * fields.
     */
    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        ReplyRowBinding binding;
        public ReplyViewHolder(ReplyRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
