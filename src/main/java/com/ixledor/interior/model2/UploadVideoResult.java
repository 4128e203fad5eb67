/*
 * Holds an upload response's "res", "msg" and "cSeq" values as parsed by Gson, and can be
 * parcelled to pass between components. Callers read only the "cSeq" value, through getClientSeq.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadVideoResult implements Parcelable {

    @SerializedName("res")
    @Expose
    private String result;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("cSeq")
    @Expose
    private String clientSeq;

    public UploadVideoResult() {
    }

    public String getClientSeq() {
        return clientSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ItemUploadVideoContentInfo{" +
                "res='" + result + '\'' +
                ", msg='" + message + '\'' +
                ", cSeq='" + clientSeq + '\'' +
                '}';
    }

    /**
     * Uses writeString rather than writeValue, so the constructor must read with readString in
     * this same order. readString gives back null for a string written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(message);
        dest.writeString(clientSeq);
    }

    /**
     * Mirrors writeToParcel: result, then message, then clientSeq.
     */
    protected UploadVideoResult(Parcel in) {
        result = in.readString();
        message = in.readString();
        clientSeq = in.readString();
    }

    public static final Creator<UploadVideoResult> CREATOR = new Creator<UploadVideoResult>() {
        @Override
        public UploadVideoResult createFromParcel(Parcel in) {
            return new UploadVideoResult(in);
        }

        @Override
        public UploadVideoResult[] newArray(int size) {
            return new UploadVideoResult[size];
        }
    };
}
