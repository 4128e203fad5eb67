/*
 * Wraps one page of replies: a totalCount string plus a list of Comment objects, decoded by Gson
 * from "totalCount" and "replyList". It passes between components as a Parcelable that writes the
 * list first and the count second, and the Parcel constructor reads them back in that same order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentReplies extends ItemData implements Parcelable {

    /**
     * Kept as a String, so callers must parse it themselves to use it as a number.
     */
    @SerializedName("totalCount")
    @Expose
    private String totalCount;
    @SerializedName("replyList")
    @Expose
    private List<Comment> replies = null;


    public List<Comment> getReplies() {
        return replies;
    }

    public String getTotalCount() {
        return totalCount;
    }


    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public CommentReplies(){

    }

    /**
     * Reads into a fresh list because readList needs a target; each element is rebuilt through
     * Comment's CREATOR, found with Comment's class loader, and a null list comes back empty.
     */
    public CommentReplies(Parcel in) {
        this.replies = new ArrayList<>();
        in.readList(this.replies,Comment.class.getClassLoader());
        this.totalCount = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "{'totalCount':" + totalCount +
                ", 'list':" + replies +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order list-then-count must match the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.replies);
        dest.writeValue(this.totalCount);
    }

    public static final Creator<CommentReplies> CREATOR = new Creator<CommentReplies>() {
        @Override
        public CommentReplies createFromParcel(Parcel source) {
            return new CommentReplies(source);
        }

        @Override
        public CommentReplies[] newArray(int size) {
            return new CommentReplies[size];
        }
    };
}
