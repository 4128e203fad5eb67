/*
 * Holds a preview list response: res becomes result, msg becomes message, and list becomes items
 * as PostPreview objects. There is no explicit constructor. CREATOR builds an instance with the
 * default one and assigns the three fields directly, in the order writeToParcel writes them.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreviewListResponse implements Parcelable {

    @Expose
    @SerializedName("res")
    private String result;

    @Expose
    @SerializedName("msg")
    private String message;

    @Expose
    @SerializedName("list")
    private ArrayList<PostPreview> items;

    public ArrayList<PostPreview> getItems(){
        return items;
    }

    public String getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(message);
        dest.writeValue(items);
    }

    public static final Creator<PreviewListResponse> CREATOR = new Creator<PreviewListResponse>() {
        @Override
        @SuppressWarnings("unchecked")
        public PreviewListResponse createFromParcel(Parcel in) {
            PreviewListResponse response = new PreviewListResponse();
            response.result = (String) in.readValue(String.class.getClassLoader());
            response.message = (String) in.readValue(String.class.getClassLoader());
            // Each element comes back through PostPreview's own parcel code, so it keeps only the
            // fields PostPreview writes.
            response.items = (ArrayList<PostPreview>) in.readValue(PostPreview.class.getClassLoader());
            return response;
        }

        @Override
        public PreviewListResponse[] newArray(int size) {
            return new PreviewListResponse[size];
        }
    };
}
