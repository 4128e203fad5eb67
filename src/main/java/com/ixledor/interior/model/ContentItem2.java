package com.ixledor.interior.model;

/**
 * One content in a horizontal list inside a main-list block (contest, scrap, keyword) or an
 * event. Filled by ResponseParser.parseContentItem.
 */
public class ContentItem2 {
    public String cSeq = "";
    public String mSeq = "";
    public String imageUrl = "";
    public String nickname = "";
    public String contents = "";
    public String likeYn = "";
    public String from = "";
    public String beforeAfterYn = "";
    public int readCount = 0;
    public boolean hasGoods = false;
    public String prettyDuration = "";
    private boolean video = false;

    public ContentItem2() {
    }

    public void set(String cSeq, String mSeq, String imageUrl, String nickname, String contents, String likeYn,
                    String from, String beforeAfterYn, boolean isVideo, int readCount, boolean hasGoods,
                    String prettyDuration) {
        this.cSeq = cSeq;
        this.mSeq = mSeq;
        this.imageUrl = imageUrl;
        this.nickname = nickname;
        this.contents = contents;
        this.likeYn = likeYn;
        this.from = from;
        this.beforeAfterYn = beforeAfterYn;
        this.video = isVideo;
        this.readCount = readCount;
        this.hasGoods = hasGoods;
        this.prettyDuration = prettyDuration;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * Keeps likeYn in the "Y"/"N" form the server sends.
     */
    public void setLiked(boolean liked) {
        this.likeYn = liked ? "Y" : "N";
    }
}
