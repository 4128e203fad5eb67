/*
 * Shows a Google map of place markers with a bottom sheet that lists topics, the places near a
 * region, and the contents of one selected place, and opens a video player for a chosen entry.
 * onCreate reads the starting coordinates and comment sequence from the intent and builds the
 * views. onMapReady centers the map, installs a ClusterManager with a custom renderer, and loads
 * the first place. The first time the sheet settles, and each search-button press, clears the map,
 * saves the visible bounds and loads topics, whose response then loads region markers and the
 * region list. Marker and cluster clicks move the selection and reload the place list. Every icon
 * is drawn by reusing one inflated markerView, so each render rewrites its shared child views
 * before it is turned into a bitmap.
 */
package com.ixledor.interior.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.PhotoAdapter2;
import com.ixledor.interior.adapter.SubjectAdapter2;
import com.ixledor.interior.adapter.ThumbnailAdapter;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.ItemListResult;
import com.ixledor.interior.model2.PlaceContentListData;
import com.ixledor.interior.model2.PlaceInfo;
import com.ixledor.interior.model2.PlaceInfo2;
import com.ixledor.interior.model2.PlaceListData;
import com.ixledor.interior.model2.PlaceMarker;
import com.ixledor.interior.model2.SelectableItem;
import com.ixledor.interior.binding.MapBaseBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.view.ListLoader;
import com.ixledor.interior.view.OutlineTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapReviewActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        GoogleMap.OnMapClickListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, ClusterManager.OnClusterClickListener<PlaceMarker> {

    /**
     * Sixty thousand milliseconds, one minute, passed as the minimum time between updates when
     * findLastLocation registers locationListener.
     */
    public static final long MIN_TIME_UPDATES = 1000 * 60;
    /**
     * Minimum distance in metres between location updates, passed with MIN_TIME_UPDATES to
     * requestLocationUpdates.
     */
    public static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Created in onMapReady and null before it, so resetSearchState and every marker method depend
     * on the map having loaded.
     */
    private ClusterManager<PlaceMarker> clusterManager;
    private LocationManager locationManager;

    private MapBaseBinding binding;

    private BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Type keys for showListPanel: PLACE shows the place list, REGION shows the region list, and
     * EMPTY matches neither case, so it is only passed where isSearchResult is false and the type
     * is ignored.
     */
    public static final String PLACE = "place";
    public static final String REGION = "region";
    public static final String EMPTY = "empty";

    /**
     * Assigned in onCreate, so it holds the most recently created instance of this activity.
     */
    public static MapReviewActivity instance;

    /**
     * Request code for the location-settings screen, matched again in onActivityResult.
     */
    public static final int GPS_ENABLE_REQUEST_CODE = 1001;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 100;
    public static final int MEDIA_LOCATION_PERMISSION_REQUEST_CODE = 200;
    /**
     * Both location permissions, requested together by checkLocationPermission.
     */
    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * The views from markerView that are rewritten for each render: the small image, the title and
     * the "+N" label for clusters.
     */
    private CircleImageView markerImage;
    private OutlineTextView markerTitle;
    private OutlineTextView moreText;

    private FrameLayout markerLayout;

    /**
     * Big layout shown for the selected item; updateMarker and setMarkerBitmap show exactly one of
     * this and markerLayout, chosen by isSelected().
     */
    private FrameLayout bigMarkerLayout;
    private CircleImageView bigMarkerImage;

    private ApiClient apiClient;

    /**
     * Filled from the "locationData" intent extra; onMapReady and addFirstMarker parse index 0
     * latitude and longitude strings as doubles, so at least one entry is needed.
     */
    private List<PlaceInfo> locationData;
    /**
     * Comment sequence sent to requestPlaceContentList; it starts from the intent and is replaced
     * whenever a marker or cluster is selected.
     */
    private String cSeq;

    /**
     * Backing list of placeAdapter; loadPlaces clears it on page 1 and appends later pages.
     */
    private List<PlaceInfo2> places;
    /**
     * Backing list of regionAdapter, filled by loadRegionList with the response objects
     * themselves.
     */
    private List<PlaceMarker> regions;
    private List<SelectableItem> topics;

    /**
     * Items given to the cluster manager; onMarkerClick searches it by position, and
     * resetSearchState empties it together with the cluster items.
     */
    private List<PlaceMarker> markers;

    private ThumbnailAdapter placeAdapter;
    private PhotoAdapter2 regionAdapter;
    private SubjectAdapter2 topicAdapter;

    /**
     * Next page to request, 1-based; each non-empty response increments it, and resetSearchState
     * or a new selection sets it back to 1.
     */
    private int placePage = 1;
    private int regionPage = 1;

    /**
     * Set to the first topic's code after loadTopics or to the tapped topic; sent only when
     * non-empty, and passed to the video player in region mode.
     */
    private String topicCode;
    /**
     * "mdp" while the place list is shown and "mdr" while the region list is shown;
     * openVideoPlayer sends it as the "type" extra.
     */
    private String searchType = "mdp";

    /**
     * Bounds as strings, empty until saveMapBounds runs; sent unchanged in every region and topic
     * request.
     */
    private String startLatitude = "";
    private String startLongitude = "";
    private String endLatitude = "";
    private String endLongitude = "";

    /**
     * Current selection: the item, its map marker, and the cluster it was chosen through (null
     * when a single marker was tapped). Before a new selection is made, the old icon is redrawn
     * from these fields.
     */
    private PlaceMarker selectedItem;
    private Marker selectedMarker;
    private Cluster<PlaceMarker> selectedCluster;

    /**
     * A single inflated layout used as a stencil for every marker icon, so its image, title and
     * label must be set just before renderViewToBitmap copies it.
     */
    private View markerView;
    /**
     * Reason from the last onCameraMoveStarted; 0 means no move is pending, and onCameraIdle sets
     * it back to 0 after a gesture.
     */
    private int cameraReason = 0;

    /**
     * True until the sheet first reaches STATE_SETTLING. While true, map and marker taps are
     * ignored, icon titles are hidden, and rendered single items are drawn selected.
     */
    private boolean firstEntry = true;
    /**
     * Set in STATE_HALF_EXPANDED and cleared in STATE_EXPANDED, so onSlide snaps to half-expanded
     * only while it is false.
     */
    private boolean halfExpanded = false;

    /**
     * Registered by findLastLocation; each fix is handed to moveToLocation, which also removes
     * this listener again.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger2.logDebug("NHS", "latitude=" + location.getLatitude()
                    + " longitude=" + location.getLongitude());
            moveToLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // extras may be null for some providers; toString() is called on it directly here.
            Logger2.logDebug("NHS", "provider=" + provider
                    + " status=" + status + " extras=" + extras.toString());
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger2.logDebug("NHS", "provider=" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger2.logDebug("NHS", "provider=" + provider);
        }
    };

    /**
     * Appends the intent's "locationData" list to locationData, creating the list first, and
     * replaces cSeq only when the extra is non-empty. When there is no intent it returns before
     * the list is created.
     */
    private void readIntentData() {

        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        if (locationData == null) {
            locationData = new ArrayList<>();
        }

        // The extra is read twice; the null check keeps addAll from receiving null, which
        // ArrayList.addAll rejects with a NullPointerException.
        if (intent.<PlaceInfo>getParcelableArrayListExtra("locationData") != null)
            locationData.addAll(intent.<PlaceInfo>getParcelableArrayListExtra("locationData"));

        if (!TextUtils.isEmpty(intent.getStringExtra("cSeq")))
            cSeq = intent.getStringExtra("cSeq");

    }

    /**
     * Marker view and the markers list come first because MapClusterRenderer, built later in
     * onMapReady, reads markerView in its constructor; the list and sheet setup need binding from
     * onCreate.
     */
    private void initViews() {
        inflateMarkerView();
        setupBottomSheet();
        setupPlaceList();
        setupRegionList();
        setClickListeners();
    }

    private void inflateMarkerView() {
        // Inflated with no parent, so it has no layout params of its own; renderViewToBitmap gives
        // it WRAP_CONTENT params before each measure.
        markerView = getLayoutInflater().inflate(R.layout.item_marker, null);
        markerLayout = markerView.findViewById(R.id.layout_marker);
        markerImage = markerView.findViewById(R.id.iv_marker);
        markerTitle = markerView.findViewById(R.id.tv_marker_title);
        moreText = markerView.findViewById(R.id.tv_more);
        bigMarkerLayout = markerView.findViewById(R.id.layout_big_marker);
        bigMarkerImage = markerView.findViewById(R.id.iv_big_marker);

        if (markers == null)
            markers = new ArrayList<>();
    }

    /**
     * All four buttons route to onClick, which switches on the view id.
     */
    private void setClickListeners() {
        binding.btnBackMap.setOnClickListener(this::onClick);
        binding.btnSearchMap.setOnClickListener(this::onClick);
        binding.btnMyLocation.setOnClickListener(this::onClick);
        binding.btnAddressCopy.setOnClickListener(this::onClick);
    }

    private void initMapFragment() {

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back once the map is ready; until then googleMap stays null.
        mapFragment.getMapAsync(this);
    }

    private void setupBottomSheet() {

        // Starts expanded with fitToContents off, which enables the half-expanded state, and with
        // the expanded top edge 400 pixels below the parent's top.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setFitToContents(false);
        bottomSheetBehavior.setExpandedOffset(400);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

                // Offsets run from 0 when collapsed to 1 when expanded; a drag from expanded
                // passing, say, 0.55 snaps the sheet to half-expanded once, until a full expansion
                // clears halfExpanded again.
                if (0.5 < slideOffset && 0.6 > slideOffset) {

                    if (!halfExpanded) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    }
                }
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_SETTLING:
                        Logger2.logDebug("NHS", "[BottomSheet] newState:STATE_SETTLING");

                        // The first settle performs the initial search over the visible area:
                        // clear the map, record the bounds, and load topics, whose response loads
                        // markers and regions.
                        if (firstEntry) {
                            Logger2.logDebug("NHS", "[BottomSheet] 최초 설정");

                            resetSearchState();
                            saveMapBounds();
                            loadTopics();

                            firstEntry = false;
                        }

                        break;

                    case BottomSheetBehavior.STATE_DRAGGING:
                        Logger2.logDebug("NHS", "[BottomSheet] newState:STATE_DRAGGING");
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                        Logger2.logDebug("NHS", "[BottomSheet] newState:STATE_EXPANDED");

                        // Undoes the single-line title set when the sheet collapsed.
                        if (1 == binding.tvTitle.getMaxLines()) {
                            binding.tvTitle.setMaxLines(10);
                        }

                        halfExpanded = false;
                        // Returning false lets each RecyclerView handle its own touches once the
                        // sheet is fully expanded, replacing the consuming listeners installed in
                        // the half-expanded state.
                        binding.rvPlace.setOnTouchListener((v, event) -> {
                            return false;
                        });
                        binding.rvRegion.setOnTouchListener((v, event) -> {
                            return false;
                        });
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Logger2.logDebug("NHS", "[BottomSheet] newState:STATE_COLLAPSED");
                        binding.tvTitle.setMaxLines(1);
                        break;

                    case BottomSheetBehavior.STATE_HIDDEN:
                        Logger2.logDebug("NHS", "[BottomSheet] newState:STATE_HIDDEN");
                        break;

                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        Logger2.logDebug("NHS", "[BottomSheet] newState:STATE_HALF_EXPANDED");

                        if (1 == binding.tvTitle.getMaxLines()) {
                            binding.tvTitle.setMaxLines(10);
                        }

                        halfExpanded = true;
                        // In half-expanded state both lists consume every touch and expand the
                        // sheet instead of scrolling; the two handlers behave the same.
                        binding.rvPlace.setOnTouchListener((v, event) -> onExpandedTouch(v, event));
                        binding.rvRegion.setOnTouchListener((v, event) -> onHalfExpandedTouch(v, event));

                        // The offset is checked against 400 so the change happens only once: after
                        // the first half-expansion, later full expansions stop 200 pixels from the
                        // top.
                        if (bottomSheetBehavior.getExpandedOffset() == 400) {
                            bottomSheetBehavior.setFitToContents(false);
                            bottomSheetBehavior.setExpandedOffset(200);
                        }
                        break;
                }
            }
        });
    }

    // Touching a list while the sheet is not fully expanded expands it and consumes the event
    private boolean onHalfExpandedTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()) {
            if (BottomSheetBehavior.STATE_EXPANDED != bottomSheetBehavior.getState()) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        // Every event is consumed, including UP and CANCEL, so the list itself never scrolls until
        // the expanded state replaces this listener.
        return true;
    }


    /**
     * Same behaviour as onHalfExpandedTouch; installed on the place list while the sheet is
     * half-expanded.
     */
    private boolean onExpandedTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()) {
            if (BottomSheetBehavior.STATE_EXPANDED != bottomSheetBehavior.getState()) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        return true;
    }

    /**
     * Centers on the given fix and runs a fresh search there. A null location is logged and
     * ignored, and any exception, such as a map that is not ready yet, is logged.
     */
    private void moveToLocation(Location location) {

        try {

            if (location == null) {
                Logger2.logVerbose("NHS", "location is null");
                return;
            }

            Logger2.logDebug("NHS", "내 위치로 이동..");

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 14.5f));
            // Positive y scrolls the camera down by 400 pixels, so the user's position is drawn
            // 400 pixels above the screen centre.
            googleMap.moveCamera(CameraUpdateFactory.scrollBy(0.0f, 400.0f));

            // Bounds are saved after both camera moves, so the search covers the shifted view.
            resetSearchState();
            saveMapBounds();
            loadTopics();
            // Removing the listener after a move limits each registration made in findLastLocation
            // to one camera jump.
            stopLocationUpdates();

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    private void setupPlaceList() {

        try {

            if (places == null)
                places = new ArrayList<>();

            // The adapter is given the same places list that loadPlaces fills, and setItems later
            // receives that same list.
            placeAdapter = new ThumbnailAdapter(this, getApplicationContext(), places);
            binding.rvPlace.setAdapter(placeAdapter);

            placeAdapter.setListener(place -> {
                onPlaceSelected(place);
            });

            // Loads the next place page when the list reaches its end; showListPanel attaches it
            // again each time the place list is shown.
            attachPlaceScrollListener();

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    private void setupRegionList() {

        try {

            if (regions == null)
                regions = new ArrayList<>();

            // The adapter shares the regions list that loadRegionList fills.
            regionAdapter = new PhotoAdapter2(this, getApplicationContext(), regions);
            binding.rvRegion.setAdapter(regionAdapter);

            regionAdapter.setListener(region -> {
                onRegionSelected(region);
            });

            attachRegionScrollListener();

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    private void setupTopicList() {

        try {

            if (topics == null)
                topics = new ArrayList<>();

            // topicAdapter must exist before a loadTopics response calls setItems, which onCreate
            // ensures by calling this during creation.
            topicAdapter = new SubjectAdapter2(getApplicationContext(), topics);
            binding.rvTopic.setAdapter(topicAdapter);

            topicAdapter.setOnItemSelectedListener((topic) -> {
                onTopicSelected(topic);
            });

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Called when the region list reaches its end; regionPage already holds the next page because
     * each non-empty response incremented it.
     */
    private void loadMoreRegions() {

        Logger2.logDebug("NHS", "주변 장소 리스트 스크롤 최하단.. Page=" + regionPage);

        loadRegionList();
    }

    /**
     * Called when the place list reaches its end; false means no marker is added for the first
     * place.
     */
    private void loadMorePlaces() {

        Logger2.logDebug("NHS", "해당 장소 리스트 스크롤 최하단.. Page=" + placePage);

        loadPlaces(false);
    }

    /**
     * For results, shows the list that matches the type, records searchType and attaches its
     * scroll loader; a type other than PLACE or REGION leaves both lists as they are. Without
     * results it clears the map through resetSearchState, hides the search button and detail, and
     * shows the default layout.
     */
    private void showListPanel(boolean isSearchResult, String type) {

        if (isSearchResult) {

            binding.layoutTop.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case PLACE:
                        binding.rvPlace.setVisibility(View.VISIBLE);
                        binding.rvRegion.setVisibility(View.GONE);
                        searchType = "mdp";
                        attachPlaceScrollListener();
                        break;

                    case REGION:
                        binding.rvPlace.setVisibility(View.GONE);
                        binding.rvRegion.setVisibility(View.VISIBLE);
                        searchType = "mdr";
                        attachRegionScrollListener();
                        break;
                }
            }

            binding.layoutDefault.setVisibility(View.GONE);

        } else {

            resetSearchState();
            hideSearchButton();
            showPlaceDetail(false, "", "");

            binding.rvPlace.setVisibility(View.GONE);
            binding.rvRegion.setVisibility(View.GONE);
            binding.layoutDefault.setVisibility(View.VISIBLE);
        }

        // The top layout is made visible on both paths.
        binding.layoutTop.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the topics for the saved bounds. On success it replaces the topics, makes the first
     * topic active, then starts the marker and region-list requests at the same time. A null
     * result, a code other than "1", an empty list, a failure or an exception all lead to the
     * empty panel.
     */
    public void loadTopics() {

        try {

            HashMap<String, String> params = new HashMap<>();
            params.put("startLatitude", startLatitude + "");
            params.put("startLongitude", startLongitude + "");
            params.put("endLatitude", endLatitude + "");
            params.put("endLongitude", endLongitude + "");

            ResponseListener<ItemListResult> listener = new ResponseListener<ItemListResult>() {

                @Override
                public void onResponse(ItemListResult result) {
                    String failMessage = "requestLocationTopicList.. data is null";

                    // Success is the string "1" in getRes(); a null result is treated the same as
                    // a failure.
                    if (result == null || !TextUtils.equals("1", result.getRes())) {
                        Logger2.logVerbose("NHS", failMessage);
                        showListPanel(false, EMPTY);
                        return;
                    }

                    Logger2.logDebug("NHS", "requestLocationTopicList Success..");

                    if (topics == null)
                        topics = new ArrayList<>();

                    // The list object is kept and refilled, because topicAdapter was constructed
                    // with it.
                    if (topics.size() > 0)
                        topics.clear();

                    if (result.getList().size() > 0) {
                        topics.addAll(result.getList());
                    } else {
                        failMessage = "TopicList is null";
                        Logger2.logVerbose("NHS", failMessage);
                        showListPanel(false, EMPTY);
                        return;
                    }

                    // The first topic becomes the default filter for both region requests that
                    // follow.
                    topicCode = topics.get(0).getCode();

                    topicAdapter.setItems(topics);

                    // Both requests read topicCode, the bounds and regionPage through
                    // buildRequestParams; callers reset regionPage to 1 beforehand through
                    // resetSearchState.
                    loadRegionMarkers();
                    loadRegionList();
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "requestLocationTopicList Fail..");
                    showListPanel(false, EMPTY);
                }

            };

            apiClient.requestLocationTopicList(listener, params);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
            showListPanel(false, EMPTY);
        }
    }

    /**
     * Switches the filter and reloads markers and the first region page using the bounds saved by
     * the last search; the bounds are not taken again here.
     */
    private void onTopicSelected(SelectableItem topic) {

        Logger2.logDebug("NHS", "[Topic Click] "
                + "title=" + topic.getTitle()
                + " code=" + topic.getCode());

        topicCode = topic.getCode();

        regionPage = 1;

        resetSearchState();
        loadRegionMarkers();
        loadRegionList();
    }

    /**
     * Place and region taps both open the player with the entry's comment sequence; searchType
     * decides which extras go with it.
     */
    private void onPlaceSelected(PlaceInfo2 place) {

        openVideoPlayer(place.getCommentSeq());
    }

    private void onRegionSelected(PlaceMarker region) {

        openVideoPlayer(region.getCommentSeq());
    }

    /**
     * Requests 20 contents of cSeq at placePage. On a "1" result with data it clears on page 1,
     * appends, shows the first place's name and address, switches to the place panel and advances
     * the page. An empty page returns early without advancing, so the next scroll asks for the
     * same page again.
     */
    private void loadPlaces(boolean isFirst) {

        try {

            apiClient.requestPlaceContentList(new ResponseListener<PlaceContentListData>() {

                @Override
                public void onResponse(PlaceContentListData response) {

                    try {

                        // A null response throws here and is caught by the surrounding handler,
                        // which only logs.
                        if (TextUtils.equals("1", response.getResult())) {
                            Logger2.logDebug("NHS", "requestPlaceContentList Success..");

                            if (response.getPlaceContents() == null || response.getPlaceContents().size() <= 0) {
                                Logger2.logVerbose("NHS", "requestPlaceContentList.. data is null");
                                return;
                            }

                            if (1 == placePage && places.size() > 0) {
                                places.clear();
                            }

                            for (int i = 0; i < response.getPlaceContents().size(); i++) {
                                places.add(response.getPlaceContents().get(i));

                                Logger2.logDebug("NHS", "[" + i + "] "
                                        + "requestPlaceContentList.. " + places.get(i).toString());
                            }

                            if (isFirst) {
                                // Only the call from onMapReady passes true: the first place gets
                                // a selected marker at the intent's coordinates.
                                addFirstMarker(places.get(0));
                            }

                            // The detail always describes index 0 of the accumulated list, so on
                            // page 2 and later it still shows the first place.
                            showPlaceDetail(true, places.get(0).getPlaceName(), places.get(0).getAddress());
                            showListPanel(true, PLACE);

                            placeAdapter.setItems(places);

                            placePage += 1;

                        }

                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("NHS", "requestPlaceContentList Fail..");
                }
            }, cSeq, placePage, 20);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Builds a selected marker at locationData[0] carrying the place's name, address, image and
     * sequence, tagged "house_" plus the sequence. It is added to markers and the cluster manager,
     * then clustering is rerun so it appears. A parse error in the coordinates is logged.
     */
    private void addFirstMarker(PlaceInfo2 placeInfo2) {

        try {

            PlaceMarker marker = new PlaceMarker();
            marker.setLatitude(Double.parseDouble(locationData.get(0).getLatitude()));
            marker.setLongitude(Double.parseDouble(locationData.get(0).getLongitude()));
            marker.setPlaceName(placeInfo2.getPlaceName());
            marker.setAddress(placeInfo2.getAddress());
            marker.setImageUrl(placeInfo2.getImageUrl());
            marker.setCommentSeq(placeInfo2.getCommentSeq());
            marker.setTag("house_" + placeInfo2.getCommentSeq());
            marker.setSelected(true);

            Logger2.logDebug("NHS", "[setFirstMarker] " + marker.toString());

            markers.add(marker);

            clusterManager.addItem(marker);
            // cluster() triggers rendering, which reaches onClusterItemRendered, where firstEntry
            // decides the selected look and the camera scroll.
            clusterManager.cluster();

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Requests 20 places at regionPage inside the saved bounds and topic. On a "1" result the
     * place detail is always reset. An empty first page switches to the empty panel, which also
     * clears the map; a non-empty page is appended, tagged, and the page advances.
     */
    private void loadRegionList() {

        apiClient.requestRegionContentsForList(new ResponseListener<PlaceListData>() {
            @Override
            public void onResponse(PlaceListData response) {

                try {

                    if (TextUtils.equals("1", response.getResult())) {
                        Logger2.logDebug("NHS", "requestRegionContentsForList Success..");

                        if (response.getPlaces() == null || response.getPlaces().size() == 0) {
                            Logger2.logVerbose("NHS", "requestRegionContentsForList.. data is null");

                            // An empty later page leaves the list as is, so reaching the end shows
                            // nothing more.
                            if (1 == regionPage) {
                                showListPanel(false, EMPTY);
                            }

                        } else {
                            if (1 == regionPage && regions.size() > 0) {
                                regions.clear();
                            }

                            for (int i = 0; i < response.getPlaces().size(); i++) {

                                regions.add(response.getPlaces().get(i));
                                // The tag is set on the same object just added to regions, so the
                                // list entry carries it too.
                                response.getPlaces().get(i).setTag("house_" + response.getPlaces().get(i).getCommentSeq());

                                Logger2.logDebug("NHS", "[" + i + "] requestRegionContentsForList.. "
                                        + regions.get(i).toString());
                            }

                            regionAdapter.setItems(regions);
                            regionPage += 1;

                            showListPanel(true, REGION);
                        }

                        showPlaceDetail(false, "", "");
                    }

                } catch (Exception e) {
                    Logger2.logVerbose("NHS", e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.logVerbose("NHS", "requestRegionContentsForList Fail..");
            }
        }, buildRequestParams(true));
    }

    /**
     * Copies every place in the bounds and topic into a new PlaceMarker, appends them to markers,
     * and hands the whole list to the cluster manager. It relies on callers having emptied markers
     * and cluster items through resetSearchState, or earlier entries would be added again.
     */
    private void loadRegionMarkers() {

        apiClient.requestRegionContentsForMarker(new ResponseListener<PlaceListData>() {
            @Override
            public void onResponse(PlaceListData response) {

                try {

                    if (TextUtils.equals("1", response.getResult())) {
                        Logger2.logDebug("NHS", "requestRegionContentsForMarker Success..");

                        if (markers == null) {
                            markers = new ArrayList<>();
                        }

                        if (response.getPlaces().size() > 0) {

                            for (int i = 0; i < response.getPlaces().size(); i++) {

                                Logger2.logDebug("NHS", "[" + i + "] "
                                        + "requestRegionContentsForMarker.. "
                                        + "getImageUrl=" + response.getPlaces().get(i).getImageUrl()
                                        + " getPlaceName=" + response.getPlaces().get(i).getPlaceName()
                                        + " getTitle=" + response.getPlaces().get(i).getTitle()
                                        + " getSnippet=" + response.getPlaces().get(i).getSnippet()
                                        + " getPosition=" + response.getPlaces().get(i).getPosition()
                                        + " getTag=" + response.getPlaces().get(i).getTag()
                                        + " getcSeq=" + response.getPlaces().get(i).getCommentSeq()
                                        + " getLatitude=" + response.getPlaces().get(i).getLatitude()
                                        + " getLongitude=" + response.getPlaces().get(i).getLongitude());

                                PlaceMarker marker = new PlaceMarker();
                                // Latitude and longitude are copied as returned here, unlike
                                // addFirstMarker, which parses strings from the intent.
                                marker.setLatitude(response.getPlaces().get(i).getLatitude());
                                marker.setLongitude(response.getPlaces().get(i).getLongitude());
                                marker.setPlaceName(response.getPlaces().get(i).getPlaceName());
                                marker.setAddress(response.getPlaces().get(i).getAddress());
                                marker.setImageUrl(response.getPlaces().get(i).getImageUrl());
                                marker.setTag("house_" + response.getPlaces().get(i).getCommentSeq());
                                marker.setCommentSeq(response.getPlaces().get(i).getCommentSeq());

                                markers.add(marker);
                            }

                            if (markers != null && markers.size() > 0) {
                                Logger2.logDebug("NHS", "Marker Total Count=" + markers.size());
                                clusterManager.addItems(markers);
                                clusterManager.cluster();
                            }

                        } else {
                            Logger2.logVerbose("NHS", "requestRegionContentsForMarker.. data is null");
                        }

                        // Runs on every "1" result, empty or not, so the search button disappears
                        // after markers for the current view have loaded.
                        hideSearchButton();
                    }

                } catch (Exception e) {
                    Logger2.logVerbose("NHS", e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.logVerbose("NHS", "requestRegionContentsForMarker Fail..");
            }
        }, buildRequestParams(false));
    }

    /**
     * Builds the shared query for both region requests. The list form adds page "p" and count "c";
     * for example, regionPage 2 gives the four bounds, topicCode if set, p=2 and c=20. The marker
     * form omits paging.
     */
    private HashMap<String, Object> buildRequestParams(boolean isList) {

        HashMap<String, Object> params = new HashMap<>();

        try {

            params.put("startLatitude", startLatitude);
            params.put("startLongitude", startLongitude);
            params.put("endLatitude", endLatitude);
            params.put("endLongitude", endLongitude);

            // An empty topicCode, such as before any topic has loaded, leaves the filter out
            // entirely.
            if (!TextUtils.isEmpty(topicCode)) {
                params.put("topicCode", topicCode);
            }

            if (isList) {
                params.put("p", regionPage);
                params.put("c", 20);

                Logger2.logDebug("NHS", "[Parameter] "
                        + "requestRegionContentsForList.. " + params.toString());

            } else {
                Logger2.logDebug("NHS", "[Parameter] "
                        + "requestRegionContentsForMarker.. " + params.toString());
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }

        return params;
    }

    /**
     * Centers on the intent's first coordinate at zoom 14.5, installs the cluster manager and its
     * renderer, routes map events to this activity, and loads the first place content, which adds
     * the starting marker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        applyMapStyle();

        double latitude = Double.parseDouble(locationData.get(0).getLatitude());
        double longitude = Double.parseDouble(locationData.get(0).getLongitude());

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14.5f));

        clusterManager = new ClusterManager<>(this, googleMap);
        clusterManager.setRenderer(new MapClusterRenderer(this, googleMap, clusterManager));

        googleMap.setOnCameraIdleListener(this);
        // The cluster manager receives every marker tap and passes it either to its marker
        // collection's listener (onMarkerClick) or to its cluster click listener (onClusterClick).
        googleMap.setOnMarkerClickListener(clusterManager);

        googleMap.setOnMapClickListener(this::onMapClick);
        googleMap.setOnCameraMoveStartedListener(this::onCameraMoveStarted);

        clusterManager.setOnClusterClickListener(this::onClusterClick);
        clusterManager.getMarkerCollection().setOnMarkerClickListener(this::onMarkerClick);

        loadPlaces(true);
    }

    /**
     * Loads the map style from a raw resource; a failure is logged and the map keeps its default
     * style.
     */
    private void applyMapStyle() {

        try {
            googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Ignored until the first search has run. Otherwise, if something is selected, it redraws that
     * icon in its unselected form, with the cluster count if it was chosen through a cluster, then
     * returns to the region panel. The selection fields keep their values.
     */
    @Override
    public void onMapClick(LatLng latLng) {

        if (firstEntry) {
            Logger2.logDebug("NHS", "[onMapClick] 최초 진입하여 맵 클릭");
            return;
        }

        if (null == selectedItem || null == selectedMarker) {

            Logger2.logDebug("NHS", "[onMapClick] 기존 선택된 마커 없음");

        } else {

            if (null != selectedCluster) {

                Logger2.logDebug("NHS", "[onMapClick]"
                        + " 기존 선택된 클러스터 마커 아이콘 변경: " + selectedItem.getPlaceName());

                selectedItem.setSelected(false);
                selectedItem.setCluster(true);

                loadMarkerIcon(selectedMarker, selectedItem, selectedCluster.getSize());

            } else {

                Logger2.logDebug("NHS", "[onMapClick] "
                        + "기존 선택된 마커 아이콘 변경: " + selectedItem.getPlaceName());

                selectedItem.setSelected(false);
                selectedItem.setCluster(false);

                loadMarkerIcon(selectedMarker, selectedItem, 0);
            }

            showPlaceDetail(false, "", "");
            showListPanel(true, REGION);
        }
    }

    /**
     * Every camera move hides the search button; the reason is kept so onCameraIdle knows whether
     * a user gesture caused it.
     */
    @Override
    public void onCameraMoveStarted(int reason) {

        Logger2.logDebug("NHS", "[onCameraMoveStarted]");

        hideSearchButton();
        cameraReason = reason;
    }

    /**
     * The search button reappears only after a move started by a user gesture.
     * clusterManager.onCameraIdle() runs on every idle.
     */
    @Override
    public void onCameraIdle() {

        Logger2.logDebug("NHS", "[onCameraIdle]");

        // REASON_GESTURE comes from the implemented OnCameraMoveStartedListener. Resetting to 0
        // means only the idle that follows a gesture shows the button, not idles after
        // programmatic moves.
        if (REASON_GESTURE == cameraReason) {
            showSearchButton();
            cameraReason = 0;
        }

        // This activity, not the cluster manager, is the map's idle listener, so the call is
        // forwarded here for clusters to be recomputed at the new zoom.
        clusterManager.onCameraIdle();
    }

    /**
     * Redraws the previous selection as unselected, finds the tapped item in markers by exact
     * position, marks it selected, stores it with the marker, and shows its detail. It then
     * reloads page 1 of the place list for the new cSeq. Returning true stops the map's default
     * behaviour of moving the camera and opening an info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // During first entry the tap is consumed and nothing changes.
        if (firstEntry) {

            Logger2.logDebug("NHS",
                    "[onMarkerClick] 최초 진입시 추가되고 선택되어 있는 마커를 클릭한 경우");
            return true;
        }

        if (null == selectedItem || null == selectedMarker) {

            Logger2.logDebug("NHS", "[onMarkerClick] "
                    + "기존 선택된 마커 없음");

        } else {

            if (null != selectedCluster) {

                Logger2.logDebug("NHS", "[onMarkerClick]"
                        + " 기존 선택된 클러스터 마커 아이콘 변경 " + selectedItem.getPlaceName());

                selectedItem.setSelected(false);
                selectedItem.setCluster(true);

                loadMarkerIcon(selectedMarker, selectedItem, selectedCluster.getSize());

            } else {

                Logger2.logDebug("NHS", "[onMarkerClick] "
                        + "기존 선택된 마커 아이콘 변경 " + selectedItem.getPlaceName());

                selectedItem.setSelected(false);
                selectedItem.setCluster(false);

                loadMarkerIcon(selectedMarker, selectedItem, 0);
            }
        }

        for (PlaceMarker item : markers) {

            // Exact comparison works because each marker's position was set from
            // item.getPosition(). The first item at those coordinates wins. With no match, the old
            // cSeq is reloaded below.
            if (Double.compare(marker.getPosition().latitude, item.getPosition().latitude) == 0
                    && Double.compare(marker.getPosition().longitude, item.getPosition().longitude) == 0) {

                Logger2.logDebug("NHS", "[onMarkerClick] "
                        + "현재 선택된 마커 아이콘 변경: " + item.getPlaceName());

                item.setSelected(true);
                item.setCluster(false);

                cSeq = item.getCommentSeq();
                selectedItem = item;
                selectedMarker = marker;
                selectedCluster = null;

                loadMarkerIcon(marker, item, 0);
                showPlaceDetail(true, item.getPlaceName(), item.getAddress());
                break;
            }
        }

        // Page 1 and an empty list make loadPlaces treat the response as a new first page.
        placePage = 1;

        if (places.size() > 0) {
            places.clear();
        }

        loadPlaces(false);

        showListPanel(true, PLACE);

        return true;
    }

    /**
     * Fallback used when the image URL fails to load. It requests the default thumbnail into the
     * big or small image, depending on selection. The title is hidden during first entry, and
     * otherwise comes from the place name, or the snippet when the name is empty, passed through
     * convertText. It then rasterizes markerView and copies the icon, title, snippet, position and
     * tag onto the marker.
     */
    private void updateMarker(Marker marker, PlaceMarker item, int clusterSize) {

        try {

            if (item.isSelected()) {
                Glide.with(MapReviewActivity.this).load(R.drawable.ic_default_thumbnail)
                        .placeholder(R.drawable.ic_default_thumbnail)
                        .error(R.drawable.ic_default_thumbnail)
                        .into(bigMarkerImage);

                bigMarkerLayout.setVisibility(View.VISIBLE);
                markerLayout.setVisibility(View.GONE);

            } else {
                Glide.with(MapReviewActivity.this).load(R.drawable.ic_default_thumbnail)
                        .placeholder(R.drawable.ic_default_thumbnail)
                        .error(R.drawable.ic_default_thumbnail)
                        .into(markerImage);

                bigMarkerLayout.setVisibility(View.GONE);
                markerLayout.setVisibility(View.VISIBLE);
            }

            if (firstEntry) {
                markerTitle.setText("");
                markerTitle.setVisibility(View.GONE);
            } else {
                String title = item.getPlaceName();
                if (TextUtils.isEmpty(item.getPlaceName())) {
                    title = item.getSnippet();
                }

                try {

                    // A failure while converting is logged and the unconverted title is kept.
                    title = UserSession.getInstance().convertText(title);

                } catch (Exception e) {
                    Logger2.logVerbose("NHS", e.getMessage());
                }

                markerTitle.setText(title);
                markerTitle.setVisibility(View.VISIBLE);
            }

            // Only cluster icons larger than one get the label; for example, clusterSize 5 gives
            // "+4" followed by the fixed suffix.
            if (item.isCluster() && 1 < clusterSize) {
                moreText.setText("+" + (clusterSize - 1) + "개 더보기");
                moreText.setVisibility(View.VISIBLE);
            } else {
                moreText.setText("");
                moreText.setVisibility(View.GONE);
            }

            // The bitmap is taken from markerView at this moment, so every child set above must
            // already hold this marker's values.
            marker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(renderViewToBitmap(markerView)));
            marker.setTitle(item.getPlaceName());
            marker.setSnippet(item.getSnippet());
            marker.setPosition(item.getPosition());
            marker.setTag(item.getTag());

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Success path of loadMarkerIcon: the same layout rules as updateMarker, but the downloaded
     * bitmap is placed directly into the big or small image.
     */
    private void setMarkerBitmap(Marker marker, Bitmap bitmap, PlaceMarker item, int clusterSize) {

        try {

            if (item.isSelected()) {
                bigMarkerImage.setImageBitmap(bitmap);
                bigMarkerLayout.setVisibility(View.VISIBLE);
                markerLayout.setVisibility(View.GONE);
            } else {
                markerImage.setImageBitmap(bitmap);
                bigMarkerLayout.setVisibility(View.GONE);
                markerLayout.setVisibility(View.VISIBLE);
            }

            if (firstEntry) {
                markerTitle.setText("");
                markerTitle.setVisibility(View.GONE);
            } else {
                String title = item.getPlaceName();
                if (TextUtils.isEmpty(item.getPlaceName())) {
                    title = item.getSnippet();
                }

                try {
                    title = UserSession.getInstance().convertText(title);
                } catch (Exception e) {
                    Logger2.logVerbose("NHS", e.getMessage());
                }

                markerTitle.setText(title);
                markerTitle.setVisibility(View.VISIBLE);
            }

            if (item.isCluster() && 1 < clusterSize) {
                moreText.setText("+" + (clusterSize - 1) + "개 더보기");
                moreText.setVisibility(View.VISIBLE);
            } else {
                moreText.setText("");
                moreText.setVisibility(View.GONE);
            }

            marker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(renderViewToBitmap(markerView)));
            marker.setTitle(item.getPlaceName());
            marker.setSnippet(item.getSnippet());
            marker.setPosition(item.getPosition());
            marker.setTag(item.getTag());

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Redraws the previous selection as unselected, then takes the cluster's first item as its
     * representative. It finds the cluster marker whose title or snippet matches that item and
     * marks it selected with the cluster count. Then it reloads page 1 of the place list for that
     * item's cSeq. Returning true stops the default zoom into the cluster.
     */
    @Override
    public boolean onClusterClick(Cluster<PlaceMarker> cluster) {

        if (null == selectedItem || null == selectedMarker) {

            Logger2.logDebug("NHS", "[onClusterClick] "
                    + "기존 선택된 마커 없음");

        } else {

            if (null != selectedCluster) {

                Logger2.logDebug("NHS", "[onClusterClick]"
                        + " 기존 선택된 클러스터 마커 아이콘 변경: " + selectedItem.getPlaceName());

                selectedItem.setSelected(false);
                selectedItem.setCluster(true);

                loadMarkerIcon(selectedMarker, selectedItem, selectedCluster.getSize());

            } else {

                Logger2.logDebug("NHS", "[onClusterClick] "
                        + "기존 선택된 마커 아이콘 변경: " + selectedItem.getPlaceName());

                selectedItem.setSelected(false);
                selectedItem.setCluster(false);

                loadMarkerIcon(selectedMarker, selectedItem, 0);
            }
        }

        // The representative is whichever item the cluster's collection returns first;
        // onBeforeClusterRendered picks the same one for the marker title.
        PlaceMarker item = cluster.getItems().iterator().next();

        for (Marker marker : clusterManager.getClusterMarkerCollection().getMarkers()) {

            // Title or snippet matching is used because cluster markers carry the first item's
            // name and snippet. TextUtils.equals treats two nulls as equal, so a null snippet
            // matches any marker whose snippet is also null.
            if (TextUtils.equals(marker.getTitle(), item.getPlaceName()) ||
                    TextUtils.equals(marker.getTitle(), item.getTitle()) ||
                    TextUtils.equals(marker.getSnippet(), item.getSnippet())) {

                Logger2.logDebug("NHS", "[onClusterClick] "
                        + "현재 선택된 클러스터 마커 아이콘 변경: " + item.getPlaceName());

                item.setSelected(true);
                item.setCluster(true);

                cSeq = item.getCommentSeq();
                selectedItem = item;
                selectedMarker = marker;
                selectedCluster = cluster;

                loadMarkerIcon(marker, item, cluster.getSize());
                showPlaceDetail(true, item.getPlaceName(), item.getAddress());
                break;
            }
        }

        placePage = 1;

        if (places.size() > 0) {
            places.clear();
        }

        loadPlaces(false);

        showListPanel(true, PLACE);

        return true;
    }

    /**
     * Draws markers and clusters from the shared markerView. Initial icons are built from the
     * default thumbnail before a marker exists, and the real images are loaded once it is on the
     * map. The iconGenerator holds markerView as its content view; the icons themselves come from
     * renderViewToBitmap.
     */
    private class MapClusterRenderer extends DefaultClusterRenderer<PlaceMarker> {

        private IconGenerator iconGenerator
                = new IconGenerator(MapReviewActivity.this);

        public MapClusterRenderer(Context context, GoogleMap map, ClusterManager<PlaceMarker> clusterManager) {
            super(context, map, clusterManager);
            iconGenerator.setContentView(markerView);
        }

        /**
         * Once the cluster marker exists, its first item is marked as an unselected cluster, and
         * its image is loaded with the cluster size for the "+N" label.
         */
        @Override
        protected void onClusterRendered(Cluster<PlaceMarker> cluster, Marker marker) {

            try {
                Logger2.logDebug("NHS", "[onClusterRendered]"
                        + " cluster.size=" + cluster.getSize());

                for (PlaceMarker item : cluster.getItems()) {

                    Logger2.logDebug("NHS", "[onClusterRendered] "
                            + "placeName=" + item.getPlaceName()
                            + ", title=" + item.getTitle()
                            + ", address" + item.getAddress()
                            + ", snippet=" + item.getSnippet()
                            + ", cSeq=" + item.getCommentSeq()
                            + ", tag=" + item.getTag()
                            + ", isSelected=" + item.isSelected()
                            + ", isCluster=" + item.isCluster()
                            + ", imageUrl=" + item.getImageUrl());
                }

                PlaceMarker item = cluster.getItems().iterator().next();

                item.setSelected(false);
                item.setCluster(true);

                loadMarkerIcon(marker, item, cluster.getSize());

            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }
        }

        /**
         * Only logs; an updated cluster keeps the icon it already has.
         */
        @Override
        protected void onClusterUpdated(Cluster<PlaceMarker> cluster, Marker marker) {

            try {
                Logger2.logDebug("NHS", "[onClusterUpdated] "
                        + "cluster.size=" + cluster.getSize());

                for (PlaceMarker item : cluster.getItems()) {

                    Logger2.logDebug("NHS", "[onClusterUpdated] "
                            + "placeName=" + item.getPlaceName()
                            + ", title=" + item.getTitle()
                            + ", address" + item.getAddress()
                            + ", snippet=" + item.getSnippet()
                            + ", cSeq=" + item.getCommentSeq()
                            + ", tag=" + item.getTag()
                            + ", isSelected=" + item.isSelected()
                            + ", isCluster=" + item.isCluster()
                            + ", imageUrl=" + item.getImageUrl());
                }

            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Only groups whose getSize() exceeds 1 are drawn as clusters.
            return cluster.getSize() > 1;
        }

        /**
         * Once a single-item marker exists, it is drawn selected during first entry, and each such
         * render also scrolls the camera 700 pixels. Otherwise it is drawn unselected, and its
         * image is loaded with no count.
         */
        @Override
        protected void onClusterItemRendered(PlaceMarker item, Marker marker) {

            try {
                Logger2.logDebug("NHS", "[onClusterItemRendered]"
                        + " placeName=" + item.getPlaceName()
                        + ", title=" + item.getTitle()
                        + ", address" + item.getAddress()
                        + ", snippet=" + item.getSnippet()
                        + ", cSeq=" + item.getCommentSeq()
                        + ", tag=" + item.getTag()
                        + ", isSelected=" + item.isSelected()
                        + ", isCluster=" + item.isCluster()
                        + ", imageUrl=" + item.getImageUrl());

                if (firstEntry) {
                    googleMap.moveCamera(CameraUpdateFactory.scrollBy(0.0f, 700.0f));
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }

                item.setCluster(false);

                loadMarkerIcon(marker, item, 0);

            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }
        }

        /**
         * Only logs; an updated item keeps its current icon.
         */
        @Override
        protected void onClusterItemUpdated(PlaceMarker item, Marker marker) {
            try {
                Logger2.logDebug("NHS", "[onClusterItemUpdated]"
                        + " placeName=" + item.getPlaceName()
                        + ", title=" + item.getTitle()
                        + ", address" + item.getAddress()
                        + ", snippet=" + item.getSnippet()
                        + ", cSeq=" + item.getCommentSeq()
                        + ", tag=" + item.getTag()
                        + ", isSelected=" + item.isSelected()
                        + ", isCluster=" + item.isCluster()
                        + ", imageUrl=" + item.getImageUrl());

            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }
        }

        /**
         * Sets up the marker before it is added. Both images receive the default thumbnail through
         * Glide, the item is reset to unselected and non-cluster, and markerView is rasterized for
         * the initial icon. The real image follows in onClusterItemRendered.
         */
        @Override
        protected void onBeforeClusterItemRendered(PlaceMarker item, MarkerOptions markerOptions) {

            try {
                Logger2.logDebug("NHS", "[onBeforeClusterItemRendered]"
                        + " placeName=" + item.getPlaceName()
                        + ", title=" + item.getTitle()
                        + ", address" + item.getAddress()
                        + ", snippet=" + item.getSnippet()
                        + ", cSeq=" + item.getCommentSeq()
                        + ", tag=" + item.getTag()
                        + ", isSelected=" + item.isSelected()
                        + ", isCluster=" + item.isCluster()
                        + ", imageUrl=" + item.getImageUrl());

                Glide.with(MapReviewActivity.this).load(R.drawable.ic_default_thumbnail)
                        .placeholder(R.drawable.ic_default_thumbnail)
                        .error(R.drawable.ic_default_thumbnail)
                        .into(bigMarkerImage);
                Glide.with(MapReviewActivity.this).load(R.drawable.ic_default_thumbnail)
                        .placeholder(R.drawable.ic_default_thumbnail)
                        .error(R.drawable.ic_default_thumbnail)
                        .into(markerImage);

                item.setSelected(false);
                item.setCluster(false);

                markerOptions.icon(
                        BitmapDescriptorFactory.fromBitmap(renderViewToBitmap(markerView)));
                markerOptions.title(item.getPlaceName());
                markerOptions.snippet(item.getSnippet());
                markerOptions.position(item.getPosition());

            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }
        }

        /**
         * Same setup for a cluster, using the first item for its title, snippet and position so
         * that onClusterClick can later match the marker back to that item.
         */
        @Override
        protected void onBeforeClusterRendered(Cluster<PlaceMarker> cluster, MarkerOptions markerOptions) {

            try {
                Logger2.logDebug("NHS", "[onBeforeClusterRendered] clusterSize="
                        + cluster.getSize());

                for (PlaceMarker item : cluster.getItems()) {

                    Logger2.logDebug("NHS", "[onBeforeClusterRendered] "
                            + "placeName=" + item.getPlaceName()
                            + ", title=" + item.getTitle()
                            + ", address" + item.getAddress()
                            + ", snippet=" + item.getSnippet()
                            + ", cSeq=" + item.getCommentSeq()
                            + ", tag=" + item.getTag()
                            + ", isSelected=" + item.isSelected()
                            + ", isCluster=" + item.isCluster()
                            + ", imageUrl=" + item.getImageUrl());
                }

                Glide.with(MapReviewActivity.this).load(R.drawable.ic_default_thumbnail)
                        .placeholder(R.drawable.ic_default_thumbnail)
                        .error(R.drawable.ic_default_thumbnail)
                        .into(bigMarkerImage);
                Glide.with(MapReviewActivity.this).load(R.drawable.ic_default_thumbnail)
                        .placeholder(R.drawable.ic_default_thumbnail)
                        .error(R.drawable.ic_default_thumbnail)
                        .into(markerImage);

                PlaceMarker item = cluster.getItems().iterator().next();

                item.setSelected(false);
                item.setCluster(true);

                markerOptions.icon(
                        BitmapDescriptorFactory.fromBitmap(renderViewToBitmap(markerView)));
                markerOptions.title(item.getPlaceName());
                markerOptions.snippet(item.getSnippet());
                markerOptions.position(item.getPosition());

            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }
        }
    }

    /**
     * Loads the item's image URL as a bitmap with full disk caching. The listener does the work:
     * success goes to setMarkerBitmap and failure to updateMarker. Both return false so Glide
     * still delivers to the target, whose callbacks do nothing with the bitmap. The marker, item
     * and size are captured for when the load finishes.
     */
    private void loadMarkerIcon(Marker marker, PlaceMarker item, int clusterSize) {
        try {

            Glide.with(MapReviewActivity.this)
                    .asBitmap()
                    .load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Bitmap> target, boolean isFirstResource) {

                            Logger2.logDebug("NHS", "RequestListener onLoadFailed..");

                            updateMarker(marker, item, clusterSize);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model,
                                                       Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {

                            Logger2.logDebug("NHS", "RequestListener onResourceReady..");

                            setMarkerBitmap(marker, resource, item, clusterSize);

                            return false;
                        }
                    }).into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    Logger2.logDebug("NHS", "CustomTarget onLoadCleared..");
                }
            });

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Records the visible map area as strings for the next search: start is the northeast corner
     * and end longitude is the southwest one. For visible latitudes 37.50 to 37.60, a collapsed
     * sheet gives end latitude 37.50; any other state gives the centre, 37.55, so the search
     * covers only the upper half.
     */
    private void saveMapBounds() {

        try {

            // Reads googleMap directly; before onMapReady this throws and is logged, leaving the
            // previous bounds in place.
            LatLngBounds bounds = googleMap.getProjection()
                    .getVisibleRegion().latLngBounds;

            startLatitude = String.valueOf(bounds.northeast.latitude);
            startLongitude = String.valueOf(bounds.northeast.longitude);

            // The end latitude depends on the sheet. When collapsed, it comes from the same corner
            // as the end longitude; in any other state it comes from getCenter().
            if (BottomSheetBehavior.STATE_COLLAPSED == bottomSheetBehavior.getState()) {
                endLatitude = String.valueOf(bounds.southwest.latitude);
            } else {
                endLatitude = String.valueOf(bounds.getCenter().latitude);
            }

            endLongitude = String.valueOf(bounds.southwest.longitude);

            Logger2.logDebug("NHS", "setBounds.. "
                    + "startLatitude=" + startLatitude
                    + " startLongitude=" + startLongitude
                    + " endLatitude=" + endLatitude
                    + " endLongitude=" + endLongitude);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Sets both pages back to 1 and removes every marker from the list, the cluster manager's
     * collections and items, and the map itself. googleMap and clusterManager must already exist.
     * The selection fields are not cleared.
     */
    private void resetSearchState() {
        placePage = 1;
        regionPage = 1;

        if (markers.size() > 0) {
            markers.clear();
        }

        clusterManager.getMarkerCollection().clear();
        clusterManager.getClusterMarkerCollection().clear();
        clusterManager.clearItems();

        googleMap.clear();
    }

    /**
     * Positive button of the GPS dialog: opens location settings, whose result returns to
     * onActivityResult.
     */
    private void onGpsDialogConfirm(DialogInterface dialog, int which) {
        openLocationSettings();
        dialog.dismiss();
    }

    /**
     * Negative button: shows a toast and cancels the dialog.
     */
    private void onGpsDialogDismiss(DialogInterface dialog, int which) {
        Toast.makeText(this, getResources().getString(R.string.gps_toast_msg), Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }

    /**
     * Only changes GONE to VISIBLE; a button that is INVISIBLE stays as it is.
     */
    private void showSearchButton() {

        if (View.GONE == binding.btnSearchMap.getVisibility()) {
            binding.btnSearchMap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only changes VISIBLE to GONE.
     */
    private void hideSearchButton() {

        if (View.VISIBLE == binding.btnSearchMap.getVisibility()) {
            binding.btnSearchMap.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the user to turn on location when neither provider is enabled; the buttons go to
     * onGpsDialogConfirm and onGpsDialogDismiss.
     */
    private void showGpsDialog() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.gps_title));
            builder.setMessage(getResources().getString(R.string.gps_message));

            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.gps_positive_button), (dialog, which) -> {
                onGpsDialogConfirm(dialog, which);
            });
            builder.setNegativeButton(getResources().getString(R.string.title_cancel), (dialog, which) -> {
                onGpsDialogDismiss(dialog, which);
            });
            builder.create().show();

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Attaches the end-of-list loader to the place list; it runs again each time showListPanel
     * shows that list.
     */
    private void attachPlaceScrollListener() {
        ListLoader.getInstance().attach(binding.rvPlace, () -> {
            loadMorePlaces();
        });
    }

    private void attachRegionScrollListener() {
        ListLoader.getInstance().attach(binding.rvRegion, () -> {
            loadMoreRegions();
        });
    }

    /**
     * Opens the player for one comment sequence. In region mode ("mdr") it also sends the topic
     * and the saved bounds; in place mode it sends only the sequence and type.
     */
    private void openVideoPlayer(String cSeq) {

        try {

            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("cSeq", cSeq);
            intent.putExtra("type", searchType);

            if (TextUtils.equals("mdr", searchType)) {
                intent.putExtra("topicCode", topicCode);
                intent.putExtra("startLatitude", startLatitude);
                intent.putExtra("startLongitude", startLongitude);
                intent.putExtra("endLatitude", endLatitude);
                intent.putExtra("endLongitude", endLongitude);
            }

            this.startActivity(intent);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Shown when the location permission is denied: OK opens this app's settings page, and cancel
     * shows a toast. The title and message are set between showAlert and show.
     */
    private void showPermissionDeniedDialog() {

        try {

            MessageDialog md = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onCancel() {
                    Toast.makeText(MapReviewActivity.this,
                            MapReviewActivity.this.getResources().getString(R.string.location_permission_toast_msg),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onOk() {
                    openAppSettings();
                }

            });
            md.showAlert();
            md.setTitleText(MapReviewActivity.this.getResources()
                    .getString(R.string.permission_dlg_title));
            md.setMessageText(MapReviewActivity.this.getResources()
                    .getString(R.string.location_permission_dlg_msg));
            md.show();

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Rasterizes a view at its content size. Screen pixel counts passed directly as measure specs
     * carry mode bits 0, which is UNSPECIFIED, so the view measures to its own content. Layout
     * uses the full screen rectangle, and the bitmap takes the measured width and height. The
     * result is null if any step throws.
     */
    private Bitmap renderViewToBitmap(View view) {

        Bitmap returnedBitmap = null;

        try {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;

            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(width, height);

            view.layout(0, 0,
                    displaymetrics.widthPixels,
                    displaymetrics.heightPixels);

            view.buildDrawingCache();

            returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(returnedBitmap);

            view.draw(canvas);

        } catch (Exception ex) {
            Logger2.logVerbose("NHS", ex.getMessage());
        }

        return returnedBitmap;
    }

    /**
     * When show is true, sets the converted title and the address, shows the snippet row, and
     * hides the topic list. Otherwise it restores the default title and shows topics only when
     * some are loaded, returning early so that the final hide is skipped.
     */
    private void showPlaceDetail(boolean show, String title, String address) {

        if (show) {
            try {
                title = UserSession.getInstance().convertText(title);
            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }
            binding.tvTitle.setText(title);
            binding.tvSnippet.setText(address);
            binding.layoutSnippet.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setText(getResources().getString(R.string.text_area_review_title));
            binding.tvSnippet.setText("");
            binding.layoutSnippet.setVisibility(View.GONE);

            if (null != topics && topics.size() > 0) {
                binding.rvTopic.setVisibility(View.VISIBLE);
                return;
            }
        }

        binding.rvTopic.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Dispatches the four buttons wired in setClickListeners.
        switch (view.getId()) {
            case R.id.btn_search_map:

                Logger2.logDebug("NHS", "현 지도에서 검색");

                // A fully expanded sheet is lowered to half-expanded first, so the map can be seen
                // during the new search.
                if (BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.getState()) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }

                // Same sequence as the first-entry search: clear the map, take the current bounds,
                // then load topics.
                resetSearchState();
                saveMapBounds();
                loadTopics();

                break;

            case R.id.btn_back_map:

                Logger2.logDebug("NHS", "뒤로가기");
                finish();
                break;

            case R.id.btn_my_location:

                Logger2.logDebug("NHS", "내 위치로 이동");

                // A disabled provider leads to the GPS dialog. Android M and later first check
                // runtime permission; older versions read the location directly.
                if (isGpsEnabled()) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        checkLocationPermission();
                    } else {
                        moveToLocation(findLastLocation());
                    }

                } else {
                    showGpsDialog();
                }

                break;

            case R.id.btn_address_copy:

                Logger2.logDebug("NHS", "주소 복사");

                try {

                    // Copies the text currently shown in the address field, which is empty when no
                    // place is selected.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("address", binding.tvSnippet.getText().toString());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(this,
                            getResources().getString(R.string.copy_clipboard_address),
                            Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Logger2.logVerbose("NHS", e.getMessage());
                }

                break;
        }
    }

    /**
     * Back first collapses an open or half-open sheet; only a collapsed or hidden sheet lets the
     * activity close.
     */
    @Override
    public void onBackPressed() {

        int state = bottomSheetBehavior.getState();

        if (BottomSheetBehavior.STATE_HIDDEN == state || BottomSheetBehavior.STATE_COLLAPSED == state) {
            super.onBackPressed();
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Either the GPS or the network provider being enabled counts as location on; the manager is
     * fetched lazily and cached.
     */
    private boolean isGpsEnabled() {

        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the system location settings; the request code brings the result back to
     * onActivityResult.
     */
    private void openLocationSettings() {

        try {

            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    GPS_ENABLE_REQUEST_CODE);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * With both permissions granted it moves to the last known location; otherwise it requests
     * both, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {

        try {

            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                Logger2.logDebug("NHS", "권한 허용되어 있음");
                moveToLocation(findLastLocation());

            } else {

                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                }

                Logger2.logDebug("NHS", "권한 요청");
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Prefers the network provider's last known fix and tries GPS only when that is null. Each
     * provider it tries is registered for updates, so when no cached fix exists, a later fix
     * reaches moveToLocation through locationListener. It returns null when both providers are
     * off, no fix is cached, or an exception such as a missing permission occurs.
     */
    private Location findLastLocation() {

        Location location = null;

        try {

            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }

            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGPSEnabled || isNetworkEnabled) {

                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            locationListener
                    );

                    location = locationManager.getLastKnownLocation(
                            LocationManager.NETWORK_PROVIDER
                    );
                }

                if (location == null && isGPSEnabled) {

                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            locationListener
                    );

                    location = locationManager.getLastKnownLocation(
                            LocationManager.GPS_PROVIDER
                    );
                }
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }

        return location;
    }

    /**
     * Unregisters locationListener from whichever providers findLastLocation registered it with.
     */
    private void stopLocationUpdates() {
        try {

            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * Binding is set before any view setup because every setup method reads it; the map loads
     * asynchronously after initMapFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the theme supplies an action bar; hiding it leaves the layout's own top bar.
        getSupportActionBar().hide();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_map_view);

        instance = this;

        apiClient = new ApiClient(this);

        readIntentData();
        initViews();
        initMapFragment();
        setupTopicList();
    }

    /**
     * After returning from location settings, providers are checked again, and the flow continues
     * as from the location button only if one is now on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GPS_ENABLE_REQUEST_CODE) {

            if (isGpsEnabled()) {

                Logger2.logDebug("NHS", "GPS 사용 설정됨");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkLocationPermission();
                } else {
                    moveToLocation(findLastLocation());
                }
            }
        }
    }

    /**
     * Any single granted result counts, so coarse alone is enough to continue. An empty
     * grantResults array leaves check false and shows the denied dialog.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        if (permsRequestCode == PERMISSIONS_REQUEST_CODE) {

            boolean check = false;

            try {

                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        check = true;
                        break;
                    }
                }

            } catch (Exception e) {
                Logger2.logVerbose("NHS", e.getMessage());
            }

            if (check) {

                Logger2.logDebug("NHS", "위치 권한 허용됨");

                moveToLocation(findLastLocation());
            } else {

                Logger2.logDebug("NHS", "위치 권한 허용안됨");

                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * Stopping updates here keeps the LocationManager from calling a listener that belongs to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }

    /**
     * Opens this app's system details page, built from a "package:" URI with the package name.
     */
    private void openAppSettings() {

        try {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.parse("package:" + getPackageName()));
            startActivity(i);

        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }
}
