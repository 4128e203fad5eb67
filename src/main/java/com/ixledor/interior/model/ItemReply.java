/*
 * Holds one reply: the oid, mSeq, cSeq and parentSeq identifiers, a nickname, the text, date
 * strings alongside Date values, a colour, a to field and nested ItemMention entries. The
 * constructor fills the strings with empty values, both dates with the current time, color with
 * ffffff and replies with an empty list. update then overwrites every field in one positional
 * call.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;
import java.util.Date;

public class ItemReply {

    public String oid;
    public String mSeq;
    public String nickname;
    public String cSeq;
    public String content;
    public String parentSeq;
    public String regDt;
    public String modDt;
    public String color;

    public String to;

    /**
     * Kept beside the regDt and modDt strings; update sets the strings and the Date values
     * independently, so nothing here keeps them consistent.
     */
    public Date regDate = null;
    public Date modDate = null;

    public ArrayList<ItemMention> replies = null;

    public ItemReply() {
        this.oid = "";
        this.mSeq = "";
        this.nickname = "";
        this.parentSeq = "";
        this.cSeq = "";
        this.content = "";
        this.regDt = "";
        this.modDt = "";
        this.to = "";
        // new Date() stamps the construction time, so an instance that is never updated reports
        // when the object was created.
        this.regDate = new Date();
        this.modDate = new Date();
        // Default colour when no profile value has been supplied through update.
        this.color = "ffffff";
        this.replies = new ArrayList<ItemMention>();
    }

    /**
     * profileImageCd is stored in color, and the replies list is kept as the caller's reference;
     * null arguments replace the constructor's non-null defaults.
     */
    public void update(String oid,
                       String mSeq,
                       String nickname,
                       String parentSeq,
                       String cSeq,
                       String content,
                       String regDt,
                       String modDt,
                       String to,
                       Date regDate,
                       Date modDate,
                       String profileImageCd,
                       ArrayList<ItemMention> replies) {
        this.oid = oid;
        this.mSeq = mSeq;
        this.nickname = nickname;
        this.parentSeq = parentSeq;
        this.cSeq = cSeq;
        this.content = content;
        this.regDt = regDt;
        this.modDt = modDt;
        this.to = to;

        this.regDate = regDate;
        this.modDate = modDate;
        this.color = profileImageCd;

        this.replies = replies;
    }

    /**
     * Leaves out parentSeq and replies, so nested mentions do not appear in the output.
     */
    public String toString() {
        return "ItemReply ["
                + "oid=" + oid
                + ", mSeq=" + mSeq
                + ", nickname=" + nickname
                + ", cSeq=" + cSeq
                + ", content=" + content
                + ", color=" + color
                + ", regDt=" + regDt
                + ", modDt=" + modDt
                + ", to=" + to
                + ", regDate=" + regDate
                + ", modDate=" + modDate
                + "]";
    }
}
