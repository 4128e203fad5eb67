package com.ixledor.interior.model;

/**
 * One row of the tag search answer: either a keyword (goods fields empty) or a goods (keyword
 * empty). Filled by ResponseParser.parseKeywordsAndGoods.
 */
public class KeywordOrGoods {
    public String keyword = "";
    public String goodsNo = "";
    public String goodsNm = "";
    public int price = -1;
    public String imageUrl = "";
    /** The goods option line shown under a goods result (SearchTagAdapter). */
    public String option = "";

    public KeywordOrGoods() {
    }

    public void set(String keyword, String goodsNo, String goodsNm, int price, String imageUrl) {
        this.keyword = keyword;
        this.goodsNo = goodsNo;
        this.goodsNm = goodsNm;
        this.price = price;
        this.imageUrl = imageUrl;
    }
}
