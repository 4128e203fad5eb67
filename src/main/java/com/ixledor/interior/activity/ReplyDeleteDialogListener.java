/*
 * Confirms a comment delete. OK sends HouseApi.deleteReply for the comment's objectId, with a
 * ReplyDeleteCallback that reads the activity and the reply back from this listener; cancel does
 * nothing.
 */
package com.ixledor.interior.activity;

import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.model2.Comment;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.dialog.MessageDialog;

class ReplyDeleteDialogListener implements MessageDialog.MessageDialogListener {
    final NewReplyActivity activity;
    final Comment reply;

    ReplyDeleteDialogListener(NewReplyActivity activity, Comment reply) {
        this.activity=activity;
        this.reply=reply;
    }

    @Override
    public void onOk() {
        try {
            HouseApi.deleteReply(new ReplyDeleteCallback(this), this.reply.getObjectId());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e="+e.getMessage());
        }
    }

    @Override
    public void onCancel() { }
}
