/*
 * Wraps a single SubCommentPage of replies, read from the JSON subComments key, on top of
 * ItemData, and carries that page through a Parcel.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCommentData extends ItemData implements Parcelable {


    @Expose
    @SerializedName("subComments")
    private SubCommentPage subComments;

    /**
     * SubCommentPage is Parcelable, so readValue rebuilds it through its CREATOR. A null page
     * written by writeToParcel reads back as null.
     */
    protected SubCommentData( Parcel in ) {
        subComments = (SubCommentPage) in.readValue(SubCommentPage.class.getClassLoader());
    }

    public static final Creator<SubCommentData> CREATOR = new Creator<SubCommentData>() {
        @Override
        public SubCommentData createFromParcel( Parcel in ) {
            return new SubCommentData(in);
        }

        @Override
        public SubCommentData[] newArray( int size ) {
            return new SubCommentData[size];
        }
    };

    public int describeContents() {
        return 0;
    }


    public SubCommentPage getSubComments() {
        return subComments;
    }

    /**
     * Prints only the page, e.g. {'subComments':{'isLastPage':true, 'nextCnt':0, 'list':[]}}.
     */
    @Override
    public String toString() {
        return "{" +
                "'subComments':" + subComments +
                '}';
    }

    public void writeToParcel( Parcel out, int flags ) {
        out.writeValue(subComments);
    }

}
