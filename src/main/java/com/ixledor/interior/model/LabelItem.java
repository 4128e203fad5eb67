package com.ixledor.interior.model;

/**
 * A tag placed on a before/after image: where its point and its label sit (original image pixels),
 * its colours and text, and what it links to (a product, a house-store page or a search).
 */
public class LabelItem {
    public int index = 0;
    public int position = 0;
    public int sort = 0;
    public int width = 0;
    public int height = 0;
    public int labelX = 0;
    public int labelY = 0;
    public int pointX = 0;
    public int pointY = 0;
    public int page = 0;
    public int labelWidth = 0;
    public int labelHeight = 0;
    public String cSeq = "";
    public String imageSeq = "";
    public String tSeq = "";
    public String tagText = "";
    public String colorBg = "";
    public String colorText = "";
    public String linkUrl = "";
    public String linkSeq = "";
    public String searchKeyword = "";
    public String pmappedYn = "";
    public String mapid = "";
    public String mallType = "";
    public String houseUrl = "";
    public String goodsUrl = "";
    public String goodsNo = "";
    public String shopYn = "";
    public String subKeyword = "";

    @Override
    public String toString() {
        return "LabelItem{tSeq=" + tSeq + ", tagText=" + tagText + ", mapid=" + mapid + ", mallType=" + mallType + "}";
    }
}
