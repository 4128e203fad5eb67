/*
 * Represents one entry of a video list response: sequence keys, nickname, text, media URLs, size
 * and duration, read count and several flags, mapped by Gson and parcelable. Only the like flag
 * and the read count have setters; every other field is read-only to callers. The Parcel
 * constructor and writeToParcel share an order that differs from the order in which the fields are
 * declared; for example, source goes after duration and isLiked after isBeforeAfter. Boxed types
 * leave a key that is missing from the JSON as null rather than 0 or false.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem implements Parcelable {

    @SerializedName("cSeq")
    @Expose
    private String clientSeq;
    @SerializedName("mSeq")
    @Expose
    private String messageSeq;
    /**
     * Declared third but parcelled nineteenth; when adding fields, follow the writeToParcel order,
     * not the declaration order.
     */
    @SerializedName("isLiked")
    @Expose
    private Boolean isLiked;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("contents")
    @Expose
    private String contents;
    @SerializedName("val")
    @Expose
    private String value;
    @SerializedName("thumbImageUrl")
    @Expose
    private String thumbImageUrl;
    /**
     * Integer rather than int, so a missing "readCount" stays null; callers that unbox it must
     * check for null first.
     */
    @SerializedName("readCount")
    @Expose
    private Integer readCount;
    /**
     * Filled from the JSON key "from" and exposed through getSource.
     */
    @SerializedName("from")
    @Expose
    private String source;
    @SerializedName("gifUrl")
    @Expose
    private String gifUrl;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Height and width are null when the JSON omits them, so check before using them in
     * arithmetic.
     */
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("prettyDuration")
    @Expose
    private String prettyDuration;
    @SerializedName("mp4Url")
    @Expose
    private String mp4Url;
    @SerializedName("hlsUrl")
    @Expose
    private String hlsUrl;
    @SerializedName("hasGoods")
    @Expose
    private Boolean hasGoods;
    @SerializedName("isBeforeAfter")
    @Expose
    private Boolean isBeforeAfter;
    @SerializedName("isFeatured")
    @Expose
    private Boolean isFeatured;
    @SerializedName("isVideo")
    @Expose
    private Boolean isVideo;
    @SerializedName("color")
    @Expose
    private String color;

    public VideoItem() {
    }

    /**
     * Reads the 22 values in the same order writeToParcel writes them. If one read moves, for
     * example source before duration, each string lands in the other's field with no error.
     */
    protected VideoItem(Parcel in) {
        clientSeq = (String) in.readValue(String.class.getClassLoader());
        messageSeq = (String) in.readValue(String.class.getClassLoader());
        nickname = (String) in.readValue(String.class.getClassLoader());
        contents = (String) in.readValue(String.class.getClassLoader());
        value = (String) in.readValue(String.class.getClassLoader());
        thumbImageUrl = (String) in.readValue(Boolean.class.getClassLoader());
        readCount = (Integer) in.readValue(Integer.class.getClassLoader());
        gifUrl = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        source = (String) in.readValue(String.class.getClassLoader());
        prettyDuration = (String) in.readValue(String.class.getClassLoader());
        mp4Url = (String) in.readValue(String.class.getClassLoader());
        hlsUrl = (String) in.readValue(String.class.getClassLoader());
        hasGoods = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isBeforeAfter = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFeatured = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isVideo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        color = (String) in.readValue(String.class.getClassLoader());
    }

    public String getMessageSeq() {
        return messageSeq;
    }

    /**
     * Changes only this object's flag; nothing here sends the change anywhere else.
     */
    public void setLiked(Boolean liked) {
        isLiked = liked;
    }

    /**
     * Replaces the count outright; no increment happens here.
     */
    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public String getColor() {
        return color;
    }

    public String getContents() {
        return contents;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public Boolean getHasGoods() {
        return hasGoods;
    }

    public Integer getHeight() {
        return height;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns a Boolean that may be null, so a plain if (item.isLiked()) throws
     * NullPointerException when the "isLiked" key was absent.
     */
    public Boolean isLiked() {
        return isLiked;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrettyDuration() {
        return prettyDuration;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getValue() {
        return value;
    }

    /**
     * Can be null in the same way as isLiked when the "isVideo" key is missing.
     */
    public Boolean isVideo() {
        return isVideo;
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * Writes the same order the constructor reads; because writeValue tags each value with its
     * type, nulls are restored as nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(clientSeq);
        dest.writeValue(messageSeq);
        dest.writeValue(nickname);
        dest.writeValue(contents);
        dest.writeValue(value);
        dest.writeValue(thumbImageUrl);
        dest.writeValue(readCount);
        dest.writeValue(gifUrl);
        dest.writeValue(imageUrl);
        dest.writeValue(height);
        dest.writeValue(width);
        dest.writeValue(duration);
        dest.writeValue(source);
        dest.writeValue(prettyDuration);
        dest.writeValue(mp4Url);
        dest.writeValue(hlsUrl);
        dest.writeValue(hasGoods);
        dest.writeValue(isBeforeAfter);
        dest.writeValue(isLiked);
        dest.writeValue(isFeatured);
        dest.writeValue(isVideo);
        dest.writeValue(color);
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public String getClientSeq() {
        return clientSeq;
    }
}
