/*
 * Holds one portfolio block of the main list. set replaces all eight fields at once, and every
 * field starts as an empty string.
 */
package com.ixledor.interior.model;

/**
 * A portfolio (product) block of the main list. Filled by ResponseParser.parseProductItem.
 */
public class PortfolioItem {
    public String landingUrl = "";
    public String imageUrl = "";
    public String title = "";
    /**
     * price and surface are kept as text, and nothing here parses or formats them.
     */
    public String price = "";
    public String surface = "";
    public String likeYn = "";
    public String cSeq = "";
    public String from = "";

    public PortfolioItem() {
    }

    public void set(String landingUrl, String imageUrl, String title, String price, String surface, String likeYn,
                    String cSeq, String from) {
        this.landingUrl = landingUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.price = price;
        this.surface = surface;
        this.likeYn = likeYn;
        this.cSeq = cSeq;
        this.from = from;
    }

    /**
     * Lists every field except landingUrl and imageUrl.
     */
    @Override
    public String toString() {
        return "PortfolioItem [ title = " + title + " ,  cSeq = " + cSeq + " ,  price = " + price
                + " ,  surface = " + surface + " ,  likeYn = " + likeYn + " ,  from = " + from + " ] ";
    }
}
