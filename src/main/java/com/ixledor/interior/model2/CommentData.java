/*
 * Holds one page of comment counters from JSON, extending ItemData, with a nested SubCommentPage
 * of replies, and passes it between Android components as a Parcel. The Parcel constructor reads
 * totalCount, subCnt, nextCnt, isLastPage and subComments in the exact order writeToParcel writes
 * them. Any added field must go at the same place in both.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentData extends ItemData implements Parcelable {


    @Expose
    @SerializedName("totalCount")
    private Integer totalCount;
    @Expose
    @SerializedName("subCnt")
    private Integer subCnt;
    @Expose
    @SerializedName("nextCnt")
    private Integer nextCnt;
    @Expose
    @SerializedName("isLastPage")
    private boolean isLastPage;
    @Expose
    @SerializedName("subComments")
    private SubCommentPage subComments;

    /**
     * The three counters are boxed Integer, so a null from JSON is written and read back as null.
     * Only isLastPage, a primitive, is unboxed on read, and it is written from a primitive, so it
     * never comes back null.
     */
    protected CommentData( Parcel in ) {
        totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        subCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        nextCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        isLastPage = (Boolean) in.readValue(boolean.class.getClassLoader());
        // SubCommentPage is Parcelable, so readValue rebuilds it through its own CREATOR.
        subComments = (SubCommentPage) in.readValue(SubCommentPage.class.getClassLoader());
    }

    public static final Creator<CommentData> CREATOR = new Creator<CommentData>() {
        @Override
        public CommentData createFromParcel( Parcel in ) {
            return new CommentData(in);
        }

        @Override
        public CommentData[] newArray( int size ) {
            return new CommentData[size];
        }
    };

    public int describeContents() {
        return 0;
    }


    public Integer getNextCnt() {
        return nextCnt;
    }

    public Integer getSubCnt() {
        return subCnt;
    }

    public SubCommentPage getSubComments() {
        return subComments;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public boolean getIsLastPage() {
        return isLastPage;
    }

    /**
     * Builds JSON-like text with single-quoted keys and unquoted values, e.g. {'totalCount':3,
     * 'subCnt':null, ...}; a null subComments prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "'totalCount':" + totalCount +
                ", 'subCnt':" + subCnt +
                ", 'nextCnt':" + nextCnt +
                ", 'isLastPage':" + isLastPage +
                ", 'subComments':" + subComments +
                '}';
    }

    public void writeToParcel( Parcel out, int flags ) {
        out.writeValue(totalCount);
        out.writeValue(subCnt);
        out.writeValue(nextCnt);
        out.writeValue(isLastPage);
        out.writeValue(subComments);
    }

}
