/*
 * Holds one comment as Gson decodes it from the JSON keys in the @SerializedName annotations, and
 * carries it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so a field added to one must be added at the same
 * position in the other. Mentions travel as a list of ItemMention and nested replies as a
 * SubCommentPage, both through Parcel's generic value and list methods. The setters let callers
 * patch counts, like state, content and paging fields after the server response arrives.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixledor.interior.model.ItemMention;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Comment implements Parcelable {

    /**
     * Boxed and without a default, so it stays null when the JSON has no "subCnt" key, unlike
     * nextCount and clickCount below.
     */
    @SerializedName("subCnt")
    @Expose
    private Integer subCount;
    /**
     * The initial 0 survives when the JSON omits "nextCnt" because the field initializer runs in
     * the no-arg constructor; an explicit JSON null or a parceled null still replaces it with
     * null.
     */
    @SerializedName("nextCnt")
    @Expose
    private Integer nextCount=0;
    @SerializedName("clickCnt")
    @Expose
    private Integer clickCount=0;
    @SerializedName("viewMore")
    @Expose
    private String viewMore;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("oid")
    @Expose
    private String objectId;
    @SerializedName("parentId")
    @Expose
    private String parentId;
    @SerializedName("mSeq")
    @Expose
    private String messageSeq;
    @SerializedName("cSeq")
    @Expose
    private String commentSeq;
    @SerializedName("isNewC")
    @Expose
    private String newCommentFlag;
    @SerializedName("regDt")
    @Expose
    private String registeredAt;
    @SerializedName("modDt")
    @Expose
    private String modifiedAt;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("thumbImageUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("delYn")
    @Expose
    private String deleteFlag;

    private Date registeredDate = null;
    private Date modifiedDate = null;

    @SerializedName("likeCount")
    @Expose
    private Integer likeCount;
    /**
     * Primitive flags such as this one read as false when their key is absent; isFollowing below
     * is boxed instead, so getFollowing can return null.
     */
    @SerializedName("isNew")
    @Expose
    private boolean isNew;
    @SerializedName("isLiked")
    @Expose
    private boolean isLiked;
    @SerializedName("isContentsOwner")
    @Expose
    private boolean isContentsOwner;
    @SerializedName("isFollowing")
    @Expose
    private Boolean isFollowing;
    @SerializedName("mentionList")
    @Expose
    private List<ItemMention> mentions = null;
    @SerializedName("subComments")
    @Expose
    private SubCommentPage subComments;

    public boolean isContentsOwner() {
        return isContentsOwner;
    }

    public boolean isLiked(){
        return isLiked;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.isLiked = liked;
    }

    public void setMentions(List<ItemMention> mentions) {
        this.mentions = mentions;
    }

    public void setNextCount(Integer nextCount) {
        this.nextCount = nextCount;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    public void setSubComments(SubCommentPage subComments) {
        this.subComments = subComments;
    }

    public void setViewMore(String viewMore) {
        this.viewMore = viewMore;
    }

    public void setCommentSeq(String commentSeq) {
        this.commentSeq = commentSeq;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public Boolean getFollowing() {
        return isFollowing;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public List<ItemMention> getMentions() {
        return mentions;
    }

    public Integer getNextCount() {
        return nextCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Treats registeredAt as whole seconds since the epoch and scales to milliseconds, e.g. "100"
     * gives 100 * 1000 = 100000 ms. A null or empty string, or text that does not parse, yields
     * the current time instead, and each call builds a new Date rather than storing one.
     */
    public Date getRegisteredDate() {
        if(!TextUtils.isEmpty(registeredAt)){
            try{
                long time =Long.parseLong(registeredAt)*1000;

                return new Date(time);
            }catch (Exception e){
                return new Date();
            }
        }
        return new Date();
    }

    public Integer getSubCount() {
        return subCount;
    }

    public SubCommentPage getSubComments() {
        return subComments;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getViewMore() {
        return viewMore;
    }

    public String getCommentSeq() {
        return commentSeq;
    }

    /**
     * Leaves the field initializers in effect, so nextCount and clickCount start at 0 for objects
     * built without a Parcel.
     */
    public Comment(){

    }

    /**
     * Used only by CREATOR; each read must match the type and position of the corresponding write
     * in writeToParcel, or later fields pick up the wrong values or the casts fail.
     */
    protected Comment(Parcel in) {
        this.objectId = (String) in.readValue(String.class.getClassLoader());
        this.parentId = (String) in.readValue(String.class.getClassLoader());
        this.messageSeq = (String) in.readValue(String.class.getClassLoader());
        this.commentSeq = (String) in.readValue(String.class.getClassLoader());
        this.content = (String) in.readValue(String.class.getClassLoader());
        this.registeredAt = (String) in.readValue(String.class.getClassLoader());
        this.modifiedAt = (String) in.readValue(String.class.getClassLoader());
        this.color = (String) in.readValue(String.class.getClassLoader());
        this.nickname = (String) in.readValue(String.class.getClassLoader());
        this.thumbnailUrl = (String) in.readValue(String.class.getClassLoader());
        this.deleteFlag = (String) in.readValue(String.class.getClassLoader());
        this.likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList fills an existing list, so one is created first; a null list written by
        // writeList comes back as this empty list.
        this.mentions = new ArrayList<>();
        in.readList(this.mentions,ItemMention.class.getClassLoader());
        this.subComments = (SubCommentPage) in.readValue(SubCommentPage.class.getClassLoader());
        // The cast unboxes safely because writeToParcel writes a boxed Boolean for each primitive
        // flag, never null.
        this.isNew = (boolean) in.readValue(boolean.class.getClassLoader());
        this.isLiked = (boolean) in.readValue(boolean.class.getClassLoader());
        this.isContentsOwner = (boolean) in.readValue(boolean.class.getClassLoader());
        this.isFollowing = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.subCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.viewMore = (String) in.readValue(String.class.getClassLoader());
        this.newCommentFlag = (String) in.readValue(String.class.getClassLoader());
        this.nextCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.clickCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Uses the JSON key names in single quotes for logging; counts and flags appear unquoted
        // except nextCnt and clickCnt, and regDate and modDate print the Date fields, not
        // getRegisteredDate's result.
        return "{'subCnt':" + subCount +
                ", 'nextCnt':'" + nextCount + '\'' +
                ", 'clickCnt':'" + clickCount + '\'' +
                ", 'viewMore':'" + viewMore + '\'' +
                ", 'content':'" + content + '\'' +
                ", 'nickname':'" + nickname + '\'' +
                ", 'oid':'" + objectId + '\'' +
                ", 'parentId':'" + parentId + '\'' +
                ", 'mSeq':'" + messageSeq + '\'' +
                ", 'cSeq':'" + commentSeq + '\'' +
                ", 'isNewC':'" + newCommentFlag + '\'' +
                ", 'regDt':'" + registeredAt + '\'' +
                ", 'modDt':'" + modifiedAt + '\'' +
                ", 'color':'" + color + '\'' +
                ", 'thumbImageUrl':'" + thumbnailUrl + '\'' +
                ", 'delYn':'" + deleteFlag + '\'' +
                ", 'regDate':'" + registeredDate + '\'' +
                ", 'modDate':'" + modifiedDate + '\'' +
                ", 'likeCount':" + likeCount +
                ", 'isNew':" + isNew +
                ", 'isLiked':" + isLiked +
                ", 'isContentsOwner':" + isContentsOwner +
                ", 'isFollowing':" + isFollowing +
                ", 'mentionList':" + mentions +
                ", 'subComments':" + subComments +
                '}';
    }

    public String getMessageSeq() {
        return messageSeq;
    }

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are among the parceled values.
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads back; the Date fields are
     * not written, so getRegisteredDate recomputes from registeredAt on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.objectId);
        dest.writeValue(this.parentId);
        dest.writeValue(this.messageSeq);
        dest.writeValue(this.commentSeq);
        dest.writeValue(this.content);
        dest.writeValue(this.registeredAt);
        dest.writeValue(this.modifiedAt);
        dest.writeValue(this.color);
        dest.writeValue(this.nickname);
        dest.writeValue(this.thumbnailUrl);
        dest.writeValue(this.deleteFlag);
        dest.writeValue(this.likeCount);
        // Paired with readList in the constructor; writeValue would not match that read.
        dest.writeList(this.mentions);
        dest.writeValue(this.subComments);
        // The three primitive booleans are autoboxed here, which is what lets the constructor read
        // them with readValue.
        dest.writeValue(this.isNew);
        dest.writeValue(this.isLiked);
        dest.writeValue(this.isContentsOwner);
        dest.writeValue(this.isFollowing);
        dest.writeValue(this.subCount);
        dest.writeValue(this.viewMore);
        dest.writeValue(this.newCommentFlag);
        dest.writeValue(this.nextCount);
        dest.writeValue(this.clickCount);
    }

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel delegates to
     * the protected constructor and newArray supplies typed arrays.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
