/*
 * Contest title and sequence with its content list. A new instance holds empty values, and set()
 * keeps the caller's list itself. toString calls contentsList.toString(), so it throws
 * NullPointerException if set() was given a null list.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPickContest {
    public String title     = "";
    public String ncSeq     = "";

    public ArrayList<ContentItem2> contentsList = new ArrayList<ContentItem2>();

    public ItemPickContest() {
        this.title = "";
        this.ncSeq = "";

        this.contentsList = new ArrayList<ContentItem2>();

    }

    public void set(String title, String ncSeq, ArrayList<ContentItem2> contentsList) {
        this.title = title;
        this.ncSeq = ncSeq;
        this.contentsList = contentsList;
    }

    public String toString() {

        return ("ItemPickContest [ title = " + title + " ,  ncSeq = " + ncSeq + " ,  contentsList = " + contentsList.toString() + " ] ");
    }

}
