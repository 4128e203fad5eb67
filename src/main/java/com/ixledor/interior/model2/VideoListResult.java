/*
 * Carries a list response: the "res" and "msg" status strings, a "lastSeq" string, a list of
 * VideoItem entries and a "feat" TagInfo object, all parsed by Gson and parcelable. The Parcel
 * constructor rebuilds the nested list and TagInfo using their own class loaders, in the order
 * writeToParcel writes them.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResult implements Parcelable {

    @SerializedName("res")
    @Expose
    private String result;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("lastSeq")
    @Expose
    private String lastSequence;
    /**
     * Stays null when the JSON has no "list" key, so callers must check for null before iterating.
     */
    @SerializedName("list")
    @Expose
    private List<VideoItem> videos = null;
    @SerializedName("feat")
    @Expose
    private TagInfo features;

    public VideoListResult() {}

    /**
     * The cast of the list read from the Parcel is unchecked; its element types are not verified
     * here.
     */
    @SuppressWarnings("unchecked")
    protected VideoListResult(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        lastSequence = (String) in.readValue(String.class.getClassLoader());
        // readValue returns an ArrayList; VideoItem's class loader lets each element be recreated
        // through its CREATOR.
        videos = (List<VideoItem>) in.readValue(VideoItem.class.getClassLoader());
        features = (TagInfo) in.readValue(TagInfo.class.getClassLoader());
    }

    public TagInfo getFeatures() {
        return features;
    }

    public String getLastSequence() {
        return lastSequence;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResult() {
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(message);
        dest.writeValue(lastSequence);
        // writeValue writes the list size and then each VideoItem with its class name and its own
        // writeToParcel, so a null list is written as a single null tag.
        dest.writeValue(videos);
        dest.writeValue(features);
    }

    public static final Creator<VideoListResult> CREATOR = new Creator<VideoListResult>() {
        @Override
        public VideoListResult createFromParcel(Parcel in) {
            return new VideoListResult(in);
        }

        @Override
        public VideoListResult[] newArray(int size) {
            return new VideoListResult[size];
        }
    };
}
