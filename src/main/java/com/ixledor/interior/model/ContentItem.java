/*
 * Flat row model for the before/after detail list, with the fields of every row kind in one class.
 * itemType decides which group of fields a row uses; the other groups keep their defaults. It has
 * only public mutable fields and no behaviour, and every list starts empty rather than null, so
 * callers can iterate it without a null check.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

/**
 * One row of the before/after detail list. itemType says which row it is: "0" the post header,
 * "1" an image of the post, "2" the block under the images, "3" a reply.
 */
public class ContentItem {
    public String itemType = "";

    // header ("0")
    public String cSeq = "";
    public String mSeq = "";
    public String maSeq = "";
    public String nickname = "";
    public String profileKey = "";
    public String profileUrl = "";
    public String contentText = "";
    public String contentTitle = "";
    public String contentType = "";
    public String likeYn = "";
    public String followYn = "";
    public String regDate = "";
    public String likeCount = "";
    /**
     * replyCount is the only count that starts as "0"; likeCount, scrapCount and readCount start
     * empty.
     */
    public String replyCount = "0";
    public String scrapCount = "";
    public String readCount = "";
    public String pyeong = "";
    public String pyeongNm = "";
    public String space = "";
    public String place = "";
    /**
     * Here styleList is a single string. In BeforeAfterItem2 the same name is a list of strings.
     */
    public String styleList = "";
    public String tags = "";
    public String reviewGoods = "";
    public String code = "";
    /**
     * Header rows also carry their own image list, separate from the image rows that follow.
     */
    public ArrayList<ItemInfo> interestedMembers = new ArrayList<>();
    public ArrayList<BeforeAfterImageInfo> imageList = new ArrayList<>();

    // image ("1")
    public String imageUrl = "";
    public String imageCSeq = "";
    public String imageSeq = "";
    public String imageWidth = "";
    public String imageHeight = "";
    public String description = "";
    public String filename = "";
    public String goodsJson = "";
    /**
     * Each image row holds its own label and goods lists, so two image rows never share them.
     */
    public ArrayList<LabelItem> labelList = new ArrayList<>();
    public ArrayList<ItemPickContestInfo> goodsList = new ArrayList<>();

    // reply ("3")
    public String commentSeq = "";
    public String replyMemberSeq = "";
    public String replyUserName = "";
    public String replyProfileKey = "";
    public String replyProfileUrl = "";
    public String replyMessage = "";
    public String replyDate = "";
    public ArrayList<ItemPickPortfolioItem> mentions = new ArrayList<>();

    // rows of the legacy profile and timeline lists (network.JsonUtil.parseContentItem)
    public String seq = "";
    public String title = "";
    public boolean liked = false;
    public String contentUrl = "";
    public String detailType = "";
    public String detailSeq = "";
    public String detailValue = "";
}
