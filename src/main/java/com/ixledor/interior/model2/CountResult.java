/*
 * Carries a single count from the JSON count key on top of the ItemData result and message, and
 * can be sent through a Parcel.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountResult extends ItemData implements Parcelable {

    @Expose
    @SerializedName("count")
    private int count;

    public CountResult() {
    }

    /**
     * count is a primitive int, so writeValue stores a boxed Integer built from it and the cast
     * back never sees null.
     */
    protected CountResult( Parcel in ) {
        count = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CountResult> CREATOR = new Creator<CountResult>() {
        @Override
        public CountResult createFromParcel( Parcel in ) {
            return new CountResult(in);
        }

        @Override
        public CountResult[] newArray( int size ) {
            return new CountResult[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Prints res and msg through the ItemData getters alongside count, e.g. {'res':...,
     * 'msg':'...', 'count':5}.
     */
    @Override
    public String toString() {
        return "{" +
                "'res':" + getResult() +
                ", 'msg':'" + getMessage() + '\'' +
                ", 'count':" + count +
                '}';
    }

    public void writeToParcel( Parcel out, int flags ) {
        out.writeValue(count);
    }

}
