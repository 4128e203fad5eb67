// Part of the stand-in for the Google Places SDK for Android (not on Maven Central): the
// PlacesClient that Places.createClient hands out. Instead of Google's servers it asks the
// platform Geocoder (android.location), so a device's geocoder, or a test's, supplies the places.
// A place id is "<latitude>,<longitude>" of the geocoded address; fetchPlace answers from the
// addresses of earlier predictions, else by reverse-geocoding those coordinates.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GeocoderPlacesClient implements PlacesClient {
    /** The SDK's PlacesStatusCodes.NOT_FOUND. */
    static final int NOT_FOUND = 9012;
    private static final int MAX_RESULTS = 5;

    private final Geocoder geocoder;
    private final Map<String, Address> seen = new HashMap<>();

    public GeocoderPlacesClient(Context context) {
        this.geocoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * Runs the geocoder lookup on the calling thread and returns an already finished Task, whereas
     * the SDK answers asynchronously; an IOException becomes an ApiException with NETWORK_ERROR.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (query.isEmpty()) {
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        }
        List<Address> found;
        try {
            found = geocoder.getFromLocationName(query, MAX_RESULTS);
        } catch (IOException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
        }
        if (found != null) {
            for (Address address : found) {
                // Addresses without coordinates are dropped because the id is built from them.
                if (!address.hasLatitude() || !address.hasLongitude()) {
                    continue;
                }
                // Ids are latitude and longitude as text rather than the SDK's place ids, e.g.
                // 48.85 and 2.35 give "48.85,2.35", which fetchPlace splits and parses back.
                String id = idOf(address.getLatitude(), address.getLongitude());
                synchronized (seen) {
                    seen.put(id, address);
                }
                predictions.add(new AutocompletePrediction(id, nameOf(address), fullAddressOf(address), query));
            }
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    /**
     * Ignores the requested fields and always fills id, name, address and location; a null id, an
     * unparsable id, or no reverse-geocoding match ends in NOT_FOUND.
     */
    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        String id = request.getPlaceId();
        Address address;
        synchronized (seen) {
            address = id == null ? null : seen.get(id);
        }
        if (address == null && id != null) {
            String[] parts = id.split(",");
            try {
                if (parts.length == 2) {
                    List<Address> back = geocoder.getFromLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), 1);
                    if (back != null && !back.isEmpty()) {
                        address = back.get(0);
                    }
                }
            } catch (NumberFormatException e) {
                address = null;
            } catch (IOException e) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            }
        }
        if (address == null) {
            return Tasks.forException(new ApiException(new Status(NOT_FOUND, "Place not found: " + id)));
        }
        Place place = Place.builder()
                .setId(id)
                .setName(nameOf(address))
                .setAddress(fullAddressOf(address))
                .setLatLng(new LatLng(address.getLatitude(), address.getLongitude()))
                .build();
        return Tasks.forResult(FetchPlaceResponse.newInstance(place));
    }

    private static String idOf(double latitude, double longitude) {
        return latitude + "," + longitude;
    }

    private static String nameOf(Address address) {
        if (address.getFeatureName() != null && !address.getFeatureName().isEmpty()) {
            return address.getFeatureName();
        }
        return fullAddressOf(address);
    }

    private static String fullAddressOf(Address address) {
        if (address.getMaxAddressLineIndex() >= 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.getCountryName(), address.getAdminArea(), address.getLocality(),
                address.getThoroughfare(), address.getSubThoroughfare()}) {
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
