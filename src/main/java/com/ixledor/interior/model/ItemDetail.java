package com.ixledor.interior.model;

/**
 * 기본 상품 정보 Model
 * */
public class ItemDetail {

    public String title;
    public String content;
    public String imageUrl;
    public String linkUrl;

    /**
     * All fields start null; price and date are kept as plain strings.
     */
    public String price;
    public String date;

    /**
     * Discount of a product row: discountYn as the server sends it ("Y"/"N") and the rate text;
     * the rate starts "" so a row without one shows no discount.
     */
    public String discountYn;
    public String discountRate = "";


}
