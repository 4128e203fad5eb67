/*
 * Describes a group by index, name and code, along with its posts and string tags. The constructor
 * creates both lists empty so that callers can append to them at once.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPickGroupDetail {
    public int index;
    public String name;
    public String code;
    public ArrayList<ItemPost> posts;
    public ArrayList<String> tags;
    
    public ItemPickGroupDetail() {
        this.posts = new ArrayList<>();
        this.tags = new ArrayList<>();
    }
}
