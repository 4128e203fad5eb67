/*
 * Response holding PlaceMarker entries under "list", plus ItemData's result and message taken from
 * JSON. Parcelling carries just the list: writeList on the way out, and readList into a fresh
 * ArrayList on the way in. PlaceMarker's class loader is passed so that each entry's CREATOR can
 * be found.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaceListData extends ItemData implements Parcelable {

    @Expose
    @SerializedName("list")
    private List<PlaceMarker> places = null;

    protected PlaceListData(Parcel in) {
        places = new ArrayList<>();
        in.readList(places, PlaceMarker.class.getClassLoader());
    }

    public static final Creator<PlaceListData> CREATOR = new Creator<PlaceListData>() {
        @Override
        public PlaceListData createFromParcel(Parcel in) {
            return new PlaceListData(in);
        }

        @Override
        public PlaceListData[] newArray(int size) {
            return new PlaceListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself; it is null if the JSON had no "list" key.
     */
    public List<PlaceMarker> getPlaces() {
        return places;
    }

    @Override
    public String toString() {
        return "{" +
                "list:" + places +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(places);
    }
}
