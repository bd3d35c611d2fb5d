/*
 * Shows the tracked vehicles as markers on a Google map. The vehicle list and each vehicle's live
 * data and settings are read from stored preferences. A local "FN_OBJECT_FETCHED" broadcast
 * reports that fresh data has been stored. The first successful broadcast, each new map and the
 * refresh button rebuild every marker with firstTimeFetchFnObjects. Later broadcasts update the
 * markers in place with fetchFnObjectsSuccess, which depends on markers staying index-aligned with
 * the stored imei array. Tapping a marker zooms to it and, once the camera stops, opens a bottom
 * sheet built from the marker's snippet lines. A one-second countdown runs between onResume and
 * onPause, and each update resets it to 10.
 */
package com.fenlarel.gps.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.FetchFnObject;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMapFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    private GoogleMap mMap;
    /**
     * Index i holds the marker for imei i of the stored "imei" array, or null when that vehicle
     * could not be drawn.
     */
    private final ArrayList<Marker> markers = new ArrayList<>();
    /**
     * The map's own my-location view, found in onMapReady. It stays null until then, or if the
     * lookup fails.
     */
    private View locationButton;
    private Context context;
    private MainPrefs fnObjectsPrefs, fnSettingsPrefs;
    private FloatingActionButton floatingActionButton_maps, trafficFloatingActionButton;
    /**
     * True until the first successful fetch broadcast. That broadcast rebuilds every marker, as
     * onMapReady does for a new map, and later ones only update them.
     */
    private boolean isFirstTime = true;
    private final Handler animHandler = new Handler();
    private TextView countDownTextView;
    private final Handler countDownHandler = new Handler();
    private boolean isTrafficOn = false;
    private Runnable countDownRunnable;
    /**
     * Seconds shown in countDownTextView. Starting from 10, the runnable shows "10 s" through "1
     * s". At 0 it stops writing, so the text stays at "1 s" until fetchFnObjectsSuccess resets the
     * value.
     */
    private int countDownValue = 10;

    public HomeMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The search action is hidden while this screen is shown.
        menu.findItem(R.id.app_bar_search).setVisible(false);


    }

    /**
     * Only acts when the "isSuccess" extra is true. A false or missing extra is ignored and leaves
     * the markers as they are.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            if (isSuccess) {

                if (isFirstTime) {
                    firstTimeFetchFnObjects();
                    isFirstTime = false;
                } else {
                    fetchFnObjectsSuccess();
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The "fn_objects" store holds the "imei" JSON array and, under each imei, that vehicle's
        // live JSON. The "fn_settings" store holds each imei's settings JSON.
        fnObjectsPrefs = new MainPrefs(context, "fn_objects");
        fnSettingsPrefs = new MainPrefs(context, "fn_settings");
        setHasOptionsMenu(true);

        // Registration is tied to the fragment's lifetime rather than the view's, and is undone in
        // onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("FN_OBJECT_FETCHED"));

        // Initialize the SDK
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST, new OnMapsSdkInitializedCallback() {
            @Override
            public void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        this.floatingActionButton_maps = view.findViewById(R.id.fab_maps);


        // The cast requires R.id.map1 in fragment_home to be a SupportMapFragment child.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map1);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("PotentialBehaviorOverride")
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {


                // mMap stays null until this point, and every handler and fetch method checks it
                // before use.
                mMap = googleMap;
                // A new map (first view, or the view rebuilt by the pager) draws the stored
                // vehicles at once, and later broadcasts update these markers.
                firstTimeFetchFnObjects();
                // Either location permission is enough to show the my-location layer.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    mMap.setMyLocationEnabled(true);
                }
                // Kept enabled because locationButton below is this built-in button, which is
                // hidden and then driven by the custom current-location button.
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setMapToolbarEnabled(false);

                LoginSettings loginSettings = new LoginSettings(context);
                mMap.setMapType(loginSettings.getMapType());
                // A single sheet instance is shared by all marker taps. The isAdded check keeps it
                // from being shown twice.
                VehicleBottomSheetFragment bottomSheetFragment = new VehicleBottomSheetFragment();

                mMap.setOnMarkerClickListener((Marker marker) -> {


                    // For example, tapping any marker animates the camera to its position at zoom
                    // 14.
                    CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14);
                    mMap.animateCamera(zoom);

                    // The idle listener is replaced on every tap and removed only after the sheet
                    // is shown. If the sheet is already added, the listener stays in place for
                    // later camera stops.
                    mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {


                            // The snippet lines are, in order: time, speed, address, direction,
                            // name and imei. So parts[4] is the name, parts[5] is the imei and
                            // parts[1] is the speed.
                            String[] parts = marker.getSnippet().split(System.getProperty("line.separator"));

                            if (!bottomSheetFragment.isAdded()) {
                                Helper.showBottomSheetDialogFragment(parts[4], String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude), parts[5], parts[1], bottomSheetFragment, context);

                                mMap.setOnCameraIdleListener(null);
                            }
                        }
                    });

                    // Returning true consumes the click, so the map's default marker handling does
                    // not run on top of this zoom.
                    return true;
                });
                try {
                    // Locate the map's built-in my-location button so it can be hidden and clicked programmatically
                    locationButton = ((View) mapFragment.requireView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));

                    // Any failure in the lookup is caught, which leaves locationButton null.
                    if (locationButton != null) {
                        locationButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }




            }
        });
        floatingActionButton_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup receives mMap, which is null before the map is ready; both callbacks
                // are ignored.
                Helper.makePopupMap(context, floatingActionButton_maps, mMap, new OnDataLoadedListener() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });


            }
        });

        countDownTextView = view.findViewById(R.id.textView_countDown);
        trafficFloatingActionButton = view.findViewById(R.id.fab_traffic_button);
        FloatingActionButton refreshButton = view.findViewById(R.id.fab_refresh);
        FloatingActionButton currentLocationButton = view.findViewById(R.id.fab_current_location);

        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed, because locationButton is only found after the map is
                // ready.
                if (mMap != null && locationButton != null) {
                    Log.i(TAG, "onClick: current llocaction");
                    Helper.locationSettingsRequest(context, locationButton);
                }

            }
        });
        trafficFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to switch until the map is ready.
                if (mMap == null) {
                    return;
                }
                // isTrafficOn mirrors the map's traffic layer and picks the matching icon. It is
                // flipped only after the map has been changed.
                if (!isTrafficOn) {
                    mMap.setTrafficEnabled(true);
                    trafficFloatingActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.traffic_pressed));
                } else {
                    mMap.setTrafficEnabled(false);
                    trafficFloatingActionButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_live_traffic));
                }
                isTrafficOn = !isTrafficOn;
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success, any data other than "stop" triggers a full rebuild from the stored
                // preferences; errors are ignored.
                FetchFnObject fetchFnObject = new FetchFnObject(new OnDataLoadedListener() {
                    @Override
                    public void onSuccess(String data) {
                        if (!data.equals("stop")) {
                            firstTimeFetchFnObjects();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                // The thread-pool executor lets this fetch run alongside other AsyncTasks instead
                // of queueing behind them.
                fetchFnObject.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });


        // The runnable reschedules itself every second whatever the value. Only removeCallbacks in
        // onPause stops it.
        countDownRunnable = new Runnable() {
            @Override
            public void run() {
                if (countDownValue > 0) {
                    countDownTextView.setText(String.format(Locale.ENGLISH, "%d s", countDownValue));
                    countDownValue--;
                }
                countDownHandler.postDelayed(this, 1000);
            }
        };


        return view;

    }


    @Override
    public void onResume() {
        super.onResume();

        // Starts the countdown loop at once. onPause removes it, so only one loop runs while the
        // fragment is resumed.
        countDownHandler.post(countDownRunnable);


    }

    @Override
    public void onPause() {
        super.onPause();

        countDownHandler.removeCallbacks(countDownRunnable);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Rebuilds the markers so that markers.get(i) matches imei i. A null placeholder keeps the
     * index for an imei with no settings, no live data or an empty "d", and for an entry that
     * throws, so the size match checked in fetchFnObjectsSuccess holds.
     */
    void firstTimeFetchFnObjects() {
        // Only the positions of markers actually drawn are added to the bounds.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {

            if (mMap == null) {
                return;
            }
            String fn_imeis = fnObjectsPrefs.getData("imei");
            // An empty stored list, a null map or a bad imei array returns before the camera step,
            // and leaves any existing markers and list untouched.
            if (fn_imeis.equals("")) {
                return;
            }
            JSONArray imeiJsonArray = new JSONArray(fn_imeis);


            // The map and the list are cleared together, so the indices restart at 0 in step with
            // the imei array.
            mMap.clear();

            markers.clear();

            for (int i = 0; i < imeiJsonArray.length(); i++) {
                try {
                    String imei = imeiJsonArray.optString(i);


                    String fn_settings = fnSettingsPrefs.getData(imei);

                    String localLiveData = fnObjectsPrefs.getData(imei);

                    // Missing settings or live data for this imei keep its slot with a null.
                    if (fn_settings.equals("") || localLiveData.equals("")) {

                        markers.add(null);
                        continue;
                    }


                    FnSettingsModel fnSettingsModel = new FnSettingsModel(fn_settings);
                    JSONObject respFnObjectJson = new JSONObject(localLiveData);
                    String vehicleName = fnSettingsModel.getName();
                    String motionStatus = respFnObjectJson.optString("st");
                    JSONArray detailsJSONArray = respFnObjectJson.optJSONArray("d");
                    JSONArray firstRow;
                    String vehicleLat;
                    String vehicleLng;
                    String vehicleAddr;
                    String vehicleTime;
                    String vehicleSpeed;
                    String vehicleDirection;
                    // Only the first row of "d" is used. Its columns are: 1 direction, 2 latitude,
                    // 3 longitude, 4 time, 5 address and 6 speed.
                    if (detailsJSONArray.length() == 0) {

                        markers.add(null);
                        continue;
                    } else {
                        firstRow = detailsJSONArray.getJSONArray(0);
                        if (firstRow.length() == 0) {

                            markers.add(null);
                            continue;


                        } else {
                            vehicleLat = firstRow.optString(2);
                            vehicleLng = firstRow.optString(3);
                            // optInt falls back to 0 when column 6 is absent or not numeric, so a
                            // speed of 42 becomes "42".
                            vehicleSpeed = firstRow.optInt(6) + "";
                            vehicleTime = firstRow.optString(4);
                            vehicleAddr = firstRow.optString(5);
                            vehicleDirection = firstRow.optString(1);
                        }
                    }

                    SettingsPrefs prefs = new SettingsPrefs(this.context);
                    String type = prefs.getCHOOSE_ICON(vehicleName);
                    // An empty or non-numeric coordinate throws here, and the catch below stores a
                    // null in this slot.
                    LatLng fnObjectLatLng = new LatLng(Double.parseDouble(vehicleLat), Double.parseDouble(vehicleLng));
                    // With status "m" and speed 42, the label for a vehicle named "Van" is "Van
                    // (42 km/h)". Any other status shows the name alone.
                    String markerLabel = motionStatus.equals("m") ? vehicleName + " (" + vehicleSpeed + " km/h)" : vehicleName;
                    // The snippet is six lines joined with "\n", in the order that onCameraIdle
                    // reads by index.
                    Marker marker = mMap.addMarker(new MarkerOptions().position(fnObjectLatLng).icon(BitmapDescriptorFactory.fromBitmap(Helper.createBitmapFromLayoutWithText(markerLabel, true, motionStatus, Helper.getMarker(motionStatus, type)))).snippet(vehicleTime + "\n" + vehicleSpeed + "\n" + vehicleAddr + "\n" + vehicleDirection + "\n" + vehicleName + "\n" + imei));


                    markers.add(marker);
                    builder.include(fnObjectLatLng);


                } catch (Exception e) {
                    e.printStackTrace();
                    // The placeholder keeps the list index-aligned with the imei array even when
                    // an entry fails.
                    markers.add(null);

                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // build() throws when no point was included, for example when no vehicle could be
            // drawn. That exception is caught here, so the camera does not move.
            LatLngBounds bounds = builder.build();
            // The bounds are padded by 200 pixels so that edge markers are not drawn at the screen
            // border.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 200);
            mMap.animateCamera(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void fetchFnObjectsSuccess() {


        // Reset before any guard, so every update broadcast restarts the countdown even if nothing
        // is redrawn.
        countDownValue = 10;
        if (mMap == null) {
            return;
        }
        String fn_imeis = fnObjectsPrefs.getData("imei");
        if (fn_imeis.equals("")) {
            return;
        }
        try {
            JSONArray imeiJsonArray = new JSONArray(fn_imeis);

            Log.i(TAG, "fetchFnObjectsSuccess: " + imeiJsonArray.length() + "----" + markers.size());
            // A size mismatch means the imei list no longer matches the built markers. The whole
            // update is skipped, and the markers stay as they are until the next rebuild.
            if (imeiJsonArray.length() != markers.size()) {
                return;
            }


            for (int i = 0; i < imeiJsonArray.length(); i++) {
                try {
                    JSONObject respFnObjectJson;
                    JSONArray firstRow;
                    JSONArray jsonArray;
                    String vehicleLat;
                    String vehicleLng;
                    String vehicleAddr;
                    String vehicleTime;
                    String vehicleSpeed;
                    String vehicleDirection;

                    String vehicleName;
                    String motionStatus;
                    String imei = imeiJsonArray.optString(i);

                    // Live data and settings are read for the same imei as index i.
                    String liveData = fnObjectsPrefs.getData(imeiJsonArray.getString(i));
                    respFnObjectJson = new JSONObject(liveData);

                    String fn_settings = fnSettingsPrefs.getData(imeiJsonArray.getString(i));
                    FnSettingsModel fnSettingsModel = new FnSettingsModel(fn_settings);

                    jsonArray = respFnObjectJson.optJSONArray("d");
                    // An empty "d" array or an empty first row leaves this marker at its last
                    // position and text.
                    if (jsonArray.length() == 0) {
                        continue;
                    }
                    firstRow = jsonArray.optJSONArray(0);
                    if (firstRow.length() == 0) {
                        continue;

                    }


                    vehicleLat = firstRow.optString(2);
                    vehicleLng = firstRow.optString(3);
                    vehicleSpeed = firstRow.optInt(6) + "";
                    vehicleTime = firstRow.optString(4);
                    vehicleAddr = firstRow.optString(5);
                    vehicleDirection = firstRow.optString(1);


                    vehicleName = fnSettingsModel.getName();
                    motionStatus = respFnObjectJson.optString("st");

                    SettingsPrefs prefs = new SettingsPrefs(context);
                    String type = prefs.getCHOOSE_ICON(vehicleName);

                    double lat = Double.parseDouble(vehicleLat);
                    double lng = Double.parseDouble(vehicleLng);
                    LatLng newLatLng = new LatLng(lat, lng);
                    // A null slot is skipped, so a vehicle that had no data at the last rebuild
                    // gets no marker until the next rebuild.
                    Marker marker = markers.get(i);
                    if (marker != null) {
                        marker.setPosition(newLatLng);
                        // Here a moving vehicle's label reads, for example, "Van(42 KMPH)", while
                        // a rebuild writes "Van (42 km/h)".
                        String markerLabel = motionStatus.equals("m") ? vehicleName + "(" + vehicleSpeed + " KMPH)" : vehicleName;
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(Helper.createBitmapFromLayoutWithText(markerLabel, true, motionStatus, Helper.getMarker(motionStatus, type))));
                        // The same six-line order is kept, so a later tap still reads the name,
                        // imei and speed at indexes 4, 5 and 1.
                        marker.setSnippet(vehicleTime + "\n" + vehicleSpeed + "\n" + vehicleAddr + "\n" + vehicleDirection + "\n" + vehicleName + "\n" + imei);
                    }


                } catch (Exception e) {
                    // A failure for one entry leaves that marker unchanged and moves on to the
                    // next imei.
                    e.printStackTrace();

                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK clicks the hidden built-in location button, and RESULT_CANCELED repeats the
        // settings request. Other results, and other request codes, do nothing.
        if (requestCode == 20001) {
            switch (resultCode) {
                case Activity.RESULT_OK:

                    locationButton.callOnClick();

                    break;
                case Activity.RESULT_CANCELED:

                    Helper.locationSettingsRequest(context, locationButton);
                    break;
            }
        }

    }


}
