/*
 * Shows each tracked vehicle from locally stored preference data as a name-labelled marker on a
 * map, then slides moving vehicles' markers toward newly read positions. Once the map is ready,
 * firstTimeFetchFnObjects reads the imei list from the "fn_objects" store, places a marker for
 * each vehicle with a position, fits the camera on the first pass and starts a ten-second loop.
 * Each tick runs FetchFnObject; on success, the stored records are read again and matching markers
 * are animated over ten seconds. Marker snippets carry per-vehicle fields that the click handler
 * and the imei lookup both depend on. onPause stops the loop and onResume restarts it once the map
 * exists.
 */
package com.fenlarel.gps.activities;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.ui.IconGenerator;
import com.fenlarel.gps.R;
import com.fenlarel.gps.asyncktask.FetchFnObject;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.fragments.VehicleBottomSheetFragment;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.helpers.LatLngInterpolator;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMapViewActivity extends AppCompatActivity {

    /**
     * Log tag for this activity.
     */
    private static final String TAG = "GoogleMapViewActivity";
    /**
     * Filled in imei order as markers are created; vehicles with no position get none.
     * fetchFnObjects finds a vehicle's marker by the imei at the end of its snippet.
     */
    private final ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Separate from the refresh handler, so removing the refresh loop in onPause does not cancel
     * marker animations already in progress.
     */
    private final Handler animHandler = new Handler();
    private FloatingActionButton floatingActionButton_maps;
    private GoogleMap mMap;
    /**
     * Opened by name in onCreate: "main_pref" holds the login flag, "fn_objects" holds the imei
     * list and per-imei records, and "fn_settings" holds per-imei settings with name and sensors.
     */
    private MainPrefs mainPrefs, fnObjectsPrefs, fnSettingsPrefs;
    private Handler handler;
    private Context context;
    /**
     * Each animateMarkerToGB call replaces animRunnable, so it only ever refers to the most
     * recently started animation.
     */
    private Runnable mapFragRunnable, animRunnable;
    /**
     * Becomes true when any vehicle has a sensor named fuel, ignoring case, and becomes false when
     * a vehicle's sensors object cannot be read.
     */
    private boolean isFuel = false;
    /**
     * Lets the camera fit to the vehicles only on the first marker pass.
     */
    private boolean isFirstTime = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        mainPrefs = new MainPrefs(this, "main_pref");
        fnObjectsPrefs = new MainPrefs(context, "fn_objects");
        fnSettingsPrefs = new MainPrefs(context, "fn_settings");
        handler = new Handler();

        // The runnable posts itself again after each run, which gives a ten-second refresh that
        // lasts until removeCallbacks is called.
        mapFragRunnable = new Runnable() {
            public void run() {
                fetchFnObjects();
                handler.postDelayed(this, 10000);
            }
        };

        setContentView(R.layout.activity_google_map_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        floatingActionButton_maps = findViewById(R.id.fab_maps);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map1);
        // mMap stays null until this callback arrives, which is why the fetch methods and onResume
        // check it first.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // Places the markers and schedules the first refresh tick; the UI settings and map
                // type that follow do not depend on the markers.
                firstTimeFetchFnObjects();
                mMap.getUiSettings().setMapToolbarEnabled(false);
                LoginSettings loginSettings = new LoginSettings(context);
                mMap.setMapType(loginSettings.getMapType());
                VehicleBottomSheetFragment bottomSheetFragment = new VehicleBottomSheetFragment();

                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // The snippet was joined with "\n", which is also Android's line
                        // separator. The six fields are [0] d[4], [1] d[6], [2] d[5], [3] d[1],
                        // [4] vehicle name and [5] imei. The bottom sheet receives the name, the
                        // marker's position, the imei and field 1.
                        String[] snippetStrings = marker.getSnippet().split(System.getProperty("line.separator"));
                        // A single fragment instance is reused, and the isAdded check keeps a
                        // second tap from adding it again while it is showing.
                        if (!bottomSheetFragment.isAdded()) {
                            Helper.showBottomSheetDialogFragment(snippetStrings[4],
                                    String.valueOf(marker.getPosition().latitude),
                                    String.valueOf(marker.getPosition().longitude),
                                    snippetStrings[5],
                                    snippetStrings[1],
                                    bottomSheetFragment, context);
                        }
                        // Returning true consumes the click, so the map's default info window and
                        // camera move do not happen.
                        return true;
                    }
                });
            }
        });

        floatingActionButton_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both callbacks are empty, so the popup's result is not acted on here.
                Helper.makePopupMap(context, floatingActionButton_maps, mMap, new OnDataLoadedListener() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a pause the refresh loop starts again; the first start is in onMapReady.
        if (mMap != null) {
            handler.postDelayed(mapFragRunnable, 10000);
        }
    }

    /**
     * Runs FetchFnObject and, on success, walks the stored imei list. For each vehicle whose
     * status is "m", it animates the matching marker toward its stored position. A "stop" result
     * or an error leaves the markers as they are, while the runnable still reschedules the next
     * tick.
     */
    void fetchFnObjects() {
        new FetchFnObject(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("stop")) {
                    return;
                }
                if (mMap != null) {
                    try {
                        String imeiString = fnObjectsPrefs.getData("imei");
                        // An empty imei list means no vehicles are stored, so nothing is animated.
                        if (imeiString.equals("")) {
                            return;
                        }
                        JSONArray imeiNames = new JSONArray(imeiString);
                        int length = imeiNames.length();
                        for (int i = 0; i < length; i++) {
                            // A vehicle whose record cannot be read is skipped; the others still move.
                            try {
                                String imei = imeiNames.getString(i);
                                JSONObject jsonObject = new JSONObject(fnObjectsPrefs.getData(imei));
                                // Each record keeps its latest fix as the first array inside "d";
                                // indexes 2 and 3 hold latitude and longitude as strings.
                                JSONArray dataArrayOfFnObjects = jsonObject
                                        .getJSONArray("d")
                                        .getJSONArray(0);
                                if (dataArrayOfFnObjects.length() == 0) {
                                    continue;
                                }
                                LatLng newPos = new LatLng(Double.parseDouble(dataArrayOfFnObjects.getString(2)),
                                        Double.parseDouble(dataArrayOfFnObjects.getString(3)));
                                // Only moving vehicles are animated; stopped or offline markers
                                // stay where the first pass placed them.
                                if (jsonObject.getString("st").equals("m")) {
                                    // Each marker's snippet ends with its vehicle's imei.
                                    for (Marker marker : markers) {
                                        // Matching on "\n" plus the imei keeps one imei from
                                        // matching another that ends with the same digits:
                                        // "\n2345" does not match a snippet ending in "\n12345".
                                        if (marker.getSnippet().endsWith("\n" + imei)) {
                                            animateMarkerToGB(marker,
                                                    newPos,
                                                    new LatLngInterpolator.Linear());
                                            Log.i(TAG, "onSuccess: " + marker.getSnippet());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        }).execute();
    }

    /**
     * Builds the markers once from stored data and schedules the refresh loop. An empty imei list
     * while logged out cancels the loop and returns without rescheduling. An empty list while
     * logged in skips the marker pass but still clears isFirstTime and reschedules.
     */
    void firstTimeFetchFnObjects() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        try {
            if (mMap != null) {

                JSONArray imeiNames;
                String imeiString = fnObjectsPrefs.getData("imei");
                if (imeiString.equals("")) {
                    if (mainPrefs.getData("is_logged_in").equals("false")) {
                        handler.removeCallbacks(mapFragRunnable);
                        return;
                    }
                } else {
                    imeiNames = new JSONArray(imeiString);
                    int length = imeiNames.length();
                    // Removes everything drawn on the map before the markers are placed again.
                    mMap.clear();
                    for (int i = 0; i < length; i++) {
                        // A vehicle whose record cannot be read gets no marker; the others still do.
                        try {
                            String imei = imeiNames.getString(i);
                            JSONObject jsonObject = new JSONObject(fnObjectsPrefs.getData(imei));
                            JSONObject settingsElement = new JSONObject(fnSettingsPrefs.getData(imei));
                            JSONArray dataArrayOfFnObjects = jsonObject
                                    .getJSONArray("d")
                                    .getJSONArray(0);
                            if (dataArrayOfFnObjects.length() == 0) {
                                continue;
                            }
                            LatLng newPos = new LatLng(Double.parseDouble(dataArrayOfFnObjects.getString(2)),
                                    Double.parseDouble(dataArrayOfFnObjects.getString(3)));
                            // Only vehicles with a position are added to the bounds, so the camera
                            // fit covers the placed vehicles.
                            builder.include(newPos);
                            String vehicleName = settingsElement.getString("name");
                            float[] hsv = new float[3];
                            if (jsonObject.getString("st").equals("m")) {
                                Color.colorToHSV(Color.parseColor(new SettingsPrefs(context).getMOVING_VEHICLE()), hsv);
                            } else if (jsonObject.getString("st").equals("off")) {
                                Color.colorToHSV(Color.parseColor(new SettingsPrefs(context).getOFFLINE_VEHICLE()), hsv);
                            } else {
                                Color.colorToHSV(Color.parseColor(new SettingsPrefs(context).getSTOPPED_VEHICLE()), hsv);
                            }

                            // IconGenerator renders the vehicle name into a bubble bitmap that is
                            // used as the marker icon.
                            IconGenerator iconFactory = new IconGenerator(context);
                            iconFactory.setStyle(IconGenerator.STYLE_DEFAULT);

                            // The field order in this snippet is what the click handler's indexes
                            // and the endsWith imei lookup rely on, so it must stay in step with
                            // both.
                            markers.add(mMap.addMarker(new MarkerOptions().position(newPos)
                                    .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(vehicleName)))
                                    .snippet(dataArrayOfFnObjects.getString(4) + "\n" + dataArrayOfFnObjects.getInt(6) + "\n" + dataArrayOfFnObjects.getString(5) + "\n" + dataArrayOfFnObjects.getString(1) + "\n" + vehicleName + "\n" + imeiNames.getString(i))));

                            // This inner try means a missing or malformed sensors object only
                            // resets isFuel; the marker was already added above.
                            try {
                                JSONObject sensorsObject = settingsElement.getJSONObject("sensors");
                                JSONArray sensorsArrays = sensorsObject.names();
                                for (int j = 0; j < sensorsArrays.length(); j++) {
                                    JSONObject sensorsElement = sensorsObject.getJSONObject(sensorsArrays.getString(j));
                                    String sensorElementName = sensorsElement.getString("name");

                                    if (sensorElementName.equalsIgnoreCase("fuel"))
                                        isFuel = true;
                                }
                            } catch (JSONException je) {
                                je.printStackTrace();
                                isFuel = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The camera is fitted only while isFirstTime is set and some marker was placed;
                    // the flag is cleared after the first pass.
                    if (isFirstTime && !markers.isEmpty()) {
                        // build throws IllegalStateException when no point was included, and the
                        // non-empty check prevents that because every added marker first had its
                        // position included.
                        LatLngBounds bounds = builder.build();

                        int width = getResources().getDisplayMetrics().widthPixels;
                        int height = getResources().getDisplayMetrics().heightPixels;
                        // The padding is ten percent of the screen width: on a 1080-pixel-wide
                        // screen, 108 px is kept clear around the bounds.
                        int padding = (int) (width * 0.10);

                        // Passing width and height explicitly lets newLatLngBounds work even if
                        // the map view has not been laid out yet.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

                        mMap.animateCamera(cu);
                    }
                }
                // Cleared whenever the map exists and the logged-out return was not taken,
                // including when the imei list is empty.
                isFirstTime = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSON error on the imei list, so the refresh loop starts even when
        // no markers were placed.
        handler.postDelayed(mapFragRunnable, 10000);
    }

    /**
     * Moves a marker from its current position to finalPosition over 10000 ms with ease-in-out
     * timing, posting one step at a time on animHandler. The duration matches the refresh
     * interval, so each animation ends about when the next refresh arrives.
     */
    private void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {

        final LatLng startPosition = marker.getPosition();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        final float durationInMs = 10000;

        final Location startLocation = new Location("");
        final Location endLocation = new Location("");

        startLocation.setLatitude(startPosition.latitude);
        startLocation.setLongitude(startPosition.longitude);

        endLocation.setLatitude(finalPosition.latitude);
        endLocation.setLongitude(finalPosition.longitude);

        animRunnable = new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - start;
                // t is the fraction of the duration elapsed. For example, 2500 ms gives t = 0.25,
                // which the accelerate-decelerate curve maps to about 0.146, so the marker has
                // covered roughly 15% of the path.
                t = elapsed / durationInMs;
                v = interpolator.getInterpolation(t);

                LatLng intermediatePosition = latLngInterpolator.interpolate(v,
                        startPosition,
                        finalPosition);

                marker.setPosition(intermediatePosition);
                // Repeat till progress is complete.
                if (t < 1) {
                    // A zero delay queues the next step behind pending main-thread messages, so
                    // the marker moves every loop pass until t reaches 1.
                    animHandler.postDelayed(this, 0);
                }
            }
        };

        animHandler.post(animRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the refresh loop is removed here; animations on animHandler run on to their end.
        handler.removeCallbacks(mapFragRunnable);
    }
}
