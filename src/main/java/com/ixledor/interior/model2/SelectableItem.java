/*
 * Holds a selectable code-and-title entry with new and selected flags from JSON. It is carried
 * through a Parcel as code, title, isNew, isSelected, which is not the declaration order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectableItem implements Parcelable {

    @Expose
    @SerializedName("isNew")
    private boolean isNew;
    @Expose
    @SerializedName("code")
    private String  code;
    @Expose
    @SerializedName("title")
    private String  title;

    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;

    /**
     * The two flags are written from primitives, so the Boolean values read back are never null
     * and unboxing to boolean does not throw.
     */
    protected SelectableItem( Parcel in ) {
        code = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        isNew = (Boolean) in.readValue(String.class.getClassLoader());
        isSelected = (Boolean) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<SelectableItem> CREATOR = new Creator<SelectableItem>() {
        @Override
        public SelectableItem createFromParcel( Parcel in ) {
            return new SelectableItem(in);
        }

        @Override
        public SelectableItem[] newArray( int size ) {
            return new SelectableItem[size];
        }
    };


    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * There are no setters, so isNew and isSelected change only through JSON or a Parcel; the
     * getters report the values as delivered.
     */
    public boolean getIsNew() { return isNew; }

    public int describeContents() {
        return 0;
    }

    public boolean getIsSelected() { return isSelected; }

    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(code);
        dest.writeValue(title);
        dest.writeValue(isNew);
        dest.writeValue(isSelected);
    }


}
