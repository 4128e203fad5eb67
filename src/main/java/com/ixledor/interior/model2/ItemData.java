/*
 * Base response shape for the list responses in this package: Gson fills result, message and
 * totalPoint from the "res", "msg" and "totalPoint" keys. Subclasses add their own list and
 * override both parcel methods. At this level only result and message pass through a Parcel, in
 * that order, so totalPoint is 0 on an instance rebuilt from a Parcel.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemData implements Parcelable {
    @Expose
    @SerializedName("res")
    private String result;

    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("totalPoint")
    private int totalPoint;

    /**
     * Subclass constructors, including their Parcel constructors, call this implicitly, so
     * removing it would stop them compiling.
     */
    public ItemData() {
    }

    protected ItemData(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ItemData> CREATOR = new Parcelable.Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            return new ItemData[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    /**
     * Defaults to 0 when the JSON has no "totalPoint" key.
     */
    public int getTotalPoint() {
        return totalPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ItemData{" +
                "res='" + result + '\'' +
                ", msg='" + message + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in the Parcel constructor above.
        dest.writeValue(result);
        dest.writeValue(message);
    }
}
