/*
 * Corner title and url with its goods list. The constructor gives empty values, and set() stores
 * the caller's list as it is. toString throws NullPointerException when goodsList is null.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

/**
 * Item of pick corner list
 */
public class ItemPickCorner {

    public String title = "";
    public String url   = "";

    public ArrayList<CornerGoods> goodsList = new ArrayList<CornerGoods>();

    public ItemPickCorner() {
        this.title = "";
        this.url = "";

        this.goodsList = new ArrayList<CornerGoods>();

    }

    public void set(String title, String url, ArrayList<CornerGoods> goodsList) {
        this.title = title;
        this.url = url;
        this.goodsList = goodsList;

    }

    @Override
    public String toString() {
        return "ItemPickCorner [ title = " + title + " ,  url = " + url + " ,  goodsList = " + goodsList.toString() + " ] ";
    }



}
