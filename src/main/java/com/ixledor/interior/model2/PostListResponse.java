/*
 * Wraps a post list response from JSON: res becomes result, msg becomes message, list becomes
 * items as Post objects, and from becomes origin. Only result, message and items are parcelled, in
 * that order. An instance rebuilt through CREATOR therefore has a null origin.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostListResponse implements Parcelable {
    public PostListResponse() {

    }

    public String getOrigin() {
        return origin;
    }

    /**
     * Reads the three values in writeToParcel's order. The items list is read with Post's class
     * loader, so each element is rebuilt through Post.CREATOR.
     */
    protected PostListResponse(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        items = (List<Post>) in.readValue(Post.class.getClassLoader());
    }

    @Expose
    @SerializedName("res")
    private String result;

    @Expose
    @SerializedName("msg")
    private String message;

    @Expose
    @SerializedName("list")
    private List<Post> items;


    @Expose
    @SerializedName("from")
    private String origin;

    public List<Post> getItems(){
        return items;
    }


   public String getMessage(){
    return message;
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
        dest.writeValue(items);
    }

    public static final Creator<PostListResponse> CREATOR = new Creator<PostListResponse>() {
        @Override
        public PostListResponse createFromParcel(Parcel in) {
            return new PostListResponse(in);
        }

        @Override
        public PostListResponse[] newArray(int size) {
            return new PostListResponse[size];
        }
    };
}
