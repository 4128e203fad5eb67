/*
 * Holds one ordered goods line. set fills every server field at once, while the single-field
 * setters cover values read from a store page. Any field those setters do not reach keeps its
 * empty default.
 */
package com.ixledor.interior.model;

/**
 * A purchased goods line of the member's store orders, which a review post can be attached to.
 * Filled by ResponseParser.parseGoodsItem, or field by field from a store web page.
 */
public class OrderItem {
    public String ordNo = "";
    public String brandNm = "";
    public String goodsNo = "";
    public String goodsNm = "";
    public String option = "";
    public String spaceCd = "";
    public String imageUrl = "";
    public String shopNo = "";
    /**
     * This is the one server flag kept as a boolean, whereas reviewYn stays a string.
     */
    public boolean byStoreYn = false;
    public String pointDesc = "";
    public String reviewYn = "";
    public String amount = "";
    /**
     * Picked in the order list; not sent to the server.
     */
    public boolean selected = false;

    public OrderItem() {
    }

    /**
     * Leaves selected untouched, so refilling an item keeps the user's pick.
     */
    public void set(String ordNo, String brandNm, String goodsNo, String goodsNm, String option, String spaceCd,
                    String imageUrl, String shopNo, boolean byStoreYn, String pointDesc, String reviewYn, String amount) {
        this.ordNo = ordNo;
        this.brandNm = brandNm;
        this.goodsNo = goodsNo;
        this.goodsNm = goodsNm;
        this.option = option;
        this.spaceCd = spaceCd;
        this.imageUrl = imageUrl;
        this.shopNo = shopNo;
        this.byStoreYn = byStoreYn;
        this.pointDesc = pointDesc;
        this.reviewYn = reviewYn;
        this.amount = amount;
    }

    /**
     * Used when filling the item from a store page. brandNm, option, spaceCd, pointDesc and amount
     * have no such setter.
     */
    public void setOrderNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsName(String goodsNm) {
        this.goodsNm = goodsNm;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReviewYn(String reviewYn) {
        this.reviewYn = reviewYn;
    }

    /**
     * Omits brandNm, option, spaceCd, imageUrl, byStoreYn, pointDesc and selected.
     */
    @Override
    public String toString() {
        return "OrderItem [ ordNo = " + ordNo + " ,  goodsNo = " + goodsNo + " ,  goodsNm = " + goodsNm
                + " ,  shopNo = " + shopNo + " ,  amount = " + amount + " ,  reviewYn = " + reviewYn + " ] ";
    }
}
