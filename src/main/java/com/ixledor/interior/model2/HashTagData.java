/*
 * Wraps a list of HashTagItem from the JSON list key together with the ItemData result and
 * message, and can be passed through a Parcel.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashTagData extends ItemData implements Parcelable {

    @Expose
    @SerializedName("list")
    private List<HashTagItem> list = null;

    public HashTagData() {
    }

    /**
     * readValue rebuilds the list written by writeValue, using HashTagItem's class loader so each
     * element comes back through HashTagItem.CREATOR. A null list comes back as null.
     */
    public HashTagData( Parcel in ) {
        list = (List) in.readValue(HashTagItem.class.getClassLoader());
    }

    public static final Creator<HashTagData> CREATOR = new Creator<HashTagData>() {
        @Override
        public HashTagData createFromParcel( Parcel in ) {
            return new HashTagData(in);
        }

        @Override
        public HashTagData[] newArray( int size ) {
            return new HashTagData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public List<HashTagItem> getList() {
        return list;
    }

    /**
     * Reads res and msg through the ItemData getters and relies on HashTagItem.toString for each
     * list entry.
     */
    @Override
    public String toString() {
        return "ItemHashTagData{" +
                "res=" + super.getResult() +
                ", msg=" + super.getMessage() +
                ", list=" + list +
                '}';
    }

    public void writeToParcel( Parcel out, int flags ) {
        out.writeValue(list);
    }


}
