/*
 * Holds a join response that Gson decodes from the JSON keys "res", "msg" and "isJoined", and lets
 * it pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinResult implements Parcelable {

    @SerializedName("res")
    @Expose
    private String result;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("isJoined")
    @Expose
    private Boolean joined;

    public JoinResult() {}

    /**
     * Reads result, message and joined in the same order writeToParcel wrote them; readValue also
     * brings back nulls.
     */
    protected JoinResult(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        joined =(Boolean) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns null when the JSON had no "isJoined" key, so check for null before unboxing to
     * boolean.
     */
    public Boolean isJoined() {
        return joined;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(message);
        dest.writeValue(joined);
    }

    public static final Creator<JoinResult> CREATOR = new Creator<JoinResult>() {
        @Override
        public JoinResult createFromParcel(Parcel in) {
            return new JoinResult(in);
        }

        @Override
        public JoinResult[] newArray(int size) {
            return new JoinResult[size];
        }
    };
}
