/*
 * Tracks state for one content item identified by cSeq: whether it is deleted, whether it is liked
 * and its read count. isDeleted can only be set through the two-argument constructor because it
 * has no setter. isLiked and readCount start as false and 0 and change through their setters.
 */
package com.ixledor.interior.model;

public class ItemImageContent {

    private String cSeq;
    private boolean isDeleted = false;      // 콘텐츠 자체 삭제 여부
    private boolean isLiked = false;        // 콘텐츠 '좋아요' 여부
    private int readCount = 0;

    /**
     * Leaves cSeq null and the flags and count at their field defaults.
     */
    public ItemImageContent() {
    }

    public ItemImageContent(boolean deleted, String seq) {
        this.isDeleted = deleted;
        this.cSeq = seq;
    }

    public int getReadCount() { return readCount; }

    public String getCSeq() {
        return cSeq;
    }

    public boolean isDeleted() { return isDeleted; }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        this.isLiked = liked;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setCSeq(String cSeq) {
        this.cSeq = cSeq;
    }

    @Override
    public String toString() {
        return "ItemImageContent{" +
                "cSeq='" + cSeq + '\'' +
                ", readCount=" + readCount +
                ", isLiked=" + isLiked +
                ", isDeleted=" + isDeleted +
                '}';
    }

}
