package com.ixledor.interior.model;

/**
 * 기본 상품 정보 Model
 * */
public class ItemInfo {


    /**
     * All fields start null; value and unit are separate strings and are never combined here.
     */
    public String code;
    public String label;
    public String value;
    public String unit;
    public String note;

}
