package com.ixledor.interior.model;

/**
 * A related search: the title shown and the keyword searched.
 */
public class KeywordItem {
    public String title = "";
    public String keyword = "";
}
