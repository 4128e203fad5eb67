/*
 * User summary made of a sequence key, nickname, thumbnail URL and badge flag, which Gson maps
 * from the keys shown. It is parcelled in that same order and read back by the Parcel constructor
 * in the same order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {

    @Expose
    @SerializedName("mSeq")
    private String seq;
    @Expose
    @SerializedName("nickname")
    private String nickname;
    @Expose
    @SerializedName("thumbImageUrl")
    private String thumbImageUrl;
    /**
     * Boxed so that a missing "badge" stays null; writeValue and readValue carry the null through.
     */
    @Expose
    @SerializedName("badge")
    private Boolean badge;

    /**
     * Leaves all four fields null until Gson fills them.
     */
    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        seq = (String) in.readValue(String.class.getClassLoader());
        nickname = (String) in.readValue(String.class.getClassLoader());
        thumbImageUrl = (String) in.readValue(String.class.getClassLoader());
        badge = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: seq, nickname, thumbImageUrl, badge.
        dest.writeValue(seq);
        dest.writeValue(nickname);
        dest.writeValue(thumbImageUrl);
        dest.writeValue(badge);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
