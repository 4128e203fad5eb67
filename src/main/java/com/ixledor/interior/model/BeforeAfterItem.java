package com.ixledor.interior.model;

/**
 * One before/after post in the before/after list: its first before and after images, counts and
 * the writer.
 */
public class BeforeAfterItem {
    public String contentSeq = "";
    public String memberSeq = "";
    public String nickname = "";
    public String color = "";
    public String thumbImageUrl = "";
    public String title = "";
    public String content = "";
    public String hashTag = "";
    public String beforeImageUrl = "";
    public String afterImageUrl = "";
    public String beforeImageCount = "";
    public String afterImageCount = "";
    public String likeCount = "";
    public String likeYn = "";
    public String followYn = "";
    public String replyCount = "";
    public String readCount = "";
    public String scrapCount = "";
    public String regDt = "";
    public String from = "";
}
