// Stand-in for android-maps-utils com.google.maps.android.clustering.ClusterItem (the served library
// is built against the Google Maps classes, which are stand-ins here too; see GoogleMap).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
