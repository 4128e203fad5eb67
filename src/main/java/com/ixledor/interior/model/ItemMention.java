/*
 * Mention entry read from JSON through Gson, under the keys mSeq, nickname, thumbImageUrl and
 * mColor, and carried between Android components as a Parcelable. Unlike the other model classes
 * here, its fields are private behind getters and setters, and the no-argument constructor leaves
 * all four null. The Parcel constructor and writeToParcel exchange the fields in the same order.
 */
package com.ixledor.interior.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemMention implements Parcelable {

    @SerializedName("mSeq")
    @Expose
    private String mSeq;

    @SerializedName("nickname")
    @Expose
    private String nickname;

    @SerializedName("thumbImageUrl")
    @Expose
    private String thumbImageUrl;

    @SerializedName("mColor")
    @Expose
    private String mColor;

    /**
     * The body is empty, so every field stays null until a setter or Gson fills it.
     */
    public ItemMention() {
    }

    /**
     * The order must match writeToParcel: mSeq, nickname, thumbImageUrl, mColor. readValue returns
     * null for a field written as null.
     */
    protected ItemMention(Parcel in) {
        this.mSeq = (String) in.readValue(String.class.getClassLoader());
        this.nickname = (String) in.readValue(String.class.getClassLoader());
        this.thumbImageUrl = (String) in.readValue(String.class.getClassLoader());
        this.mColor = (String) in.readValue(String.class.getClassLoader());
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getMColor() {
        return mColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMSeq() {

        return mSeq;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setMColor(String mColor) {
        this.mColor = mColor;
    }

    public void setMSeq(String mSeq) {
        this.mSeq = mSeq;
    }

    @Override
    public String toString() {
        return "ItemMention{" +
                "mSeq='" + mSeq + '\'' +
                ", nickname='" + nickname + '\'' +
                ", thumbImageUrl='" + thumbImageUrl + '\'' +
                ", mColor='" + mColor + '\'' +
                '}';
    }

    /**
     * writeValue stores each value's type tag with it, which lets readValue return either the
     * string or null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mSeq);
        dest.writeValue(nickname);
        dest.writeValue(thumbImageUrl);
        dest.writeValue(mColor);
    }

    /**
     * Android looks this field up by name when unparcelling; newArray only allocates an empty
     * array.
     */
    public static final Parcelable.Creator<ItemMention> CREATOR = new Parcelable.Creator<ItemMention>() {
        @Override
        public ItemMention createFromParcel(Parcel in) {
            return new ItemMention(in);
        }

        @Override
        public ItemMention[] newArray(int size) {
            return new ItemMention[size];
        }
    };
}
