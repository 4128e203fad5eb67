/*
 * Wraps the like state returned under the JSON result key, stored as result2 next to the ItemData
 * result and message. It sends both through a Parcel, with ItemData's part first.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeData extends ItemData implements Parcelable {

    @Expose
    @SerializedName("result")
    private LikeItem result2;

    /**
     * ItemData reads res and msg first, as writeToParcel writes them. LikeItem is Parcelable, so
     * readValue rebuilds it through its CREATOR; null round-trips as null.
     */
    protected LikeData( Parcel in ) {
        super(in);
        result2 = (LikeItem) in.readValue(LikeItem.class.getClassLoader());
    }

    public static final Creator<LikeData> CREATOR = new Creator<LikeData>() {
        @Override
        public LikeData createFromParcel( Parcel in ) {
            return new LikeData(in);
        }

        @Override
        public LikeData[] newArray( int size ) {
            return new LikeData[size];
        }
    };


    public int describeContents() {
        return 0;
    }

    public LikeItem getResult2() {
        return result2;
    }

    /**
     * The pieces are joined with no separators, e.g.
     * ItemLikeData{res=...msg=...result=ItemLike{liked=true, likeCount=3}}.
     */
    @Override
    public String toString() {
        return "ItemLikeData{" +
                "res=" + super.getResult() +
                "msg=" + super.getMessage() +
                "result=" + result2 +
                '}';
    }

    /**
     * super.writeToParcel must come first because the Parcel constructor calls super(in) before
     * reading result2.
     */
    public void writeToParcel( Parcel out, int flags ) {
        super.writeToParcel(out, flags);
        out.writeValue(result2);
    }

}
