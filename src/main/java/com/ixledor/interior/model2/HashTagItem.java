/*
 * Holds one hashtag with an id and a description, filled by Gson from JSON or built from just a
 * tag string. It passes through a Parcel in id, hashTag, description order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HashTagItem implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("hashTag")
    private String hashTag;

    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Reads id, hashTag and description in the order writeToParcel writes them; each may be null.
     */
    public HashTagItem(Parcel in ) {
        id = (String) in.readValue(String.class.getClassLoader());
        hashTag = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<HashTagItem> CREATOR = new Creator<HashTagItem>() {
        @Override
        public HashTagItem createFromParcel( Parcel in ) {
            return new HashTagItem(in);
        }

        @Override
        public HashTagItem[] newArray( int size ) {
            return new HashTagItem[size];
        }
    };


    public String getDescription() { return description; }




    public String getHashTag() { return hashTag; }


    /**
     * Leaves id and description null, so toString prints them as 'null' and the Parcel round trip
     * keeps them null.
     */
    public HashTagItem(String hashTag) {
        this.hashTag = hashTag;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Output looks like ItemHashTag{id='7', hashTag='sofa', description='null'} when description
     * is null.
     */
    @Override
    public String toString() {
        return "ItemHashTag{" +
                "id='" + id + '\'' +
                ", hashTag='" + hashTag + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(id);
        dest.writeValue(hashTag);
        dest.writeValue(description);
    }


}
