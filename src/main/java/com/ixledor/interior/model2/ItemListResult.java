/*
 * Carries a res code, a message and a list of SelectableItem from JSON, and passes them through a
 * Parcel as res, msg, then the list.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemListResult implements Parcelable {

    @Expose
    @SerializedName("list")
    private List<SelectableItem> list    = null;
    @Expose
    @SerializedName("res")
    private String               res;
    @Expose
    @SerializedName("msg")
    private String               msg;

    /**
     * readList fills a fresh ArrayList, rebuilding its elements through SelectableItem.CREATOR. A
     * list written as null comes back empty instead of null.
     */
    protected ItemListResult( Parcel in ) {
        res = (String) in.readValue(String.class.getClassLoader());
        msg = (String) in.readValue(String.class.getClassLoader());
        list = new ArrayList<>();
        in.readList(list, SelectableItem.class.getClassLoader());
    }

    public static final Creator<ItemListResult> CREATOR = new Creator<ItemListResult>() {
        @Override
        public ItemListResult createFromParcel( Parcel in ) {
            return new ItemListResult(in);
        }

        @Override
        public ItemListResult[] newArray( int size ) {
            return new ItemListResult[size];
        }
    };


    public List<SelectableItem> getList() {
        return list;
    }

    public String getRes() {
        return res;
    }

    public int describeContents() {
        return 0;
    }


    /**
     * writeList pairs with the constructor's readList, and the two must stay paired; writeValue
     * would add a type tag that readList does not expect.
     */
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(res);
        dest.writeValue(msg);
        dest.writeList(list);
    }


}
