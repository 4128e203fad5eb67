/*
 * Wraps one pick-list entry: a type string next to nine payload objects of different kinds. The
 * constructor creates an empty object for each field, so every field is non-null from the start.
 * update then replaces all ten fields in one call. The class itself never branches on type, and
 * toString prints only part of the payload.
 */
package com.ixledor.interior.model;

public class ItemPickList {
    public String type;
    public ContentsItem contents;
    public PortfolioItem portfolio;
    public ItemPickCorner corner;
    public ItemPickContest contest;
    /**
     * Shares its type with contest, just as scrapTitles and scrapLists below share
     * ItemPickScrapTitleList, so same-typed fields are told apart only by their names.
     */
    public ItemPickContest contestAlt;
    public ItemPickScrapSeq info;
    public ItemPickScrapKeyword scrap;
    public ItemPickScrapTitleList scrapTitles;
    public ItemPickScrapTitleList scrapLists;
    
    public ItemPickList() {
        this.type = "";
        this.contents = new ContentsItem();
        this.portfolio = new PortfolioItem();
        this.corner = new ItemPickCorner();
        this.contest = new ItemPickContest();
        this.contestAlt = new ItemPickContest();
        this.info = new ItemPickScrapSeq();
        this.scrap = new ItemPickScrapKeyword();
        this.scrapTitles = new ItemPickScrapTitleList();
        this.scrapLists = new ItemPickScrapTitleList();
    }
    
    /**
     * Assigns every argument as given, so a null argument replaces the non-null default set by the
     * constructor.
     */
    public void update(
            String type,
            ContentsItem contents,
            PortfolioItem portfolio,
            ItemPickCorner corner,
            ItemPickContest contest,
            ItemPickContest contestAlt,
            ItemPickScrapSeq info,
            ItemPickScrapKeyword scrap,
            ItemPickScrapTitleList scrapTitles,
            ItemPickScrapTitleList scrapLists
    ) {
        this.type = type;
        this.contents = contents;
        this.portfolio = portfolio;
        this.corner = corner;
        this.contest = contest;
        this.contestAlt = contestAlt;
        this.info = info;
        this.scrap = scrap;
        this.scrapTitles = scrapTitles;
        this.scrapLists = scrapLists;
    }
    
    /**
     * Prints only type, contents, portfolio, corner and contest. It calls toString on each of
     * those four objects, so it throws NullPointerException if update set any of them to null. The
     * output ends with a newline.
     */
    public String toString() { 
        return  " ItemPickList [ "
                + "type = " + type + " , " 
                + " contents = " + contents.toString() + " , "
                + " portfolio = " + portfolio.toString() + " , "
                + " corner = " + corner.toString() + " , "
                + " contest = " + contest.toString() + " "
                + "] \n";
    }
}
