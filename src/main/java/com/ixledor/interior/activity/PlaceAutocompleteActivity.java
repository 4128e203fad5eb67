/*
 * The screen's flow runs as follows. onCreate makes sure the Places SDK is initialised with the
 * manifest key, then creates a client and hands it, with the predictions list, to PlacesAdapter. A
 * search or done key on the keyboard, or a tap on closeImage, sends the trimmed query to the
 * adapter's filter. The adapter answers through PlaceListener. A chosen row becomes a PlaceInfo
 * result and ends the activity; an empty result shows labelFive with the query. A tap on titleText
 * finishes without setting a result.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.PlacesAdapter;
import com.ixledor.interior.binding.ReplyInputBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model2.MapMarker;
import com.ixledor.interior.model2.PlaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Location picker of the video post screen: the query typed in et_place is looked up through the
 * Places client (PlacesAdapter's filter), and the row the user picks goes back to
 * VideoContentUploadActivity as a PlaceInfo under RESULT_PLACE_DATA. Back or cancel returns
 * RESULT_CANCELED. The layout activity_place_autocomplete is bound by LocationChooserBindingImpl.
 */
public class PlaceAutocompleteActivity extends AppCompatActivity implements PlacesAdapter.PlaceListener {

    private ReplyInputBinding binding;
    private PlacesAdapter placesAdapter;
    /**
     * The adapter's backing list; it is final so the same instance stays shared with the adapter.
     */
    private final List<MapMarker> predictions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_place_autocomplete);

        // Initialising only when not yet initialised keeps any earlier setup in the process. When
        // the manifest has no key, readApiKey returns null and that null is passed on.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), readApiKey());
        }
        PlacesClient placesClient = Places.createClient(this);

        placesAdapter = new PlacesAdapter(this, predictions, placesClient);
        placesAdapter.setListener(this);
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(placesAdapter);

        // Hidden until onEmpty reports a search with no results.
        binding.labelFive.setVisibility(View.GONE);
        binding.inputEdit.setHint(R.string.place_search_hint);
        binding.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and the done action run the search. Other actions return false
                // so their default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // closeImage serves as the search button on this screen, and titleText as cancel.
        binding.closeImage.setOnClickListener(v -> search());
        binding.titleText.setOnClickListener(v -> finish());
    }

    /** The API key the manifest gives the Google geo services (com.google.android.geo.API_KEY). */
    private String readApiKey() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the method then returns
            // null.
            if (info.metaData != null) {
                return info.metaData.getString("com.google.android.geo.API_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logVerbose("NHS", "[readApiKey] e=" + e.getMessage());
        }
        return null;
    }

    private void search() {
        String query = binding.inputEdit.getText().toString().trim();
        // An empty or whitespace-only query does nothing and leaves the current rows in place.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Clears any earlier "no results" message before the new lookup.
        binding.labelFive.setVisibility(View.GONE);
        placesAdapter.getFilter().filter(query);
    }

    private void returnPlace(MapMarker marker) {
        PlaceInfo place = new PlaceInfo();
        place.setPlaceId(marker.getPlaceId());
        place.setPlaceName(marker.getTitle());
        place.setAddress(marker.getSnippet());
        // The coordinates come with the place details, which may not have arrived yet.
        if (marker.getPosition() != null) {
            // Coordinates are stored as strings; without a position both fields stay unset.
            place.setLatitude(String.valueOf(marker.getLatitude()));
            place.setLongitude(String.valueOf(marker.getLongitude()));
        }
        Intent data = new Intent();
        data.putExtra(VideoContentUploadActivity.RESULT_PLACE_DATA, place);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemSelected(int position, MapMarker place) {
        // Selecting a row and the row's action both return the same place.
        returnPlace(place);
    }

    @Override
    public void onItemAction(int position, MapMarker place) {
        returnPlace(place);
    }

    @Override
    public void onEmpty(int count) {
        binding.labelFive.setVisibility(View.VISIBLE);
        // Built from the field's current text, which may differ from the searched query if the
        // user typed since. The count is not used.
        binding.labelFive.setText(getString(R.string.place_search_empty, binding.inputEdit.getText().toString().trim()));
    }
}
