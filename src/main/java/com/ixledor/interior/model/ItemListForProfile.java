package com.ixledor.interior.model;

/**
 * Item with its list view type, for adapters showing different item types.
 */
public class ItemListForProfile {

    public ItemList   item         = null;
    public String     listViewType = "";

    public ItemListForProfile() {

        this.item = null;
        this.listViewType = "";
    }

    public void set(ItemList item, String listViewType) {
        this.item = item;
        this.listViewType = listViewType;
    }

    public String toString() {

        // item defaults to null and is shown as "null" until set() assigns one.
        return ("ItemListForProfile [ item = " + item + " ,  listViewType       = " + listViewType + " ] ");
    }

}
