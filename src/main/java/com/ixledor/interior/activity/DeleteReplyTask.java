/*
 * Listens to a confirmation dialog for one comment. On OK it sends the delete request for the
 * comment's object id, with a DeleteReplyCallback bound to this task so the reply can reach the
 * activity and comment; cancel does nothing.
 */
package com.ixledor.interior.activity;

import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.dialog.MessageDialog;

class DeleteReplyTask implements MessageDialog.MessageDialogListener {

    final DetailActivity activity;
    final Comment comment;

    DeleteReplyTask(DetailActivity detailActivity, Comment c) {
        this.activity = detailActivity;
        this.comment = c;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOk() {
        try {
            HouseApi.deleteReply(new DeleteReplyCallback(this), this.comment.getObjectId());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }
}
