/*
 * Turns typed text into a list of place suggestions for a RecyclerView and lets the user pick one.
 * A Filter from getFilter runs fetchPredictions on its worker thread, which waits for an
 * autocomplete request, builds one MapMarker per prediction with place id, title and snippet, then
 * starts a place lookup per marker. publishResults copies those markers into the adapter's list on
 * the main thread, and as each lookup later succeeds, applyPlaceDetails fills in the same marker
 * object with id, coordinates, converted name and address, and the whole list is redrawn. Row taps
 * go out through PlaceListener, and an empty result calls onEmpty.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixledor.interior.binding.PlaceAutocompleteBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model2.MapMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder> implements Filterable {

    /**
     * Read by getItemCount and onBindViewHolder; publishResults clears and refills this same
     * object, so the list given here or to setPredictions must support clear and addAll.
     */
    private List<MapMarker> predictions;
    private PlaceListener listener;
    private final PlacesClient placesClient;
    /**
     * These four fields are exactly the ones applyPlaceDetails reads from the fetched Place.
     */
    private final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG,
            Place.Field.NAME, Place.Field.ADDRESS);

    class PlaceViewHolder extends RecyclerView.ViewHolder {
        private PlaceAutocompleteBinding binding;

        public PlaceViewHolder(PlaceAutocompleteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public PlacesAdapter(Context context, List<MapMarker> predictions, PlacesClient placesClient) {
        this.predictions = predictions;
        this.placesClient = placesClient;
    }

    /**
     * Blocks until the predictions request finishes, so it must run off the main thread;
     * performFiltering supplies that worker thread. Returns a new list when a response arrives,
     * otherwise the list object the adapter holds.
     */
    private List<MapMarker> fetchPredictions(CharSequence constraint) {
        // A fresh session token is made on every call, so each filter pass sends its own session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setQuery(constraint.toString())
                .setSessionToken(token)
                .build();

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);

        try {
            // Waits at most 60 seconds; a timeout, interruption or failed task is only logged and
            // the isSuccessful check below decides the outcome. On timeout the task is still
            // pending, so isSuccessful is false and the held list is returned.
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }

        if (task.isSuccessful()) {
            FindAutocompletePredictionsResponse response = task.getResult();
            if (response != null) {
                // New rows are collected in a separate list; if the request fails, the
                // previous predictions stay and are returned again.
                List<MapMarker> fetched = new ArrayList<>();
                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                    Logger2.logDebug("NHS", "[getPredictions] placeId=" + prediction.getPlaceId() +
                            " primaryText=" + prediction.getPrimaryText(new StyleSpan(Typeface.NORMAL)).toString() + " fullText=" +
                            prediction.getFullText(new StyleSpan(Typeface.BOLD)).toString());

                    MapMarker marker = new MapMarker();
                    marker.setPlaceId(prediction.getPlaceId());
                    marker.setTitle(prediction.getPrimaryText(new StyleSpan(Typeface.NORMAL)).toString());
                    marker.setSnippet(prediction.getFullText(new StyleSpan(Typeface.BOLD)).toString());
                    fetched.add(marker);
                }
                // Fill in id, coordinates and address of each prediction
                if (fetched.size() > 0) {
                    for (MapMarker marker : fetched) {
                        // fetchPlace returns at once, so these markers reach publishResults with
                        // only place id, title and snippet, and the details arrive later.
                        fetchPlace(marker);
                    }
                }
                return fetched;
            }
        }
        // Also reached when the response is null; returning the held list object lets
        // publishResults recognise it by reference and skip the copy.
        return predictions;
    }

    /**
     * Only the select button reaches onItemSelected; the layout, title and address taps all go to
     * onItemAction.
     */
    private void onSelectClick(int position, MapMarker marker, View view) {
        if (listener != null) {
            listener.onItemSelected(position, marker);
        }
    }

    private void onDetailClick(int position, MapMarker marker, View view) {
        if (listener != null) {
            listener.onItemAction(position, marker);
        }
    }

    private void onTitleClick(int position, MapMarker marker, View view) {
        if (listener != null) {
            listener.onItemAction(position, marker);
        }
    }

    private void onAddressClick(int position, MapMarker marker, View view) {
        if (listener != null) {
            listener.onItemAction(position, marker);
        }
    }

    /**
     * Replaces the title and snippet set from the prediction with the place's own name and
     * address, and sets id, tag and coordinates; a null Place leaves the marker unchanged. For a
     * place id abc the tag becomes house_abc.
     */
    private void applyPlaceDetails(MapMarker marker, FetchPlaceResponse response) {
        Place place = response.getPlace();
        if (place != null) {
            String name = place.getName();
            if (!TextUtils.isEmpty(name)) {
                try {
                    // If the conversion throws, the exception is logged and the unconverted name
                    // is kept.
                    name = UserSession.getInstance().convertText(name);
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", e.getMessage());
                }
            }
            Logger2.logDebug("NHS", "[requestFetchPlace] name=" + name +
                    " address=" + place.getAddress() + " lat/lng=" + place.getLatLng());

            marker.setMarkerId(place.getId());
            marker.setMarkerTag("house_" + place.getId());
            marker.setPosition(place.getLatLng());
            marker.setLatitude(place.getLatLng().latitude);
            marker.setLongitude(place.getLatLng().longitude);
            marker.setTitle(name);

            // Strip the country prefix from the address
            String address = place.getAddress().replace("대한민국 ", "");
            marker.setSnippet(address);
        }
    }

    /**
     * Failures that are not ApiException are dropped without logging; either way the marker keeps
     * only its prediction data.
     */
    private void handleFetchError(Exception e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            Logger2.logVerbose("NHS", "Place not found: message="
                    + exception.getMessage() + " statusCode=" + exception.getStatusCode());
        }
    }

    private void fetchPlace(MapMarker marker) {
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(marker.getPlaceId(), placeFields);
        // The success listener is added without an executor, so under the Play services Tasks API
        // it runs on the main thread, where notifyDataSetChanged may be called.
        placesClient.fetchPlace(request)
                .addOnSuccessListener(response -> {
                    applyPlaceDetails(marker, response);
                    // Redraws the whole list once per place, so a search with five predictions can
                    // cause up to five extra full refreshes.
                    notifyDataSetChanged();
                })
                .addOnFailureListener(this::handleFetchError);
    }

    public void setPredictions(List<MapMarker> predictions) {
        this.predictions = predictions;
        notifyDataSetChanged();
    }

    public void setListener(PlaceListener listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                // A null constraint yields count 0 and no values, which publishResults treats as
                // an empty result.
                if (constraint == null) {
                    return results;
                }

                List<MapMarker> predictions = fetchPredictions(constraint);
                if (predictions != null) {
                    // The list returned by fetchPredictions; publishResults copies it into the
                    // adapter's list on the main thread.
                    results.values = predictions;
                    results.count = predictions.size();
                    Logger2.logDebug("NHS", "[performFiltering] results.count=" + results.count);
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Logger2.logDebug("NHS", "[publishResults] results.count=" + results.count);
                // Count is 0 for a null constraint or a response with no predictions; then the
                // previous rows stay on screen and only onEmpty is called.
                if (results != null && results.count > 0) {
                    List<MapMarker> values = (List<MapMarker>) results.values;
                    // values is the adapter's own list when the request failed or its response was
                    // null; clearing that list before addAll would wipe it, which this reference
                    // check prevents.
                    if (values != PlacesAdapter.this.predictions) {
                        PlacesAdapter.this.predictions.clear();
                        PlacesAdapter.this.predictions.addAll(values);
                    }
                    notifyDataSetChanged();
                } else if (PlacesAdapter.this.listener != null) {
                    PlacesAdapter.this.listener.onEmpty(results.count);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        // Logs on every bind, including the rebinds caused by each place lookup.
        final MapMarker marker = predictions.get(position);
        Logger2.logDebug("NHS", "[onBindViewHolder] title=" + marker.getTitle() +
                " placeId=" + marker.getPlaceId());

        holder.binding.tvAddressTitle.setText(marker.getTitle());
        if (TextUtils.isEmpty(marker.getSnippet())) {
            holder.binding.tvAddressDetail.setVisibility(View.GONE);
        } else {
            holder.binding.tvAddressDetail.setVisibility(View.VISIBLE);
            holder.binding.tvAddressDetail.setText(marker.getSnippet());
        }
        FrameLayout button = holder.binding.btnSelect;
        // Only the first row shows the select button, so onItemSelected can come only from
        // position 0.
        if (position == 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        // position is captured at bind time rather than read when the tap happens, so it is the
        // row's index as of its last bind.
        holder.binding.btnSelect.setOnClickListener(v -> onSelectClick(position, marker, v));
        holder.binding.layoutAddress.setOnClickListener(v -> onDetailClick(position, marker, v));
        holder.binding.tvAddressTitle.setOnClickListener(v -> onTitleClick(position, marker, v));
        holder.binding.tvAddressDetail.setOnClickListener(v -> onAddressClick(position, marker, v));
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlaceAutocompleteBinding binding = PlaceAutocompleteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PlaceViewHolder(binding);
    }

    public interface PlaceListener {

        /**
         * Called when the select button of a row is clicked.
         */
        void onItemSelected(int position, MapMarker place);

        void onItemAction(int position, MapMarker place);

        /**
         * count is always 0 here, because publishResults calls this only when results.count is not
         * positive.
         */
        void onEmpty(int count);
    }
}
