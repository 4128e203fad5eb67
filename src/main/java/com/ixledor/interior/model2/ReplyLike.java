/*
 * One element of the list in ReplyLikeData: a sequence key, nickname, thumbnail URL, creation
 * description and color, all strings that Gson reads from the JSON keys shown. Instances come only
 * from Gson or from a Parcel, since the only constructor is protected. The five fields go into the
 * Parcel with writeValue in declaration order and come back in that order, null values included.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplyLike implements Parcelable {

    @Expose
    @SerializedName("mSeq")
    private String seq;
    @Expose
    @SerializedName("nickname")
    private String nickname;
    @Expose
    @SerializedName("thumbImageUrl")
    private String thumbImageUrl;
    /**
     * Kept as the text delivered; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("createdAtDesc")
    private String createdAtDesc;
    /**
     * Kept as a plain string; it is not converted to a color value here.
     */
    @Expose
    @SerializedName("color")
    private String color;

    /**
     * The order seq, nickname, thumbImageUrl, createdAtDesc, color must match writeToParcel.
     */
    protected ReplyLike(Parcel in) {
        seq = (String) in.readValue(String.class.getClassLoader());
        nickname = (String) in.readValue(String.class.getClassLoader());
        thumbImageUrl = (String) in.readValue(String.class.getClassLoader());
        createdAtDesc = (String) in.readValue(String.class.getClassLoader());
        color = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(seq);
        dest.writeValue(nickname);
        dest.writeValue(thumbImageUrl);
        dest.writeValue(createdAtDesc);
        dest.writeValue(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplyLike> CREATOR = new Creator<ReplyLike>() {
        @Override
        public ReplyLike createFromParcel(Parcel in) {
            return new ReplyLike(in);
        }

        @Override
        public ReplyLike[] newArray(int size) {
            return new ReplyLike[size];
        }
    };

    public String getColor() {
        return color;
    }

    public String getCreatedAtDesc() {
        return createdAtDesc;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        // The label for seq is the JSON key "mSeq".
        return "ItemReplyLike{" +
                "mSeq='" + seq + '\'' +
                ", nickname='" + nickname + '\'' +
                ", thumbImageUrl='" + thumbImageUrl + '\'' +
                ", createdAtDesc='" + createdAtDesc + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
