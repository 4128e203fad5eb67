/*
 * Describes one product entry from a goods list, decoded by Gson from the abbreviated JSON keys
 * and parceled between components. Only the name, id and image URL have getters; the other six
 * fields are carried through Parcel but not read by code in this class. There is no public
 * constructor, so instances come from Gson or from CREATOR.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsItem2 implements Parcelable {

    /**
     * Numeric fields are boxed Integers, so an absent key stays null instead of becoming 0.
     */
    @SerializedName("ordNo")
    @Expose
    private Integer orderNo;
    @SerializedName("brandNm")
    @Expose
    private String brandName;
    @SerializedName("goodsNo")
    @Expose
    private Integer goodsId;
    @SerializedName("goodsNm")
    @Expose
    private String goodsName;
    @SerializedName("option")
    @Expose
    private String option;
    @SerializedName("spaceCd")
    @Expose
    private String spaceCode;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("shopNo")
    @Expose
    private Integer shopId;
    @SerializedName("pointDesc")
    @Expose
    private String pointDescription;

    /**
     * Reads the nine fields in the same order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    protected GoodsItem2(Parcel in) {
        this.orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.brandName = (String) in.readValue(String.class.getClassLoader());
        this.goodsId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodsName = (String) in.readValue(String.class.getClassLoader());
        this.option = (String) in.readValue(String.class.getClassLoader());
        this.spaceCode = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.shopId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pointDescription = (String) in.readValue(String.class.getClassLoader());
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Android looks this field up by name when unparceling; it delegates to the protected
     * constructor.
     */
    public static final Creator<GoodsItem2> CREATOR = new Creator<GoodsItem2>() {
        @Override
        public GoodsItem2 createFromParcel(Parcel in) {
            return new GoodsItem2(in);
        }

        @Override
        public GoodsItem2[] newArray(int size) {
            return new GoodsItem2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue accepts null for each boxed or String field, so missing values come back as null
     * rather than failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.orderNo);
        dest.writeValue(this.brandName);
        dest.writeValue(this.goodsId);
        dest.writeValue(this.goodsName);
        dest.writeValue(this.option);
        dest.writeValue(this.spaceCode);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.shopId);
        dest.writeValue(this.pointDescription);
    }
}
