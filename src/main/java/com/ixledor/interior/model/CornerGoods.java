/*
 * Holds one goods of a corner block as eleven public Strings that start as "". set replaces all
 * eleven at once, and toString gives a seven-field summary for logs.
 */
package com.ixledor.interior.model;

/**
 * One goods of a corner block of the main list. Filled by ResponseParser.parseCornerGoods.
 */
public class CornerGoods {
    public String star = "";
    public String discountRate = "";
    public String discountYn = "";
    public String goodsNm = "";
    public String goodsNo = "";
    public String imageUrl = "";
    /**
     * price and discountRate are strings as received, so parse them before doing any arithmetic.
     */
    public String price = "";
    public String storeLink = "";
    public String from = "";
    public String desc1 = "";
    public String desc2 = "";

    public CornerGoods() {
    }

    /**
     * The parameters follow field order, which starts with star rather than goodsNo. Every
     * argument is a String, so swapped arguments compile, and a null argument replaces the empty
     * default.
     */
    public void set(String star, String discountRate, String discountYn, String goodsNm, String goodsNo,
                    String imageUrl, String price, String storeLink, String from, String desc1, String desc2) {
        this.star = star;
        this.discountRate = discountRate;
        this.discountYn = discountYn;
        this.goodsNm = goodsNm;
        this.goodsNo = goodsNo;
        this.imageUrl = imageUrl;
        this.price = price;
        this.storeLink = storeLink;
        this.from = from;
        this.desc1 = desc1;
        this.desc2 = desc2;
    }

    @Override
    public String toString() {
        // Leaves out imageUrl, from, desc1 and desc2.
        return "CornerGoods [ goodsNo = " + goodsNo + " ,  goodsNm = " + goodsNm + " ,  price = " + price
                + " ,  discountYn = " + discountYn + " ,  discountRate = " + discountRate + " ,  star = " + star
                + " ,  storeLink = " + storeLink + " ] ";
    }
}
