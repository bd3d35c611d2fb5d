/*
 * Drives history playback against the server's route data. fromActionSheet opens the vehicle
 * action sheet in a bare host activity and returns the intent one of its buttons starts; open
 * builds HistoryActivity from that intent, and mapOf fetches its map from the MapView fragment.
 * Picking a range loads the route in the background, and waitForRoute blocks until the map panel
 * is visible. Playback runs on the main looper's clock, which idle advances, so marker positions
 * depend on simulated time rather than wall time. TRUCK, fromActionSheet and pick are shared, so
 * KmSummaryActivityTest opens its screen and sets its ranges the same way.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.fragments.VehicleBottomSheetFragment;
import com.fenlarel.gps.helpers.Animator;
import com.fenlarel.gps.helpers.Helper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J24 history playback: ranges, route with start/end markers, Info and Time tabs, play 1x/2x/3x, pause, stops. */
public class HistoryActivityTest extends JobTestBase {

    /**
     * The imei of the truck used throughout this class and by the KM summary test.
     */
    static final String TRUCK = "359710040000011";

    /** Opens the vehicle action sheet (as a fleet row or marker tap does), taps one button, returns the intent. */
    public static Intent fromActionSheet(String name, String imei, int button) {
        // A bare AppCompatActivity hosts the sheet, so it is tested apart from the screens that
        // usually show it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VehicleBottomSheetFragment sheet = new VehicleBottomSheetFragment();
        // The coordinates given here become the first marker's position, which
        // yesterdayDrawsRouteTabsAndPlaysToTheEnd checks before any route is loaded.
        Helper.showBottomSheetDialogFragment(name, "28.7041", "77.1025", imei, "0", sheet, host);
        // Idling runs the sheet's fragment transaction, so its dialog exists; the loop that
        // follows drains any intents started so far, so only the button's intent is returned.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(host).getNextStartedActivity() != null) ;
        sheet.getDialog().findViewById(button).performClick();
        // Null if the button started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Sets a range picker dialog's [1] start and [3] end pickers (three date fields each, or an hour each) and taps OK. */
    public static void pick(Activity activity, String tag, int... v) {
        // The dialog's child 0 is a column whose children sit at fixed places: the start picker at
        // 1, the end picker at 3 and the OK button at 4.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView()).getChildAt(0);
        for (int i = 0; i < 2; i++) {
            // i = 0 reaches child 1 and i = 1 reaches child 3.
            View picker = column.getChildAt(1 + 2 * i);
            // Six values select date mode: v[0..2] are the start's year, month and day and v[3..5]
            // the end's; the month is zero-based, as DatePicker takes it, which is why callers
            // subtract one.
            if (v.length == 6) {
                ((DatePicker) picker).updateDate(v[3 * i], v[3 * i + 1], v[3 * i + 2]);
            } else {
                // Otherwise v[0] and v[1] are the start and end hours, each time picker sits
                // inside a wrapper, and minutes are set to 0, so pick(history, "TimePickerDialog",
                // 6, 22) sets 06:00 to 22:00.
                TimePicker time = (TimePicker) ((ViewGroup) picker).getChildAt(0);
                time.setHour(v[i]);
                time.setMinute(0);
            }
        }
        // Taps OK, then idles so the work it posts runs before the caller checks the screen.
        column.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GoogleMap mapOf(Activity activity, int id) {
        // A one-element array lets the callback store the map; getMapAsync delivers it on the
        // looper, so the idle must run first, or the result is null.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.getFragmentManager().findFragmentById(id).getView()).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    static HistoryActivity open(Intent intent) {
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    static void waitForRoute(HistoryActivity history) {
        // The map panel only becomes visible once a route has been drawn, so its visibility stands
        // for the load having finished.
        waitFor(() -> history.findViewById(R.id.history_map_linear_layout).getVisibility() == View.VISIBLE);
    }

    private static Marker last(GoogleMap map) {
        List<Marker> markers = map.getMarkers();
        // The newest marker; during playback this is the moving marker, added after the start and
        // end markers.
        return markers.get(markers.size() - 1);
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock and runs every task due in that span, so
        // playback moves on in simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void yesterdayDrawsRouteTabsAndPlaysToTheEnd() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        HistoryActivity history = open(fromActionSheet("DL01 Truck", TRUCK, R.id.ll_history));
        GoogleMap map = mapOf(history, R.id.history_map);
        // Before any range is picked, the only marker stands at the position handed to the action
        // sheet.
        assertEquals(new LatLng(28.7041, 77.1025), map.getMarkers().get(0).getPosition());
        assertEquals(LocalDate.now().minusDays(1) + " - " + LocalDate.now(), text(history, R.id.yesterday_text_view));

        history.findViewById(R.id.yesterday_linearlayout).performClick();
        waitForRoute(history);
        // Request log entries end with the script path, a space and the command.
        assertTrue(server.fleet().requests.stream().anyMatch(r -> r.endsWith("/func/fn_history.php load_route_data")));
        Polyline route = map.getPolylines().get(0);
        List<LatLng> points = route.getPoints();
        assertEquals(Color.BLACK, route.getColor());
        assertEquals(10f, route.getWidth(), 0);
        // The start and end markers sit on the route's first and last points.
        assertEquals(points.get(0), map.getMarkers().get(0).getPosition());
        LatLng end = points.get(points.size() - 1);
        assertEquals(end, map.getMarkers().get(1).getPosition());
        assertTrue(text(history, R.id.history_route_length).matches("[1-9][0-9.]* km"));
        assertTrue(text(history, R.id.current_time_text_view).startsWith(LocalDate.now().minusDays(1).toString()));
        RecyclerView timeline = history.findViewById(R.id.history_rv);
        assertTrue(timeline.getAdapter().getItemCount() >= 4);
        assertEquals(0, timeline.getAdapter().getItemCount() % 2);

        // play at 1x, pause, resume, then 2x and 3x: the moving marker reaches the route's end
        history.findViewById(R.id.fab).performClick();
        // Twelve seconds at 1x add the moving marker as the third marker and move it off the
        // start.
        idle(12000);
        assertEquals(3, map.getMarkers().size());
        assertNotEquals(points.get(0), last(map).getPosition());
        history.findViewById(R.id.pause_fab).performClick();
        LatLng paused = last(map).getPosition();
        // Twenty seconds while paused leave the moving marker where it was.
        idle(20000);
        assertEquals(paused, last(map).getPosition());
        history.findViewById(R.id.pause_fab).performClick();
        history.findViewById(R.id.fab).performClick();
        history.findViewById(R.id.fab).performClick();
        // Allows 200 ms of looper time per route point for the rest of the playback; a 50-point
        // route would get 10 s.
        idle(points.size() * 200L);
        LatLng reached = last(map).getPosition();
        // Compared within 1e-5 degrees rather than exactly, since the marker's position need not
        // equal the end point exactly.
        assertEquals(end.latitude, reached.latitude, 1e-5);
        assertEquals(end.longitude, reached.longitude, 1e-5);
    }

    @Test
    public void stopsButtonShowsAndHidesStopMarkers() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        HistoryActivity history = open(fromActionSheet("DL01 Truck", TRUCK, R.id.ll_history));
        GoogleMap map = mapOf(history, R.id.history_map);
        history.findViewById(R.id.yesterday_linearlayout).performClick();
        waitForRoute(history);
        int before = map.getMarkers().size();
        // Stop markers are added after the route's markers, so the last marker is a stop.
        history.findViewById(R.id.stops_fab).performClick();
        assertTrue(map.getMarkers().size() > before);
        map.performMarkerClick(last(map));
        View info = map.getInfoWindowView();
        // The stop's info window shows the vehicle name in upper case.
        assertEquals("DL01 TRUCK", text(info, R.id.stops_object));
        assertTrue(text(info, R.id.stops_came).startsWith(LocalDate.now().minusDays(1).toString()));
        assertTrue(text(info, R.id.stops_duration).endsWith(" s"));
        history.findViewById(R.id.stops_fab).performClick();
        // A second tap removes exactly the markers the first one added.
        assertEquals(before, map.getMarkers().size());
    }

    @Test
    public void customRangeAndPlaybackDialogRanges() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        HistoryActivity history = open(fromActionSheet("DL01 Truck", TRUCK, R.id.ll_history));
        mapOf(history, R.id.history_map);
        history.findViewById(R.id.custom_date_linearlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate y = LocalDate.now().minusDays(1);
        // Yesterday as both start and end date; confirming the date dialog opens the time dialog
        // that follows.
        pick(history, "Datepickerdialog", y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth(), y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth());
        pick(history, "TimePickerDialog", 6, 22);
        // With hours 6 and 22, the label joins each date with its time.
        assertEquals(y + " 06:00:00 - " + y + " 22:00:00", text(history, R.id.custom_text_view));
        waitForRoute(history);
        // The first route time falls at 06:0x, inside the picked window.
        assertTrue(text(history, R.id.current_time_text_view).startsWith(y + " 06:0"));

        // the live screen's playback dialog opens history with date-only ranges
        HistoryActivity fromLive = open(new Intent().putExtra("name", "DL01 Truck").putExtra("imei", TRUCK)
                .putExtra("from", "trip").putExtra("dtf", y.toString()).putExtra("dtt", LocalDate.now().toString()));
        waitForRoute(fromLive);
        assertEquals(View.GONE, fromLive.findViewById(R.id.history_form_linear_layout).getVisibility());
        assertEquals(2, mapOf(fromLive, R.id.history_map).getMarkers().size());
    }

    @Test
    public void noRouteShowsDataNotFoundAndTheFormAgain() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // This vehicle has no route this week, so the screen shows a toast, brings back the range
        // form and keeps the map panel hidden.
        HistoryActivity history = open(fromActionSheet("DL03 Bike Courier", "359710040000055", R.id.ll_history));
        mapOf(history, R.id.history_map);
        history.findViewById(R.id.this_week_linearlayout).performClick();
        waitFor(() -> history.findViewById(R.id.history_form_linear_layout).getVisibility() == View.VISIBLE);
        assertEquals(history.getString(R.string.data_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, history.findViewById(R.id.history_map_linear_layout).getVisibility());
    }

    /** The last segment plays: with three points the marker ends on the third. */
    @Test
    public void animatorPlaysTheLastSegment() {
        // The Animator is driven directly, with no login; the intent carries only a name.
        HistoryActivity history = open(new Intent().putExtra("name", "Van"));
        GoogleMap map = mapOf(history, R.id.history_map);
        Animator animator = new Animator(history, "Van");
        animator.initializeMap(map);
        List<LatLng> points = Arrays.asList(new LatLng(28.0, 77.0), new LatLng(28.01, 77.0), new LatLng(28.02, 77.01));
        int[] shown = {-1};
        // The callback records each index it is given; after playback the last one reported is 1,
        // the start of the final segment, while the marker ends on point 2.
        animator.startAnimation(16, points, 100, index -> shown[0] = index);
        idle(2000);
        assertEquals(points.get(2).latitude, last(map).getPosition().latitude, 1e-9);
        assertEquals(points.get(2).longitude, last(map).getPosition().longitude, 1e-9);
        assertEquals(1, shown[0]);
    }
}
