// Stand-in for Google Maps (play-services-maps) com.google.android.gms.maps.SupportMapFragment. The
// served fragment gets its map from the maps module in Google Play services and never calls back
// without it. This one shows a plain view holding the stand-in GoogleMap: it draws the markers'
// icons (no tiles) and turns taps and drags into map events. getMapAsync calls back on the main
// thread once the view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext());
        if (map == null) {
            map = new GoogleMap(surface);
        }
        surface.map = map;
        return surface;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            post(callback);
        }
        pending.clear();
    }

    /** Must be called on the main thread; the callback runs there too. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The thread is not checked here, unlike the library's getMapAsync, which throws when
        // called off the main thread.
        if (map == null) {
            pending.add(callback);
        } else {
            post(callback);
        }
    }

    private void post(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    private static class MapSurface extends View {
        private final int touchSlop;
        private GoogleMap map;
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        MapSurface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * Markers without an icon bitmap are not drawn at all, although the real map shows a
         * default pin for them.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Projection projection = map.getProjection();
            for (Marker marker : map.getMarkers()) {
                Bitmap icon = marker.getIconBitmap();
                if (icon != null) {
                    Point anchor = projection.toScreenLocation(marker.getPosition());
                    canvas.drawBitmap(icon, anchor.x - icon.getWidth() / 2f, anchor.y - icon.getHeight(), null);
                }
            }
        }

        /**
         * Only taps and one-finger drags are handled; pinch and double-tap zoom, which the real
         * map supports, do nothing here.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                        map.onGestureStarted();
                    }
                    if (dragging) {
                        map.onGestureDrag(event.getX() - lastX, event.getY() - lastY);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.onGestureEnded();
                    } else {
                        performClick();
                        map.onTap(event.getX(), event.getY());
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        map.onGestureEnded();
                    }
                    dragging = false;
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
