package com.ixledor.interior.model;

/**
 * One store sub-menu tab (from the store's getSubmenu.do: mnNo, mnNm, landingUrl, inpath). The
 * main screen keeps the list in MainContentsActivity.listOfStoreSubItem; each tab page is a
 * StoreWebviewFragment that loads {@link #url}.
 */
public class StoreItem implements java.io.Serializable {
    public String menuNo = "";
    public String title = "";
    /** The page the tab loads. */
    public String url = "";
    /** The landing address as the server sent it; the same as url when the tab is built. */
    public String landingUrl = "";
    public String inPath = "";
    public boolean isSelected = false;

    public void setData(String menuNo, String title, String url, String inPath, boolean isSelected) {
        this.menuNo = menuNo;
        this.title = title;
        this.url = url;
        this.landingUrl = url;
        this.inPath = inPath;
        this.isSelected = isSelected;
    }
}
