/*
 * Models one feed post as Gson reads it from the JSON keys named in the @SerializedName
 * annotations: ids, dates, counters, media URLs, goods, tags, locations and viewer flags. A post
 * moves between Android components either as a Parcelable or through Java Serializable. For the
 * Parcelable path, CREATOR calls the Parcel constructor, which reads back exactly the sequence
 * writeToParcel writes. equals and hashCode look only at cSeq, so sets and maps identify a post by
 * that key whatever its counters or flags hold. The setters let callers change counts and viewer
 * states in place.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Post implements Parcelable, Serializable {
    /**
     * Leaves each field at its default, except checked, which starts false, and goodsList, which
     * is set to null explicitly.
     */
    public Post() {
    }

    /**
     * Counter getters return a boxed Integer that is null when the JSON omitted the key, so a
     * caller that unboxes one must handle null first.
     */
    public Integer getReplyCount() {
        return replyCount;
    }

    public Integer getScrapCount() {
        return scrapCount;
    }

    public Boolean getScraped() {
        return scraped;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public ArrayList<CodeItem> getTags() {
        return tags;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getCSeq() {
        return cSeq;
    }

    public String getMSeq() {
        return mSeq;
    }

    /**
     * The primitive boolean flags read false when the JSON lacks their key, while the Boolean
     * ones, such as liked or scraped, read null.
     */
    public boolean isAdClicked() {
        return adClicked;
    }

    public boolean isAdVideo() {
        return adVideo;
    }

    public boolean isCreator() {
        return creator;
    }

    public boolean isLocation() {
        return location;
    }

    public boolean isSeller() {
        return seller;
    }

    public Boolean getChecked() {
        return checked;
    }

    public boolean isViewed() {
        return viewed;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    /**
     * Because equals and hashCode ignore viewer flags and counts, changing them through setters
     * like this never moves a post within a HashSet or HashMap.
     */
    public void setCommented(Boolean commented) {
        this.commented = commented;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public String getColor() {
        return color;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean isCommented() {
        return commented;
    }

    /**
     * Identity rests on cSeq alone, and the exact-class check rejects subclasses. Two posts with
     * the same cSeq but different counts or flags compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Post.class != o.getClass()) return false;
        Post post = (Post) o;
        return cSeq.equals(post.cSeq);
    }

    public String getContents() {
        return contents;
    }

    public String getCreatorGrade() {
        return creatorGrade;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getFollowed() {
        return followed;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    /**
     * Objects.hash wraps cSeq in a one-element array, giving 31 + cSeq.hashCode(), or 31 when cSeq
     * is null. It agrees with equals because both use only cSeq.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cSeq);
    }

    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

    public List<String> getHashTags() {
        return hashTags;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public List<PlaceInfo> getLocations() {
        return locations;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setScrapCount(Integer scrapCount) {
        this.scrapCount = scrapCount;
    }

    public void setScraped(Boolean scraped) {
        this.scraped = scraped;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getPrettyRegDt() {
        return prettyRegDt;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public String getRatio() {
        return ratio;
    }

    @Expose
    @SerializedName("cSeq")
    private String cSeq;

    @Expose
    @SerializedName("regDt")
    private String regDt;

    @Expose
    @SerializedName("prettyRegDt")
    private String prettyRegDt;

    @Expose
    @SerializedName("readCount")
    private Integer readCount;

    @Expose
    @SerializedName("likeCount")
    private Integer likeCount;
    private Boolean checked = false;

    @Expose
    @SerializedName("replyCount")
    private Integer replyCount;

    @Expose
    @SerializedName("scrapCount")
    private Integer scrapCount;

    @Expose
    @SerializedName("shareCount")
    private Integer shareCount;

    @Expose
    @SerializedName("mSeq")
    private String mSeq;


    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("thumbImageUrl")
    private String thumbImageUrl;

    @Expose
    @SerializedName("maSeq")
    private String maSeq;

    @Expose
    @SerializedName("contents")
    private String contents;

    @Expose
    @SerializedName("gifUrl")
    private String gifUrl;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("mp4Url")
    private String mp4Url;

    @Expose
    @SerializedName("hlsUrl")
    private String hlsUrl;



    /**
     * Unlike the other fields, goodsList crosses the parcel through writeList and readArrayList
     * rather than writeValue and readValue.
     */
    @Expose
    @SerializedName("goodsList")
    private List<GoodsItem> goodsList = null;

    @Expose
    @SerializedName("goodsCount")
    private Integer goodsCount;

    @Expose
    @SerializedName("moreGoodsUrl")
    private String moreGoodsUrl;

    @Expose
    @SerializedName("hashTags")
    private List<String> hashTags;

    /**
     * Filled from the JSON key tagList and exposed as a concrete ArrayList rather than a List.
     */
    @Expose
    @SerializedName("tagList")
    private ArrayList<CodeItem> tags;

    @Expose
    @SerializedName("isLiked")
    private Boolean liked;

    @Expose
    @SerializedName("isFollowed")
    private Boolean followed;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("businessTitle")
    private String businessTitle;

    @Expose
    @SerializedName("businessUrl")
    private String businessUrl;

    @Expose
    @SerializedName("isCommented")
    private Boolean commented;

    @Expose
    @SerializedName("isScraped")
    private Boolean scraped;

    /**
     * height, width and duration are primitives, so a missing key leaves 0; ratio, below, is kept
     * as a string.
     */
    @Expose
    @SerializedName("height")
    private int height;

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("duration")
    private int duration;

    @Expose
    @SerializedName("ratio")
    private String ratio;

    @Expose
    @SerializedName("isViewed")
    private boolean viewed;

    @Expose
    @SerializedName("isCreator")
    private boolean creator;

    @Expose
    @SerializedName("creatorTitle")
    private String creatorTitle;

    @Expose
    @SerializedName("creatorGrade")
    private String creatorGrade;

    @Expose
    @SerializedName("locations")
    private List<PlaceInfo> locations;

    @Expose
    @SerializedName("isLocation")
    private boolean location;

    @Expose
    @SerializedName("isSeller")
    private boolean seller;

    @Expose
    @SerializedName("isAdVideo")
    private boolean adVideo;

    @Expose
    @SerializedName("isAdClicked")
    private boolean adClicked;


    /**
     * Reads the 42 values writeToParcel writes, in the same order. Each read consumes the next
     * entry, so a new field needs its read and its write inserted at matching positions.
     */
    protected Post(Parcel in) {
        cSeq = (String) in.readValue(String.class.getClassLoader());
        regDt = (String) in.readValue(String.class.getClassLoader());
        prettyRegDt = (String) in.readValue(String.class.getClassLoader());
        readCount = (Integer) in.readValue(Integer.class.getClassLoader());
        likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        replyCount = (Integer) in.readValue(Integer.class.getClassLoader());
        scrapCount = (Integer) in.readValue(Integer.class.getClassLoader());
        shareCount = (Integer) in.readValue(Integer.class.getClassLoader());
        mSeq = (String) in.readValue(String.class.getClassLoader());
        nickname = (String) in.readValue(String.class.getClassLoader());
        thumbImageUrl = (String) in.readValue(String.class.getClassLoader());
        maSeq = (String) in.readValue(String.class.getClassLoader());
        contents = (String) in.readValue(String.class.getClassLoader());
        gifUrl = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        mp4Url = (String) in.readValue(String.class.getClassLoader());
        hlsUrl = (String) in.readValue(String.class.getClassLoader());
        // readArrayList rebuilds the list using GoodsItem's class loader for its elements and
        // pairs with the writeList call in writeToParcel.
        goodsList = in.readArrayList(GoodsItem.class.getClassLoader());
        goodsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        moreGoodsUrl = (String) in.readValue(String.class.getClassLoader());
        // These unchecked casts rely on writeValue having written a List at this position, which
        // readValue returns as a list object.
        hashTags = (List<String>) in.readValue(String.class.getClassLoader());
        tags = (ArrayList<CodeItem>) in.readValue(CodeItem.class.getClassLoader());
        liked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        followed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        color = (String) in.readValue(String.class.getClassLoader());
        businessTitle = (String) in.readValue(String.class.getClassLoader());
        businessUrl = (String) in.readValue(String.class.getClassLoader());
        commented = (Boolean) in.readValue(Boolean.class.getClassLoader());
        scraped = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // height, width and duration were autoboxed to Integer on write, so these casts unbox them
        // back into the int fields. The primitive boolean flags below round-trip through Boolean
        // the same way.
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        ratio = (String) in.readValue(String.class.getClassLoader());
        viewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        creator = (Boolean) in.readValue(Boolean.class.getClassLoader());
        creatorTitle = (String) in.readValue(Boolean.class.getClassLoader());
        creatorGrade = (String) in.readValue(Boolean.class.getClassLoader());
        locations = (List<PlaceInfo>) in.readValue(PlaceInfo.class.getClassLoader());
        location = (Boolean) in.readValue(Boolean.class.getClassLoader());
        seller = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adVideo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        adClicked = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Writes every parcelled field in the order the Parcel constructor reads it; checked is the
     * one field left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cSeq);
        dest.writeValue(regDt);
        dest.writeValue(prettyRegDt);
        dest.writeValue(readCount);
        dest.writeValue(likeCount);
        dest.writeValue(replyCount);
        dest.writeValue(scrapCount);
        dest.writeValue(shareCount);
        dest.writeValue(mSeq);
        dest.writeValue(nickname);
        dest.writeValue(thumbImageUrl);
        dest.writeValue(maSeq);
        dest.writeValue(contents);
        dest.writeValue(gifUrl);
        dest.writeValue(imageUrl);
        dest.writeValue(mp4Url);
        dest.writeValue(hlsUrl);
        dest.writeList(goodsList);
        dest.writeValue(goodsCount);
        dest.writeValue(moreGoodsUrl);
        dest.writeValue(hashTags);
        dest.writeValue(tags);
        dest.writeValue(liked);
        dest.writeValue(followed);
        dest.writeValue(color);
        dest.writeValue(businessTitle);
        dest.writeValue(businessUrl);
        dest.writeValue(commented);
        dest.writeValue(scraped);
        dest.writeValue(height);
        dest.writeValue(width);
        dest.writeValue(duration);
        dest.writeValue(ratio);
        dest.writeValue(viewed);
        dest.writeValue(creator);
        dest.writeValue(creatorTitle);
        dest.writeValue(creatorGrade);
        dest.writeValue(locations);
        dest.writeValue(location);
        dest.writeValue(seller);
        dest.writeValue(adVideo);
        dest.writeValue(adClicked);
    }

    /**
     * Android looks up this static field by name to rebuild a Post from a parcel and to allocate
     * Post arrays.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * Returns null when the JSON had no readCount and no setter has filled it.
     */
    public Integer getReadCount(){
        return readCount;
    }
}
