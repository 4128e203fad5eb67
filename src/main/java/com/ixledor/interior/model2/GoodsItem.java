/*
 * Holds one goods entry: number, name, image and landing URLs, price, discount text, tag color and
 * title, a val string, button text and two flags, all mapped from JSON by Gson. It travels between
 * components as a Parcel, with the constructor reading the twelve fields in the same order
 * writeToParcel writes them. Only goodsNm and buttonText have setters, so the rest stay as
 * delivered by JSON or the Parcel.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsItem implements Parcelable {

    @Expose
    @SerializedName("goodsNo")
    private String goodsNo;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("goodsNm")
    private String goodsNm;
    /**
     * Boxed, so a price missing from the JSON stays null instead of 0; callers of getPrice must
     * handle null.
     */
    @Expose
    @SerializedName("price")
    private Integer price;
    /**
     * Kept as a string rather than a number, so whatever text the JSON holds is passed through
     * unchanged.
     */
    @Expose
    @SerializedName("discountRate")
    private String discountRate;
    @Expose
    @SerializedName("landingUrl")
    private String landingUrl;
    @Expose
    @SerializedName("isExtraGoods")
    private boolean isExtraGoods;
    @Expose
    @SerializedName("hasMoreVideos")
    private boolean hasMoreVideos;
    @Expose
    @SerializedName("tagColor")
    private String tagColor;
    @Expose
    @SerializedName("tagTitle")
    private String tagTitle;
    @Expose
    @SerializedName("val")
    private String val;
    @Expose
    @SerializedName("buttonText")
    private String buttonText;

    /**
     * The read order puts landingUrl and isExtraGoods before discountRate, unlike the field
     * declarations. It is the write order in writeToParcel that has to match, not the declaration
     * order.
     */
    protected GoodsItem(Parcel in ) {
        goodsNo = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        goodsNm = (String) in.readValue(String.class.getClassLoader());
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        landingUrl = (String) in.readValue(String.class.getClassLoader());
        // The boolean flags are written from primitives, so the Boolean read back is never null
        // and unboxing does not throw.
        isExtraGoods = (Boolean) in.readValue(Boolean.class.getClassLoader());
        discountRate = (String) in.readValue(String.class.getClassLoader());
        hasMoreVideos = (Boolean) in.readValue(Boolean.class.getClassLoader());
        tagColor = (String) in.readValue(String.class.getClassLoader());
        tagTitle = (String) in.readValue(String.class.getClassLoader());
        val = (String) in.readValue(String.class.getClassLoader());
        buttonText = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<GoodsItem> CREATOR = new Parcelable.Creator<GoodsItem>() {

        @Override
        public GoodsItem createFromParcel(Parcel in) {
            return new GoodsItem(in);
        }

        @Override
        public GoodsItem[] newArray(int size) {
            return new GoodsItem[size];
        }

    };


    public String getGoodsNm() {
        return goodsNm;
    }
    public String getGoodsNo() {
        return goodsNo;
    }
    public String getImageUrl() {
        return imageUrl;
    }


    public int describeContents() {
        return 0;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public Integer getPrice() {
        return price;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public boolean getHasMoreVideos() {
        return hasMoreVideos;
    }

    public void setGoodsNm(String goodsNm) {
        this.goodsNm = goodsNm;
    }

    /**
     * Twelve writeValue calls in the order the Parcel constructor reads them. Inserting, removing
     * or reordering one shifts every later field on read.
     */
    public void writeToParcel( Parcel out, int flags ) {
        out.writeValue(goodsNo);
        out.writeValue(imageUrl);
        out.writeValue(goodsNm);
        out.writeValue(price);
        out.writeValue(landingUrl);
        out.writeValue(isExtraGoods);
        out.writeValue(discountRate);
        out.writeValue(hasMoreVideos);
        out.writeValue(tagColor);
        out.writeValue(tagTitle);
        out.writeValue(val);
        out.writeValue(buttonText);
    }




    public String getVal() {
        return val;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
