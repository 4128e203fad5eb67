/*
 * Server reply parsed by Gson from the res, msg, result, addPoint and commentView keys and passed
 * between components as a Parcelable. Only addPoint and commentView have getters. resCode, msg and
 * result show up through toString, which renders all five as JSON-like text with single quotes.
 */
package com.ixledor.interior.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixledor.interior.model2.Comment;

public class ItemResponse implements Parcelable{

    @SerializedName("commentView")
    @Expose
    private Comment commentView;
    @SerializedName("res")
    @Expose
    private String resCode;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("addPoint")
    @Expose
    private String addPoint;

    /**
     * Reads in the order writeToParcel writes: resCode, msg, result, commentView, addPoint. This
     * differs from the field declaration order, and both sides must change together. commentView
     * is loaded with Comment's class loader.
     */
    protected ItemResponse(Parcel in) {

        this.resCode = (String) in.readValue(String.class.getClassLoader());
        this.msg = (String) in.readValue(String.class.getClassLoader());
        this.result = (String) in.readValue(String.class.getClassLoader());
        this.commentView = (Comment) in.readValue(Comment.class.getClassLoader());
        this.addPoint = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAddPoint() {
        return addPoint;
    }

    public Comment getCommentView() {
        return commentView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{" + "'res':'" + resCode + '\'' + ", 'msg':'" + msg + '\'' + ", 'result':'" + result + '\'' + ", 'addPoint':'" + addPoint + '\'' + ", 'commentView':" + commentView + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(resCode);
        dest.writeValue(msg);
        dest.writeValue(result);
        // writeValue accepts commentView only if Comment is a type Parcel supports, such as
        // Parcelable or Serializable; otherwise it throws at runtime.
        dest.writeValue(commentView);
        dest.writeValue(addPoint);
    }

    public static final Parcelable.Creator<ItemResponse> CREATOR = new Parcelable.Creator<ItemResponse>() {
        @Override
        public ItemResponse createFromParcel(Parcel in) {
            return new ItemResponse(in);
        }

        @Override
        public ItemResponse[] newArray(int size) {
            return new ItemResponse[size];
        }
    };
}
