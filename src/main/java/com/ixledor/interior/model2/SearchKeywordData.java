/*
 * Response holding result, message, a title and a list of UserInfo under "list", filled by Gson.
 * It is parcelled with the three strings first and then the list. The Parcel constructor reads
 * them back in the same order and fills a new ArrayList, resolving each element through UserInfo's
 * class loader.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordData implements Parcelable {

    @Expose
    @SerializedName("res")
    private String result;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("list")
    private List<UserInfo> items = null;

    /**
     * Leaves every field null, including items, until Gson fills them.
     */
    public SearchKeywordData() {
    }

    protected SearchKeywordData(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        // A fresh list gives readList a target; a list written as null therefore comes back empty.
        items = new ArrayList<>();
        in.readList(items, UserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(message);
        dest.writeValue(title);
        // The list goes last, after the three strings, as the Parcel constructor expects.
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchKeywordData> CREATOR = new Creator<SearchKeywordData>() {
        @Override
        public SearchKeywordData createFromParcel(Parcel in) {
            return new SearchKeywordData(in);
        }

        @Override
        public SearchKeywordData[] newArray(int size) {
            return new SearchKeywordData[size];
        }
    };
}
