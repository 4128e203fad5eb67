package com.ixledor.interior.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator in the list CreaterAllActivity receives as the "items" extra: the name shown
 * (title) and the member seq its profile opens with (fromSeq).
 */
public class CreaterItem implements Parcelable {
    private String title;
    private String fromSeq;

    public CreaterItem(String title, String fromSeq) {
        this.title = title;
        this.fromSeq = fromSeq;
    }

    protected CreaterItem(Parcel in) {
        title = in.readString();
        fromSeq = in.readString();
    }

    public static final Creator<CreaterItem> CREATOR = new Creator<CreaterItem>() {
        @Override
        public CreaterItem createFromParcel(Parcel in) {
            return new CreaterItem(in);
        }

        @Override
        public CreaterItem[] newArray(int size) {
            return new CreaterItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getFromSeq() {
        return fromSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(fromSeq);
    }
}
