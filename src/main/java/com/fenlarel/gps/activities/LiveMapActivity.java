/*
 * Shows one tracked device on a map and keeps it current while the screen is in front. onCreate
 * reads name, imei, lat, lng and speed from the launching Intent, wires the dashboard buttons and
 * asks for the map asynchronously; when the map is ready, a marker is placed at the starting
 * position. While resumed, pollRunnable runs every 5 s. Each run calls fetchFnObjects, whose
 * success calls updateUI. updateUI re-reads this imei's JSON from the "fn_objects" prefs,
 * refreshes the status widgets and, for a moving status, glides the marker to the new point over
 * 10 s while extending a trail polyline. The lat, lng and speed fields are shared: updateUI
 * overwrites them, and every button that opens a map or starts a fetch reads them at that moment.
 */
package com.fenlarel.gps.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.PoiAdapter;
import com.fenlarel.gps.asyncktask.FetchAddress;
import com.fenlarel.gps.asyncktask.FetchFnObject;
import com.fenlarel.gps.asyncktask.FetchFuelDetails;
import com.fenlarel.gps.asyncktask.FetchWeatherDetails;
import com.fenlarel.gps.asyncktask.KmAsync;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.callbacks.OnFuelFetched;
import com.fenlarel.gps.callbacks.OnWeatherFetched;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.helpers.LatLngInterpolator;
import com.fenlarel.gps.model.DatesModel;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMapActivity extends AppCompatActivity {


    /**
     * Used only by the log line inside the marker animation tick.
     */
    private static final String TAG = LiveMapActivity.class.getSimpleName();
    /**
     * Drives pollRunnable only. onResume posts it, and onPause and the back button remove it, so
     * polling stops whenever the activity is not in front.
     */
    private final Handler handler = new Handler();
    /**
     * These start as Intent extras and are replaced by updateUI with the first packet's
     * coordinates. Several places run them through Double.parseDouble, so they must always hold
     * numeric strings or a NumberFormatException is thrown.
     */
    String lat = "";
    String lng = "";
    private GoogleMap googleMap;
    private SettingsPrefs settingsPrefs;
    private FloatingActionButton floatingActionButton_maps, floatingActionButton_poi,
            floatingActionButton_playback;
    private ImageView imageView_gps;
    private ImageView imageView_ign;
    /**
     * Kept as the raw packet string and shown verbatim with a unit suffix, as in "45 KM/H" or "45
     * KMPH".
     */
    private String speed;
    private TextView speed_textView;
    /**
     * The device marker. It stays null until onMapReady adds it, and updateUI checks it before
     * creating the trail, animating or changing the icon.
     */
    private Marker marker;
    private String name = "";
    private Context context;
    private TextView textView_odometer, textView_popup_speed, textView_duration;
    /**
     * Holds the object's "cn" value. "1" greys the GPS icon and shows OFF, "2" tints it and shows
     * ON, and any other value leaves both widgets as they were.
     */
    String gps_cn = "";
    String color;
    FloatingActionButton imageView_directions;
    private ImageView weatherImageView;
    private TextView weatherTextview, fuelPriceTextView,
            todayDistanceTextView, todayFuelConsumptionTextView;

    private LinearLayout weatherLinearLayout, fuelPriceLinearLayout;
    /**
     * Set only by the map-type popup and reduced to "normal" or "hybrid". updatePolyLine colours
     * the trail from it; while it is still empty, the trail colour is never touched.
     */
    String mapType = "";
    /**
     * The map's own my-location view, found and hidden in onMapReady. myLocationButtonClicked and
     * onActivityResult act on it in place of a visible button. It stays null if the lookup fails.
     */
    private View locationButton;
    /**
     * The trail behind the moving marker. The first updateUI that finds a marker creates it, and
     * animateMarkerToGB hands back this same instance.
     */
    Polyline polyline;

    private FloatingActionButton traffic_Button;
    private Animation startAnimation;

    MainPrefs fnSettingsMainPrefs, fnObjectMainPrefs;

    private TextView textView_view_address;
    LinearLayout fuelBoxLinearLayout,
            fuelBoxOuterLinearLayout, sensorsLinearLayout;
    boolean isTrafficOn = false;
    /**
     * currentDeviceLocation starts at the Intent coordinates and is moved to the marker's position
     * on each marker click. myLocation is the phone's last known fix; it stays null until the
     * fused location client reports a non-null one.
     */
    private Location currentDeviceLocation, myLocation;
    /**
     * Built once in onCreate from the "fn_settings" prefs entry for this imei. Its sensor JSON
     * decides which sensor rows updateUI draws and which sensor sets the ignition state.
     */
    private FnSettingsModel fnSettingsModel;
    /**
     * The animation fraction t runs from 0; ticks keep rescheduling while t is below this value.
     */
    private final int animationTimeEnd = 1;
    /**
     * Tilt 0 keeps the follow camera looking straight down while it tracks the marker.
     */
    private final int followCameraTilt = 0;

    RelativeLayout mapViewRelativeLayout;

    SupportMapFragment mapFragment;
    FloatingActionButton liveLocationShareFloatingActionButton;
    LinearLayout linearLayout_ign;
    private LinearLayout dashboardLinearLayout;
    /**
     * Flipped on each map tap to alternate between hiding and showing the dashboard.
     */
    boolean isDashVisible = true;
    private Animation animShow, animHide;

    /**
     * Kept apart from the poll handler so the marker animation can be cancelled without touching
     * polling, and the other way round.
     */
    Handler animHandler = new Handler();
    private ImageView slideImageView;
    private TextView distanceTextView;
    /**
     * The box starts open. The delayed performClick in onCreate therefore closes it after 20 s
     * unless the user has already toggled it.
     */
    private boolean isFuelBoxOpen = true;
    /**
     * Only its null state matters: the first updateUI sets it, and that happens at the same moment
     * the trail polyline is created, so the trail is made once.
     */
    private LatLng prevLatLng;
    /**
     * Added at most once, on a marker click while it is still null and myLocation is known. Each
     * animation tick then moves it along with the device marker.
     */
    private Marker distanceMarker;
    private LatLng currLatLng;
    /**
     * Each run fetches the device data, updates the today distance and fuel lines, then re-posts
     * itself 5 s later. An exception thrown before postDelayed skips the re-post, so polling stays
     * stopped until the next onResume.
     */
    private final Runnable pollRunnable = new Runnable() {
        public void run() {
            try {
                fetchFnObjects();
                setUpFuelBox();
                handler.postDelayed(this, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Lets the camera re-centre once per idle period and not on every 100 ms tick. The idle
     * listener sets it to true, and the animation sets it to false after starting a follow move.
     */
    private boolean isCameraIdle = true;
    /**
     * Computed once per move, as the bearing from the start to the end point, and reused by every
     * tick of that move.
     */
    private float markerBearing;
    /**
     * These start at zoom 16 and bearing 0, and the camera-change listener overwrites them. The
     * follow camera therefore keeps whatever zoom and rotation the map last had.
     */
    private float defaultZoom = 16f;
    private float defaultBearing = 0F;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_live_map);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The "name" extra must be present, since toUpperCase is called on it directly. The
        // upper-cased name is the label on the marker and the key passed to getCHOOSE_ICON.
        name = getIntent().getStringExtra("name").toUpperCase();
        imei = getIntent().getStringExtra("imei");
        // lat and lng must be numeric strings; lines further down parse them straight into doubles
        // for the first location and the first marker.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        speed = getIntent().getStringExtra("speed");
        animShow = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        animHide = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        dashboardLinearLayout = findViewById(R.id.dashboard_linearLayout);

        // The blinking animation is started on the speed text only when updateUI sees a moving
        // status.
        startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);
        traffic_Button = findViewById(R.id.fab_traffic_button);
        liveLocationShareFloatingActionButton = findViewById(R.id.fab_ive_location_share);
        LinearLayout addressLayout = findViewById(R.id.ll_address);
        linearLayout_ign = findViewById(R.id.ll_ign);
        sensorsLinearLayout = findViewById(R.id.sensors_linearLayout);
        textView_view_address = findViewById(R.id.txt_view_address);
        imageView_directions = findViewById(R.id.fab_direction);
        textView_gps = findViewById(R.id.gps_text);
        textView_ign = findViewById(R.id.ign_text);
        imageView_directions.bringToFront();

        weatherImageView = findViewById(R.id.weather_icon_imageView);
        weatherTextview = findViewById(R.id.weather_textView);
        weatherLinearLayout = findViewById(R.id.weather_ll);

        fuelPriceLinearLayout = findViewById(R.id.ll_fuel);
        fuelPriceTextView = findViewById(R.id.txt_view_fuel);

        todayDistanceTextView = findViewById(R.id.today_distance_text_view);
        todayFuelConsumptionTextView = findViewById(R.id.today_fuel_consumption);

        fuelBoxLinearLayout = findViewById(R.id.fuel_box_ll);
        fuelBoxOuterLinearLayout = findViewById(R.id.fuel_box_outer_ll);
        distanceTextView = findViewById(R.id.distance_text_view);
        slideImageView = findViewById(R.id.slide_image_view);

        // Two prefs stores keyed by imei. "fn_settings" supplies the settings model and the imei
        // list for the device switcher; "fn_objects" supplies the object JSON that updateUI
        // renders.
        fnSettingsMainPrefs = new MainPrefs(context, "fn_settings");
        fnObjectMainPrefs = new MainPrefs(context, "fn_objects");

        LoginSettings loginSettings = new LoginSettings(context);
        String api_key = loginSettings.getAccountApiKey();
        // The share button is wired only when the stored account API key is non-empty; otherwise
        // it is removed from the layout.
        if (api_key.isEmpty()) {
            liveLocationShareFloatingActionButton.setVisibility(View.GONE);
        } else {
            liveLocationShareFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.openLocationSharing(imei, api_key, Helper.getBaseUrl(), context);
                }
            });
        }


        // The close animation swaps the arrow icon at its start and hides the inner box only at
        // its end, so the box stays visible while it slides out. The show animation makes the box
        // visible at its start so it can be seen sliding in.
        Animation closeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_animation);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideImageView.setImageResource(R.drawable.ic_baseline_arrow_left_24);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fuelBoxLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_animation);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideImageView.setImageResource(R.drawable.ic_baseline_arrow_right_24);
                fuelBoxLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation is chosen from the current state and the flag is flipped
                // afterwards, so repeated taps alternate between closing and opening.
                if (isFuelBoxOpen) {
                    fuelBoxOuterLinearLayout.startAnimation(closeAnimation);
                } else {
                    fuelBoxOuterLinearLayout.startAnimation(showAnimation);
                }
                isFuelBoxOpen = !isFuelBoxOpen;
            }
        });

        // The simulated tap toggles whatever state the box is in after 20 s. If nobody has touched
        // it, that closes the box.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideImageView.performClick();
            }
        }, 20000);

        imageView_directions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The destination is built from the lat and lng fields at click time, so it
                // follows the latest polled position and not the Intent values.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + lng));
                i.setPackage("com.google.android.apps.maps");
                startActivity(i);
            }
        });

        // Seeded from the Intent coordinates. The marker click listener later overwrites its
        // latitude and longitude, and the distance marker is measured against it.
        currentDeviceLocation = new Location("provider");
        currentDeviceLocation.setLatitude(Double.parseDouble(lat));
        currentDeviceLocation.setLongitude(Double.parseDouble(lng));
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on every click, so clicks alternate between fetching the
                // address and restoring the "view address" label. A result equal to two
                // double-quote characters shows "address not available"; any other result is
                // passed through Helper.addressfilter. onError leaves the loading text in place.
                if (!isAddressShowing) {
                    textView_view_address.setText(R.string.loading);
                    new FetchAddress(lat, lng, new OnDataLoadedListener() {
                        @Override
                        public void onSuccess(String result) {
                            textView_view_address.setText(result);
                            if (result.equals("\"\"")) {
                                textView_view_address.setText(R.string.address_not_available);
                            } else {
                                textView_view_address.setText(Helper.addressfilter(result));
                            }
                        }

                        @Override
                        public void onError(String result) {

                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    textView_view_address.setText(R.string.view_address);
                }
                isAddressShowing = !isAddressShowing;
            }
        });
        imageView_gps = findViewById(R.id.img_popup_gps);
        imageView_ign = findViewById(R.id.img_popup_ign);

        textView_odometer = findViewById(R.id.txt_popup_odometer);
        textView_popup_speed = findViewById(R.id.txt_popup_speed);
        textView_duration = findViewById(R.id.txt_duration);

        settingsPrefs = new SettingsPrefs(context);
        floatingActionButton_maps = findViewById(R.id.fab_maps);
        floatingActionButton_poi = findViewById(R.id.fab_poi);
        floatingActionButton_playback = findViewById(R.id.fab_playback);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map2);

        mapViewRelativeLayout = findViewById(R.id.mapViewRelativeLayout);
        FloatingActionButton floatingActionButton = findViewById(R.id.fab_street);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The try/catch also covers the case where no installed app can handle the
                    // street view URI, which would otherwise crash the click.
                    Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" +
                            lat + "," + lng);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(mapIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        speed_textView = findViewById(R.id.speed_textView);
        speed_textView.bringToFront();

        TextView name_textView = findViewById(R.id.name_textView);
        name_textView.setText(name);

        // Built once per activity from this imei's stored settings. The device switcher starts a
        // fresh activity, so the model is never rebuilt for another device here.
        fnSettingsModel = new FnSettingsModel(fnSettingsMainPrefs.getData(imei));

        ImageButton back_imageButton = findViewById(R.id.fab);
        back_imageButton.bringToFront();
        back_imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button opens MainActivity explicitly, stops both the poll and the
                // pending animation tick, then finishes this activity.
                startActivity(new Intent(context, MainActivity.class));
                handler.removeCallbacks(pollRunnable);

                if (animRunnable != null) {
                    animHandler.removeCallbacks(animRunnable);
                    animHandler.removeMessages(0);
                }
                finish();
            }
        });

        floatingActionButton_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup reports the chosen map type as a string. normal and terrain give black
                // speed text and a black trail; satellite and hybrid give red for both. Any other
                // string changes nothing.
                Helper.makePopupMap(context, floatingActionButton_maps, googleMap, new OnDataLoadedListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (result.equalsIgnoreCase("normal") || result.equalsIgnoreCase("terrain")) {
                            speed_textView.setTextColor(Color.BLACK);
                            mapType = "normal";
                        } else if (result.equalsIgnoreCase("satellite") || result.equalsIgnoreCase("hybrid")) {
                            speed_textView.setTextColor(Color.RED);
                            mapType = "hybrid";
                        }
                    }

                    @Override
                    public void onError(String result) {

                    }
                });
            }
        });
        floatingActionButton_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.poi_layout);
                ListView poiListView = dialog.findViewById(R.id.poi_list_view);
                TextView poiTextView = dialog.findViewById(R.id.poi_head);
                // Each list row maps to Helper.poiStrings at the same index. A tap builds a geo
                // search around the current lat and lng, using the entry with "poi_" removed and
                // upper-cased, so an entry such as "poi_hospital" searches for "HOSPITAL".
                poiTextView.setText("POI Points\nSearch Nearby : " + name);
                poiListView.setAdapter(new PoiAdapter(context, Helper.poiStrings));
                poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String pos = Helper.poiStrings[i];
                        Uri gmmIntentUri = Uri.parse("geo:" +
                                lat +
                                "," +
                                lng +
                                "?q=" + pos.replace("poi_", "").toUpperCase());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                    }
                });
                dialog.show();

            }
        });
        floatingActionButton_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every range is computed when the dialog opens, not when a row is tapped. Today
                // runs from addDays(now, 0) to addDays(now, 1), and yesterday from addDays(now,
                // -1) to addDays(now, 0). Each row opens HistoryActivity with from="trip" and the
                // range as the dtf and dtt extras.
                Date dateInput = Helper.getWeekStartDate();
                Calendar calendar = Calendar.getInstance();
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.playback_dialog_layout);
                LinearLayout todayLinearLayout = dialog.findViewById(R.id.today_linearlayout);
                LinearLayout yesterdayLinearLayout = dialog.findViewById(R.id.yesterday_linearlayout);
                LinearLayout thisWeekLinearLayout = dialog.findViewById(R.id.this_week_linearlayout);
                LinearLayout lastWeekLinearLayout = dialog.findViewById(R.id.last_week_linearlayout);
                LinearLayout customDateLinearLayout = dialog.findViewById(R.id.custom_date_linearlayout);

                TextView todayTextView = dialog.findViewById(R.id.today_text_view);
                TextView yesterdayTextView = dialog.findViewById(R.id.yesterday_text_view);
                TextView thisWeekTextView = dialog.findViewById(R.id.this_week_text_view);
                TextView lastWeekTextView = dialog.findViewById(R.id.last_week_text_view);


                // current stays at now for the this-week end date. calendar is moved to the week
                // start so its year, month and day can be formatted.
                Calendar current = Calendar.getInstance();
                DecimalFormat df = new DecimalFormat("00");

                DatesModel datesModelToday = new DatesModel();
                datesModelToday.setStartDate(Helper.addDays(Calendar.getInstance().getTime(), 0));
                datesModelToday.setEndDate(Helper.addDays(Calendar.getInstance().getTime(), 1));
                todayTextView.setText(datesModelToday.getStartDate() + " - " + datesModelToday.getEndDate());

                DatesModel datesModelYesterday = new DatesModel();
                datesModelYesterday.setStartDate(Helper.addDays(Calendar.getInstance().getTime(), -1));
                datesModelYesterday.setEndDate(Helper.addDays(Calendar.getInstance().getTime(), 0));
                yesterdayTextView.setText(datesModelYesterday.getStartDate() + " - " + datesModelYesterday.getEndDate());

                DatesModel datesModelThisWeek = new DatesModel();
                calendar.setTime(dateInput);
                // Only the two week models get explicit start and end times. The today and
                // yesterday models leave them unset, and only the dates are passed on.
                datesModelThisWeek.setEndTime("00:00:00");
                datesModelThisWeek.setStartTime("00:00:00");
                // The end is the start of tomorrow.
                datesModelThisWeek.setEndDate(Helper.addDays(current.getTime(), 1));
                // This week starts on Helper.getWeekStartDate(). Calendar.MONTH is zero-based, hence
                // + 1. DecimalFormat("00") pads the month and day to two digits, so month index 2
                // becomes "03".
                datesModelThisWeek.setStartDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR),
                        df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                thisWeekTextView.setText(datesModelThisWeek.getStartDate() + " - " + datesModelThisWeek.getEndDate());

                // Last week starts 7 days before the week start and ends on the week start itself,
                // formatted the same way as this week's start. The two ranges therefore meet on
                // the same day.
                DatesModel datesModelLastWeek = new DatesModel();
                datesModelLastWeek.setEndTime("00:00:00");
                datesModelLastWeek.setStartTime("00:00:00");
                datesModelLastWeek.setStartDate(Helper.addDays(dateInput, -7));
                datesModelLastWeek.setEndDate(String.format("%s-%s-%s", calendar.get(Calendar.YEAR),
                        df.format(calendar.get(Calendar.MONTH) + 1), df.format(calendar.get(Calendar.DAY_OF_MONTH))));
                lastWeekTextView.setText(datesModelLastWeek.getStartDate() + " - " + datesModelLastWeek.getEndDate());

                todayLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HistoryActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("imei", imei);
                        intent.putExtra("from", "trip");
                        intent.putExtra("dtf", datesModelToday.getStartDate());
                        intent.putExtra("dtt", datesModelToday.getEndDate());
                        context.startActivity(intent);

                    }
                });

                yesterdayLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(context, HistoryActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("imei", imei);
                        intent.putExtra("from", "trip");
                        intent.putExtra("dtf", datesModelYesterday.getStartDate());
                        intent.putExtra("dtt", datesModelYesterday.getEndDate());
                        context.startActivity(intent);

                    }
                });

                thisWeekLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HistoryActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("imei", imei);
                        intent.putExtra("from", "trip");
                        intent.putExtra("dtf", datesModelThisWeek.getStartDate());
                        intent.putExtra("dtt", datesModelThisWeek.getEndDate());
                        context.startActivity(intent);
                    }
                });

                lastWeekLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HistoryActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("imei", imei);
                        intent.putExtra("from", "trip");
                        intent.putExtra("dtf", datesModelLastWeek.getStartDate());
                        intent.putExtra("dtt", datesModelLastWeek.getEndDate());
                        context.startActivity(intent);
                    }
                });

                // The custom row sends from="custom" and no dates, leaving the range choice to
                // HistoryActivity.
                customDateLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HistoryActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("imei", imei);
                        intent.putExtra("from", "custom");
                        context.startActivity(intent);
                    }
                });
                dialog.show();

            }
        });

        final FloatingActionButton floatingActionButton_switch = findViewById(R.id.fab_switch);
        floatingActionButton_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.choose_device);


                // The names come from settingsPrefs.getDATA() and the imeis from the "imei" entry
                // of the fn_settings prefs, both as JSON arrays matched by index. The loop runs
                // over names and writes into imeiArr, so the imei array must be at least as long
                // as the names array.
                MainPrefs fnSettingsPrefs = new MainPrefs(context, "fn_settings");
                String imeiJson = fnSettingsPrefs.getData("imei");
                try {
                    JSONArray names = new JSONArray(settingsPrefs.getDATA());
                    JSONArray imeiJsonArray = new JSONArray(imeiJson);
                    String[] namesArr = new String[names.length()];
                    String[] imeiArr = new String[imeiJsonArray.length()];
                    for (int i = 0; i < names.length(); i++) {
                        namesArr[i] = names.getString(i);
                        imeiArr[i] = imeiJsonArray.getString(i);
                    }
                    builder.setItems(namesArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The chosen device's first packet in "d" supplies lat, lng and speed
                            // at indices 2, 3 and 6, the same positions updateUI reads. A new
                            // LiveMapActivity is started for that device and this one finishes. A
                            // JSONException only prints a stack trace, leaving the picker closed
                            // and this screen unchanged.
                            dialogInterface.dismiss();
                            MainPrefs fnObjectsPrefs = new MainPrefs(Application.getApp(), "fn_objects");
                            String objectJson = fnObjectsPrefs.getData(imeiArr[i]);
                            try {
                                JSONObject jsonObject = new JSONObject(objectJson);
                                Intent intent = new Intent(context, LiveMapActivity.class);
                                intent.putExtra("name", namesArr[i]);
                                intent.putExtra("imei", imeiArr[i]);
                                intent.putExtra("lat", jsonObject.getJSONArray("d").getJSONArray(0).getString(2));
                                intent.putExtra("lng", jsonObject.getJSONArray("d").getJSONArray(0).getString(3));
                                intent.putExtra("speed", jsonObject.getJSONArray("d").getJSONArray(0).getString(6));
                                startActivity(intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The locale is set before the map is initialised and requested.
        Helper.setUpLocale(this);
        // Asks the Maps SDK for its latest renderer. The callback ignores which renderer was
        // actually chosen.
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST, new OnMapsSdkInitializedCallback() {
            @Override
            public void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer) {

            }
        });
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull GoogleMap mMap) {
                googleMap = mMap;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));


                // The initial icon uses the status "m", the value updateUI treats as moving,
                // together with the icon choice stored for this name.
                int iconResource = Helper.getMarker("m", settingsPrefs.getCHOOSE_ICON(name));

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Helper.createBitmapFromLayoutWithText(name, false, "",
                        iconResource)));
                marker = googleMap.addMarker(markerOptions);


                // The first camera move uses defaultZoom, which is 16 until the camera-change
                // listener records a user zoom.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))).zoom(defaultZoom).build()));

                // Either location permission is enough to show the my-location layer.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

                ) {
                    googleMap.setMyLocationEnabled(true);
                }
                // The built-in button is enabled so that it exists, then hidden below. Its click
                // can still be triggered from code through locationButton.
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);

                LoginSettings loginSettings1 = new LoginSettings(context);
                // The map type saved in the login settings is applied. It is not read back from
                // the map-type popup.
                googleMap.setMapType(loginSettings1.getMapType());


                // The built-in my-location button is looked up by its internal view ids and hidden
                View mapView = mapFragment.getView();
                View locationButtonParent = (View) mapView.findViewById(Integer.parseInt("1")).getParent();

                locationButton = locationButtonParent.findViewById(Integer.parseInt("2"));
                if (locationButton != null) {
                    locationButton.setVisibility(View.GONE);
                }


                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        // A marker click zooms to level 14 on the marker and copies its position
                        // into currentDeviceLocation. The first click that finds myLocation known
                        // adds the distance marker. Returning false keeps the map's default
                        // marker-click behaviour as well.
                        CameraUpdate center =
                                CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14);

                        googleMap.animateCamera(center);
                        LatLng latLng = marker.getPosition();
                        currentDeviceLocation.setLatitude(latLng.latitude);
                        currentDeviceLocation.setLongitude(latLng.longitude);
                        if (distanceMarker == null) {
                            showDistanceMarker(currentDeviceLocation);
                        }


                        return false;
                    }
                });

                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {

                        // Reopens the gate so the next animation tick may re-centre the camera
                        // once more.
                        isCameraIdle = true;
                    }
                });
                googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        // Fires for every camera change, including the follow moves, so the stored
                        // zoom and bearing always track what the map currently shows.
                        defaultZoom = cameraPosition.zoom;
                        defaultBearing = cameraPosition.bearing;
                    }
                });


                // Setting click event lister for the map
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                    @Override
                    public void onMapClick(LatLng point) {

                        // setVisibility runs before startAnimation in both branches, so the hide
                        // animation plays on a view already marked GONE. updateUI then redraws the
                        // panel at once from the stored data without waiting for the next poll.
                        if (isDashVisible) {
                            dashboardLinearLayout.setVisibility(View.GONE);
                            dashboardLinearLayout.startAnimation(animHide);

                        } else {
                            dashboardLinearLayout.setVisibility(View.VISIBLE);
                            dashboardLinearLayout.startAnimation(animShow);

                        }

                        isDashVisible = !isDashVisible;
                        updateUI();

                    }
                });
            }
        });

        traffic_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // googleMap is set in onMapReady, so this toggle needs the map to be ready. The
                // icon is swapped to match the new state.
                if (!isTrafficOn) {
                    googleMap.setTrafficEnabled(true);
                    traffic_Button.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.traffic_pressed));
                } else {
                    googleMap.setTrafficEnabled(false);
                    traffic_Button.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_live_traffic));
                }
                isTrafficOn = !isTrafficOn;
            }
        });


        // This first fetch runs during onCreate. onResume follows and posts pollRunnable, which
        // fetches again straight away.
        fetchFnObjects();

        setUpWeather();
        setUpFuel();
        // The phone's location is read only once here. showDistanceMarker relies on this value and
        // does nothing while it is null.
        updateMyCurrentLocation();
    }

    /**
     * Starts two KmAsync queries for this imei over today's range, addDays(now, 0) to addDays(now,
     * 1). The fourth argument is empty for distance and "fuel_consumption" for fuel. A result such
     * as "12.4 km" becomes "12.4" and shows as "Today Distance Cover : 12.4 KM", while "0" or "No
     * Data" hides the line. onError leaves each line as it was.
     */
    private void setUpFuelBox() {

        new KmAsync(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String result) {

                String val = result.replace(" km", "");
                if (val.equals("0") || val.equals("No Data")) {
                    todayDistanceTextView.setVisibility(View.GONE);
                } else {
                    todayDistanceTextView.setText(Html.fromHtml("Today Distance Cover : " +
                            "<font color=#0773B2>" + val + " KM</font>"));
                    todayDistanceTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String result) {

            }
        }).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imei, Helper.addDays(Calendar.getInstance().getTime(), 0),
                        Helper.addDays(Calendar.getInstance().getTime(), 1), "", "");


        new KmAsync(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String result) {
                // The same pattern applies to fuel: " liters" is stripped, so "3.2 liters" shows
                // as "3.2 LTR", and "0" or "No Data" hides the line.
                String val = result.replace(" liters", "");
                if (val.equals("0") || val.equals("No Data")) {
                    todayFuelConsumptionTextView.setVisibility(View.GONE);
                } else {
                    todayFuelConsumptionTextView.setText(Html.fromHtml("Today Fuel Consumption : " +
                            "<font color=#0773B2>" + val + " LTR</font>"));
                    todayFuelConsumptionTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String result) {

            }
        }).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imei, Helper.addDays(Calendar.getInstance().getTime(), 0),
                        Helper.addDays(Calendar.getInstance().getTime(), 1), "fuel_consumption", "");

    }

    /**
     * The fuel task is given the current lat and lng. Its callback either shows the price text or
     * hides the whole row.
     */
    private void setUpFuel() {
        new FetchFuelDetails(lat, lng, new OnFuelFetched() {
            @Override
            public void showText(String text) {
                fuelPriceLinearLayout.setVisibility(View.VISIBLE);
                fuelPriceTextView.setText(text);
            }

            @Override
            public void hideText() {
                fuelPriceLinearLayout.setVisibility(View.GONE);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the map layer, which needs either permission, this requires both fine and coarse
     * location to be granted. getLastLocation may deliver null, and in that case myLocation stays
     * null.
     */
    @SuppressLint("MissingPermission")
    private void updateMyCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        ) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            myLocation = location;
                        }
                    });
        }
    }

    /**
     * The straight-line distance in metres is divided by 1000 and formatted to two decimals, so
     * 2345.6 m shows as "2.35 km". The marker is placed at the lat and lng fields, not at
     * deviceLocation. If myLocation is null nothing is added, distanceMarker stays null, and a
     * later marker click tries again.
     */
    private void showDistanceMarker(Location deviceLocation) {

        if (myLocation == null) {
            return;
        }
        float distance = myLocation.distanceTo(deviceLocation);
        distance = distance / 1000;
        String distanceStr = String.format("Distance by air from my location\n%.2f km", distance);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Helper.createBitmapFromLayoutWithText(distanceStr)));
        distanceMarker = googleMap.addMarker(markerOptions);

    }

    /**
     * The weather row becomes visible only when a temperature arrives; "21" shows as "21°C". The
     * icon callback sets the image without changing visibility.
     */
    private void setUpWeather() {
        new FetchWeatherDetails(lat, lng, new OnWeatherFetched() {

            @Override
            public void setTemp(String temp) {
                weatherLinearLayout.setVisibility(View.VISIBLE);
                weatherTextview.setText(String.format("%s\u00B0C", temp));
            }

            @Override
            public void setIcon(Bitmap bitmap) {
                weatherImageView.setImageBitmap(bitmap);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.
                                checkSelfPermission(this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                googleMap.setMyLocationEnabled(true);
            } else {
                Toast.makeText(context, getString(R.string.reqire_location_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting with no delay starts a poll at once on every resume; onPause removes it again.
        handler.post(pollRunnable);
    }

    /**
     * The success result is checked only against "stop". Any other value triggers updateUI, which
     * reads its data from prefs and not from the result. setUpFuelBox is called right after the
     * task starts, without waiting for it to finish.
     */
    void fetchFnObjects() {
        new FetchFnObject(new OnDataLoadedListener() {

            @Override
            public void onSuccess(String result) {
                if (!result.equals("stop")) {
                    updateUI();
                }

            }

            @Override
            public void onError(String result) {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        setUpFuelBox();
    }

    /**
     * Reads the fn_objects JSON for this imei: "eh" engine hours, "d" packets, "st" status,
     * "ststr" status text and "cn" GPS state. From the first packet it takes index 0 server time,
     * 2 lat, 3 lng and 6 speed. An empty "d" keeps the previous lat, lng and speed. A
     * JSONException part-way keeps whatever was read before it.
     */
    private void updateUI() {

        // Starts as an empty array, so the sensor helpers receive an empty packet when there are
        // no packets.
        JSONArray lastPacket = new JSONArray();
        JSONObject object = null;
        // stays "0" (engine hours hidden) when the stored object cannot be parsed
        String engHrs = "0";
        String status = "", server_time = "", statusText = "";
        try {
            object = new JSONObject(fnObjectMainPrefs.getData(imei));
            // optString returns an empty string for a missing key. Engine hours are therefore
            // listed unless "eh" is exactly "0".
            engHrs = object.optString("eh");
            JSONArray packets = object.getJSONArray("d");
            status = object.getString("st");
            statusText = object.getString("ststr");
            if (packets.length() != 0) {
                lastPacket = packets.getJSONArray(0);
                server_time = lastPacket.getString(0);
                lat = lastPacket.getString(2);
                lng = lastPacket.getString(3);
                speed = lastPacket.getString(6);
            }

            gps_cn = object.getString("cn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stays empty unless an ignition-type sensor sets it, and an empty value leaves the
        // ignition row untouched.
        String ignitionValue = "";
        try {
            JSONObject jsonObject = fnSettingsModel.getSensorJsonObject();
            JSONArray keys = new JSONArray();
            // With no sensor object, keys stays an empty array and the sensor loop is skipped.
            if (jsonObject != null) {
                keys = jsonObject.names();
            }
            // The sensor panel is rebuilt from scratch on every call: engine hours if any, then
            // server time, then each sensor that is not ignition-like.
            sensorsLinearLayout.removeAllViews();
            if (!engHrs.equals("0")) {
                Helper.addSensorLinearLayoutItem("Engine Hours", Helper.getDurationString(engHrs), R.drawable.vehicle_info_engine_hours, sensorsLinearLayout);
            }
            Helper.addSensorLinearLayoutItem("Server Time", Helper.parseDateTime(server_time), R.drawable.stop_duration, sensorsLinearLayout);

            for (int i = 0; i < keys.length(); i++) {
                JSONObject sensorJson = jsonObject.getJSONObject(keys.getString(i));
                String sensorName = sensorJson.getString("name");
                String resultType = sensorJson.getString("result_type");
                String units = sensorJson.getString("units");
                // An exact "IGNITION KEY" name is read as a value-type result. Names containing
                // IGNITION, ACC or Engine are read as logic-type results. A later matching sensor
                // overwrites the value from an earlier one, so the last match in key order wins.
                if (sensorName.equals("IGNITION KEY")) {
                    ignitionValue = Helper.getSensorValueForResultTypeValue(sensorJson, lastPacket);
                } else if (sensorName.contains("IGNITION") || sensorName.contains("ACC") || sensorName.contains("Engine") ||
                        sensorName.contains("Engine Status")
                ) {
                    ignitionValue = Helper.getSensorValueForResultTypeLogic(sensorJson, lastPacket);
                } else {
                    Helper.checkAndSetSensor(i, jsonObject, lastPacket, sensorsLinearLayout);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses lat and lng as just refreshed, or the previous values if the packet list was empty
        // or parsing failed.
        currLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        PolylineOptions polylineOptions = new PolylineOptions();
        // The trail is created once, on the first update after the marker exists, starting at the
        // marker's current position. Each animation tick appends points to it afterwards.
        if (prevLatLng == null && marker != null) {
            prevLatLng = currLatLng;
            polylineOptions.add(marker.getPosition())
                    .width(5);
            polyline = googleMap.addPolyline(polylineOptions);

        }
        if (gps_cn.equals("1")) {
            imageView_gps.setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color),
                    PorterDuff.Mode.SRC_ATOP);
            textView_gps.setText("GPS : OFF");
        } else if (gps_cn.equals("2")) {
            imageView_gps.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary),
                    PorterDuff.Mode.SRC_ATOP);
            textView_gps.setText("GPS : ON");

        }

        // The ignition row is shown only for "on" or "off", compared case-insensitively. Other
        // values leave it as it was.
        if (ignitionValue.equalsIgnoreCase("on")) {
            linearLayout_ign.setVisibility(View.VISIBLE);
            imageView_ign.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary),
                    PorterDuff.Mode.SRC_ATOP);
            textView_ign.setText("IGNITION : ON");
        } else if (ignitionValue.equalsIgnoreCase("off")) {
            linearLayout_ign.setVisibility(View.VISIBLE);
            imageView_ign.setColorFilter(ContextCompat.getColor(context, R.color.grey_for_icons_color),
                    PorterDuff.Mode.SRC_ATOP);
            textView_ign.setText("IGNITION : OFF");
        }

        textView_popup_speed.setText(String.format("%s KM/H", speed));

        if (object != null) {
            try {
                textView_odometer.setText(String.format("%s KM", object.getString("o")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String[] statusTextParts = Helper.splitAtFirstDigit(statusText);
        // Helper.splitAtFirstDigit's result is indexed at [0] and [1], so it must return at least two
        // entries.
        textView_duration.setText(String.format("%s%s %s", statusTextParts[0], getString(R.string.since), statusTextParts[1]));

        // The label defaults to the name. A moving update appends the speed, so "TRUCK" with speed
        // "45" becomes "TRUCK (45 km/h)".
        String value = name;
        // These are substring tests, checked in order: "s", then "m", then "off", then "i". The
        // first match wins. The moving branch also needs a marker; with no marker, a status
        // containing "m" falls through to the later checks.
        if (status.contains("s")) {
            color = settingsPrefs.getSTOPPED_VEHICLE();
            speed_textView.setText("");
            speed_textView.setVisibility(View.GONE);
        } else if (status.contains("m") && marker != null) {
            polyline = animateMarkerToGB(marker, currLatLng, new LatLngInterpolator.Linear(), googleMap, polyline);
            color = settingsPrefs.getMOVING_VEHICLE();
            value = name + " (" + speed + " km/h)";
            speed_textView.setVisibility(View.VISIBLE);
            speed_textView.startAnimation(startAnimation);
            speed_textView.setText(speed + " KMPH");
        } else if (status.contains("off")) {
            color = settingsPrefs.getOFFLINE_VEHICLE();
            speed_textView.setText("");
            speed_textView.setVisibility(View.GONE);
        } else if (status.contains("i")) {
            color = settingsPrefs.getIDLE_VEHICLE();
            speed_textView.setText("");
            speed_textView.setVisibility(View.GONE);
        }
        Location newLatLng = new Location("provider");
        newLatLng.setLatitude(Double.parseDouble(lat));
        newLatLng.setLongitude(Double.parseDouble(lng));


        // The marker icon is rebuilt on every refresh from the label and the status-specific icon
        // resource.
        if (marker != null) {
            int iconResource = Helper.getMarker(status, settingsPrefs.getCHOOSE_ICON(name));

            marker.setIcon(BitmapDescriptorFactory.fromBitmap(Helper.createBitmapFromLayoutWithText(value, false,
                    status, iconResource)));
        }
    }

    /**
     * Moves the marker from its current position to finalPosition over 10 s with
     * accelerate-decelerate easing. It returns the same polyline it was given, which
     * updatePolyLine extends on each tick. Polling runs every 5 s, so a new call usually cancels
     * the previous move part-way and starts from wherever the marker is at that moment.
     */
    private Polyline animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator
            , final GoogleMap googleMap, Polyline polyline) {
        final LatLng startPosition = marker.getPosition();
        final long start = SystemClock.uptimeMillis();
        final long duration = 10000L;

        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        Location startLocation = new Location("");
        Location endLocation = new Location("");
        startLocation.setLatitude(startPosition.latitude);
        startLocation.setLongitude(startPosition.longitude);
        endLocation.setLatitude(finalPosition.latitude);
        endLocation.setLongitude(finalPosition.longitude);
        // The bearing is in degrees east of true north, from the start point to the end point, and
        // is fixed for the whole move.
        markerBearing = startLocation.bearingTo(endLocation);
        // A new runnable is built for every move; the previous move stops here. Each tick moves the
        // marker along the interpolated path, extends the trail and optionally re-centres the camera.
        if (animRunnable != null) animHandler.removeCallbacks(animRunnable);
        animRunnable = new Runnable() {
            long elapsed = 0;
            float t;
            float v;

            @Override
            public void run() {
                // t is the elapsed fraction of the 10 s. At 2500 ms, t is 0.25, and the
                // accelerate-decelerate curve, (cos((t+1)π))/2 + 0.5, gives v ≈ 0.146, so the
                // marker is about 14.6% of the way along.
                elapsed = SystemClock.uptimeMillis() - start;
                t = elapsed / (duration * 1f);
                v = interpolator.getInterpolation(t);

                // latLngInterpolator turns the eased fraction v into a point between startPosition
                // and finalPosition, and that point is appended to the trail.
                LatLng currentPosition = latLngInterpolator.interpolate(v, startPosition, finalPosition);
                updatePolyLine(currentPosition, polyline);

                Log.i(TAG, "run: " + isCameraIdle);
                // The camera follows only when the gate is open. The move keeps the stored zoom
                // and bearing, and closing the gate makes later ticks wait for the next idle
                // event.
                if (isCameraIdle) {
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(currentPosition)
                            .tilt(followCameraTilt)
                            .bearing(defaultBearing)
                            .zoom(defaultZoom).build()));
                    isCameraIdle = false;
                }

                marker.setPosition(currentPosition);
                if (distanceMarker != null) {
                    distanceMarker.setPosition(currentPosition);
                }
                // Marker rotation is applied only to icons other than "default". It is measured
                // relative to the camera bearing so the heading stays right on a rotated map: a
                // bearing of 90 with the camera at 30 gives a rotation of 60.
                if (!settingsPrefs.getCHOOSE_ICON(name).equals("default")) {
                    marker.setRotation(markerBearing - googleMap.getCameraPosition().bearing);
                }

                // Clearing pending callbacks before re-posting leaves at most one queued tick for
                // this runnable.
                animHandler.removeCallbacks(animRunnable);
                animHandler.removeMessages(0);
                // Ticks repeat every 100 ms until t reaches animationTimeEnd (1). That is about 100 frames over
                // the 10 s, and the last frame lands on or just past finalPosition.
                if (t < animationTimeEnd) {
                    animHandler.postDelayed(this, 100);
                }
            }
        };

        // The first tick runs as soon as the handler gets to it. Each later tick is scheduled by
        // the one before it.
        animHandler.post(animRunnable);
        return polyline;
    }

    /**
     * The single marker-animation runnable. Each move replaces it, and the back button and onPause
     * cancel it.
     */
    private Runnable animRunnable;
    /**
     * Overwritten in onCreate from the Intent. It is the key into both prefs stores and is passed
     * to the fetch tasks and the next screens.
     */
    private String imei = "";

    /**
     * The current points are read, the new point is appended, and setPoints applies the longer
     * list to the line. The colour is set again on every tick, so after a map-type change the
     * whole trail takes the new colour on the next tick.
     */
    private void updatePolyLine(LatLng latLng, Polyline polyline) {
        List<LatLng> latLngList = polyline.getPoints();
        latLngList.add(latLng);

        if (mapType.equals("normal")) {
            polyline.setColor(Color.BLACK);
        } else if (mapType.equals("hybrid")) {
            polyline.setColor(Color.RED);
        }
        polyline.setPoints(latLngList);
    }

    @Override
    protected void onPause() {
        // Stops polling and the marker animation while the screen is hidden. onResume restarts
        // only polling; the animation resumes with the next moving update.
        super.onPause();
        handler.removeCallbacks(pollRunnable);
        if (animRunnable != null) {
            animHandler.removeCallbacks(animRunnable);
            animHandler.removeMessages(0);
        }
    }

    /**
     * Toggled by the address row to alternate between showing the fetched address and the "view
     * address" label.
     */
    private boolean isAddressShowing = false;
    private TextView textView_gps, textView_ign;

    /**
     * Does nothing until the map is ready and the hidden my-location view has been found. It then
     * hands that view to Helper.locationSettingsRequest.
     */
    public void myLocationButtonClicked(View view) {

        if (googleMap != null && locationButton != null) {
            Helper.locationSettingsRequest(context, locationButton);
        }
    }

    /**
     * Builds a geo URI that drops a labelled pin at the current position. With lat "12.5", lng
     * "77.1" and name "TRUCK" it is "geo:12.5,77.1?q=12.5,77.1(TRUCK)". If no app can resolve the
     * intent, nothing happens.
     */
    public void shareButtonClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + name + ")"));
        intent.setPackage("com.google.android.apps.maps");

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 20001 is handled. RESULT_OK clicks the hidden my-location button,
        // RESULT_CANCELED asks for the location settings again through Helper, and any other
        // result code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20001) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (locationButton != null)
                        locationButton.callOnClick();
                    break;
                case Activity.RESULT_CANCELED:
                    if (locationButton != null) {
                        Helper.locationSettingsRequest(context, locationButton);
                    }
                    break;
            }
        }
    }


}
