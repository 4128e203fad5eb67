/*
 * Holds one member of a reaction list, and set replaces all nine fields together.
 */
package com.ixledor.interior.model;

import java.util.Date;

/**
 * A member in a content's reaction list. Filled by ResponseParser.parseMember.
 */
public class ReactionItem {
    public String mSeq = "";
    public String color = "";
    public String nickname = "";
    public String thumbUrl = "";
    public String type = "";
    /**
     * This is a Date rather than text and stays null until set, so check it before formatting.
     */
    public Date regDt = null;
    /**
     * A boolean, unlike the string follow flags of the other list models.
     */
    public boolean followYn = false;
    public String maSeq = "";
    public String message = "";

    public ReactionItem() {
    }

    public void set(String mSeq, String color, String nickname, String thumbUrl, String type, Date regDt,
                    boolean followYn, String maSeq, String message) {
        this.mSeq = mSeq;
        this.color = color;
        this.nickname = nickname;
        this.thumbUrl = thumbUrl;
        this.type = type;
        this.regDt = regDt;
        this.followYn = followYn;
        this.maSeq = maSeq;
        this.message = message;
    }
}
