/*
 * Holds a corner's title, subtitle, description and image along with a list of key/value items.
 * Only items is initialised, to an empty list, so the four strings start null.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPickCornerInfo {
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public ArrayList<ItemPickPortfolioItem> items;
    
    public ItemPickCornerInfo() {
        this.items = new ArrayList<ItemPickPortfolioItem>();
    }

}
