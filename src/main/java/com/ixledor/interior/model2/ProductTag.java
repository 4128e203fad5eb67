/*
 * Product entry that Gson decodes from keys such as "goodsNo", "goodsNm", "price" and the four
 * "extrl" keys, and that moves between components as a Parcelable. Once built, whether from JSON,
 * the eight-argument constructor or the Parcel constructor, it offers getters only. All eight
 * fields go through writeValue/readValue in one fixed order, so null values, including a missing
 * price, survive the trip.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductTag implements Parcelable {
    @Expose
    @SerializedName("goodsNo")
    private String goodsNo;
    @Expose
    @SerializedName("goodsNm")
    private String goodsName;
    /**
     * Boxed so that a missing price stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("extrlGoodsNo")
    private String extraGoodsNo;
    @Expose
    @SerializedName("extrlYn")
    private String extraYn;
    @Expose
    @SerializedName("extrlImage")
    private String extraImage;
    @Expose
    @SerializedName("extrlLink")
    private String extraLink;

    /**
     * Reads the eight values in the order writeToParcel writes them; a new field has to be added
     * at the same position in both methods.
     */
    protected ProductTag(Parcel in) {
        goodsNo = (String) in.readValue(String.class.getClassLoader());
        goodsName = (String) in.readValue(String.class.getClassLoader());
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        extraGoodsNo = (String) in.readValue(String.class.getClassLoader());
        extraYn = (String) in.readValue(String.class.getClassLoader());
        extraImage = (String) in.readValue(String.class.getClassLoader());
        extraLink = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(goodsNo);
        dest.writeValue(goodsName);
        dest.writeValue(price);
        dest.writeValue(imageUrl);
        dest.writeValue(extraGoodsNo);
        dest.writeValue(extraYn);
        dest.writeValue(extraImage);
        dest.writeValue(extraLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductTag> CREATOR = new Creator<ProductTag>() {
        @Override
        public ProductTag createFromParcel(Parcel in) {
            return new ProductTag(in);
        }

        @Override
        public ProductTag[] newArray(int size) {
            return new ProductTag[size];
        }
    };
    /**
     * Stores the arguments as given, with no checks; any of them may be null.
     */
    public ProductTag(String goodsNo, String goodsName, Integer price, String imageUrl, String extraGoodsNo, String extraYn, String extraImage, String extraLink) {
        this.goodsNo = goodsNo;
        this.goodsName = goodsName;
        this.price = price;
        this.imageUrl = imageUrl;
        this.extraGoodsNo = extraGoodsNo;
        this.extraYn = extraYn;
        this.extraImage = extraImage;
        this.extraLink = extraLink;
    }

    public String getExtraGoodsNo() {
        return extraGoodsNo;
    }

    public String getExtraImage() {
        return extraImage;
    }

    public String getExtraLink() {
        return extraLink;
    }

    public String getExtraYn() {
        return extraYn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // The labels are the JSON key names, not the field names; for example goodsName prints as
        // goodsNm.
        return "ItemProductTag{" +
                "goodsNo='" + goodsNo + '\'' +
                ", goodsNm='" + goodsName + '\'' +
                ", price=" + price +
                ", imageUrl='" + imageUrl + '\'' +
                ", extrlGoodsNo='" + extraGoodsNo + '\'' +
                ", extrlYn='" + extraYn + '\'' +
                ", extrlImage='" + extraImage + '\'' +
                ", extrlLink='" + extraLink + '\'' +
                '}';
    }
}
