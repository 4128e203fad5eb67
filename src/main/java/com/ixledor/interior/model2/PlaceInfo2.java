/*
 * Holds a place's image URL, name and address along with a "cSeq" value, the same JSON key that
 * Comment and MediaItem use. Instances come from Gson, from the no-arg constructor plus setters,
 * or from CREATOR. The Parcel form writes imageUrl, commentSeq, placeName and address, and the
 * protected constructor reads them in that order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceInfo2 implements Parcelable {

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("cSeq")
    @Expose
    private String commentSeq;
    @SerializedName("placeName")
    @Expose
    private String placeName;
    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Declared before the constructor it calls, which Java allows; Android finds it by name when
     * unparceling.
     */
    public static final Creator<PlaceInfo2> CREATOR = new Creator<PlaceInfo2>() {
        @Override
        public PlaceInfo2 createFromParcel(Parcel in) {
            return new PlaceInfo2(in);
        }

        @Override
        public PlaceInfo2[] newArray(int size) {
            return new PlaceInfo2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlaceName() {
        return placeName;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public PlaceInfo2() {
    }

    /**
     * Four String reads matching writeToParcel's order; swapping any two would swap the values
     * they restore.
     */
    protected PlaceInfo2(Parcel in) {
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.commentSeq = (String) in.readValue(String.class.getClassLoader());
        this.placeName = (String) in.readValue(String.class.getClassLoader());
        this.address = (String) in.readValue(String.class.getClassLoader());
    }

    public String getCommentSeq() {
        return commentSeq;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setCommentSeq(String commentSeq) {
        this.commentSeq = commentSeq;
    }

    /**
     * Quotes all four values, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "{'imageUrl':'" + imageUrl + '\'' +
                ", 'cSeq':'" + commentSeq + '\'' +
                ", 'placeName':'" + placeName + '\'' +
                ", 'address':'" + address + '\'' +
                '}';
    }

    /**
     * Each field goes through writeValue, which tolerates null Strings, so unset fields survive
     * the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.commentSeq);
        dest.writeValue(this.placeName);
        dest.writeValue(this.address);
    }
}
