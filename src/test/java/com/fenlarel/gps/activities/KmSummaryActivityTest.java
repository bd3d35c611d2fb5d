/*
 * Opens the KM summary from the vehicle action sheet, waits until each period row has replaced its
 * loading text, and parses the distances to check that yesterday's is positive and that this
 * week's and this month's are at least today's. It then sets a time range and a date range with
 * the shared pick helper, waits for the custom distance to arrive, and checks that reset clears
 * it.
 */
package com.fenlarel.gps.activities;

import static com.fenlarel.gps.activities.HistoryActivityTest.TRUCK;
import static com.fenlarel.gps.activities.HistoryActivityTest.fromActionSheet;
import static com.fenlarel.gps.activities.HistoryActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J26 KM summary: distance today, yesterday, this week, this month and for a custom range. */
public class KmSummaryActivityTest extends JobTestBase {

    /**
     * Asserts the "Label: N km" shape, then cuts the label and ": " from the front and " km" from
     * the end; "Today: 12.5 km" with label "Today" gives substring(7, 11), which is "12.5".
     */
    private static double km(KmSummaryActivity a, int id, String label) {
        String text = text(a, id);
        assertTrue(text, text.matches(label + ": [0-9.]+ km"));
        return Double.parseDouble(text.substring(label.length() + 2, text.length() - 3));
    }

    @Test
    public void distancesByPeriodAndCustomRange() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        KmSummaryActivity km = Robolectric.buildActivity(KmSummaryActivity.class,
                fromActionSheet("DL01 Truck", TRUCK, R.id.ll_km_summary)).setup().get();
        // The screen's title is the vehicle name carried by the sheet's intent.
        assertEquals("DL01 Truck", km.getTitle().toString());
        int[] rows = {R.id.kms_today, R.id.kms_yesterday, R.id.kms_week, R.id.kms_this_month};
        // Each row shows loading text until its distance arrives in the background.
        waitFor(() -> Arrays.stream(rows).noneMatch(id -> text(km, id).contains("Loading")));
        double today = km(km, R.id.kms_today, "Today");
        assertTrue(km(km, R.id.kms_yesterday, "Yesterday") > 0);
        // This week and this month both include today, so neither can be below it.
        assertTrue(km(km, R.id.kms_week, "This week") >= today);
        assertTrue(km(km, R.id.kms_this_month, "This month") >= today);

        LocalDate y = LocalDate.now().minusDays(1);
        km.findViewById(R.id.time_rangebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time range is set first; this dialog's tag differs in case from the one the history
        // screen uses.
        pick(km, "Timepickerdialog", 6, 12);
        assertEquals("06:00:00 to 12:00:00", text(km, R.id.time_rangebutton));
        km.findViewById(R.id.date_rangebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(km, "Datepickerdialog", y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth(), y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth());
        // The title joins the picked date with each end of the time range.
        assertEquals("Custom range: " + y + " 06:00:00 - " + y + " 12:00:00", text(km, R.id.custom_title_text_view));
        // The custom distance loads in the background and stays empty until it arrives.
        waitFor(() -> !text(km, R.id.custom_km_text_view).isEmpty());
        assertTrue(text(km, R.id.custom_km_text_view).matches("[0-9.]+ km"));

        // Reset puts back the date button's label and clears the custom distance.
        km.findViewById(R.id.reset_kn_text_view).performClick();
        assertEquals("Date range", text(km, R.id.date_rangebutton));
        assertEquals("", text(km, R.id.custom_km_text_view));
    }
}
