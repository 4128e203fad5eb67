package com.ixledor.interior.model;

/**
 * A content thumbnail listed under a before/after post (the owner's other posts, posts of the same space).
 */
public class GoodsItem {
    public String contentSeq = "";
    public String title = "";
    public String keyword = "";
    public String content = "";
    public String imageUrl = "";
    public String from = "";
    public String type = "";
    public String beforeAfterYn = "";
}
