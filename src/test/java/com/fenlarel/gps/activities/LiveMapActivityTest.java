/*
 * Tests the live tracking screen from start to end under Robolectric. open takes the path a user
 * would: it logs in, filters the vehicle list, taps a row's live-tracking control and builds
 * LiveMapActivity from the intent that tap starts. The helpers then read the map from its
 * SupportMapFragment, collect the visible texts of a view tree and load the vehicle record cached
 * in the "fn_objects" preferences. That lets each assertion compare what the screen shows with the
 * data it was given. Polling and durations are driven by moving the main looper's clock forward
 * and shifting the fleet server's idea of now.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J14-J22: the live tracking screen, opened from the vehicle list's "live tracking" button. */
public class LiveMapActivityTest extends JobTestBase {

    /**
     * IMEI that open expects in the first row after filtering, and the key of the vehicle record
     * read back by cached and latLng.
     */
    private static final String MOVING = "359710040000011";
    private static final String PARKED = "359710040000033";

    /**
     * Set by open to the controller of the live screen it builds, one per test.
     */
    private ActivityController<LiveMapActivity> controller;

    /** Logs in, filters the vehicle list and taps the first row's live-tracking button. */
    private LiveMapActivity open(String user, String password, int filter, String imei) {
        logIn(user, password);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.devices_recycler_view);
        // Only the fleet account waits for its API key to be stored, so the live screen opens with
        // the key present. The viewer account has no key to wait for.
        if (user.equals(FLEET_USER)) waitFor(() -> !new LoginSettings(main.get()).getAccountApiKey().isEmpty());
        // The unfiltered list must have rows before the filter is tapped. The filter's effect is
        // then awaited on its own below.
        waitFor(() -> list.getChildCount() > 0);
        main.get().findViewById(filter).performClick();
        // The filter applies asynchronously, so this waits until the first row's visible texts
        // include the wanted IMEI rather than showing a stale row.
        waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(imei));
        list.getChildAt(0).findViewById(R.id.live_tracking_linearLayout).performClick();
        // The intent the row tap queued on the main activity is passed unchanged to the live
        // screen, so the screen gets the same extras the app would give it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped, as it would be when another activity covers it.
        main.pause().stop();
        controller = Robolectric.buildActivity(LiveMapActivity.class, intent).setup();
        LiveMapActivity live = controller.get();
        // One marker and a speed label ending in "KM/H" mean the first data load has been drawn.
        // Every test starts from that state.
        waitFor(() -> map(live).getMarkers().size() == 1 && text(live, R.id.txt_popup_speed).endsWith("KM/H"));
        return live;
    }

    /**
     * getMapAsync delivers the map through a callback on the main looper. Idling the looper runs
     * it, and the one-element array lets the lambda hand the map out. If the callback has not run,
     * the result is null.
     */
    private static GoogleMap map(LiveMapActivity live) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) live.getSupportFragmentManager().findFragmentById(R.id.map2)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown needs the view and all its ancestors to be visible, so labels inside hidden
        // sections are left out.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        // Depth-first walk, so the texts come out in view-tree order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * Parses the JSON stored under the IMEI. The tests read the latest packet as the first entry
     * of its "d" array, with latitude at index 2, longitude at 3 and speed at 6.
     */
    private static JSONObject cached(String imei) throws Exception {
        return new JSONObject(new MainPrefs(Application.getApp(), "fn_objects").getData(imei));
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs every task that falls due in
     * that window, including scheduled polls.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void movingVehicleFollowsEachPollWithoutLocationPermission() throws Exception {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.moving_rl, MOVING);
        JSONArray packet = cached(MOVING).getJSONArray("d").getJSONArray(0);
        assertEquals("DL01 TRUCK ROHINI", text(live, R.id.name_textView));
        // The same packet speed is shown twice, with different unit suffixes: "KM/H" in the popup
        // and "KMPH" on the dashboard.
        assertEquals(packet.get(6) + " KM/H", text(live, R.id.txt_popup_speed));
        assertEquals(packet.get(6) + " KMPH", text(live, R.id.speed_textView));
        // The record's "o" field is what the popup shows as the odometer.
        assertEquals(cached(MOVING).get("o") + " KM", text(live, R.id.txt_popup_odometer));
        assertTrue(text(live, R.id.txt_duration).startsWith("Moving"));
        assertEquals("GPS : ON", text(live, R.id.gps_text));
        assertEquals("IGNITION : ON", text(live, R.id.ign_text));
        List<String> tiles = texts(live.findViewById(R.id.sensors_linearLayout));
        // Tiles are matched by pattern because their values change with time. For example, "Engine
        // Hours : 12 h 05 m 09 s" fits the engine-hours pattern: minutes and seconds are always
        // two digits.
        assertTrue(tiles.toString(), tiles.stream().anyMatch(t -> t.matches("Engine Hours : \\d+ h \\d\\d m \\d\\d s"))
                && tiles.stream().anyMatch(t -> t.startsWith("FUEL : "))
                && tiles.stream().anyMatch(t -> t.startsWith("Server Time : ")));
        GoogleMap map = map(live);
        Marker marker = map.getMarkers().get(0);
        LatLng start = marker.getPosition();
        // Before any poll, the marker sits exactly on the cached packet's coordinates.
        assertEquals(new LatLng(packet.getDouble(2), packet.getDouble(3)), start);
        // No location permission is granted in this test, so the my-location layer stays off.
        assertFalse(map.isMyLocationEnabled());

        // The vehicle drives on for two minutes; the next 5 s poll moves the marker there along the trail.
        server.fleet().setNowOffset(120000);
        // The odometer text is captured so that a refresh from the next poll can be detected.
        String odometerAtOpen = text(live, R.id.txt_popup_odometer);
        idle(5);
        // Idling fires the poll, but its response arrives asynchronously, so the changed odometer
        // is the sign that new data was applied.
        waitFor(() -> !text(live, R.id.txt_popup_odometer).equals(odometerAtOpen));
        // The extra time lets the screen finish placing the marker at the new fix before its
        // position is read.
        idle(11);
        // By now the cached record has been rewritten by the poll, so this is the vehicle's new
        // position.
        LatLng now = latLng(MOVING);
        // Requires a move of more than 0.01 degrees, summing latitude and longitude change (for
        // example 0.008 + 0.004 = 0.012 passes). Without this, the following checks could pass
        // with a marker that never moved.
        assertTrue(Math.abs(now.latitude - start.latitude) + Math.abs(now.longitude - start.longitude) > 0.01);
        assertEquals(now.latitude, marker.getPosition().latitude, 5e-4);
        assertEquals(now.longitude, marker.getPosition().longitude, 5e-4);
        // The trail's last point must be the marker itself, and more than two points shows that
        // intermediate points were added, not just a start and an end.
        List<LatLng> trail = map.getPolylines().get(0).getPoints();
        assertTrue(trail.size() > 2);
        assertEquals(marker.getPosition(), trail.get(trail.size() - 1));
        // The camera follows the vehicle to within 1e-3 degrees of latitude.
        assertEquals(now.latitude, map.getCameraPosition().target.latitude, 1e-3);
        // Recorded requests end with the endpoint and action. At least four object-data loads show
        // the screen kept polling.
        assertTrue(server.fleet().requests.stream().filter(r -> r.endsWith("fn_objects.php load_object_data")).count() >= 4);

        // Without a location fix a marker tap adds no distance marker; a map tap still folds the dashboard.
        map.performMarkerClick(marker);
        map.performMapClick(start);
        // Runs the handlers posted by both clicks before the marker count and the dashboard
        // visibility are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.getMarkers().size());
        assertEquals(View.GONE, live.findViewById(R.id.dashboard_linearLayout).getVisibility());
    }

    @Test
    public void parkedVehicleShowsStoppedAndStaysPut() throws Exception {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.parked_rl, PARKED);
        assertEquals("0 KM/H", text(live, R.id.txt_popup_speed));
        // When the speed is zero, the dashboard speed label is hidden, not shown as zero.
        assertEquals(View.GONE, live.findViewById(R.id.speed_textView).getVisibility());
        assertTrue(text(live, R.id.txt_duration).startsWith("Stopped"));
        assertEquals("IGNITION : OFF", text(live, R.id.ign_text));
        assertTrue(texts(live.findViewById(R.id.sensors_linearLayout)).stream().anyMatch(t -> t.startsWith("TEMPERATURE : ")));
        GoogleMap map = map(live);
        LatLng parked = map.getMarkers().get(0).getPosition();
        // The same timing pattern as the moving test. Here the duration text is the sign that a
        // poll's data arrived.
        String durationAtOpen = text(live, R.id.txt_duration);
        server.fleet().setNowOffset(120000);
        idle(5);
        waitFor(() -> !text(live, R.id.txt_duration).equals(durationAtOpen));
        idle(11);
        assertEquals(parked, map.getMarkers().get(0).getPosition());
        // A stationary vehicle gets no new trail points, so the polyline keeps its single starting
        // point.
        assertEquals(1, map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void addressTapShowsAddressThenRestoresLabel() throws Exception {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.parked_rl, PARKED);
        live.findViewById(R.id.ll_address).performClick();
        // The label switches to the loading string at once, before the reverse-geocode reply.
        assertEquals(live.getString(R.string.loading), text(live, R.id.txt_view_address));
        waitFor(() -> !text(live, R.id.txt_view_address).equals(live.getString(R.string.loading)));
        // The stand-in's track parks the reefer at a place of its route that depends on the time of day.
        LatLng at = map(live).getMarkers().get(0).getPosition();
        String place = null;
        // The expected address comes from the CSV row whose coordinates lie within 0.001 degrees
        // (latitude plus longitude difference) of the marker. The header row, whose first column
        // is "name", is skipped. If several rows match, the last one wins. If none match, place
        // stays null and the comparison fails.
        for (String line : Files.readAllLines(Paths.get("stubs/data/places.csv"))) {
            String[] c = line.split(",");
            if (!c[0].equals("name") && Math.abs(Double.parseDouble(c[1]) - at.latitude) + Math.abs(Double.parseDouble(c[2]) - at.longitude) < 0.001) place = c[3];
        }
        assertEquals(place, text(live, R.id.txt_view_address));
        // The address was fetched by a latlng POST to the geocoding endpoint on the account's
        // server.
        assertTrue(server.fleet().requests.contains("server-a.example POST /tools/gc_post.php latlng"));
        // A second tap toggles the label back to its fixed "view address" text.
        live.findViewById(R.id.ll_address).performClick();
        assertEquals(live.getString(R.string.view_address), text(live, R.id.txt_view_address));
    }

    @Test
    public void weatherFuelPriceAndTodaysDistance() {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.moving_rl, MOVING);
        // Weather, fuel price, today's fuel use and today's distance load separately, so the test
        // waits for all four to be shown before checking any.
        waitFor(() -> live.findViewById(R.id.weather_ll).isShown() && live.findViewById(R.id.ll_fuel).isShown()
                && live.findViewById(R.id.today_fuel_consumption).isShown() && live.findViewById(R.id.today_distance_text_view).isShown());
        // Accepts whole or decimal Celsius values with an optional minus sign, such as "31.5°C" or
        // "-2°C".
        assertTrue(text(live, R.id.weather_textView).matches("-?\\d+(\\.\\d+)?\u00B0C"));
        assertNotNull(((ImageView) live.findViewById(R.id.weather_icon_imageView)).getDrawable());
        assertEquals("Today fuel price in Delhi - P : 94.72 , D : 87.62", text(live, R.id.txt_view_fuel));
        assertTrue(text(live, R.id.today_distance_text_view).matches("Today Distance Cover : \\d+\\.\\d+ KM"));
        assertTrue(text(live, R.id.today_fuel_consumption).matches("Today Fuel Consumption : \\d+\\.\\d+ LTR"));
        List<String> requests = server.fleet().requests;
        assertTrue(requests.contains("api.openweathermap.org GET /data/2.5/weather"));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("service.example GET /fuel/")));
        // Today's distance and fuel figures come from a report request followed by a save-as
        // request on the account's server.
        assertTrue(requests.contains("server-a.example POST /func/fn_reports.gen.php report") && requests.contains("server-a.example POST /func/fn_saveas.php"));
    }

    @Test
    public void handOffsCarryTheVehiclePosition() throws Exception {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.moving_rl, MOVING);
        JSONArray packet = cached(MOVING).getJSONArray("d").getJSONArray(0);
        // Built from the packet's raw strings, so the expected text matches the coordinates
        // exactly as the intents format them.
        String at = packet.getString(2) + "," + packet.getString(3);
        live.findViewById(R.id.fab_direction).performClick();
        assertEquals("http://maps.google.com/maps?daddr=" + at, shadowOf(live).getNextStartedActivity().getDataString());
        live.findViewById(R.id.fab_street).performClick();
        assertEquals("google.streetview:cbll=" + at, shadowOf(live).getNextStartedActivity().getDataString());
        live.findViewById(R.id.fab_poi).performClick();
        ListView poi = ShadowDialog.getLatestDialog().findViewById(R.id.poi_list_view);
        // Item 1 of the points-of-interest list must produce a "BANK" query around the vehicle.
        shadowOf(poi).performItemClick(1);
        assertEquals("geo:" + at + "?q=BANK", shadowOf(live).getNextStartedActivity().getDataString());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        // Registers a maps activity that accepts geo VIEW intents, so the share button's geo
        // intent has a handler to resolve to before it is tapped.
        shadowOf(live.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(live.getPackageManager()).addIntentFilterForActivity(maps, filter);
        live.findViewById(R.id.fab_share).performClick();
        // The shared query carries the coordinates followed by the vehicle name in parentheses.
        assertEquals("geo:" + at + "?q=" + at + "(DL01 TRUCK ROHINI)", shadowOf(live).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareLinkAfterChoosingHowLong() throws Exception {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.moving_rl, MOVING);
        live.findViewById(R.id.fab_ive_location_share).performClick();
        // Taken just before the one-hour choice. The tolerance below allows up to a minute for the
        // time that passes until the link is built.
        long expected = System.currentTimeMillis() + 3600000;
        ShadowDialog.getLatestDialog().findViewById(R.id.button_1_hour).performClick();
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra. The link travels as
        // the send intent's text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        String prefix = "http://share.server-b.example:5000/live_location/";
        assertTrue(link, link.startsWith(prefix));
        // The part after the prefix is Base64 of a JSON object holding the account key, the IMEI,
        // the server URL and the expiry time in milliseconds.
        JSONObject shared = new JSONObject(new String(Base64.decode(link.substring(prefix.length()), Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("a72cba0a9c38e4ec47c1d6c03691b214", shared.getString("api_key"));
        assertEquals(MOVING, shared.getString("imei"));
        assertEquals("http://server-a.example", shared.getString("server_url"));
        assertEquals(expected, shared.getLong("expire_time"), 60000);
    }

    @Test
    public void withoutApiKeyTheShareButtonIsHidden() {
        LiveMapActivity live = open(VIEWER_USER, VIEWER_PASSWORD, R.id.moving_rl, MOVING);
        // The viewer account has no API key, so the live-location share button is never shown to
        // it.
        assertEquals(View.GONE, live.findViewById(R.id.fab_ive_location_share).getVisibility());
    }

    @Test
    public void switchVehicleOpensTheChosenOne() throws Exception {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.moving_rl, MOVING);
        live.findViewById(R.id.fab_switch).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<CharSequence> items = Arrays.asList(dialog.getItems());
        // The switch dialog lists the account's five vehicles.
        assertEquals(5, items.size());
        int reefer = -1;
        // Matched without regard to case because the vehicle name's casing differs between
        // screens. If no item matches, reefer stays -1.
        for (int i = 0; i < items.size(); i++) if (items.get(i).toString().equalsIgnoreCase("UP16 Reefer Noida")) reefer = i;
        dialog.clickOnItem(reefer);
        Intent next = shadowOf(live).getNextStartedActivity();
        JSONArray packet = cached(PARKED).getJSONArray("d").getJSONArray(0);
        assertEquals(LiveMapActivity.class.getName(), next.getComponent().getClassName());
        // The chosen vehicle's IMEI and its cached latitude and longitude strings travel as extras
        // to a new live screen, and the current one finishes.
        assertEquals(PARKED, next.getStringExtra("imei"));
        assertEquals(packet.getString(2), next.getStringExtra("lat"));
        assertEquals(packet.getString(3), next.getStringExtra("lng"));
        assertTrue(live.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markerTapShowsAirDistanceFromMyLocation() {
        // Permissions and a simulated GPS fix are set before the screen opens, so its map starts
        // with the my-location layer on.
        shadowOf(Application.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(28.6139);
        me.setLongitude(77.2090);
        shadowOf((LocationManager) Application.getApp().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(me);
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.parked_rl, PARKED);
        GoogleMap map = map(live);
        assertTrue(map.isMyLocationEnabled());
        Marker vehicle = map.getMarkers().get(0);
        map.performMarkerClick(vehicle);
        shadowOf(Looper.getMainLooper()).idle();
        // With a location fix, tapping the vehicle adds a second marker at the vehicle's position.
        assertEquals(2, map.getMarkers().size());
        Marker distance = map.getMarkers().get(1);
        assertEquals(vehicle.getPosition(), distance.getPosition());
        Location at = new Location("");
        at.setLatitude(vehicle.getPosition().latitude);
        at.setLongitude(vehicle.getPosition().longitude);
        // distanceTo returns metres, and dividing by 1000 gives kilometres with two decimals. For
        // example, 12340 m gives "12.34 km".
        String km = String.format("%.2f km", me.distanceTo(at) / 1000);
        Bitmap shown = distance.getIcon().getBitmap();
        // Native graphics mode makes the bitmaps hold real drawn pixels, so sameAs compares the
        // rendered label text.
        assertTrue(shown.sameAs(Helper.createBitmapFromLayoutWithText("Distance by air from my location\n" + km)));
        // A label with a tenfold distance must differ, which shows that the bitmap comparison
        // really tells texts apart.
        assertFalse(shown.sameAs(Helper.createBitmapFromLayoutWithText("Distance by air from my location\n" + String.format("%.2f km", me.distanceTo(at) / 100))));
    }

    @Test
    public void playbackThisWeekRunsFromMondayToTomorrow() {
        LiveMapActivity live = open(FLEET_USER, FLEET_PASSWORD, R.id.moving_rl, MOVING);
        live.findViewById(R.id.fab_playback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // previousOrSame returns today on a Monday and the latest Monday otherwise (six days back
        // on a Sunday). LocalDate.toString gives the ISO year-month-day form the dialog shows.
        String monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        String tomorrow = today.plusDays(1).toString();
        assertEquals(monday + " - " + tomorrow, ((TextView) dialog.findViewById(R.id.this_week_text_view)).getText().toString());
        dialog.findViewById(R.id.this_week_linearlayout).performClick();
        Intent history = shadowOf(live).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen gets the "trip" origin and the week's start and end dates as dtf and
        // dtt.
        assertEquals("trip", history.getStringExtra("from"));
        assertEquals(monday, history.getStringExtra("dtf"));
        assertEquals(tomorrow, history.getStringExtra("dtt"));
    }

    /**
     * Wraps the checked exceptions from reading the cached record in an AssertionError, so callers
     * need no throws clause and a missing or malformed record fails the test.
     */
    private static LatLng latLng(String imei) {
        try {
            JSONArray packet = cached(imei).getJSONArray("d").getJSONArray(0);
            return new LatLng(packet.getDouble(2), packet.getDouble(3));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
