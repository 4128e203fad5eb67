// Stand-in for Google Maps (play-services-maps) com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((from, projection) -> new CameraPosition(latLng, zoom));
    }

    /** Moves the camera by (xPixel, yPixel) screen pixels: positive x to the right, positive y down. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((from, projection) -> {
            Point centre = projection.toScreenLocation(from.target);
            LatLng target = projection.fromScreenLocation(
                    new Point(Math.round(centre.x + xPixel), Math.round(centre.y + yPixel)));
            return new CameraPosition(target, from.zoom);
        });
    }
}
