/*
 * Holds a title and a list of strings, both non-null after construction. update replaces the list
 * with the caller's reference.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPickScrapTitleList {
    public String title = "";
    public ArrayList<String> list;
    
    public ItemPickScrapTitleList() {
        this.title = "";
        this.list = new ArrayList<String>();
    }
    
    public void update(
            String title,
            ArrayList<String> scrapTitleList) {
        
        this.title = title;
        this.list = scrapTitleList;
    }
    
    /**
     * Calls list.toString, so it throws if update stored a null list.
     */
    public String toString() {
        return  "ItemPickScrap [ "
                + "title = " + title + " , " 
                + " list = " + list.toString() + " "
                + "] ";
    }

}
