/*
 * Holds one scrap folder of a member, with its cover image size and follow state. set replaces all
 * twelve fields at once.
 */
package com.ixledor.interior.model;

/**
 * A scrap folder (space) of a member. Filled by ResponseParser.parseSpace.
 */
public class ScrapItem {
    public String sSeq = "";
    public String mSeq = "";
    public String nickname = "";
    public String color = "";
    public String title = "";
    /**
     * publicYn, defaultYn and followYn stay as strings, unlike the int sizes.
     */
    public String publicYn = "";
    public String defaultYn = "";
    public String imageUrl = "";
    /**
     * The cover size is 0 until set, so guard any ratio computed from it.
     */
    public int width = 0;
    public int height = 0;
    public String followingCount = "";
    public String followYn = "";

    public ScrapItem() {
    }

    public void set(String sSeq, String mSeq, String nickname, String color, String title, String publicYn,
                    String defaultYn, String imageUrl, int width, int height, String followingCount, String followYn) {
        this.sSeq = sSeq;
        this.mSeq = mSeq;
        this.nickname = nickname;
        this.color = color;
        this.title = title;
        this.publicYn = publicYn;
        this.defaultYn = defaultYn;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.followingCount = followingCount;
        this.followYn = followYn;
    }

    /**
     * Omits nickname, color, imageUrl, the sizes and followingCount.
     */
    @Override
    public String toString() {
        return "ScrapItem [ sSeq = " + sSeq + " ,  title = " + title + " ,  mSeq = " + mSeq + " ,  publicYn = "
                + publicYn + " ,  defaultYn = " + defaultYn + " ,  followYn = " + followYn + " ] ";
    }
}
