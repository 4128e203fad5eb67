// Stand-in for Google Maps (play-services-maps) com.google.android.gms.maps.model.BitmapDescriptor:
// a marker image (made by BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
