/*
 * Holds one page of Comment replies with a next-count and a last-page flag from JSON. It writes
 * them to a Parcel as the list first, then nextCnt, then isLastPage. CommentData and
 * SubCommentData both embed it and rebuild it through CREATOR when they are unparcelled.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubCommentPage implements Parcelable {

    @Expose
    @SerializedName("isLastPage")
    private Boolean isLastPage;
    @Expose
    @SerializedName("nextCnt")
    private Integer nextCnt;
    @Expose
    @SerializedName("list")
    private List<Comment> list = null;

    /**
     * The list is read into a fresh ArrayList with Comment's class loader, so a list written as
     * null comes back empty. nextCnt and isLastPage are boxed and may come back null.
     */
    protected SubCommentPage( Parcel in ) {
        list = new ArrayList<>();
        in.readList(list, Comment.class.getClassLoader());
        nextCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        isLastPage = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<SubCommentPage> CREATOR = new Creator<SubCommentPage>() {
        @Override
        public SubCommentPage createFromParcel( Parcel in ) {
            return new SubCommentPage(in);
        }

        @Override
        public SubCommentPage[] newArray( int size ) {
            return new SubCommentPage[size];
        }
    };

    public List<Comment> getList() {
        return list;
    }

    public Integer getNextCnt() {
        return nextCnt;
    }

    /**
     * The only setter, which lets callers mark the page as last after it is built.
     */
    public void setIsLastPage(Boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{" +
                "'isLastPage':" + isLastPage +
                ", 'nextCnt':" + nextCnt +
                ", 'list':" + list +
                '}';
    }

    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeList(list);
        dest.writeValue(nextCnt);
        dest.writeValue(isLastPage);
    }


}
