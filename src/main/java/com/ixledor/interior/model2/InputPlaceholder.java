/*
 * Holds a set of prompt strings from JSON: a res and msg pair plus default, empty, not-empty,
 * add-point and insert messages. These are carried through a Parcel, and there is no public
 * constructor. The Parcel constructor reads the seven strings in the exact order writeToParcel
 * writes them, and getters expose every field except res and msg.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputPlaceholder implements Parcelable {

    /**
     * res and msg have no getters here; they are kept only for toString and the Parcel round trip.
     */
    @Expose
    @SerializedName("res")
    private String res;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("defaultMessage")
    private String defaultMessage;
    @Expose
    @SerializedName("emptyMessage")
    private String emptyMessage;
    @Expose
    @SerializedName("notEmptyMessage")
    private String notEmptyMessage;
    @Expose
    @SerializedName("addPoint")
    private String addPoint;
    @Expose
    @SerializedName("insertMessage")
    private String insertMessage;

    /**
     * Every field is a String, so a missing JSON key stays null and round-trips through writeValue
     * as null rather than as an empty string.
     */
    protected InputPlaceholder( Parcel in ) {
        res = (String) in.readValue(String.class.getClassLoader());
        msg = (String) in.readValue(String.class.getClassLoader());
        defaultMessage = (String) in.readValue(String.class.getClassLoader());
        emptyMessage = (String) in.readValue(String.class.getClassLoader());
        notEmptyMessage = (String) in.readValue(String.class.getClassLoader());
        addPoint = (String) in.readValue(String.class.getClassLoader());
        insertMessage = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<InputPlaceholder> CREATOR = new Creator<InputPlaceholder>() {
        @Override
        public InputPlaceholder createFromParcel( Parcel in ) {
            return new InputPlaceholder(in);
        }

        @Override
        public InputPlaceholder[] newArray( int size ) {
            return new InputPlaceholder[size];
        }
    };


    public String getAddPoint() { return addPoint; }

    public String getDefaultMessage() { return defaultMessage; }

    public String getEmptyMessage() { return emptyMessage; }

    public int describeContents() {
        return 0;
    }

    public String getInsertMessage() { return insertMessage; }



    public String getNotEmptyMessage() {
        return notEmptyMessage;
    }


    /**
     * Quotes each value, so a null field prints as 'null' inside quotes, e.g. emptyMessage='null'.
     */
    @Override
    public String toString() {
        return "ItemInputPlaceholder{" +
                "res='" + res + '\'' +
                ", msg='" + msg + '\'' +
                ", defaultMessage='" + defaultMessage + '\'' +
                ", emptyMessage='" + emptyMessage + '\'' +
                ", notEmptyMessage='" + notEmptyMessage + '\'' +
                ", addPoint='" + addPoint + '\'' +
                ", insertMessage='" + insertMessage + '\'' +
                '}';
    }


    /**
     * Seven writes that match the seven reads in the Parcel constructor. Adding a field means
     * adding it at the same position in both.
     */
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(res);
        dest.writeValue(msg);
        dest.writeValue(defaultMessage);
        dest.writeValue(emptyMessage);
        dest.writeValue(notEmptyMessage);
        dest.writeValue(addPoint);
        dest.writeValue(insertMessage);
    }


}
