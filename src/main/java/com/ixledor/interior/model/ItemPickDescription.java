/*
 * Plain text holder whose four fields all start null, since no constructor sets them.
 */
package com.ixledor.interior.model;

public class ItemPickDescription {
    public String title;
    public String subtitle;
    public String content;
    public String link;
}
