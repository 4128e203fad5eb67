/*
 * Carries an upload target from JSON: uploadURL becomes uploadUrl, plus key and filename. It
 * parcels the three strings with writeString and reads them back with readString, in the same
 * order, through CREATOR.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoUpload  implements Parcelable {


    @Expose
    @SerializedName("uploadURL")
    private String uploadUrl;

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("filename")
    private String filename;


    /**
     * Reads in the write order: uploadUrl, key, filename. A null written by writeString reads back
     * as null.
     */
    protected VideoUpload(Parcel in) {
        uploadUrl = in.readString();
        key = in.readString();
        filename = in.readString();
    }

    public String getFilename() {
        return filename;
    }

    public String getKey() {
        return key;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Produces text such as ItemVideoUpload{uploadURL='u', key='k', filename='f'}, with a null
     * field printed as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "ItemVideoUpload{" +
                "uploadURL='" + uploadUrl + '\'' +
                ", key='" + key + '\'' +
                ", filename='" + filename + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uploadUrl);
        dest.writeString(key);
        dest.writeString(filename);
    }

    public static final Creator<VideoUpload> CREATOR = new Creator<VideoUpload>() {
        @Override
        public VideoUpload createFromParcel(Parcel in) {
            return new VideoUpload(in);
        }

        @Override
        public VideoUpload[] newArray(int size) {
            return new VideoUpload[size];
        }
    };
}
