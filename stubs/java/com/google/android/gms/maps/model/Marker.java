// Stand-in for Google Maps (play-services-maps) com.google.android.gms.maps.model.Marker: a marker
// on the stand-in GoogleMap. The map hands in what to do when the marker changes or is removed.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private final String id;
    private final Runnable onChange;
    private final Runnable onRemove;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean removed;

    public Marker(String id, MarkerOptions options, Runnable onChange, Runnable onRemove) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.id = id;
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        onChange.run();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    /** The icon's pixels, or null for the default pin (read by the map view to draw and hit-test). */
    public Bitmap getIconBitmap() {
        // The SDK's Marker has no public way to read its icon back; this getter is extra, and it
        // returns the copy of the pixels made by BitmapDescriptorFactory.fromBitmap, not the
        // caller's own Bitmap.
        return icon != null ? icon.bitmap : null;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            onRemove.run();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && id.equals(((Marker) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
