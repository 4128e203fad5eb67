package com.ixledor.interior.model;

/**
 * One row of the legacy member profile list (UserProfileNewActivity, ProfileAdapter): a post or
 * scrap row and the list it came from ("S" scraps, "NM" posts).
 */
public class ContentItemWrapper {
    public ContentItem item = null;
    public String listType = "";

    public void setData(ContentItem item, String listType) {
        this.item = item;
        this.listType = listType == null ? "" : listType;
    }
}
