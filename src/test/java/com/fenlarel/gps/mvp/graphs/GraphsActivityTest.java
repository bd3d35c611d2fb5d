/*
 * Tests the graphs screen with the server from JobTestBase. The first test logs in and opens the
 * screen for one device, then waits until one report request per day has been made and the chart
 * holds one bar per day. It checks that the marker text of the newest bar matches that bar's
 * height, then switches the period spinner and checks a seven-bar week that starts last Monday.
 * The second test feeds showGraph JSON rows directly and checks how each report's text becomes a
 * bar height. The helpers read the chart's first data set, select a bar through highlightValue and
 * read the marker's tvContent text.
 */
package com.fenlarel.gps.mvp.graphs;

import static com.fenlarel.gps.activities.HistoryActivityTest.fromActionSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J28 graphs: report type x period -> one bar per day with the day's value; a tapped bar shows date and value. */
public class GraphsActivityTest extends JobTestBase {

    /**
     * Gives null until the chart has data, so wait conditions can poll before the first showGraph
     * without failing on a null.
     */
    private static BarDataSet bars(BarChart chart) {
        return chart.getData() == null ? null : (BarDataSet) chart.getData().getDataSetByIndex(0);
    }

    /**
     * Selecting by x makes the chart refresh its marker, whose tvContent then holds the text. The
     * tests expect the first day's bar at x = 1, so marker(chart, days) reads today's bar in the
     * month view.
     */
    private static String marker(BarChart chart, float x) {
        chart.highlightValue(x, 0);
        return ((TextView) chart.getMarker().findViewById(R.id.tvContent)).getText().toString();
    }

    /** One request per day: a month of them can take longer than waitFor allows. */
    private static void waitLong(BooleanSupplier condition) {
        // Retries waitFor up to six times, i = 0 to 5, and rethrows only the sixth AssertionError,
        // so the wait is six times waitFor's own timeout.
        for (int i = 0; ; i++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 5) throw e;
            }
        }
    }

    /**
     * Counts report-generator calls in the server's request log; the count keeps growing across
     * both periods of a test, which is why the week check needs days + 7.
     */
    private long gens() {
        return server.fleet().requests.stream().filter(r -> r.endsWith("fn_reports.gen.php report")).count();
    }

    @Test
    public void thisMonthThenLastWeekDistanceBars() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        GraphsActivity graphs = Robolectric.buildActivity(GraphsActivity.class,
                fromActionSheet("DL01 Truck", "359710040000011", R.id.ll_graphs)).setup().get();
        assertEquals("DL01 Truck", graphs.getTitle().toString());
        BarChart chart = graphs.findViewById(R.id.chart);
        LocalDate today = LocalDate.now();
        // On the 12th of a month, for example, the month view needs 12 requests and 12 bars at x =
        // 1 to 12.
        int days = today.getDayOfMonth();
        // one request per day
        waitLong(() -> gens() >= days && bars(chart) != null && bars(chart).getEntryCount() == days);
        // Strips the fixed marker prefix for today's date, so a text such as "Date : <today>,
        // Value : 42.3 km" leaves "42.3 km".
        String value = marker(chart, days).replace("Date : " + today + ", Value : ", "");
        assertTrue(value, value.matches("[0-9.]+ km"));
        // The marker text and the bar height come from the same parsed value, so they must agree.
        assertEquals(Float.parseFloat(value.replace(" km", "")), bars(chart).getEntryForIndex(days - 1).getY(), 0.001);

        ((Spinner) graphs.findViewById(R.id.periodSpinner)).setSelection(1);
        // Monday of last week: on a Wednesday, previousOrSame goes back two days and minusDays(7)
        // makes it nine days back.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusDays(7);
        // The week's seven requests come on top of the month's, and the bar at x = 7 is the
        // Sunday, six days after that Monday.
        waitLong(() -> gens() >= days + 7 && bars(chart).getEntryCount() == 7
                && marker(chart, 7).startsWith("Date : " + monday.plusDays(6)));
        assertTrue(marker(chart, 1).matches("Date : " + monday + ", Value : [0-9.]+ km"));
        // Each day of last week has a positive distance in the server's data for this device.
        for (int i = 0; i < 7; i++) assertTrue(bars(chart).getEntryForIndex(i).getY() > 0);
    }

    /** The day's text becomes the bar's height: units stripped, durations in hours, empty as 0, bad text dropped. */
    @Test
    public void valuesParsedPerReportType() throws Exception {
        // With the server stopped, only the showGraph calls below set the chart.
        server.stop();
        GraphsActivity graphs = Robolectric.buildActivity(GraphsActivity.class,
                new Intent().putExtra("DEVICE_NAME", "Van").putExtra("IMEI", "1")).setup().get();
        // Runs the main-thread work queued during setup before the graph is fed by hand.
        shadowOf(Looper.getMainLooper()).idle();
        BarChart chart = graphs.findViewById(R.id.chart);
        // "12.5 km" gives 12.5, the empty text gives 0 and "n/a" is dropped, which leaves 2 bars.
        // The marker at x = 2 shows the empty text as it came.
        graphs.showGraph(new JSONArray("[[\"2024-01-30\",\"12.5 km\"],[\"2024-01-31\",\"\"],[\"2024-02-01\",\"n/a\"]]"), "Distance Report (km)", false);
        assertEquals(2, bars(chart).getEntryCount());
        assertEquals(12.5f, bars(chart).getEntryForIndex(0).getY(), 0);
        assertEquals(0f, bars(chart).getEntryForIndex(1).getY(), 0);
        assertEquals("Date : 2024-01-31, Value : ", marker(chart, 2));

        // "1 h 30 min 0 s" gives 1.5 hours and "45 min 0 s" gives 0.75.
        graphs.showGraph(new JSONArray("[[\"d\",\"1 h 30 min 0 s\"],[\"d\",\"45 min 0 s\"],[\"d\",\"\"]]"), "Move Duration (hour)", false);
        assertEquals(1.5f, bars(chart).getEntryForIndex(0).getY(), 0.001);
        assertEquals(0.75f, bars(chart).getEntryForIndex(1).getY(), 0.001);
        assertEquals(0f, bars(chart).getEntryForIndex(2).getY(), 0);

        // The tests expect a value whose unit differs from the one in the report name's
        // parentheses to be dropped: EUR under kph here, liters under EUR below.
        graphs.showGraph(new JSONArray("[[\"d\",\"61 kph\"],[\"d\",\"3.50 EUR\"]]"), "Top Speed (kph)", false);
        assertEquals(1, bars(chart).getEntryCount());
        graphs.showGraph(new JSONArray("[[\"d\",\"3.50 EUR\"],[\"d\",\"4.5 liters\"]]"), "Fuel Cost (EUR)", false);
        assertEquals(1, bars(chart).getEntryCount());
        assertEquals(3.5f, bars(chart).getEntryForIndex(0).getY(), 0.001);
    }
}
