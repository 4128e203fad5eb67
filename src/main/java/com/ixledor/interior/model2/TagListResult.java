/*
 * Carries a res code, a message and a list of CodeItem from JSON, and passes them through a Parcel
 * as res, msg, then the list. The no-argument constructor leaves all three null.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagListResult implements Parcelable {

    @Expose
    @SerializedName("list")
    private List<CodeItem> list    = null;
    @Expose
    @SerializedName("res")
    private String         res;
    @Expose
    @SerializedName("msg")
    private String         msg;

    /**
     * readList appends into the new ArrayList and rebuilds each entry through CodeItem.CREATOR. A
     * list written as null comes back empty.
     */
    protected TagListResult( Parcel in ) {
        res = (String) in.readValue(String.class.getClassLoader());
        msg = (String) in.readValue(String.class.getClassLoader());
        list = new ArrayList<>();
        in.readList(list, CodeItem.class.getClassLoader());
    }

    public TagListResult() {

    }

    public static final Creator<TagListResult> CREATOR = new Creator<TagListResult>() {
        @Override
        public TagListResult createFromParcel( Parcel in ) {
            return new TagListResult(in);
        }

        @Override
        public TagListResult[] newArray( int size ) {
            return new TagListResult[size];
        }
    };


    public List<CodeItem> getList() {
        return list;
    }

    public String getRes() {
        return res;
    }

    public int describeContents() {
        return 0;
    }


    /**
     * writeList pairs with the readList in the Parcel constructor; swapping either for writeValue
     * or readValue would misread the stream.
     */
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(res);
        dest.writeValue(msg);
        dest.writeList(list);
    }


}
