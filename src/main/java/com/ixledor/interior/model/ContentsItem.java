/*
 * Holds one content block of the main list as 31 public String fields, all starting as "". set
 * overwrites them all at once, and toString gives a summary for logs. Counts, prices, rates and
 * stars are also kept as strings. A caller that needs numbers must parse them and handle "" first,
 * because Integer.parseInt("") throws NumberFormatException.
 */
package com.ixledor.interior.model;

/**
 * A single content block of the main list (today's pick or a review), with the goods it reviews.
 * Filled by ResponseParser.parseReview; all values are the server's strings.
 */
public class ContentsItem {
    public String contentSeq = "";
    public String contents = "";
    /**
     * type and contType are separate fields that set fills on their own; one is never derived from
     * the other.
     */
    public String type = "";
    public String regDate = "";
    public String imageUrl = "";
    public String mSeq = "";
    public String maSeq = "";
    public String nickname = "";
    public String mColor = "";
    public String thumbImageUrl = "";
    public String likeCount = "";
    public String readCount = "";
    public String replyCount = "";
    public String likeYn = "";
    public String followYn = "";
    public String goodsNo = "";
    /**
     * star and reviewStar are kept apart, so the goods rating and the review's rating can differ.
     */
    public String star = "";
    public String reviewGoods = "";
    public String goodsNm = "";
    public String regImgUrl = "";
    public String storeLink = "";
    /**
     * price and originalPrice are raw strings; a discount shown from them has to be parsed first.
     */
    public String price = "";
    public String discountYn = "";
    public String discountRate = "";
    public String reviewStar = "";
    public String reviewYn = "";
    public String featuredYn = "";
    public String originalPrice = "";
    public String contType = "";
    public String from = "";
    public String beforeAfterYn = "";

    public ContentsItem() {
    }

    /**
     * Takes 31 String arguments in field declaration order. Because every argument is a String, a
     * swapped pair compiles without notice. Each value is stored as given, so a null argument
     * replaces the empty default. Check the argument order against the field list whenever a field
     * is added.
     */
    public void set(String contentSeq, String contents, String type, String regDate, String imageUrl,
                    String mSeq, String maSeq, String nickname, String mColor, String thumbImageUrl,
                    String likeCount, String readCount, String replyCount, String likeYn, String followYn,
                    String goodsNo, String star, String reviewGoods, String goodsNm, String regImgUrl,
                    String storeLink, String price, String discountYn, String discountRate,
                    String reviewStar, String reviewYn, String featuredYn, String originalPrice,
                    String contType, String from, String beforeAfterYn) {
        this.contentSeq = contentSeq;
        this.contents = contents;
        this.type = type;
        this.regDate = regDate;
        this.imageUrl = imageUrl;
        this.mSeq = mSeq;
        this.maSeq = maSeq;
        this.nickname = nickname;
        this.mColor = mColor;
        this.thumbImageUrl = thumbImageUrl;
        this.likeCount = likeCount;
        this.readCount = readCount;
        this.replyCount = replyCount;
        this.likeYn = likeYn;
        this.followYn = followYn;
        this.goodsNo = goodsNo;
        this.star = star;
        this.reviewGoods = reviewGoods;
        this.goodsNm = goodsNm;
        this.regImgUrl = regImgUrl;
        this.storeLink = storeLink;
        this.price = price;
        this.discountYn = discountYn;
        this.discountRate = discountRate;
        this.reviewStar = reviewStar;
        this.reviewYn = reviewYn;
        this.featuredYn = featuredYn;
        this.originalPrice = originalPrice;
        this.contType = contType;
        this.from = from;
        this.beforeAfterYn = beforeAfterYn;
    }

    @Override
    public String toString() {
        // Prints eight of the 31 fields: contentSeq, type, mSeq, nickname, likeCount, likeYn,
        // goodsNo and reviewYn.
        return "ContentsItem [ contentSeq = " + contentSeq + " ,  type = " + type + " ,  mSeq = " + mSeq
                + " ,  nickname = " + nickname + " ,  likeCount = " + likeCount + " ,  likeYn = " + likeYn
                + " ,  goodsNo = " + goodsNo + " ,  reviewYn = " + reviewYn + " ] ";
    }
}
