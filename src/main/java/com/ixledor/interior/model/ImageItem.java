package com.ixledor.interior.model;

/**
 * A thumbnail of another content (the owner's other posts, recommended posts) on a content
 * detail. Filled by ResponseParser.parseImageItem.
 */
public class ImageItem {
    public String cSeq = "";
    public String imageUrl = "";
    public String from = "";
    public String content = "";
    /**
     * 1 for a before/after content, 0 otherwise.
     */
    public int type = 0;
    private boolean video = false;

    public ImageItem() {
    }

    public void set(String cSeq, String imageUrl, String from, String content, int type, boolean isVideo) {
        this.cSeq = cSeq;
        this.imageUrl = imageUrl;
        this.from = from;
        this.content = content;
        this.type = type;
        this.video = isVideo;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }
}
