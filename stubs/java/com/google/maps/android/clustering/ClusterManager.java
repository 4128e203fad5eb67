// Stand-in for android-maps-utils com.google.maps.android.clustering.ClusterManager (the served
// library is built against the Google Maps classes, which are stand-ins here; see GoogleMap). Groups
// the items as the library's default algorithm does (NonHierarchicalDistanceBasedAlgorithm: items
// within 100 dp of a not yet grouped item join its cluster, each item going to the nearest) and has
// the renderer draw the result. Clustering runs at once on the calling (main) thread.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the items in insertion order and regroups them on cluster() or on a camera idle at a new
 * zoom, handing the clusters to the renderer, whose markers sit in two collections of one
 * MarkerManager.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private static final int MAX_DISTANCE_AT_ZOOM = 100; // dp

    private final GoogleMap map;
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final Set<T> items = new LinkedHashSet<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private float previousZoom = Float.NaN;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.markerManager = new MarkerManager(map);
        this.clusterMarkers = markerManager.newCollection();
        this.markers = markerManager.newCollection();
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
        renderer.onAdd();
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    /**
     * Unlike the library, which clears both marker collections before swapping renderers, this
     * stub leaves the old renderer's markers on the map.
     */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.setOnClusterClickListener(null);
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.onAdd();
        renderer.setOnClusterClickListener(clusterClickListener);
        cluster();
    }

    public boolean addItem(T item) {
        return items.add(item);
    }

    public boolean addItems(Collection<T> newItems) {
        return items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    /** Groups the items for the current zoom and redraws the markers. */
    public void cluster() {
        renderer.onClustersChanged(makeClusters(map.getCameraPosition().zoom));
    }

    /** Clusters again when the zoom has changed since the last time. */
    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        if (previousZoom != position.zoom) {
            previousZoom = position.zoom;
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markerManager.onMarkerClick(marker);
    }

    /**
     * The span uses the zoom as given, fractions included, while the library's algorithm first
     * truncates the zoom to a whole number, so here the grouping can change between whole zoom
     * levels; at zoom 2 the span is 100 / 4 / 256, about 0.098 of the world width.
     */
    private Set<Cluster<T>> makeClusters(float zoom) {
        // Points on a world 1 wide; the span is 100 dp at this zoom (the world is 256 dp at zoom 0).
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, zoom) / 256;
        Map<T, double[]> points = new HashMap<>();
        for (T item : items) {
            points.put(item, toPoint(item.getPosition()));
        }
        Set<T> visited = new LinkedHashSet<>();
        Map<T, Double> distanceToCluster = new HashMap<>();
        Map<T, StaticCluster<T>> itemToCluster = new HashMap<>();
        Set<Cluster<T>> results = new LinkedHashSet<>();

        for (T candidate : items) {
            if (visited.contains(candidate)) {
                continue;
            }
            double[] centre = points.get(candidate);
            ArrayList<T> near = new ArrayList<>();
            for (T item : items) {
                double[] p = points.get(item);
                if (Math.abs(p[0] - centre[0]) <= span / 2 && Math.abs(p[1] - centre[1]) <= span / 2) {
                    near.add(item);
                }
            }
            StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
            results.add(cluster);
            if (near.size() == 1) {
                cluster.items.add(candidate);
                visited.add(candidate);
                distanceToCluster.put(candidate, 0d);
                continue;
            }
            for (T item : near) {
                double[] p = points.get(item);
                double distance = (p[0] - centre[0]) * (p[0] - centre[0]) + (p[1] - centre[1]) * (p[1] - centre[1]);
                Double existing = distanceToCluster.get(item);
                if (existing != null) {
                    // Already nearer to another cluster.
                    if (existing < distance) {
                        continue;
                    }
                    itemToCluster.get(item).items.remove(item);
                }
                distanceToCluster.put(item, distance);
                cluster.items.add(item);
                itemToCluster.put(item, cluster);
            }
            visited.addAll(near);
        }
        return results;
    }

    private static double[] toPoint(LatLng latLng) {
        double x = latLng.longitude / 360 + 0.5;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + 0.5;
        return new double[] {x, y};
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng centre;
        private final Set<T> items = new LinkedHashSet<>();

        StaticCluster(LatLng centre) {
            this.centre = centre;
        }

        @Override
        public LatLng getPosition() {
            return centre;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
