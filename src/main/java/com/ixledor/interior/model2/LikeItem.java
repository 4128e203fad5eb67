/*
 * Holds whether something is liked and its like count, mapped from JSON, and carries both through
 * a Parcel as liked then likeCount.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeItem implements Parcelable {

    @Expose
    @SerializedName("liked")
    private boolean liked;
    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    /**
     * Both fields are primitives written through writeValue, so the boxed values read here are
     * never null and unboxing does not throw.
     */
    protected LikeItem( Parcel in ) {
        liked = (Boolean) in.readValue(boolean.class.getClassLoader());
        likeCount = (Integer) in.readValue(int.class.getClassLoader());
    }

    public static final Creator<LikeItem> CREATOR = new Creator<LikeItem>() {
        @Override
        public LikeItem createFromParcel( Parcel in ) {
            return new LikeItem(in);
        }

        @Override
        public LikeItem[] newArray( int size ) {
            return new LikeItem[size];
        }
    };


    public int getLikeCount() {
        return likeCount;
    }

    public boolean getLiked() {
        return liked;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Prints e.g. ItemLike{liked=true, likeCount=12}; LikeData.toString embeds this text.
     */
    @Override
    public String toString() {
        return "ItemLike{" +
                "liked=" + liked +
                ", likeCount=" + likeCount +
                '}';
    }

    public void writeToParcel( Parcel out, int flags ) {
        out.writeValue(liked);
        out.writeValue(likeCount);
    }

}
