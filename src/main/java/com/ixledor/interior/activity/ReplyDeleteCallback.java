/*
 * Handles the server result of deleting a comment chosen in NewReplyActivity, reaching the
 * activity's package-private fields through the dialog listener that created it. For a top-level
 * comment it lowers the stored total, then marks the comment deleted if it has sub-replies or
 * removes it otherwise, and shows the empty layout when the total reaches zero. For a sub-reply it
 * refetches the parent's sub-replies. Both paths set replyDeleted and show a toast; a non-success
 * response shows the server's "msg".
 */
package com.ixledor.interior.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixledor.interior.R;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;

import org.json.JSONObject;

class ReplyDeleteCallback implements ApiCallback.Listener {
    final ReplyDeleteDialogListener listener;

    ReplyDeleteCallback(ReplyDeleteDialogListener listener) {
        this.listener=listener;
    }

    @Override
    public void onFailure(int code, String message) {
        // On failure it shows the message it was given.
        Toast.makeText(this.listener.activity, message, Toast.LENGTH_SHORT).show();
        Logger2.logVerbose("NHS", "requestDeleteReply fail..");
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if(ResponseParser.isSuccess(response)) {
                Logger2.logDebug("NHS", "requestDeleteReply success.. "+response.toString());
                // isSubReply is read when the response arrives; it was set when delete was tapped.
                if(!this.listener.activity.isSubReply) {//댓글 삭제
                    Logger2.logDebug("NHS", "댓글 삭제 성공");
                    // A total of "5" becomes 4, and the view is cleared when it reaches 0.
                    int newValue = Integer.parseInt(this.listener.activity.replyListResponse.getTotalCount())-1;
                    this.listener.activity.replyListResponse.setTotalCount(String.valueOf(newValue));

                    for(int i=0; i<this.listener.activity.replies.size(); i++) {
                        if(TextUtils.equals(this.listener.activity.replies.get(i).getObjectId(), this.listener.reply.getObjectId())) {
                            // A comment with children stays as a row marked deleted, so the
                            // children stay visible. requestSubReplyList removes it once none
                            // remain.
                            if(0<this.listener.activity.replies.get(i).getSubCount())
                                this.listener.activity.replies.get(i).setDeleteFlag("Y");
                            else
                                this.listener.activity.replies.remove(i);
                            break;
                        }
                    }
                    this.listener.activity.adapter.setReplies(this.listener.activity.replies);
                    if(newValue==0) {
                        this.listener.activity.viewModel.getReplyCount().setValue("");

                        //댓글 없는 경우
                        this.listener.activity.binding.layoutSort.setVisibility(View.GONE);
                        this.listener.activity.binding.layoutReplyDefault.setVisibility(View.VISIBLE);
                        this.listener.activity.binding.layoutReplyList.setVisibility(View.GONE);
                    }
                    else {
                        this.listener.activity.viewModel.getReplyCount().setValue(
                                UserSession.getInstance().formatCount(Integer.parseInt(this.listener.activity.replyListResponse.getTotalCount())));
                    }
                }
                else {
                    Logger2.logDebug("NHS", "대댓글 삭제 성공");
                    this.listener.activity.requestSubReplyList(this.listener.reply.getParentId());
                }
                // Makes later paging send the last loaded objectId.
                this.listener.activity.replyDeleted = true;

                String toastMessage = this.listener.activity.getResources().getString(R.string.msg_reply_delete);
                this.listener.activity.showToast(toastMessage);
            }
            else {
                String toastMessage = ResponseParser.getString2(response, "msg");
                Toast.makeText(this.listener.activity, toastMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e="+e.getMessage());
        }
    }
}
