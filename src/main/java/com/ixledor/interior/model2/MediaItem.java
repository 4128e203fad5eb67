/*
 * Describes one media entry (image, GIF and thumbnail URLs, size, duration, read count and flags)
 * as Gson decodes it, and passes it between components as a Parcelable. All sixteen fields are
 * written in a fixed order and read back in that order by the protected constructor. setLiked is
 * the only mutator, so the like state can be flipped locally and carried by the next parcel write.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaItem implements Parcelable {

    @SerializedName("cSeq")
    @Expose
    private String commentSeq;
    @SerializedName("mSeq")
    @Expose
    private String messageSeq;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("contents")
    @Expose
    private String contents;
    @SerializedName("thumbImageUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("readCount")
    @Expose
    private Integer readCount;
    @SerializedName("gifUrl")
    @Expose
    private String gifUrl;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Height and width are boxed, so they are null when the JSON omits them; nothing in this class
     * reads them.
     */
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("width")
    @Expose
    private Integer width;
    /**
     * The raw duration and the server's "prettyDuration" text are stored independently; this class
     * does not derive one from the other.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;

    /**
     * Stores the JSON key "from" under the field name source.
     */
    @SerializedName("from")
    @Expose
    private String source;
    @SerializedName("prettyDuration")
    @Expose
    private String prettyDuration;
    /**
     * Primitive, so an absent "hasGoods" key reads as false.
     */
    @SerializedName("hasGoods")
    @Expose
    private boolean hasGoods;
    @SerializedName("isLiked")
    @Expose
    private boolean isLiked;
    @SerializedName("color")
    @Expose
    private String color;

    public MediaItem() {
    }

    /**
     * Each read mirrors writeToParcel's order; the boolean casts unbox values that writeToParcel
     * always writes as boxed Booleans.
     */
    protected MediaItem(Parcel in) {
        this.commentSeq = (String) in.readValue(String.class.getClassLoader());
        this.messageSeq = (String) in.readValue(String.class.getClassLoader());
        this.nickname = (String) in.readValue(String.class.getClassLoader());
        this.contents = (String) in.readValue(String.class.getClassLoader());
        this.thumbnailUrl = (String) in.readValue(String.class.getClassLoader());
        this.readCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gifUrl = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.source = (String) in.readValue(String.class.getClassLoader());
        this.prettyDuration = (String) in.readValue(String.class.getClassLoader());
        this.hasGoods = (boolean) in.readValue(boolean.class.getClassLoader());
        this.isLiked = (boolean) in.readValue(boolean.class.getClassLoader());
        this.color = (String) in.readValue(String.class.getClassLoader());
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

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getCommentSeq() {
        return commentSeq;
    }

    public String getMessageSeq() {
        return messageSeq;
    }

    public boolean getHasGoods() {
        return hasGoods;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Changes only this object; the new value reaches other components only when it is parceled
     * again.
     */
    public void setLiked(boolean liked) {
        this.isLiked = liked;
    }

    /**
     * Field order here is the contract for the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.commentSeq);
        dest.writeValue(this.messageSeq);
        dest.writeValue(this.nickname);
        dest.writeValue(this.contents);
        dest.writeValue(this.thumbnailUrl);
        dest.writeValue(this.readCount);
        dest.writeValue(this.gifUrl);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.height);
        dest.writeValue(this.width);
        dest.writeValue(this.duration);
        dest.writeValue(this.source);
        dest.writeValue(this.prettyDuration);
        dest.writeValue(this.hasGoods);
        dest.writeValue(this.isLiked);
        dest.writeValue(this.color);
    }
}
