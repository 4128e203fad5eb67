/*
 * Handles the server's answer to a reply deletion started by DeleteReplyTask, and updates the
 * DetailActivity that task holds. onFailure shows the transport message as a toast. onSuccess
 * first checks the response's own success flag through ResponseParser, then branches on the
 * deleted comment's parent id. A top-level comment is patched out of the local list and the count,
 * while a sub-reply makes the activity fetch its parent's replies again. Any exception in
 * onSuccess is only logged.
 */
package com.ixledor.interior.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixledor.interior.R;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.Logger2;

import org.json.JSONObject;

class DeleteReplyCallback implements ApiCallback {

    final DeleteReplyTask task;

    DeleteReplyCallback(DeleteReplyTask deleteReplyTask) {
        this.task = deleteReplyTask;
    }

    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(task.activity, message, Toast.LENGTH_SHORT).show();
        Logger2.logVerbose("NHS", "onFailed.. code=" + code + ", msg=" + message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A response can arrive in onSuccess yet still report failure; its "msg" is then shown
            // and nothing else changes.
            if (!ResponseParser.isSuccess(response)) {
                Toast.makeText(task.activity, ResponseParser.getString2(response, "msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            // A null or empty parent id marks a top-level comment, so the local list can be
            // edited; a nested reply is fetched again instead.
            if (TextUtils.isEmpty(task.comment.getParentId())) {
                Logger2.logDebug("NHS", "\ub313\uae00 \uc0ad\uc81c \uc131\uacf5");
                int i = 0;
                while (true) {
                    if (i >= task.activity.replyList.size()) {
                        break;
                    }
                    // Matches on object id and removes only the first match; if none matches, the
                    // list stays as is but the count below still drops.
                    if (TextUtils.equals(task.activity.replyList.get(i).getObjectId(), task.comment.getObjectId())) {
                        task.activity.replyList.remove(i);
                        break;
                    }
                    i++;
                }
                task.activity.replyWritten = true;
                // The count is stored as a string, so it is parsed, reduced and stored back: "12"
                // becomes "11". A non-numeric value throws into the catch and skips the refresh
                // and toast.
                task.activity.replyTotalCount = String.valueOf(Integer.parseInt(task.activity.replyTotalCount) - 1);
                task.activity.replyAdapter.setReplyData(task.activity.replyList, task.activity.replyTotalCount, false);
            } else {
                Logger2.logDebug("NHS", "\ub300\ub313\uae00 \uc0ad\uc81c \uc131\uacf5");
                task.activity.requestSubReplies(task.comment.getParentId());
            }
            task.activity.showToast(2, task.activity.getResources().getString(R.string.msg_reply_delete));
        }
        catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }
}
