/*
 * Carries one place record, with its name, address and coordinates held as strings, which Gson
 * fills from JSON keys of the same names and which is sent between Android components as a
 * Parcelable. Setters let a caller build one by hand before it is parcelled or serialized. The
 * Parcel constructor and writeToParcel share one fixed field order, and toString prints the fields
 * as quoted key and value pairs.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceInfo implements Parcelable {

    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("placeName")
    @Expose
    private String placeName;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Latitude and longitude stay as the strings received; nothing here parses them or checks
     * their range.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("sortNo")
    @Expose
    private String sortNo;

    public PlaceInfo() {}

    /**
     * Reads the six fields in the exact order writeToParcel writes them; reordering either side
     * shifts each later value into the wrong field.
     */
    protected PlaceInfo(Parcel in) {
        placeId = (String) in.readValue(String.class.getClassLoader());
        placeName = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        sortNo = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * Every key and value is wrapped in single quotes, so a null prints as 'null'. For example, a
     * null placeId and a placeName of Cafe give {'placeId':'null', 'placeName':'Cafe', ...}, and
     * sortNo comes last with no trailing comma.
     */
    @Override
    public String toString() {
        return "{"
                + '\'' + "placeId" + '\'' + ":" + '\'' + placeId + '\'' + ", "
                + '\'' + "placeName" + '\'' + ":" + '\'' + placeName + '\'' + ", "
                + '\'' + "address" + '\'' + ":" + '\'' + address + '\'' + ", "
                + '\'' + "latitude" + '\'' + ":" + '\'' + latitude + '\'' + ", "
                + '\'' + "longitude" + '\'' + ":" + '\'' + longitude + '\'' + ", "
                + '\'' + "sortNo" + '\'' + ":" + '\'' + sortNo + '\''
                + '}';
    }

    /**
     * writeValue puts a type tag before each value, so null fields survive the round trip through
     * the constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeId);
        dest.writeValue(placeName);
        dest.writeValue(address);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(sortNo);
    }

    public static final Creator<PlaceInfo> CREATOR = new Creator<PlaceInfo>() {
        @Override
        public PlaceInfo createFromParcel(Parcel in) {
            return new PlaceInfo(in);
        }

        @Override
        public PlaceInfo[] newArray(int size) {
            return new PlaceInfo[size];
        }
    };
}
