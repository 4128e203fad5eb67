/*
 * Holds a lighter post summary from JSON: cSeq, mSeq, thumbnail, image and GIF URLs, goods number,
 * tags, origin and val. It can be passed as a Parcelable or a Serializable. As with Post, equals
 * and hashCode depend only on cSeq. Parcelling carries only cSeq, mSeq, thumbImageUrl and tags, in
 * that order. An unparcelled preview therefore has null imageUrl, gifUrl, origin and val.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class PostPreview implements Parcelable, Serializable {

    /**
     * Reads the four values writeToParcel writes, in the same order. Field initializers run before
     * this body, so goodsNo already holds the empty string.
     */
    protected PostPreview(Parcel in) {
        cSeq = (String) in.readValue(String.class.getClassLoader());
        mSeq = (String) in.readValue(String.class.getClassLoader());
        thumbImageUrl = (String) in.readValue(String.class.getClassLoader());
        tags = (ArrayList<CodeItem>) in.readValue(CodeItem.class.getClassLoader());
    }

    public static final Creator<PostPreview> CREATOR = new Creator<PostPreview>() {
        @Override
        public PostPreview createFromParcel(Parcel in) {
            return new PostPreview(in);
        }

        @Override
        public PostPreview[] newArray(int size) {
            return new PostPreview[size];
        }
    };

    public String getOrigin() {
        return origin;
    }


    public String getGifUrl() {
        return gifUrl;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Compares only cSeq and demands the exact class PostPreview. A Post with the same cSeq is
     * never equal to a PostPreview.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PostPreview.class != o.getClass()) return false;
        PostPreview post = (PostPreview) o;
        return cSeq.equals(post.cSeq);
    }

    public String getCSeq() {
        return cSeq;
    }

    /**
     * Consistent with equals, since both use only cSeq; a null cSeq hashes to 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cSeq);
    }

    @Expose
    @SerializedName("cSeq")
    private String cSeq;

    @Expose
    @SerializedName("mSeq")
    private String mSeq;


    @Expose
    @SerializedName("thumbImageUrl")
    private String thumbImageUrl;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("gifUrl")
    private String gifUrl;


    /**
     * Starts as the empty string, so a preview rebuilt from a parcel returns "" from getGoodsNo
     * rather than null.
     */
    @Expose
    @SerializedName("goodsNo")
    private String goodsNo = "";


    @Expose
    @SerializedName("tagList")
    private ArrayList<CodeItem> tags;


    @Expose
    @SerializedName("from")
    private String origin;

    @Expose
    @SerializedName("val")
    private String val;

    public String getVal() {
        return val;
    }

    /**
     * The write order here is the read order in the Parcel constructor; the fields not written
     * here are not carried.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cSeq);
        dest.writeValue(mSeq);
        dest.writeValue(thumbImageUrl);
        dest.writeValue(tags);
    }
}
