/*
 * Holds one member notification as public fields. String fields start as "", the thumbnail size as
 * -1, checkYn and video as false and regDate as null, so a new item has no null strings. set
 * overwrites every field in one call, and toString gives a short summary for logs.
 */
package com.ixledor.interior.model;

import java.util.Date;

/**
 * A notification message of the member. Filled by ResponseParser.parseMessage.
 */
public class AlarmItem {
    public String message = "";
    public String mSeq = "";
    public String cSeq = "";
    public String contents = "";
    public String fromSeq = "";
    public String fromNickname = "";
    public String messageKey = "";
    public String thumbImageUrl = "";
    public String thumbUrl = "";
    /**
     * -1 for width and height means that no thumbnail size has been given yet.
     */
    public int thumbWidth = -1;
    public int thumbHeight = -1;
    public String type = "";
    public String fromColor = "";
    public boolean checkYn = false;
    public String regDt = "";
    /**
     * Unlike the string fields, this starts as null and stays null until set supplies a value.
     */
    public Date regDate = null;
    public String barcodeUrl = "";
    public String couponUrl = "";
    public String useYn = "";
    public String landingKey = "";
    public String from = "";
    /**
     * video is the only private field; it changes through setVideo or the last argument of set.
     */
    private boolean video = false;

    public AlarmItem() {
    }

    /**
     * Takes all 22 values in field order and stores each one as given, so a null argument replaces
     * the empty default. Many String parameters sit side by side, so swapped arguments still
     * compile.
     */
    public void set(String message, String mSeq, String cSeq, String contents, String fromSeq, String fromNickname,
                    String messageKey, String thumbImageUrl, String thumbUrl, int thumbWidth, int thumbHeight,
                    String type, String fromColor, boolean checkYn, String regDt, Date regDate, String barcodeUrl,
                    String couponUrl, String useYn, String landingKey, String from, boolean isVideo) {
        this.message = message;
        this.mSeq = mSeq;
        this.cSeq = cSeq;
        this.contents = contents;
        this.fromSeq = fromSeq;
        this.fromNickname = fromNickname;
        this.messageKey = messageKey;
        this.thumbImageUrl = thumbImageUrl;
        this.thumbUrl = thumbUrl;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.type = type;
        this.fromColor = fromColor;
        this.checkYn = checkYn;
        this.regDt = regDt;
        this.regDate = regDate;
        this.barcodeUrl = barcodeUrl;
        this.couponUrl = couponUrl;
        this.useYn = useYn;
        this.landingKey = landingKey;
        this.from = from;
        this.video = isVideo;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public String toString() {
        // Prints only six of the fields: type, cSeq, fromSeq, message, from and video.
        return "AlarmItem [ type = " + type + " ,  cSeq = " + cSeq + " ,  fromSeq = " + fromSeq + " ,  message = "
                + message + " ,  from = " + from + " ,  video = " + video + " ] ";
    }
}
