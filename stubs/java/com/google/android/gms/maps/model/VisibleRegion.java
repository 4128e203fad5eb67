// Stand-in for Google Maps (play-services-maps) com.google.android.gms.maps.model.VisibleRegion:
// the part of the map the view shows (an untilted camera, so just its bounds).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
