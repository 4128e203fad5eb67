/*
 * Wraps a media list response: the "res" and "msg" status strings plus an ArrayList of MediaItem.
 * It parcels result, message and then the list, and the protected constructor reads them back in
 * that order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaListResponse implements Parcelable {

    @SerializedName("res")
    @Expose
    private String result;
    @SerializedName("msg")
    @Expose
    private String message;
    /**
     * Declared as ArrayList rather than List, so getItems hands callers the concrete type.
     */
    @SerializedName("list")
    @Expose
    private ArrayList<MediaItem> items = null;

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public String getResult() {
        return result;
    }

    public MediaListResponse() {
    }

    /**
     * Reads into a fresh ArrayList, so a null list becomes empty after a Parcel round trip; each
     * MediaItem is rebuilt through its CREATOR.
     */
    protected MediaListResponse(Parcel in) {
        this.result = (String) in.readValue(String.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.items = new ArrayList<>();
        in.readList(this.items,MediaItem.class.getClassLoader());
    }

    public static final Creator<MediaListResponse> CREATOR = new Creator<MediaListResponse>() {
        @Override
        public MediaListResponse createFromParcel(Parcel in) {
            return new MediaListResponse(in);
        }

        @Override
        public MediaListResponse[] newArray(int size) {
            return new MediaListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.result);
        dest.writeValue(this.message);
        dest.writeList(this.items);
    }
}
