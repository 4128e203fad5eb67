package com.ixledor.interior;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A device's Geocoder asks the platform's geocoding service; Robolectric has none, and its own
 * shadow keeps answers per Geocoder object, which a test cannot reach. This one answers every
 * Geocoder from the places a test seeds: by name (the name or address contains the query) and by
 * position (the nearest seeded place).
 */
@Implements(Geocoder.class)
public class GeocoderShadow {
    private static final List<Address> places = new ArrayList<>();

    public static synchronized void seed(Address address) {
        places.add(address);
    }

    @Resetter
    public static synchronized void reset() {
        places.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        String query = name.toLowerCase(Locale.ROOT);
        List<Address> out = new ArrayList<>();
        synchronized (GeocoderShadow.class) {
            for (Address a : places) {
                String text = (a.getFeatureName() + " " + a.getAddressLine(0)).toLowerCase(Locale.ROOT);
                if (text.contains(query) && out.size() < maxResults) out.add(a);
            }
        }
        return out;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        synchronized (GeocoderShadow.class) {
            Address nearest = null;
            for (Address a : places) {
                if (nearest == null || distance(a, latitude, longitude) < distance(nearest, latitude, longitude)) nearest = a;
            }
            if (nearest != null && maxResults > 0) out.add(nearest);
        }
        return out;
    }

    private static double distance(Address a, double latitude, double longitude) {
        return Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude);
    }
}
