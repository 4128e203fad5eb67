/*
 * Pair of a code string and an int index, read from the JSON keys "rc" and "ri" and parcelled with
 * the code first and the index second.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagInfo implements Parcelable {

    @Expose
    @SerializedName("rc")
    private String code;
    @Expose
    @SerializedName("ri")
    private int index;

    protected TagInfo(Parcel in) {
        code = (String) in.readValue(String.class.getClassLoader());
        // The Integer that writeValue boxed from index is unboxed here; it is never null because a
        // primitive was written.
        index = (int) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(index);
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };

    public String getCode() {
        return code;
    }

    public int getIndex() {
        // Is 0 when the JSON has no "ri" key.
        return index;
    }
}
