/*
 * Pairs a title and a sequence string with a list of ContentItem2 entries. The strings start
 * empty, and the list is created empty by the constructor. update stores the caller's list
 * reference as is.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPickScrapSeq {
    public String title = "";
    public String sequence = "";
    public ArrayList<ContentItem2> contentsList;
    
    public ItemPickScrapSeq() {
        this.title = "";
        this.sequence = "";
        this.contentsList = new ArrayList<ContentItem2>();
    }
    
    public void update(
            String title,
            String sequence,
            ArrayList<ContentItem2> contentsList) {
        
        this.title = title;
        this.sequence = sequence;
        this.contentsList = contentsList;
    }
    
    /**
     * Prints the sequence under the label sSeq and calls contentsList.toString, so a null list
     * passed to update makes this throw.
     */
    public String toString() {
        return  "ItemPickScrap [ "
                + "title = " + title + " , " 
                + " sSeq = " + sequence + " , "
                + " contentsList = " + contentsList.toString() + " "
                + "] ";
    }

}
