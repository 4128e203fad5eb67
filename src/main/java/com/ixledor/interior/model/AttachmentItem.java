package com.ixledor.interior.model;

/**
 * A member who reacted to a content, shown on the content detail. Filled by
 * ResponseParser.parseUserSummary.
 */
public class AttachmentItem {
    public String mSeq = "";
    public String color = "";
    public String nickname = "";
    public String thumbUrl = "";
    public String type = "";
    public String regDt = "";

    public AttachmentItem() {
    }

    public void set(String mSeq, String color, String nickname, String thumbUrl, String type, String regDt) {
        this.mSeq = mSeq;
        this.color = color;
        this.nickname = nickname;
        this.thumbUrl = thumbUrl;
        this.type = type;
        this.regDt = regDt;
    }
}
