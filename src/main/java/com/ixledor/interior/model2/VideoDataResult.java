/*
 * Wraps one VideoContent, read from the "item" key, together with the response's "res" and "msg"
 * strings as parsed by Gson. It can be parcelled to hand off between components, and callers take
 * the content through getItem.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoDataResult implements Parcelable {

    @SerializedName("res")
    @Expose
    private String result;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("item")
    @Expose
    private VideoContent item;

    /**
     * Rebuilds from a Parcel in the order result, message, item. The item is read with
     * VideoContent's class loader so readValue can recreate that nested Parcelable.
     */
    protected VideoDataResult(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        item = (VideoContent) in.readValue(VideoContent.class.getClassLoader());
    }

    public VideoContent getItem() {
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ItemVideoData{" +
                "res='" + result + '\'' +
                ", msg='" + message + '\'' +
                ", item=" + item +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(message);
        // For a Parcelable item, writeValue writes its class name and then calls its own
        // writeToParcel, so VideoContent's field order is nested inside this one.
        dest.writeValue(item);
    }

    public static final Creator<VideoDataResult> CREATOR = new Creator<VideoDataResult>() {
        @Override
        public VideoDataResult createFromParcel(Parcel in) {
            return new VideoDataResult(in);
        }

        @Override
        public VideoDataResult[] newArray(int size) {
            return new VideoDataResult[size];
        }
    };
}
