/*
 * Display row fields; the Boolean fields are boxed, so they start null rather than false.
 */
package com.ixledor.interior.model;

import android.graphics.drawable.Drawable;

// Display Model List
public class ItemDisplay {
    public Boolean selected;
    public Boolean enabled;
    public String label;
    public String hint;
    public String text;
    public Drawable icon;
}
