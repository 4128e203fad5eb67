/*
 * Response whose "list" key holds PlaceInfo2 entries, added to the result and message inherited
 * from ItemData. Its Parcel form carries only that list. writeToParcel writes it with writeList,
 * and the Parcel constructor reads it back into a new ArrayList, finding each entry's type through
 * PlaceInfo2's class loader.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaceContentListData extends ItemData implements Parcelable {

    @Expose
    @SerializedName("list")
    private List<PlaceInfo2> placeContents = null;

    /**
     * ItemData's no-arg constructor runs first, so on this path the inherited fields stay at their
     * defaults.
     */
    protected PlaceContentListData(Parcel in) {
        placeContents = new ArrayList<>();
        in.readList(placeContents, PlaceInfo2.class.getClassLoader());
    }

    public static final Creator<PlaceContentListData> CREATOR = new Creator<PlaceContentListData>() {
        @Override
        public PlaceContentListData createFromParcel(Parcel in) {
            return new PlaceContentListData(in);
        }

        @Override
        public PlaceContentListData[] newArray(int size) {
            return new PlaceContentListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PlaceInfo2> getPlaceContents() {
        return placeContents;
    }

    @Override
    public String toString() {
        return "{" +
                "placeContentList:" + placeContents +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the list, which is the one value the Parcel constructor reads back.
        dest.writeList(placeContents);
    }
}
