/*
 * Holds a tag search response read from JSON: a res code, a message, a title, a list of VideoItem
 * and a list of CodeItem sub-keywords. It passes through a Parcel with every field written by
 * writeValue, so null lists and strings come back as null.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTagResult implements Parcelable {

    @Expose
    @SerializedName("res")
    private String res;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("list")
    private List<VideoItem> list;
    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Each CodeItem is Parcelable, so writeValue stores this list element by element through
     * CodeItem.writeToParcel.
     */
    @Expose
    @SerializedName("subKeywords")
    private List<CodeItem> subKeywords;

    /**
     * Order res, msg, list, title, subKeywords must match writeToParcel; adding a field means adding it at the same
     * position in both.
     */
    protected SearchTagResult( Parcel in ) {
        res = (String) in.readValue(String.class.getClassLoader());
        msg = (String) in.readValue(String.class.getClassLoader());
        list = (List) in.readValue(Post.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        subKeywords = (List) in.readValue(CodeItem.class.getClassLoader());
    }

    public static final Creator<SearchTagResult> CREATOR = new Creator<SearchTagResult>() {
        @Override
        public SearchTagResult createFromParcel( Parcel in ) {
            return new SearchTagResult(in);
        }

        @Override
        public SearchTagResult[] newArray( int size ) {
            return new SearchTagResult[size];
        }
    };


    /**
     * Returns the list as held, not a copy, so changes made by callers are seen by this object.
     */
    public List<VideoItem> getList() {
        return list;
    }

    public String getRes() {
        return res;
    }

    public List<CodeItem> getSubKeywords() { return subKeywords; }

    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }


    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(res);
        dest.writeValue(msg);
        dest.writeValue(list);
        dest.writeValue(title);
        dest.writeValue(subKeywords);
    }


}
