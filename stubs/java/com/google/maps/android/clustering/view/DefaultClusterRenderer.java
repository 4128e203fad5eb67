// Stand-in for android-maps-utils com.google.maps.android.clustering.view.DefaultClusterRenderer (the
// served library is built against the Google Maps classes, which are stand-ins here; see GoogleMap).
// Draws each cluster as one marker, or its items one by one when shouldRenderAsCluster says no,
// keeping the markers of items and clusters that are drawn again (the "updated" hooks) and removing
// the rest. Markers are placed at once, without the library's animation. The default cluster marker
// is the plain pin (the library draws a count bubble).
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private static final int MIN_CLUSTER_SIZE = 4;

    private final ClusterManager<T> clusterManager;
    private Map<T, Marker> itemMarkers = new HashMap<>();
    private Map<Set<T>, Marker> clusterMarkers = new HashMap<>();
    private Map<Marker, Cluster<T>> markerToCluster = new HashMap<>();
    private ClusterManager.OnClusterClickListener<T> clickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    /** Takes the clicks on cluster markers (the item markers' listener is left to the caller). */
    public void onAdd() {
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(
                marker -> clickListener != null && clickListener.onClusterClick(markerToCluster.get(marker)));
    }

    public void onRemove() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(null);
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(null);
    }

    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        clickListener = listener;
    }

    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        Map<T, Marker> newItemMarkers = new HashMap<>();
        Map<Set<T>, Marker> newClusterMarkers = new HashMap<>();
        Map<Marker, Cluster<T>> newMarkerToCluster = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (!shouldRenderAsCluster(cluster)) {
                for (T item : cluster.getItems()) {
                    Marker marker = itemMarkers.remove(item);
                    if (marker != null) {
                        newItemMarkers.put(item, marker);
                        onClusterItemUpdated(item, marker);
                    } else {
                        MarkerOptions options = new MarkerOptions().position(item.getPosition());
                        onBeforeClusterItemRendered(item, options);
                        marker = clusterManager.getMarkerCollection().addMarker(options);
                        newItemMarkers.put(item, marker);
                        onClusterItemRendered(item, marker);
                    }
                }
            } else {
                Set<T> key = new HashSet<>(cluster.getItems());
                Marker marker = clusterMarkers.remove(key);
                if (marker != null) {
                    newClusterMarkers.put(key, marker);
                    newMarkerToCluster.put(marker, cluster);
                    onClusterUpdated(cluster, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                    onBeforeClusterRendered(cluster, options);
                    marker = clusterManager.getClusterMarkerCollection().addMarker(options);
                    newClusterMarkers.put(key, marker);
                    newMarkerToCluster.put(marker, cluster);
                    onClusterRendered(cluster, marker);
                }
            }
        }
        for (Marker marker : itemMarkers.values()) {
            clusterManager.getMarkerCollection().remove(marker);
        }
        for (Marker marker : clusterMarkers.values()) {
            clusterManager.getClusterMarkerCollection().remove(marker);
        }
        itemMarkers = newItemMarkers;
        clusterMarkers = newClusterMarkers;
        markerToCluster = newMarkerToCluster;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= MIN_CLUSTER_SIZE;
    }

    /** By default the marker shows the item's title and snippet (or the snippet as its title). */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        if (item.getTitle() != null && item.getSnippet() != null) {
            markerOptions.title(item.getTitle());
            markerOptions.snippet(item.getSnippet());
        } else if (item.getTitle() != null) {
            markerOptions.title(item.getTitle());
        } else if (item.getSnippet() != null) {
            markerOptions.title(item.getSnippet());
        }
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T item, Marker marker) {
    }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
    }

    /** By default the marker takes the item's current title, snippet and position. */
    protected void onClusterItemUpdated(T item, Marker marker) {
        if (item.getTitle() != null && item.getSnippet() != null) {
            marker.setTitle(item.getTitle());
            marker.setSnippet(item.getSnippet());
        } else if (item.getSnippet() != null) {
            marker.setTitle(item.getSnippet());
        } else if (item.getTitle() != null) {
            marker.setTitle(item.getTitle());
        }
        if (!item.getPosition().equals(marker.getPosition())) {
            marker.setPosition(item.getPosition());
        }
    }

    protected void onClusterUpdated(Cluster<T> cluster, Marker marker) {
    }
}
