/*
 * Describes one video post: its classification codes, texts, tag lists, linked goods and places,
 * and media URLs. Gson maps it from JSON, and it passes between Android components as a
 * Parcelable. Setters fill it before it is sent, and getters expose what callers read back. The
 * Parcel constructor and writeToParcel must visit all 26 fields in one shared order; list fields
 * go through readValue and writeValue, which store each list with its elements. toString prints
 * every field except locations.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoContent implements Parcelable {

    @SerializedName("filename")
    @Expose
    private String filename;

    @SerializedName("subjectCode")
    @Expose
    private String subjectCode;

    @SerializedName("pyeongCode")
    @Expose
    private String pyeongCode;

    @SerializedName("spaceCode")
    @Expose
    private String spaceCode;

    @SerializedName("placeCode")
    @Expose
    private String placeCode;

    /**
     * Declared as ArrayList; readValue rebuilds a written list as an ArrayList, so the cast in the
     * Parcel constructor matches the field type.
     */
    @SerializedName("styleCodes")
    @Expose
    private ArrayList<String> styleCodes;

    @SerializedName("contents")
    @Expose
    private String contents;

    @SerializedName("hashTags")
    @Expose
    private ArrayList<String> hashTags;

    @SerializedName("goodsNos")
    @Expose
    private ArrayList<String> goodsNos;

    @SerializedName("goodsNo")
    @Expose
    private String goodsNo;

    @SerializedName("goodsNm")
    @Expose
    private String goodsNm;

    @SerializedName("shopNo")
    @Expose
    private String shopNo;

    @SerializedName("star")
    @Expose
    private String star;

    @SerializedName("ncSeq")
    @Expose
    private String ncSeq;

    @SerializedName("tagGoodsList")
    @Expose
    private ArrayList<ProductTag> tagGoodsList;

    @SerializedName("cSeq")
    @Expose
    private String clientSeq;

    @SerializedName("mSeq")
    @Expose
    private String messageSeq;

    @SerializedName("reviewYn")
    @Expose
    private String reviewYn;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("gifUrl")
    @Expose
    private String gifUrl;

    @SerializedName("mp4Url")
    @Expose
    private String mp4Url;

    @SerializedName("hlsUrl")
    @Expose
    private String hlsUrl;

    @SerializedName("ordNo")
    @Expose
    private String ordNo;

    @SerializedName("amount")
    @Expose
    private String amount;

    /**
     * readValue gives back an ArrayList here, which satisfies this List type. PlaceInfo's class
     * loader is passed so that each parcelled PlaceInfo element can be recreated through its
     * CREATOR.
     */
    @SerializedName("locations")
    @Expose
    private List<PlaceInfo> locations;

    /**
     * A primitive, so it is false when the JSON lacks "isLocation"; in the parcel it is stored
     * boxed as a Boolean.
     */
    @SerializedName("isLocation")
    @Expose
    private boolean isLocation;


    public VideoContent() {}

    /**
     * The unchecked casts on the list fields are suppressed; element types are not checked at the
     * cast, only when elements are later used. Each value is read in the exact order writeToParcel
     * writes it, and no name or key is stored, so position is the only link between the two.
     */
    @SuppressWarnings("unchecked")
    protected VideoContent(Parcel in) {
        filename = (String) in.readValue(String.class.getClassLoader());
        subjectCode = (String) in.readValue(String.class.getClassLoader());
        pyeongCode = (String) in.readValue(String.class.getClassLoader());
        spaceCode = (String) in.readValue(String.class.getClassLoader());
        placeCode = (String) in.readValue(String.class.getClassLoader());
        // String elements need no special loader; the loader argument matters only for Parcelable
        // elements.
        styleCodes = (ArrayList<String>) in.readValue(String.class.getClassLoader());
        contents = (String) in.readValue(String.class.getClassLoader());
        hashTags = (ArrayList<String>) in.readValue(String.class.getClassLoader());
        goodsNos = (ArrayList<String>) in.readValue(String.class.getClassLoader());
        goodsNo = (String) in.readValue(String.class.getClassLoader());
        goodsNm = (String) in.readValue(String.class.getClassLoader());
        shopNo = (String) in.readValue(String.class.getClassLoader());
        star = (String) in.readValue(String.class.getClassLoader());
        ncSeq = (String) in.readValue(String.class.getClassLoader());
        // ProductTag's class loader is passed so readValue can find that class when it recreates
        // the list elements.
        tagGoodsList = (ArrayList<ProductTag>) in.readValue(ProductTag.class.getClassLoader());
        clientSeq = (String) in.readValue(String.class.getClassLoader());
        messageSeq = (String) in.readValue(String.class.getClassLoader());
        reviewYn = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        gifUrl = (String) in.readValue(String.class.getClassLoader());
        mp4Url = (String) in.readValue(String.class.getClassLoader());
        hlsUrl = (String) in.readValue(String.class.getClassLoader());
        ordNo = (String) in.readValue(String.class.getClassLoader());
        amount = (String) in.readValue(String.class.getClassLoader());
        locations = (List<PlaceInfo>) in.readValue(PlaceInfo.class.getClassLoader());
        // writeToParcel always writes Boolean.valueOf(isLocation) into this slot, so while both
        // sides keep this order the value read here is never null and unboxing it gets a real
        // value.
        isLocation = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setHashTags(ArrayList<String> hashTags) {
        this.hashTags = hashTags;
    }

    /**
     * Stores the caller's list reference as it is; later changes the caller makes to that list
     * show up here and in the next parcel.
     */
    public void setLocations(List<PlaceInfo> locations) {
        this.locations = locations;
    }

    public void setNcSeq(String ncSeq) {
        this.ncSeq = ncSeq;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public void setPyeongCode(String pyeongCode) {
        this.pyeongCode = pyeongCode;
    }

    public void setReviewYn(String reviewYn) {
        this.reviewYn = reviewYn;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public void setSpaceCode(String spaceCode) {
        this.spaceCode = spaceCode;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStyleCodes(ArrayList<String> styleCodes) {
        this.styleCodes = styleCodes;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setTagGoodsList(ArrayList<ProductTag> tagGoodsList) {
        this.tagGoodsList = tagGoodsList;
    }

    public void setClientSeq(String clientSeq) {
        this.clientSeq = clientSeq;
    }

    public String getContents() {
        return contents;
    }

    public void setMessageSeq(String messageSeq) {
        this.messageSeq = messageSeq;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Returns the internal list itself, so a caller's changes to it change this object.
     */
    public ArrayList<String> getHashTags() {
        return hashTags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<PlaceInfo> getLocations() {
        return locations;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public String getPyeongCode() {
        return pyeongCode;
    }

    public String getReviewYn() {
        return reviewYn;
    }

    public String getSpaceCode() {
        return spaceCode;
    }

    public String getStar() {
        return star;
    }

    public ArrayList<String> getStyleCodes() {
        return styleCodes;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public ArrayList<ProductTag> getTagGoodsList() {
        return tagGoodsList;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Strings are quoted and lists are printed through their own toString without quotes.
     * isLocation is also quoted, for example isLocation='false', and locations is not included.
     */
    @Override
    public String toString() {
        return "ItemVideoContentInfo{" +
                "filename='" + filename + '\'' +
                ", subjectCode='" + subjectCode + '\'' +
                ", pyeongCode='" + pyeongCode + '\'' +
                ", spaceCode='" + spaceCode + '\'' +
                ", placeCode='" + placeCode + '\'' +
                ", styleCodes=" + styleCodes +
                ", contents='" + contents + '\'' +
                ", hashTags=" + hashTags +
                ", goodsNos=" + goodsNos +
                ", goodsNo='" + goodsNo + '\'' +
                ", goodsNm='" + goodsNm + '\'' +
                ", shopNo='" + shopNo + '\'' +
                ", star='" + star + '\'' +
                ", ncSeq='" + ncSeq + '\'' +
                ", tagGoodsList=" + tagGoodsList +
                ", cSeq='" + clientSeq + '\'' +
                ", mSeq='" + messageSeq + '\'' +
                ", reviewYn='" + reviewYn + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", mp4Url='" + mp4Url + '\'' +
                ", hlsUrl='" + hlsUrl + '\'' +
                ", ordNo='" + ordNo + '\'' +
                ", amount='" + amount + '\'' +
                ", isLocation='" + isLocation + '\'' +
                '}';
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * The same order as the Parcel constructor. A Parcel is not keyed by name, so a new field
     * needs a matching line at the same position on both sides, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(filename);
        dest.writeValue(subjectCode);
        dest.writeValue(pyeongCode);
        dest.writeValue(spaceCode);
        dest.writeValue(placeCode);
        dest.writeValue(styleCodes);
        dest.writeValue(contents);
        dest.writeValue(hashTags);
        dest.writeValue(goodsNos);
        dest.writeValue(goodsNo);
        dest.writeValue(goodsNm);
        dest.writeValue(shopNo);
        dest.writeValue(star);
        dest.writeValue(ncSeq);
        dest.writeValue(tagGoodsList);
        dest.writeValue(clientSeq);
        dest.writeValue(messageSeq);
        dest.writeValue(reviewYn);
        dest.writeValue(imageUrl);
        dest.writeValue(gifUrl);
        dest.writeValue(mp4Url);
        dest.writeValue(hlsUrl);
        dest.writeValue(ordNo);
        dest.writeValue(amount);
        dest.writeValue(locations);
        // Boxed explicitly, so the slot carries a Boolean type tag that matches the constructor's
        // (Boolean) cast.
        dest.writeValue(Boolean.valueOf(isLocation));
    }

    public static final Creator<VideoContent> CREATOR = new Creator<VideoContent>() {
        @Override
        public VideoContent createFromParcel(Parcel in) {
            return new VideoContent(in);
        }

        @Override
        public VideoContent[] newArray(int size) {
            return new VideoContent[size];
        }
    };

    public void setGoodsNm(String goodsNm) {
        this.goodsNm = goodsNm;
    }
}
