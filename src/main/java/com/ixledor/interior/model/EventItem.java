/*
 * Holds one event or news entry for list and detail screens. Every field is public and starts as
 * an empty string, false, null or an empty list, and it is either written directly or replaced all
 * at once by set. Nothing here validates or derives values, so the screens read exactly what the
 * parser stored.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * An event or news entry (list row and detail). Filled by ResponseParser.parseNotification.
 */
public class EventItem {
    public String ncSeq = "";
    public String contType = "";
    public String notiType = "";
    public String title = "";
    public String subTitle = "";
    public String contents = "";
    public String imageUrl = "";
    public String thumbUrl = "";
    /**
     * This flag is a boolean, while enabledYn and btnDisplayYn stay as strings, so read each Yn
     * flag by its own type.
     */
    public boolean replyYn = false;
    public String landType = "";
    public String landUrl = "";
    /**
     * regDt keeps the date text and regDate its Date form. set stores both as given and never
     * derives one from the other, so they match only if the caller makes them match.
     */
    public String regDt = "";
    public Date regDate = null;
    /**
     * Sizes are kept as text, so convert them before any arithmetic and expect the empty default
     * when they were not set.
     */
    public String imageWidth = "";
    public String imageHeight = "";
    public String thumbWidth = "";
    public String thumbHeight = "";
    public String enabledYn = "";
    public String btnDisplayYn = "";
    public String btnLandType = "";
    public String btnLandUrl = "";
    public String btnText = "";
    /**
     * The list the entry came from, as passed to the parser.
     */
    public String listType = "";
    /**
     * Starts as an empty list, so a fresh item can be iterated. set stores the caller's list
     * object itself, which may be null.
     */
    public ArrayList<ContentItem2> contentItems = new ArrayList<ContentItem2>();

    public EventItem() {
    }

    /**
     * Arguments are positional and most are adjacent Strings, so a swapped argument still compiles
     * and lands in the wrong field.
     */
    public void set(String ncSeq, String contType, String notiType, String title, String subTitle, String contents,
                    String imageUrl, String thumbUrl, boolean replyYn, String landType, String landUrl, String regDt,
                    Date regDate, String imageWidth, String imageHeight, String thumbWidth, String thumbHeight,
                    String enabledYn, String btnDisplayYn, String btnLandType, String btnLandUrl, String btnText,
                    String listType, ArrayList<ContentItem2> contentItems) {
        this.ncSeq = ncSeq;
        this.contType = contType;
        this.notiType = notiType;
        this.title = title;
        this.subTitle = subTitle;
        this.contents = contents;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.replyYn = replyYn;
        this.landType = landType;
        this.landUrl = landUrl;
        this.regDt = regDt;
        this.regDate = regDate;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.enabledYn = enabledYn;
        this.btnDisplayYn = btnDisplayYn;
        this.btnLandType = btnLandType;
        this.btnLandUrl = btnLandUrl;
        this.btnText = btnText;
        this.listType = listType;
        this.contentItems = contentItems;
    }
}
