package com.ixledor.interior.data;

/**
 * Like state, read count and deletion of one post as last seen on its detail screen; the detail screen keeps
 * a list of them (AppConstants2.saveContentStates) so the lists can show the same state.
 */
public class ContentState {
    private String contentSeq;
    private boolean liked;
    private int readCount;
    private boolean deleted;

    public ContentState() {
    }

    public ContentState(boolean deleted, String contentSeq) {
        this.deleted = deleted;
        this.contentSeq = contentSeq;
    }

    public void setContentSeq(String contentSeq) {
        this.contentSeq = contentSeq;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getContentSeq() {
        return contentSeq;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getReadCount() {
        return readCount;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
