package com.ixledor.interior.model;

/**
 * A goods linked to one image of a post (the image's goodsList). Filled field by field by
 * ResponseParser.parseFeedPost.
 */
public class GoodsLink {
    public String goodsNo = "";
    public String goodsNm = "";
    public String imageUrl = "";
    public String storeLink = "";
    public String mapId = "";

    public GoodsLink() {
    }

    @Override
    public String toString() {
        return "GoodsLink [ goodsNo = " + goodsNo + " ,  goodsNm = " + goodsNm + " ,  storeLink = " + storeLink
                + " ,  mapId = " + mapId + " ] ";
    }
}
