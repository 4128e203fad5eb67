/*
 * Holds a JSON response (result code, message and a list of ItemBanner) that Gson maps through the
 * serialized names, and lets it move between Android components as a Parcelable. A Parcel is read
 * back by position, so writeToParcel and the Parcel constructor must handle result, message and
 * then the list in the same order. The framework reaches that constructor through CREATOR.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixledor.interior.model.ItemBanner;

import java.util.ArrayList;

public class BannerData implements Parcelable {
    @Expose
    @SerializedName("res")
    private String result;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("list")
    private ArrayList<ItemBanner> items;

    /**
     * Reads in exactly the order writeToParcel wrote; because the list is read into a fresh
     * ArrayList, a list written as null comes back empty rather than null.
     */
    protected BannerData(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        items = new ArrayList<>();
        in.readList(items, ItemBanner.class.getClassLoader());
    }

    public static final Parcelable.Creator<BannerData> CREATOR = new Parcelable.Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel in) {
            return new BannerData(in);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made by the caller are seen here too.
     */
    public ArrayList<ItemBanner> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ItemBannerData{" +
                "res='" + result + '\'' +
                ", msg='" + message + '\'' +
                ", list=" + items +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: result, message, then the list.
        dest.writeValue(result);
        dest.writeValue(message);
        dest.writeList(items);
    }
}
