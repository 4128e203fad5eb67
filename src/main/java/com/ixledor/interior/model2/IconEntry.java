/*
 * Pairs a Drawable, a label and an int resource id, and writes resId, an icon slot and the label
 * to a Parcel in that order.
 */
package com.ixledor.interior.model2;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class IconEntry implements Parcelable {

    private Drawable icon;
    private String   label;
    private int      resId;

    /**
     * The resId read unboxes an Integer; writeToParcel writes the primitive field, so the value is
     * never null.
     */
    public IconEntry( Parcel in ) {
        resId = (Integer) in.readValue(Integer.class.getClassLoader());
        icon = (Drawable) in.readValue(Drawable.class.getClassLoader());
        label = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<IconEntry> CREATOR = new Creator<IconEntry>() {
        @Override
        public IconEntry createFromParcel( Parcel in ) {
            return new IconEntry(in);
        }

        @Override
        public IconEntry[] newArray( int size ) {
            return new IconEntry[size];
        }
    };

    public int describeContents() {
        return 0;
    }


    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeValue(resId);
        // A Drawable is not Parcelable, so this slot holds null and icon comes back null. The slot
        // still has to be written to keep label at its read position.
        dest.writeValue(null);
        dest.writeValue(label);
    }


}
