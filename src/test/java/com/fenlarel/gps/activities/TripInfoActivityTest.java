/*
 * Exercises TripInfoActivity when it is opened from the vehicle action sheet's trip info entry.
 * One test picks yesterday's range for the truck and checks that the report and save-as endpoints
 * were called. It then checks the first trip row's times, distance, duration and addresses, taps
 * the row and follows the intent into HistoryActivity. The other test checks the four range labels
 * built from today and this week's Monday, then an empty range, then a failed request after the
 * server stops.
 */
package com.fenlarel.gps.activities;

import static com.fenlarel.gps.activities.HistoryActivityTest.TRUCK;
import static com.fenlarel.gps.activities.HistoryActivityTest.fromActionSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J25 trip info: trips by range from the drives-and-stops report; a trip opens its history. */
public class TripInfoActivityTest extends JobTestBase {

    /**
     * Builds the activity from the intent that HistoryActivityTest.fromActionSheet makes for this
     * name and IMEI, with the trip info row's id.
     */
    private static TripInfoActivity open(String name, String imei) {
        return Robolectric.buildActivity(TripInfoActivity.class, fromActionSheet(name, imei, R.id.ll_trip_info)).setup().get();
    }

    @Test
    public void yesterdayListsTripsAndATripOpensItsHistory() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        TripInfoActivity trips = open("DL01 Truck", TRUCK);
        trips.findViewById(R.id.yesterday_linearlayout).performClick();
        RecyclerView list = trips.findViewById(R.id.trip_info_recycler_view);
        // An adapter appearing is taken as the sign that the trip list has loaded.
        waitFor(() -> list.getAdapter() != null);
        assertTrue(server.fleet().requests.stream().anyMatch(r -> r.endsWith("/func/fn_reports.gen.php report")));
        assertTrue(server.fleet().requests.stream().anyMatch(r -> r.contains("/func/fn_saveas.php")));
        assertTrue(list.getAdapter().getItemCount() >= 3);
        // Robolectric draws no frames, so the list is measured and laid out in a 1080 by 5000 box
        // to make it create child rows. The checks below need the first two rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        String start = text(row, R.id.trip_start_text_view);
        // The start must be yesterday's date followed by a time, for example yesterday plus "
        // 08:15:02". The start text is passed as the assertion message so a mismatch shows it.
        assertTrue(start, start.matches(LocalDate.now().minusDays(1) + " \\d\\d:\\d\\d:\\d\\d"));
        // End and start are compared as strings. This works as a time order because both are in
        // the date-space-time shape checked above.
        assertTrue(text(row, R.id.trip_end_text_view).compareTo(start) > 0);
        assertTrue(text(row, R.id.trip_distance_text_view).matches("[1-9][0-9.]* km"));
        assertTrue(text(row, R.id.duration_textView).endsWith(" s"));
        assertFalse(text(row, R.id.start_addressTextView).isEmpty());
        // Consecutive trips chain together: the first trip's end address is the second trip's
        // start address.
        assertEquals(text(row, R.id.end_addressTextView), text(list.getChildAt(1), R.id.start_addressTextView));

        row.findViewById(R.id.trip_linear_layout).performClick();
        Intent intent = shadowOf(trips).getNextStartedActivity();
        // The intent marks its origin as a trip and carries the trip start as dtf. Its dtt is read
        // back below as the end of the history title's range.
        assertEquals("trip", intent.getStringExtra("from"));
        assertEquals(start, intent.getStringExtra("dtf"));
        HistoryActivity history = HistoryActivityTest.open(intent);
        HistoryActivityTest.waitForRoute(history);
        // The history map for a single trip must show exactly two markers.
        assertEquals(2, HistoryActivityTest.mapOf(history, R.id.history_map).getMarkers().size());
        assertEquals(start + " to " + intent.getStringExtra("dtt"), text(history.getWindow().getDecorView(), R.id.custom_text_view));
    }

    @Test
    public void rangeDatesNoTripsAndServerError() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        TripInfoActivity trips = open("DL03 Bike Courier", "359710040000055");
        View screen = trips.getWindow().getDecorView();
        // monday is today when today is a Monday, and otherwise the latest Monday before it. On a
        // Wednesday, for example, it is two days back, and last week then runs from seven days
        // before that Monday up to it.
        LocalDate today = LocalDate.now(), monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        assertEquals(today + " - " + today.plusDays(1), text(screen, R.id.today_text_view));
        assertEquals(today.minusDays(1) + " - " + today, text(screen, R.id.yesterday_text_view));
        assertEquals(monday + " - " + today.plusDays(1), text(screen, R.id.this_week_text_view));
        assertEquals(monday.minusDays(7) + " - " + monday, text(screen, R.id.last_week_text_view));

        View form = trips.findViewById(R.id.trip_info_form_linear_layout);
        trips.findViewById(R.id.this_week_linearlayout).performClick();
        // The form is hidden as soon as a range is tapped and is shown again once the request has
        // finished.
        assertEquals(View.GONE, form.getVisibility());
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        // This vehicle has no trips this week on the server, which shows as the no-data toast.
        assertEquals(trips.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());

        // With the server stopped, the next request fails. The form must come back and the generic
        // error toast must be shown.
        server.stop();
        trips.findViewById(R.id.today_linearlayout).performClick();
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        assertEquals(trips.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
