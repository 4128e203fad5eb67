/*
 * Banner record read from JSON through Gson and passed between Android components as a Parcelable.
 * The @SerializedName keys name the JSON fields, and @Expose marks each field for a Gson instance
 * set to require it. A banner built with the no-argument constructor holds empty strings, except
 * "0" for imgWidth and imgHeight. The Parcel constructor and writeToParcel move all eight fields
 * in the same fixed order.
 */
package com.ixledor.interior.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemBanner implements Parcelable {

    @SerializedName("bnSeq")
    @Expose
    public String bnSeq;

    @SerializedName("imgUrl")
    @Expose
    public String imgUrl;

    @SerializedName("landingType")
    @Expose
    public String landingType;

    @SerializedName("landingKey")
    @Expose
    public String landingKey;

    @SerializedName("outLink")
    @Expose
    public String outLink;

    /**
     * Width and height are kept as text, not numbers, so callers must parse them.
     */
    @SerializedName("imgWidth")
    @Expose
    public String imgWidth;

    @SerializedName("imgHeight")
    @Expose
    public String imgHeight;

    @SerializedName("videoYn")
    @Expose
    public String videoYn;

    public ItemBanner() {
        this.bnSeq = "";
        this.imgUrl = "";
        this.landingType = "";
        this.landingKey = "";
        this.outLink = "";
        this.imgWidth = "0";
        this.imgHeight = "0";
        this.videoYn = "";

    }

    /**
     * Reads the eight values in exactly the order writeToParcel writes them; adding or moving a
     * field on one side without the other shifts every later value. A null written by writeValue
     * comes back as null.
     */
    protected ItemBanner(Parcel in) {
        this.bnSeq = (String) in.readValue(String.class.getClassLoader());
        this.imgUrl = (String) in.readValue(String.class.getClassLoader());
        this.landingType = (String) in.readValue(String.class.getClassLoader());
        this.landingKey = (String) in.readValue(String.class.getClassLoader());
        this.outLink = (String) in.readValue(String.class.getClassLoader());
        this.imgWidth = (String) in.readValue(String.class.getClassLoader());
        this.imgHeight = (String) in.readValue(String.class.getClassLoader());
        this.videoYn = (String) in.readValue(String.class.getClassLoader());
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    /**
     * Overwrites all eight fields at once with no null check, so a null argument replaces the
     * default.
     */
    public void setAll(String bnSeq, String imgUrl, String landingType, String landingKey, String outLink, String imgWidth, String imgHeight, String videoYn) {
        this.bnSeq = bnSeq;
        this.imgUrl = imgUrl;
        this.landingType = landingType;
        this.landingKey = landingKey;
        this.outLink = outLink;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.videoYn = videoYn;
    }


    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }


    @Override
    public String toString() {
        return "ItemBanner{" +
                "bnSeq='" + bnSeq + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", landingType='" + landingType + '\'' +
                ", landingKey='" + landingKey + '\'' +
                ", outLink='" + outLink + '\'' +
                ", imgWidth='" + imgWidth + '\'' +
                ", imgHeight='" + imgHeight + '\'' +
                ", videoYn='" + videoYn + '\'' +

                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bnSeq);
        dest.writeValue(imgUrl);
        dest.writeValue(landingType);
        dest.writeValue(landingKey);
        dest.writeValue(outLink);
        dest.writeValue(imgWidth);
        dest.writeValue(imgHeight);
        dest.writeValue(videoYn);

    }

    /**
     * Android finds this static field by its name to rebuild banners; newArray only allocates an
     * empty array.
     */
    public static final Creator<ItemBanner> CREATOR = new Creator<ItemBanner>() {
        @Override
        public ItemBanner createFromParcel(Parcel in) {
            return new ItemBanner(in);
        }

        @Override
        public ItemBanner[] newArray(int size) {
            return new ItemBanner[size];
        }
    };





}
