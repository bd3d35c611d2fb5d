/*
 * Shows a tracked device's route history on a Google map and replays it as an animation. onCreate
 * reads the device details from the intent and builds four fixed date ranges (today, yesterday,
 * this week, last week) plus a custom date-and-time picker, each wired to fetchHistoryByDateModel,
 * which clears the map and calls fetchHistory. FetchHistory runs in the background. Its success
 * callback resets the per-route state, creates a new Animator and hands the points to updateUI,
 * which draws the route, fills the parallel lists and sets up the info tabs. startAnimation later
 * replays those lists. Drawing relies on mMap, which is set only in the onMapReady callback.
 */
package com.fenlarel.gps.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.adapters.ViewPagerAdapter;
import com.fenlarel.gps.asyncktask.FetchHistory;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.callbacks.OnHistoryDataChanged;
import com.fenlarel.gps.callbacks.OnHistoryFetchFinished;
import com.fenlarel.gps.fragments.HistoryInfoFragment;
import com.fenlarel.gps.fragments.HistoryTimeFragment;
import com.fenlarel.gps.helpers.Animator;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.DatesModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields; the start, pause and stops buttons read the state left by the
 * last successful fetch.
 */
public class HistoryActivity extends AppCompatActivity {
    private static final String TAG = "HistoryActivity";
    /**
     * Parallel lists: entry i of latLngList, speedList, timeList and angleList describes the same
     * kept fix, because addLatLng appends to all four together. The animation callback reads speed
     * and time by the index of the point it reaches.
     */
    private final ArrayList<LatLng> latLngList = new ArrayList<>();
    private final ArrayList<String> speedList = new ArrayList<>();
    private final ArrayList<String> timeList = new ArrayList<>();
    private final ArrayList<String> angleList = new ArrayList<>();
    /**
     * Pads numbers to two digits, so a zero-based month 0 plus 1 prints as "01" and minute 5 as
     * "05".
     */
    private final DecimalFormat mFormat = new DecimalFormat("00");
    /**
     * Read once when the activity is created, so the "tomorrow" end of this week's range and the
     * pickers' initial date and time stay at that moment while the screen stays open.
     */
    private final Calendar now = Calendar.getInstance();
    private String imei;
    private String name;
    private LinearLayout historyFormLinearLayout;
    private LinearLayout historyMapLinearLayout;
    private TextView currentSpeedTextView;
    private TextView currentTimeTextView;
    private JSONArray stopsJsonArray;
    private ArrayList<String> arrayListHistory;
    private Context context;
    private GoogleMap mMap;
    private Bitmap markerStopsBitmap;
    private FloatingActionButton floatingActionButton_maps;
    private FloatingActionButton start_floatingActionButton, show_stops_FloatingActionButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private Animator animator;
    /**
     * Tracks whether stop markers are on the map; a successful fetch sets it back to false along
     * with a fresh, empty parkingMarker list.
     */
    private boolean isParkingMarkerShowing = false;
    /**
     * Counts presses of the start button; startAnimation picks the replay speed from its remainder
     * modulo 3.
     */
    private int animationStep = 0;
    private LinkedList<LatLng> linkedListStops;
    private List<Marker> parkingMarker;
    private LatLng currentLatLng;
    /**
     * True while the replay is held by the pause button; each pause press flips it.
     */
    private boolean isPaused = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // imei identifies the device for FetchHistory; name becomes the toolbar title and the stop
        // markers' title, and is passed to Animator.
        imei = getIntent().getStringExtra("imei");
        name = getIntent().getStringExtra("name");
        // Only the presence of "lat" is checked, and the "lng" extra is parsed alongside it. The
        // pair is used only when no "from" extra is given, to drop a single marker.
        if (getIntent().hasExtra("lat")) {
            String lat = getIntent().getStringExtra("lat");
            String lng = getIntent().getStringExtra("lng");
            currentLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }

        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = HistoryActivity.this;
        final MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.history_map);
        progressBar = findViewById(R.id.history_progress_bar);
        // Raising the progress bar, and below the form, in the view order keeps them drawn above
        // the map.
        progressBar.bringToFront();
        historyFormLinearLayout = findViewById(R.id.history_form_linear_layout);
        historyMapLinearLayout = findViewById(R.id.history_map_linear_layout);
        currentSpeedTextView = findViewById(R.id.current_speed_text_view);
        // The speed readout uses a font loaded from the app's assets.
        Typeface custom_font = Typeface.createFromAsset(Application.getApp().getAssets(), "digital-7.ttf");
        currentSpeedTextView.setTypeface(custom_font);
        currentTimeTextView = findViewById(R.id.current_time_text_view);
        historyFormLinearLayout.bringToFront();
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        LinearLayout todayLinearLayout = findViewById(R.id.today_linearlayout);
        LinearLayout yesterdayLinearLayout = findViewById(R.id.yesterday_linearlayout);
        LinearLayout thisWeekLinearLayout = findViewById(R.id.this_week_linearlayout);
        LinearLayout lastWeekLinearLayout = findViewById(R.id.last_week_linearlayout);
        LinearLayout customLinearLayout = findViewById(R.id.custom_date_linearlayout);
        TextView todayTextView = findViewById(R.id.today_text_view);
        TextView yesterdayTextView = findViewById(R.id.yesterday_text_view);
        TextView thisWeekTextView = findViewById(R.id.this_week_text_view);
        TextView lastWeekTextView = findViewById(R.id.last_week_text_view);
        TextView customTextView = findViewById(R.id.custom_text_view);
        // Today runs from day offset 0 to offset 1 and yesterday from -1 to 0, both through
        // Helper.addDays, so yesterday's end value equals today's start value. Their times are not
        // set here and are left to DatesModel.
        final DatesModel todayDatesModel = new DatesModel();
        todayDatesModel.setStartDate(Helper.addDays(Calendar.getInstance().getTime(), 0));
        todayDatesModel.setEndDate(Helper.addDays(Calendar.getInstance().getTime(), 1));
        todayTextView.setText(todayDatesModel.getStartDate() + " - " + todayDatesModel.getEndDate());
        final DatesModel yesterdayDatesModel = new DatesModel();
        yesterdayDatesModel.setStartDate(Helper.addDays(Calendar.getInstance().getTime(), -1));
        yesterdayDatesModel.setEndDate(Helper.addDays(Calendar.getInstance().getTime(), 0));
        yesterdayTextView.setText(yesterdayDatesModel.getStartDate() + " - " + yesterdayDatesModel.getEndDate());

        final DatesModel thisWeekDatesModel = new DatesModel();
        Date weekStartDate = Helper.getWeekStartDate();
        // The week start is copied into a Calendar so its year, month and day fields can be
        // formatted the same way as tomorrow's.
        Calendar weekStartCalendar = Calendar.getInstance();
        weekStartCalendar.setTime(weekStartDate);
        thisWeekDatesModel.setEndTime("00:00:00");
        thisWeekDatesModel.setStartTime("00:00:00");

        // the range ends at the start of tomorrow
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, hence the + 1 before padding.
        thisWeekDatesModel.setEndDate(String.format("%s-%s-%s", tomorrow.get(Calendar.YEAR), mFormat.format(tomorrow.get(Calendar.MONTH) + 1), mFormat.format(tomorrow.get(Calendar.DAY_OF_MONTH))));
        thisWeekDatesModel.setStartDate(String.format("%s-%s-%s", weekStartCalendar.get(Calendar.YEAR), mFormat.format(weekStartCalendar.get(Calendar.MONTH) + 1), mFormat.format(weekStartCalendar.get(Calendar.DAY_OF_MONTH))));
        thisWeekTextView.setText(thisWeekDatesModel.getStartDate() + " - " + thisWeekDatesModel.getEndDate());
        final DatesModel lastWeekDatesModel = new DatesModel();
        lastWeekDatesModel.setEndTime("00:00:00");
        lastWeekDatesModel.setStartTime("00:00:00");
        // Last week starts seven days before this week's start and ends on this week's start date.
        // With both times at 00:00:00, the two week ranges meet exactly at the start of this week.
        lastWeekDatesModel.setStartDate(Helper.addDays(weekStartDate, -7));
        lastWeekDatesModel.setEndDate(String.format("%s-%s-%s", weekStartCalendar.get(Calendar.YEAR), mFormat.format(weekStartCalendar.get(Calendar.MONTH) + 1), mFormat.format(weekStartCalendar.get(Calendar.DAY_OF_MONTH))));
        lastWeekTextView.setText(lastWeekDatesModel.getStartDate() + " - " + lastWeekDatesModel.getEndDate());
        // Each preset row sends the DatesModel built above. These models are made once in
        // onCreate, so their dates stay fixed if the screen stays open past midnight.
        todayLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchHistoryByDateModel(todayDatesModel);
            }
        });
        yesterdayLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchHistoryByDateModel(yesterdayDatesModel);
            }
        });
        thisWeekLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchHistoryByDateModel(thisWeekDatesModel);
            }
        });
        lastWeekLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchHistoryByDateModel(lastWeekDatesModel);
            }
        });
        customLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The custom range takes two steps. The range date picker fills the start and end
                // dates, and its callback opens a range time picker. That callback adds the times,
                // updates the label and fetches.
                DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth, final int yearEnd, final int monthOfYearEnd, final int dayOfMonthEnd) {
                        // The + 1 turns the picker's month index into a calendar month number,
                        // matching how the preset ranges format Calendar.MONTH.
                        final int fromMonth = monthOfYear + 1;
                        final int toMonth = monthOfYearEnd + 1;
                        final DatesModel datesModel = new DatesModel();
                        datesModel.setStartDate(String.format("%s-%s-%s", year, mFormat.format(fromMonth), mFormat.format(dayOfMonth)));
                        datesModel.setEndDate(String.format("%s-%s-%s", yearEnd, mFormat.format(toMonth), mFormat.format(dayOfMonthEnd)));
                        TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
                                // Seconds are always ":00"; picking 9 and 5 as the start gives
                                // "09:05:00".
                                datesModel.setStartTime(mFormat.format(hourOfDay) + ":" + mFormat.format(minute) + ":00");
                                datesModel.setEndTime(mFormat.format(hourOfDayEnd) + ":" + mFormat.format(minuteEnd) + ":00");
                                customTextView.setText(datesModel.getStartDate() + " " + datesModel.getStartTime() + " - " + datesModel.getEndDate() + " " + datesModel.getEndTime());
                                fetchHistoryByDateModel(datesModel);
                            }
                        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show(getFragmentManager(), "TimePickerDialog");
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "Datepickerdialog");
            }
        });
        // The cast requires R.drawable.route_stop to resolve to a BitmapDrawable. The scaled 50 by
        // 50 pixel copy is reused for every stop marker.
        Drawable icon = getResources().getDrawable(R.drawable.route_stop);
        Bitmap b = ((BitmapDrawable) icon).getBitmap();
        markerStopsBitmap = Bitmap.createScaledBitmap(b, 50, 50, false);
        start_floatingActionButton = findViewById(R.id.fab);
        show_stops_FloatingActionButton = findViewById(R.id.stops_fab);
        floatingActionButton_maps = findViewById(R.id.fab_maps);
        final FloatingActionButton pauseButton = findViewById(R.id.pause_fab);
        // A new start always plays, so the pause button gets its pause icon back. The running
        // replay is stopped first so that the new run replaces it.
        start_floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseButton.setImageResource(R.drawable.ic_pause);
                pauseButton.show();
                animator.stopAnimation();
                // The increment comes before startAnimation(), so this press plays at the next
                // step and a resume after pause plays at the same one.
                animationStep++;
                startAnimation();
            }
        });
        // Resuming calls startAnimation with animationStep unchanged, so playback keeps the same
        // speed setting; pausing only stops the animator.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaused) {
                    startAnimation();
                    pauseButton.setImageResource(R.drawable.ic_pause);
                } else {
                    animator.stopAnimation();
                    pauseButton.setImageResource(R.drawable.ic_routestart);
                }
                isPaused = !isPaused;
            }
        });
        show_stops_FloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopsJsonArray and linkedListStops come from the same fetch and are read by the
                // same index i, so the i-th stop row supplies the snippet for the i-th position.
                // The snippet joins fields 4 to 8 of the row with line breaks. A failure on one
                // row is printed and skipped, so the other stops still get markers.
                if (!isParkingMarkerShowing) {
                    for (int i = 0; i < stopsJsonArray.length(); i++) {
                        try {
                            JSONArray itemArray = stopsJsonArray.getJSONArray(i);
                            parkingMarker.add(mMap.addMarker(new MarkerOptions().position(linkedListStops.get(i)).icon(BitmapDescriptorFactory.fromBitmap(markerStopsBitmap)).title(name).snippet(itemArray.getString(4) + "\n" + itemArray.getString(5) + "\n" + itemArray.getString(6) + "\n" + itemArray.getString(7) + "\n" + itemArray.getString(8))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Hiding removes every marker added above and empties the list, so the next
                    // press builds a fresh set.
                    for (int i = 0; i < parkingMarker.size(); i++) {
                        parkingMarker.get(i).remove();
                    }
                    parkingMarker.clear();
                }

                isParkingMarkerShowing = !isParkingMarkerShowing;
            }
        });

        floatingActionButton_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets the context, the button and the map; both listener methods are
                // empty, so nothing here reacts to its outcome.
                Helper.makePopupMap(context, floatingActionButton_maps, mMap, new OnDataLoadedListener() {
                    @Override
                    public void onSuccess(String success) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });
        // Requests the latest map renderer before the fragment's map is requested below; the
        // callback does nothing.
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST, new OnMapsSdkInitializedCallback() {
            @Override
            public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {

            }
        });

        // Startup work that needs the map waits for this callback, including the trip fetch, so
        // updateUI finds mMap set when those results arrive.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                mMap = googleMap;
                if (getIntent().hasExtra("from")) {
                    final String from = getIntent().getStringExtra("from");
                    // A "trip" launch skips the form and fetches the dtf to dtt range from the
                    // extras straight away. A "custom" launch opens the custom picker by
                    // simulating a click on its row.
                    if (from.equals("trip")) {
                        historyFormLinearLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        String dtf = getIntent().getStringExtra("dtf");
                        String dtt = getIntent().getStringExtra("dtt");
                        customTextView.setText(String.format("%s to %s", dtf, dtt));
                        fetchHistory(dtf, dtt);
                    }
                    if (from.equals("custom")) {
                        customLinearLayout.performClick();
                    }
                } else {
                    // Without a "from" extra, the map only shows the optional position from the
                    // lat and lng extras, zoomed to level 17.
                    if (currentLatLng != null) {
                        MarkerOptions options = new MarkerOptions().position(currentLatLng);
                        mMap.addMarker(options);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, 17);
                        mMap.animateCamera(cameraUpdate);
                    }
                }

            }
        });


    }

    /**
     * Clearing the map removes the previous route's polyline, its start and end markers and any
     * stop markers before the new fetch. The null check covers a press before the map is ready.
     * The form stays hidden and the progress bar shown until one of the fetch callbacks changes
     * them.
     */
    private void fetchHistoryByDateModel(DatesModel datesModel) {
        if (mMap != null) {
            mMap.clear();
        }
        historyFormLinearLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Start and end are each sent as the date, one space, then the time.
        fetchHistory(datesModel.getStartDate() + " " + datesModel.getStartTime(), datesModel.getEndDate() + " " + datesModel.getEndTime());
    }

    public void startAnimation() {

        // The map is passed to the animator on every start, so resumes and speed changes draw on
        // the current map.
        animator.initializeMap(mMap);

        // animationStep cycles through the three speeds: 1 gives the 1x icon, 2 gives 2x, 3 gives
        // 3x, and 4 comes back to 1x. The start button bumps the step before starting, so each
        // press moves to the next setting.
        if (animationStep % 3 == 1) {
            // The three settings differ only in the first and third arguments given to Animator
            // (16 and 5000, 15 and 1000, 14 and 100) and in the start button's icon. Every setting
            // shows the speed and time stored at the index the animator reports.
            animator.startAnimation(16, latLngList, 5000, new OnHistoryDataChanged() {
                @Override
                public void showData(int index) {
                    currentSpeedTextView.setText(speedList.get(index) + " km/h");
                    currentTimeTextView.setText(timeList.get(index));
                }
            });
            start_floatingActionButton.setImageResource(R.drawable.icon_1x_text);
        } else if (animationStep % 3 == 2) {
            animator.startAnimation(15, latLngList, 1000, new OnHistoryDataChanged() {
                @Override
                public void showData(int index) {
                    currentSpeedTextView.setText(speedList.get(index) + " km/h");
                    currentTimeTextView.setText(timeList.get(index));
                }
            });
            start_floatingActionButton.setImageResource(R.drawable.icon_2x_text);
        } else if (animationStep % 3 == 0) {
            animator.startAnimation(14, latLngList, 100, new OnHistoryDataChanged() {
                @Override
                public void showData(int index) {
                    currentSpeedTextView.setText(speedList.get(index) + " km/h");
                    currentTimeTextView.setText(timeList.get(index));
                }
            });
            start_floatingActionButton.setImageResource(R.drawable.icon_3x_text);
        }

    }

    private void fetchHistory(String dtf, String dtt) {
        // The task runs on the shared thread pool rather than the default serial executor, so it
        // does not wait behind other AsyncTasks.
        new FetchHistory(dtf, dtt, imei, "1", new OnHistoryFetchFinished() {
            @Override
            public void onHistoryNotFetched() {
                progressBar.setVisibility(View.GONE);
                historyFormLinearLayout.setVisibility(View.VISIBLE);
                Toast.makeText(context, R.string.data_not_found, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onHistoryFetchFinished(JSONArray result, JSONArray jsonArrayStops, LinkedList<LatLng> stopsLinkedList, ArrayList<String> arrayListHistoryExternal, JSONObject jsonObjectDetails) {
                progressBar.setVisibility(View.GONE);
                // The start and stops buttons appear only after a successful fetch, since both
                // depend on the state set below.
                start_floatingActionButton.show();
                show_stops_FloatingActionButton.show();
                stopsJsonArray = jsonArrayStops;
                linkedListStops = stopsLinkedList;
                // Each fetch gets a new marker list, new route lists and a new Animator. The map's
                // info window adapter is switched to the new animator's adapter.
                parkingMarker = new ArrayList<>();
                // For preset and custom ranges the old stop markers were already removed by the
                // map clear in fetchHistoryByDateModel, so a false flag with an empty list means
                // the next stops press adds a new set.
                isParkingMarkerShowing = false;
                latLngList.clear();
                speedList.clear();
                timeList.clear();
                angleList.clear();
                historyMapLinearLayout.setVisibility(View.VISIBLE);
                arrayListHistory = arrayListHistoryExternal;
                animator = new Animator(context, name);
                // This must follow the new Animator, because the adapter belongs to that instance.
                mMap.setInfoWindowAdapter(animator.infoWindowAdapterMap);
                // updateUI runs last, after the lists are cleared, so this route's points are
                // appended to empty lists.
                updateUI(result, jsonObjectDetails);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateUI(JSONArray result, JSONObject info) {
        PolylineOptions options = new PolylineOptions().color(Color.BLACK)
                .visible(true).width(10);
        try {
            // Both Location objects are reused for the distance test on every row; distanceTo
            // gives metres.
            Location fixLocation = new Location("");
            Location lastKeptLocation = new Location("");
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LinkedList<LatLng> linkedList = new LinkedList<>();
            for (int i = 0; i < result.length(); i++) {
                // Each row is read by position: 0 is the time, 1 and 2 are latitude and longitude,
                // 3 is the value passed as comment, 4 is the angle and 5 is the speed, matching
                // the order given to addLatLng.
                JSONArray array = result.getJSONArray(i);
                String lat = array.getString(1);
                String lng = array.getString(2);
                fixLocation.setLongitude(Double.parseDouble(lng));
                fixLocation.setLatitude(Double.parseDouble(lat));
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                // lastKeptLocation starts at latitude and longitude 0, so the first fix is kept unless it lies
                // within 1 metre of that origin. After that, a fix is added to the animation lists
                // only when it is more than 1 metre from the last kept fix. The bounds and the
                // polyline still take every fix.
                if (lastKeptLocation.distanceTo(fixLocation) > 1) {
                    // Example: once fix A is kept, a fix B 0.4 m from A is skipped. A later fix C
                    // 1.6 m from A is kept and becomes the new reference, even though B was never
                    // added.
                    lastKeptLocation.setLatitude(Double.parseDouble(lat));
                    lastKeptLocation.setLongitude(Double.parseDouble(lng));
                    addLatLng(latLng, array.getString(5), array.getString(3), array.getString(4), array.getString(0));
                }
                builder.include(latLng);
                linkedList.add(latLng);
            }
            // The start and end markers use the first and last raw fixes, not the filtered
            // animation list. Their vector icons are rasterized by bitmapDescriptorFromVector.
            mMap.addMarker(new MarkerOptions().position(linkedList.get(0)).icon(bitmapDescriptorFromVector(context, R.drawable.ic_routestart)));
            mMap.addMarker(new MarkerOptions().position(linkedList.get(linkedList.size() - 1)).icon(bitmapDescriptorFromVector(context, R.drawable.ic_routeend)));
            LatLngBounds bounds = builder.build();
            //the include method will calculate the min and max bound.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            int padding = (int) (width * 0.10); // offset from edges of the map 10% of screen
            // With a 1080-pixel-wide display the padding is 108 pixels. Passing the display size
            // lets the bounds update be built without waiting for the map view's own layout size.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
                    width, height, padding);
            mMap.animateCamera(cu);
            options.addAll(linkedList);
            mMap.addPolyline(options);


            // A new two-page adapter is built for each route. The info tab gets the details object
            // as a JSON string under "data", and the time tab gets the history strings from
            // FetchHistory under "historyList".
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), "history");
            Bundle bundleInfo = new Bundle();
            bundleInfo.putString("data", info.toString());
            HistoryInfoFragment historyInfoFragment = new HistoryInfoFragment();
            historyInfoFragment.setArguments(bundleInfo);
            adapter.addFragment(historyInfoFragment, getString(R.string.info));

            Bundle bundleTime = new Bundle();
            bundleTime.putStringArrayList("historyList", arrayListHistory);
            HistoryTimeFragment historyTimeFragment = new HistoryTimeFragment();
            historyTimeFragment.setArguments(bundleTime);
            adapter.addFragment(historyTimeFragment, getString(R.string.time));

            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Setting a fresh adapter replaces the previous route's pages on the pager.
            viewPager.setAdapter(adapter);

            // Shows the first kept fix's speed and time before any replay starts; this needs at
            // least one kept fix in the lists.
            currentSpeedTextView.setText(speedList.get(0) + " km/h");
            currentTimeTextView.setText(timeList.get(0));


        } catch (JSONException e) {
            // A malformed row ends the method here. Fixes read before it stay in the lists, but
            // the markers, camera move, polyline and tabs that follow are skipped.
            e.printStackTrace();
        }
    }

    private BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorDrawableResourceId) {
        // Marker icons need a bitmap, so the drawable is drawn at its intrinsic size onto a new
        // ARGB_8888 bitmap. setBounds comes first because a drawable draws only inside its bounds.
        Drawable background = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void addLatLng(LatLng latLng, String speed, String comment, String angle, String time) {
        // Appending to all four lists in one place keeps them the same length and index-aligned.
        // The time is converted by Helper.parseDateTime before it is stored, so timeList holds the
        // strings shown in the time readout.
        latLngList.add(latLng);
        speedList.add(speed);
        timeList.add(Helper.parseDateTime(time));
        angleList.add(angle);
    }
}
