/*
 * Renders Comment replies through SubReplyRowBinding. A reply flagged as deleted shows a
 * placeholder layout. Any other reply shows a profile image, a truncated nickname, text with
 * coloured mentions, the date, its like state and its like count. Row actions go to a
 * ReplyActionListener set through setListener. Likes and unlikes are sent directly through an
 * ApiClient owned by the adapter, and the server's reply updates the Comment and refreshes its
 * row. A long press opens a ReplyMenuDialog whose mode depends on the stored member sequence.
 * Exceptions in binding, the menu and like requests are caught and logged.
 */
package com.ixledor.interior.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.model2.LikeData;
import com.ixledor.interior.binding.SubReplyRowBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.ReplyMenuDialog;
import com.ixledor.interior.model.ItemMention;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
    private Context context;
    private List<Comment> replies;
    private ReplyActionListener listener;
    private ApiClient api;

    /**
     * Callbacks fired by the rows. The listener may stay null, and every caller checks for that
     * before use.
     */
    public interface ReplyActionListener { void onLikeToggled(Comment reply, boolean isLiked); void onReplyToReply(Comment parentComment); void onUserClicked(Comment reply); void onDeleteReply(Comment reply); void onCopyReply(Comment reply, boolean b); void onReportReply(Comment reply); void onShowLikes(Comment reply); }

    public ReplyAdapter(Context context, List<Comment> replies) {
        this.context = context;
        this.replies = replies;
        // api is always null at this point, so each adapter creates its own ApiClient.
        if (api == null) { api = new ApiClient(context); }
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 바인딩 생성
        SubReplyRowBinding binding = SubReplyRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReplyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception while binding is logged with its message. The row then stays bound only as
        // far as the code got.
        try {
            Comment reply = replies.get(position);

            // 바인딩 데이터 설정
            holder.binding.bindData(reply);

            // 기본 정보 설정
            if ("Y".equals(reply.getDeleteFlag())) {
                // "Y".equals tolerates a null flag. Deleted replies show only the empty
                // placeholder and skip all the image, text and listener setup below.
                holder.binding.layoutSubReply.setVisibility(View.GONE);
                holder.binding.layoutReplyEmpty.setVisibility(View.VISIBLE);
            } else {
                holder.binding.layoutSubReply.setVisibility(View.VISIBLE);
                holder.binding.layoutReplyEmpty.setVisibility(View.GONE);

                // Each visibility is set both ways because holders are recycled.
                if (reply.getFollowing()) { holder.binding.neighborIv.setVisibility(View.VISIBLE); }
                else { holder.binding.neighborIv.setVisibility(View.GONE); }

                if (reply.isContentsOwner()) { holder.binding.ivUser.setVisibility(View.VISIBLE); }
                else { holder.binding.ivUser.setVisibility(View.GONE); }

                // showReplyMenu returns false, so the long press is not reported as consumed.
                holder.binding.layoutSubReply.setOnLongClickListener(view -> showReplyMenu(reply, view));
                holder.binding.btnReply.setOnClickListener(view -> onProfileClick(reply, view));

                // 프로필 이미지 설정
                ProfileImageMapper mapper = new ProfileImageMapper();
                // The reply's colour value picks the placeholder drawable that Glide shows while
                // the thumbnail loads.
                int profileDrawableId = mapper.getProfileDrawable(reply.getColor());
                Glide.with(context).load(reply.getThumbnailUrl()).placeholder(profileDrawableId).into( holder.binding.ivProfile );

                holder.binding.btnProfile.setOnClickListener(view -> onMoreClick(reply, view));
                holder.binding.tvNickname.setOnClickListener(view -> onShareClick(reply, view));

                // The nickname is passed through truncateText with a limit of 12 before display.
                String nickName = UserSession.getInstance().truncateText(context, reply.getNickname(), 12);
                holder.binding.tvNickname.setText(nickName);

                // 내용 및 멘션 처리
                String content = reply.getContent();
                // Replies with mentions go through bindMentions, which rebuilds the text from the
                // encoded markers. Plain replies are appended as they are. Both paths only append,
                // so the text is cleared first, or a rebound row would keep the earlier text.
                holder.binding.tvReply.setText("");
                if (reply.getMentions().size() > 0) {
                    bindMentions(reply, holder); // 멘션 처리 로직 (아래 별도 메서드)
                } else {
                    holder.binding.tvReply.append(content);
                }

                // 날짜
                holder.binding.tvDate.setText(UserSession.getInstance().formatDate(context, reply.getRegisteredDate()));

                // 좋아요 버튼 설정
                if (reply.isLiked()) {
                    // The like icon is a drawable resource loaded through Glide, chosen by the
                    // reply's current liked flag.
                    Glide.with(context).load(R.drawable.ic_reply_like_on).into(holder.binding.ivLike);
                } else {
                    Glide.with(context).load(R.drawable.ic_reply_like_off).into(holder.binding.ivLike);
                }

                // The position captured here is what the like callbacks later pass to
                // notifyItemChanged.
                holder.binding.btnLike.setOnClickListener(view -> onLikeClick(reply, position, holder, view));

                // 좋아요 카운트
                if (reply.getLikeCount() > 0) {
                    holder.binding.tvLikeCount.setVisibility(View.VISIBLE);
                    // A count of 3 shows "좋아요 3개". The count's click handler is only attached when
                    // the count is positive.
                    holder.binding.tvLikeCount.setText("좋아요 " + reply.getLikeCount() + "개");
                    holder.binding.tvLikeCount.setOnClickListener(view -> onLikeCountClick(reply, view));
                } else {
                    holder.binding.tvLikeCount.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger2.logDebug("NHS", "e="+e.getMessage());
        }
    }

    // --- 멘션 처리 로직 ---
    private void bindMentions(Comment reply, ReplyViewHolder holder) {
        // Mentions are encoded as "@{:MS<", a member sequence, then ">ME:}". Trace: content "hi
        // @{:MS<42>ME:} there" with one mention (sequence "42", nickname "kim"). "hi " is
        // appended, and content becomes "@{:MS<42>ME:} there". endIndex is 8+5=13, substring(6, 8)
        // is "42", which matches, so a coloured "@kim" is appended. The rest, " there", has no
        // marker and is appended whole, giving "hi @kim there".
        String content = reply.getContent();
        int mentionCount = reply.getMentions().size();

        // One pass per mention, consumed in order. The i-th entry of the mention list is compared
        // with the marker at the front of content on pass i.
        for (int i=0; i<mentionCount; i++) {
            int startIndex = content.indexOf("@{:MS<");
            // Points just past the five-character closing marker.
            int endIndex = content.indexOf(">ME:}") + 5;

            if (startIndex >= 0) {
                // 앞부분
                if (startIndex > 0) {
                    String preText = content.substring(0, content.indexOf("@{:MS<"));
                    holder.binding.tvReply.append(preText);
                    content = content.substring(content.indexOf("@{:MS<"));
                    startIndex = content.indexOf("@{:MS<");
                    endIndex = content.indexOf(">ME:}") + 5;
                }

                // 멘션 부분 검증
                if (((ItemMention) reply.getMentions().get(i)).getMSeq().equals(content.substring(6, endIndex-5))) {
                    SpannableString span = new SpannableString("@" + ((ItemMention) reply.getMentions().get(i)).getNickname());
                    // The colour span covers the whole "@nickname" text.
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mention_color2)), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.binding.tvReply.append(span);
                    content = content.substring(endIndex);
                }

                // 남은 텍스트 처리
                if (content.indexOf("@{:MS<") >= 0) {
                    String remainText = content.substring(0, content.indexOf("@{:MS<"));
                    holder.binding.tvReply.append(remainText);
                    content = content.substring(content.indexOf("@{:MS<"));
                } else {
                    holder.binding.tvReply.append(content);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // replies must be non-null, since its size is read directly.
        return replies.size();
    }

    // --- ViewHolder (Binding 주입) ---
    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding that gives typed access to the row's views. Set once per holder.
         */
        SubReplyRowBinding binding;

        public ReplyViewHolder(SubReplyRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private boolean showReplyMenu(Comment reply, View view) {
        try {
            String mSeq = PrefUtils.getString(context, "member_mseq");
            // The stored member sequence is compared case-insensitively with the reply's message
            // sequence. The result picks the dialog's menu mode through setMenuMode.
            boolean isMine = mSeq.equalsIgnoreCase(reply.getMessageSeq()) ? true : false;
            ReplyMenuDialog replyMenuDialog = new ReplyMenuDialog(context, new ReplyMenuDialog.ReplyMenuListener() {
                @Override
                public void onModify() {
                    if (listener != null) { listener.onCopyReply(reply, true); }
                }
                @Override
                public void onReply() {
                    if (listener != null) { listener.onUserClicked(reply); }
                }
                @Override
                public void onCopy() {
                    if (listener != null) { listener.onDeleteReply(reply); }
                }

                @Override
                public void onReport() {
                    if (listener != null) { listener.onReportReply(reply); }
                }

                @Override
                public void onDelete() {
                    if (listener != null) { listener.onLikeToggled(reply, true); }
                }
            });

            replyMenuDialog.initViews();
            replyMenuDialog.setMenuMode(isMine);
            replyMenuDialog.show();

        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e="+e.getMessage());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    // 클릭 리스너
    private void onProfileClick(Comment comment, View view) {
        if(listener != null) listener.onUserClicked(comment);
    }
    private void onMoreClick(Comment comment, View view) {
        if(listener != null) listener.onReplyToReply(comment);
    }
    private void onShareClick(Comment comment, View view) {
        if(listener != null) listener.onReplyToReply(comment);
    }

    private void onLikeClick(Comment comment, int position, ReplyViewHolder holder, View view) {
        // A liked reply is unliked at once. An unliked reply first plays the shrink animation on
        // the like icon, and the like request is sent only when that animation finishes.
        if(comment.isLiked()) {
            requestUnlike(comment, position);
        } else {
            PopupAnimator.getInstance().startDismissShrink(holder.binding.ivLike, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View view, Object item, Object url) {
                    requestLike(comment, position);
                }
            }, "like");
        }
    }

    private void onLikeCountClick(Comment comment, View view) {
        if(listener != null) listener.onShowLikes(comment);
    }

    // API 요청 메서드들

    private void requestLike(Comment comment, int position) {
        try {
            // The server's result, not a local toggle, sets the liked flag and the count.
            // notifyItemChanged then rebinds the row with them. A failure or a null response only
            // logs, so the row keeps its old state.
            api.requestLikeReply(new ResponseListener<LikeData>() {
                @Override
                public void onResponse(LikeData response) {
                    try {
                        if (response != null) {
                            Logger2.logDebug("NHS", "[Success] requestLikeReply.. "+response.toString());
                            comment.setLiked(response.getResult2().getLiked());
                            comment.setLikeCount(response.getResult2().getLikeCount());
                            notifyItemChanged(position);
                        } else {
                            Logger2.logVerbose("NHS", "requestLikeReply.. data is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "[Exception] requestLikeReply");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] requestLikeReply");
                }
            }, comment.getCommentSeq(), comment.getObjectId());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[Exception] requestLikeReply");
        }
    }
    private void requestUnlike(Comment comment, int position) {
        try {
            // Same handling as requestLike, through the unlike request, with the server's values
            // written back into the comment.
            api.requestUnlikeReply(new ResponseListener<LikeData>() {
                @Override
                public void onResponse(LikeData response) {
                    try {
                        if (response != null) {
                            Logger2.logDebug("NHS", "[Success] requestUnlikeReply.. "+response.toString());
                            comment.setLiked(response.getResult2().getLiked());
                            comment.setLikeCount(response.getResult2().getLikeCount());
                            notifyItemChanged(position);
                        } else {
                            Logger2.logVerbose("NHS", "requestUnlikeReply.. data is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "[Exception] requestUnlikeReply");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "[Fail] requestUnlikeReply");
                }
            }, comment.getCommentSeq(), comment.getObjectId());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "[Exception] requestUnlikeReply");
        }
    }

    /**
     * Row handlers read the listener when an action happens, so setting it after binding still
     * takes effect.
     */
    public void setListener(ReplyActionListener listener) { this.listener = listener; }
}
