/*
 * Plain holder for a contest entry's text, image and link, plus one product tag. The four tag
 * fields start as empty strings, while the other five fields start null.
 */
package com.ixledor.interior.model;

public class ItemPickContestInfo {
    public String title;
    public String subtitle;
    public String content;
    public String imageUrl;
    public String link;
    // product tag of a before/after image (BeforeAfterDetailActivity)
    public String goodsNo = "";
    public String goodsNm = "";
    public String storeLink = "";
    public String mapid = "";
    
    public ItemPickContestInfo() {

    }
}
