/*
 * Holds one store goods. set replaces all nine fields, and each field is empty or false until
 * then.
 */
package com.ixledor.interior.model;

/**
 * A store goods (a brand's goods, or goods shown on a content detail). Filled by
 * ResponseParser.parseGoods.
 */
public class ProductItem {
    public String goodsNo = "";
    public String goodsNm = "";
    public String imageUrl = "";
    public String storeLink = "";
    public String price = "";
    /**
     * discountYn is a boolean while discountRate stays text. Nothing checks that they agree, so
     * the rate may be empty even when the flag is true.
     */
    public boolean discountYn = false;
    public String discountRate = "";
    public String landingUrl = "";
    public String from = "";

    public ProductItem() {
    }

    public void set(String goodsNo, String goodsNm, String imageUrl, String storeLink, String price,
                    boolean discountYn, String discountRate, String landingUrl, String from) {
        this.goodsNo = goodsNo;
        this.goodsNm = goodsNm;
        this.imageUrl = imageUrl;
        this.storeLink = storeLink;
        this.price = price;
        this.discountYn = discountYn;
        this.discountRate = discountRate;
        this.landingUrl = landingUrl;
        this.from = from;
    }

    /**
     * Leaves out imageUrl, landingUrl and from.
     */
    @Override
    public String toString() {
        return "ProductItem [ goodsNo = " + goodsNo + " ,  goodsNm = " + goodsNm + " ,  price = " + price
                + " ,  discountYn = " + discountYn + " ,  discountRate = " + discountRate + " ,  storeLink = "
                + storeLink + " ] ";
    }
}
