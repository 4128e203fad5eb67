/*
 * Groups BeforeAfterItem2 entries under an index, code and name; items starts as an empty list
 * that can be appended to immediately.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPickGroup {
    public int index;
    public String code;
    public String name;
    public ArrayList<BeforeAfterItem2> items;
    
    public ItemPickGroup() {
        this.items = new ArrayList<>();
    }
}
