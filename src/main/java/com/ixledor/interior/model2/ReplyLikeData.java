/*
 * Response listing ReplyLike entries under "list" with a "totalCount", on top of ItemData's result
 * and message. Its Parcel form holds the count followed by the list.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReplyLikeData extends ItemData implements Parcelable {
    @Expose
    @SerializedName("totalCount")
    private int totalCount;
    @Expose
    @SerializedName("list")
    private ArrayList<ReplyLike> replyLikes;

    protected ReplyLikeData(Parcel in) {
        // int.class.getClassLoader() is null, which works because Integer is a built-in Parcel
        // type; the cast unboxes the Integer that writeValue boxed from totalCount.
        totalCount = (int) in.readValue(int.class.getClassLoader());
        replyLikes = new ArrayList<>();
        // A fresh list is the target for readList; each element is rebuilt through ReplyLike's
        // CREATOR.
        in.readList(replyLikes, ReplyLike.class.getClassLoader());
    }

    public static final Creator<ReplyLikeData> CREATOR = new Creator<ReplyLikeData>() {
        @Override
        public ReplyLikeData createFromParcel(Parcel in) {
            return new ReplyLikeData(in);
        }

        @Override
        public ReplyLikeData[] newArray(int size) {
            return new ReplyLikeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ReplyLike> getReplyLikes() {
        return replyLikes;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        // The inherited result and message are read through their getters.
        return "ItemReplyLikeData{" +
                "res=" + getResult() +
                ", msg=" + getMessage() +
                ", totalCount=" + totalCount +
                ", list=" + replyLikes +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the count and then the list, matching the Parcel constructor; result and message
        // are not part of this Parcel.
        dest.writeValue(totalCount);
        dest.writeList(replyLikes);
    }
}
