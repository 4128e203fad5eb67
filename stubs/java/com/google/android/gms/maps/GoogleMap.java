// Stand-in for Google Maps (play-services-maps) com.google.android.gms.maps.GoogleMap. The served
// class only forwards to the maps module inside Google Play services, which a JVM run does not have.
// This map keeps its camera and markers itself, in the view SupportMapFragment shows: camera moves
// report start and idle to the listeners on the main thread, as the real map does; a tap on the view
// goes to the marker under it or to the map-click listener; a drag moves the camera as a gesture.
// No map tiles are drawn.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Half the width of the default pin, and its height, in dp (for taps on a marker without an icon). */
    private static final float PIN_HALF_WIDTH_DP = 11f;
    private static final float PIN_HEIGHT_DP = 40f;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private MapStyleOptions style;
    private int nextMarkerId;

    private OnMapClickListener mapClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Before the first layout the map is taken to fill the screen.
        int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        return new Projection(camera, width, height, metrics.density);
    }

    /** Moves at once; the move-started and idle callbacks follow on the main thread. */
    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera, getProjection());
        view.invalidate();
        handler.post(() -> {
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        added[0] = new Marker("m" + (nextMarkerId++), options, view::invalidate, () -> {
            markers.remove(added[0]);
            view.invalidate();
        });
        markers.add(added[0]);
        view.invalidate();
        return added[0];
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    /** False when the style is not a JSON array of style rules; the map keeps its previous style. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        this.style = style;
        return true;
    }

    List<Marker> getMarkers() {
        return markers;
    }

    /** A tap at view pixel (x, y): the topmost marker under it, or else the map. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float density = view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point anchor = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIconBitmap();
            float halfWidth = icon != null ? icon.getWidth() / 2f : PIN_HALF_WIDTH_DP * density;
            float height = icon != null ? icon.getHeight() : PIN_HEIGHT_DP * density;
            // Icons hang above their position, centred on it.
            if (x >= anchor.x - halfWidth && x <= anchor.x + halfWidth && y >= anchor.y - height && y <= anchor.y) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // Not consumed: the map centres on the marker.
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** The start of a drag by the user. */
    void onGestureStarted() {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    /** A drag by (dx, dy) pixels: the map follows the finger, so the camera moves the other way. */
    void onGestureDrag(float dx, float dy) {
        camera = CameraUpdateFactory.scrollBy(-dx, -dy).move.apply(camera, getProjection());
        view.invalidate();
    }

    void onGestureEnded() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }
}
