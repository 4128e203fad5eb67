package com.ixledor.interior.model;

/**
 * One "before" image of a before/after post, as the detail response lists it under beforeImages.
 */
public class BeforeAfterImageInfo {
    public String cSeq = "";
    public String imageSeq = "";
    public String imageCd = "";
    public String imageUrl = "";
    public String imageLargeUrl = "";
    public String sort = "";
    public String width = "";
    public String height = "";
    public String content = "";
    public String filename = "";
    public String tagList = "";
    public String goodsList = "";
}
