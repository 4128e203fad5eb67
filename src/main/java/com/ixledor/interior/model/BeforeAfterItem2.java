package com.ixledor.interior.model;

import java.util.ArrayList;

/**
 * One row of the before/after write screen (StartBeforeAfterActivityWrite.arrBaMW). viewType says
 * which row it is: "top" the post header (space, size, place, topic, styles, title and the
 * before images), "mid" one after image with its text and tags, "bottom" the closing row.
 * Rows are also kept as drafts (ItemPickGroup.items).
 */
public class BeforeAfterItem2 {
    public String viewType = "";

    // "top" row
    public String stringText = "";
    public String space = "";
    public String pyeong = "";
    public String place = "";
    public String subjectType = "";
    public ArrayList<String> styleList = new ArrayList<>();
    public String contentTitle = "";
    public ArrayList<BeforeAfterImageInfo> beforeList = new ArrayList<>();
    public String contentCSeq = "";
    public String contentMSeq = "";
    public String contentMaSeq = "";
    public String contentNickname = "";
    public String contentColor = "";

    // "mid" row: imagePath is a local file path or an http address of the after image
    public String content = "";
    public String imagePath = "";
    public String beforeImageUrl = "";
    public int imgWidth = 0;
    public int imgHeight = 0;
    public String afterImageSeq = "";
    public String beforeImageSeq = "";
    public String filename = "";
    public String idx = "";
    public ArrayList<LabelItem> labelList = new ArrayList<>();
    public String uploadResult = "";
    public int scale = 0;
    public String orientation = "";

    // the gallery entry an after image was picked from
    public String bucketName = "";
    public String bucketId = "";
    public String fileSize = "";
    public String imageId = "";
}
