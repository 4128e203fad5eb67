/*
 * Single key/value pair of strings; both start null.
 */
package com.ixledor.interior.model;

public class ItemPickPortfolioItem {

    public String key;
    public String value;
}
