package com.ixledor.interior.model;

/**
 * A tag (hot spot) on a post image: the point that was tapped, the label box beside it, its
 * colours and text, and the goods or link it leads to. Filled by ResponseParser.parseTag, or by
 * the tag editor; sent back by HouseApi.buildContentJson.
 */
public class ImageTag implements Cloneable {
    /**
     * Position of the tag on its image, as kept by the tag editor.
     */
    public int index = 0;
    public int type = 0;
    public String colorBg = "";
    public String colorText = "";
    public int labelX = 0;
    public int labelY = 0;
    public int labelWidth = 0;
    public int labelHeight = 0;
    public String linkUrl = "";
    public int pointX = 0;
    public int pointY = 0;
    public int sort = 0;
    public String searchKeyword = "";
    public String tagText = "";
    /**
     * The text drawn in the label box; set() makes it the tag text.
     */
    public String label = "";
    public String pmappedYn = "";
    public String mapid = "";
    public String tSeq = "";
    public String imageSeq = "";
    public String mallType = "";
    public String houseUrl = "";
    public String goodsNo = "";

    public ImageTag() {
    }

    /**
     * Copy of every field of tag.
     */
    public ImageTag(ImageTag tag) {
        this.index = tag.index;
        this.type = tag.type;
        this.colorBg = tag.colorBg;
        this.colorText = tag.colorText;
        this.labelX = tag.labelX;
        this.labelY = tag.labelY;
        this.labelWidth = tag.labelWidth;
        this.labelHeight = tag.labelHeight;
        this.linkUrl = tag.linkUrl;
        this.pointX = tag.pointX;
        this.pointY = tag.pointY;
        this.sort = tag.sort;
        this.searchKeyword = tag.searchKeyword;
        this.tagText = tag.tagText;
        this.label = tag.label;
        this.pmappedYn = tag.pmappedYn;
        this.mapid = tag.mapid;
        this.tSeq = tag.tSeq;
        this.imageSeq = tag.imageSeq;
        this.mallType = tag.mallType;
        this.houseUrl = tag.houseUrl;
        this.goodsNo = tag.goodsNo;
    }

    public void set(int type, String colorBg, String colorText, int labelX, int labelY, int labelWidth,
                    int labelHeight, String linkUrl, int pointX, int pointY, int sort, String searchKeyword,
                    String tagText, String pmappedYn, String mapid, String tSeq, String imageSeq, String mallType,
                    String houseUrl, String goodsNo) {
        this.type = type;
        this.colorBg = colorBg;
        this.colorText = colorText;
        this.labelX = labelX;
        this.labelY = labelY;
        this.labelWidth = labelWidth;
        this.labelHeight = labelHeight;
        this.linkUrl = linkUrl;
        this.pointX = pointX;
        this.pointY = pointY;
        this.sort = sort;
        this.searchKeyword = searchKeyword;
        this.tagText = tagText;
        this.label = tagText;
        this.pmappedYn = pmappedYn;
        this.mapid = mapid;
        this.tSeq = tSeq;
        this.imageSeq = imageSeq;
        this.mallType = mallType;
        this.houseUrl = houseUrl;
        this.goodsNo = goodsNo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "ImageTag [ index = " + index + " ,  tagText = " + tagText + " ,  pointX = " + pointX + " ,  pointY = "
                + pointY + " ,  labelX = " + labelX + " ,  labelY = " + labelY + " ,  pmappedYn = " + pmappedYn
                + " ,  tSeq = " + tSeq + " ,  goodsNo = " + goodsNo + " ] ";
    }
}
