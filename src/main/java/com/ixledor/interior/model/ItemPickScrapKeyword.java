/*
 * Pairs a title and a keyword with a list of ContentItem2 entries. The strings start empty, and
 * the list is created empty by the constructor. update swaps in the caller's list reference rather
 * than copying it.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPickScrapKeyword {
    public String title = "";
    public String keyword = "";
    public ArrayList<ContentItem2> contentsList;
    
    public ItemPickScrapKeyword() {
        this.title = "";
        this.keyword = "";
        this.contentsList = new ArrayList<ContentItem2>();
    }
    
    public void update(
            String title,
            String keyword,
            ArrayList<ContentItem2> contentsList) {
        
        this.title = title;
        this.keyword = keyword;
        this.contentsList = contentsList;
    }
    
    /**
     * Labels itself ItemPickScrap and calls contentsList.toString, so it throws if update stored a
     * null list.
     */
    public String toString() {
        return  "ItemPickScrap [ "
                + "title = " + title + " , " 
                + " keyword = " + keyword + " , "
                + " contentsList = " + contentsList.toString() + " "
                + "] ";
    }

}
