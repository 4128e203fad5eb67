/*
 * Wraps a goods list response: the "res" and "msg" status strings, a total count and a list of
 * GoodsItem2. The Parcel form writes result, message, totalCount and then the list, and the
 * protected constructor reads them back in that order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoodsListResponse implements Parcelable {

    @SerializedName("res")
    @Expose
    private String result;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("list")
    @Expose
    private List<GoodsItem2> goods = null;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    /**
     * The list is read last, into a fresh ArrayList, so a null list written by writeToParcel comes
     * back empty; each element is rebuilt through GoodsItem2's CREATOR.
     */
    protected GoodsListResponse(Parcel in) {
        this.result = (String) in.readValue(String.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goods = new ArrayList<>();
        in.readList(this.goods,GoodsItem2.class.getClassLoader());
    }

    public static final Creator<GoodsListResponse> CREATOR = new Creator<GoodsListResponse>() {
        @Override
        public GoodsListResponse createFromParcel(Parcel in) {
            return new GoodsListResponse(in);
        }

        @Override
        public GoodsListResponse[] newArray(int size) {
            return new GoodsListResponse[size];
        }
    };

    /**
     * Returns the held list itself, which is null when the JSON had no "list" key and the object
     * was not parceled.
     */
    public List<GoodsItem2> getGoods() {
        return goods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.result);
        dest.writeValue(this.message);
        dest.writeValue(this.totalCount);
        dest.writeList(this.goods);
    }
}
