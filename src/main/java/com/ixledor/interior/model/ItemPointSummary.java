/*
 * Summarises a points record: a total, three description strings and a list of per-space
 * title/description pairs built from the nested ItemPointSpaceDesc. Both constructors start
 * strings empty, and the outer one also starts the total at 0 and creates an empty list. update
 * overwrites these values in one positional call.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemPointSummary {

    /**
     * 개별 포인트 정보
     */
    public static class ItemPointSpaceDesc {
        public String title;
        public String description;
        
        public ItemPointSpaceDesc() {
            this.title = "";
            this.description = "";
        }
    }

    public String pointDesc1;
    public String pointDesc2;
    public String pointDesc3;
    public int totalPoint;
    public ArrayList<ItemPointSpaceDesc> spaceDescList;
    
    public ItemPointSummary() {
        this.totalPoint = 0;
        this.pointDesc1 = "";
        this.pointDesc2 = "";
        this.pointDesc3 = "";
        this.spaceDescList = new ArrayList<ItemPointSpaceDesc>();
    }
    
    /**
     * Stores totalPoint, the three descriptions and spaceDescList. The list is kept as the
     * caller's reference, and a null list makes toString throw, because toString calls
     * spaceDescList.toString.
     */
    public void update(
            String bestCount,
            int totalPoint,
            String pointDesc1,
            String pointDesc2,
            String pointDesc3,
            String cornerChoiceCount, 
            String ladyChoiceCount, 
            ArrayList<ItemPointSpaceDesc> spaceDescList) {

        this.totalPoint = totalPoint;
        this.pointDesc1 = pointDesc1;
        this.pointDesc2 = pointDesc2;
        this.pointDesc3 = pointDesc3;
        this.spaceDescList = spaceDescList;
    }
    
    @Override
    public String toString() {
        return "ItemPointSummary [" 
                + "totalPoint=" + this.totalPoint
                + ", pointDesc1=" + this.pointDesc1
                + ", pointDesc2=" + this.pointDesc2 
                + ", pointDesc3=" + this.pointDesc3
                + ", spaceDescList="  + this.spaceDescList.toString() 
                + "]";
    }
}
