/*
 * Holds a code, a title and a type string read from JSON keys of the same names, and carries them
 * across Android Parcels. Gson can fill it through the no-argument constructor, or the
 * three-argument constructor builds one by hand. CREATOR and the Parcel constructor rebuild it
 * from what writeToParcel wrote.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeItem implements Parcelable {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Android looks up this static field by name when unparcelling CodeItem, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<CodeItem> CREATOR = new Creator<CodeItem>() {
        @Override
        public CodeItem createFromParcel( Parcel in ) {
            return new CodeItem(in);
        }

        @Override
        public CodeItem[] newArray( int size ) {
            return new CodeItem[size];
        }
    };


    public String getCode() { return code; }

    public String getTitle() { return title; }

    public CodeItem() {
    }

    public String getType() { return type; }

    public CodeItem(String code, String title, String type) {
        this.code = code;
        this.title = title;
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads code, title then type, the same order writeToParcel writes them.
     */
    protected CodeItem( Parcel in ) {
        code = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * writeValue tags each string with its type, so a null code, title or type survives the round
     * trip as null.
     */
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(code);
        dest.writeValue(title);
        dest.writeValue(type);
    }
}
