/*
 * Holds one map marker's data: a position as a LatLng plus separate latitude and longitude
 * doubles, ids, title, snippet, a Bitmap icon, an image string and a place id. Gson fills it from
 * the JSON keys in the @SerializedName annotations, or callers fill it through setters. It travels
 * between Android components as a Parcelable. writeToParcel writes ten values in a fixed order and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together.
 */
package com.ixledor.interior.model2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapMarker  implements Parcelable {
    /**
     * Leaves every reference field null and both coordinates at 0.0 until setters fill them.
     */
    public MapMarker(){
    }

    /**
     * Each readValue consumes the next value writeToParcel wrote, so the sequence mirrors it field
     * by field. Swapping two String reads would silently swap their contents, and a read of the
     * wrong type fails its cast.
     */
    protected MapMarker(Parcel in) {
        position = (LatLng) in.readValue(LatLng.class.getClassLoader());
        markerId = (String) in.readValue(String.class.getClassLoader());
        markerTag = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        snippet = (String) in.readValue(String.class.getClassLoader());
        // latitude was written as a boxed Double, so the cast yields a Double that is unboxed into
        // the primitive field; longitude works the same way.
        latitude = (Double) in.readValue(double.class.getClassLoader());
        longitude = (Double) in.readValue(double.class.getClassLoader());
        // icon crosses the parcel as a Parcelable Bitmap; no getter or setter exists for it, so
        // only Gson or unparcelling sets it.
        icon = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        placeId = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<MapMarker> CREATOR = new Creator<MapMarker>() {
        @Override
        public MapMarker createFromParcel(Parcel in) {
            return new MapMarker(in);
        }

        @Override
        public MapMarker[] newArray(int size) {
            return new MapMarker[size];
        }
    };

    /**
     * Nothing here keeps position in step with latitude and longitude; each is set on its own.
     */
    public LatLng getPosition() {
        return position;
    }

    public double getLatitude(){
        return latitude;
    }

    public double getLongitude(){
        return longitude;
    }

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("snippet")
    private String snippet;


    @Expose
    @SerializedName("latitude")
    private double latitude;

    @Expose
    @SerializedName("longitude")
    private double longitude;

    @Expose
    @SerializedName("latLng")
    private LatLng position;

    @Expose
    @SerializedName("icon")
    private Bitmap icon;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("placeId")
    private String placeId;


    @Expose
    @SerializedName("markerId")
    private String markerId;


    @Expose
    @SerializedName("markerTag")
    private String markerTag;



    public String getMarkerId() {
        return markerId;
    }

    public String getMarkerTag() {
        return markerTag;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public void setMarkerTag(String markerTag) {
        this.markerTag = markerTag;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(position);
        dest.writeValue(markerId);
        dest.writeValue(markerTag);
        dest.writeValue(title);
        dest.writeValue(snippet);
        // The primitive doubles are autoboxed to Double here, matching the Double casts in the
        // Parcel constructor.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(icon);
        dest.writeValue(image);
        dest.writeValue(placeId);
    }
}
