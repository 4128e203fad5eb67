/*
 * Place entry that the Maps clustering utility can group and draw; it adds coordinates, a tag and
 * selected/cluster flags to the fields of PlaceInfo2. getPosition builds a LatLng from the two
 * doubles on each call, while the title and snippet come from the inherited place name and
 * address. In the Parcel the parent's fields come first through super, then latitude, longitude,
 * tag, selected and cluster, and the Parcel constructor reads them back in that same order.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceMarker extends PlaceInfo2 implements com.google.maps.android.clustering.ClusterItem, Parcelable {

    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("isSelected")
    private boolean selected;
    @Expose
    @SerializedName("isCluster")
    private boolean cluster;

    public PlaceMarker() {
    }

    protected PlaceMarker(Parcel in) {
        // Must run before the reads below, because super.writeToParcel wrote the parent's fields
        // first.
        super(in);
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        tag = (String) in.readValue(String.class.getClassLoader());
        // The boxed Boolean is unboxed here; writeValue always received a boxed primitive, so the
        // value read is never null.
        selected = (boolean) in.readValue(boolean.class.getClassLoader());
        cluster = (boolean) in.readValue(boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent goes first so that the Parcel constructor's super(in) finds its fields at the
        // front.
        super.writeToParcel(dest, flags);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(tag);
        dest.writeValue(selected);
        dest.writeValue(cluster);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlaceMarker> CREATOR = new Creator<PlaceMarker>() {
        @Override
        public PlaceMarker createFromParcel(Parcel in) {
            return new PlaceMarker(in);
        }

        @Override
        public PlaceMarker[] newArray(int size) {
            return new PlaceMarker[size];
        }
    };

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on each call, so a later setLatitude or setLongitude shows up on the
        // next call; LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so a
        // longitude of 200.0 becomes -160.0.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        // The cluster renderer's title is the inherited place name.
        return getPlaceName();
    }

    @Override
    public String getSnippet() {
        // The snippet is the inherited address.
        return getAddress();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isCluster() {
        return cluster;
    }

    public void setCluster(boolean cluster) {
        this.cluster = cluster;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "{" +
                "'latitude':" + latitude +
                ", 'longitude':" + longitude +
                ", 'position':" + getPosition() +
                ", 'tag':'" + tag + '\'' +
                ", 'cSeq':'" + getCommentSeq() + '\'' +
                ", 'placeName':'" + getPlaceName() + '\'' +
                ", 'address':'" + getAddress() + '\'' +
                ", 'imageUrl':'" + getImageUrl() + '\'' +
                ", 'isSelected':'" + selected +
                ", 'isCluster':'" + cluster +
                '}';
    }
}
