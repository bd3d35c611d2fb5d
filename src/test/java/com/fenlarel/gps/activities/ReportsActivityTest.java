/*
 * Tests ReportsActivity as opened from the action sheet. open logs in, runs MainActivity until the
 * vehicle list is stored in SettingsPrefs, then starts the reports screen for a named unit and
 * waits for the report types from the server. The tests set the spinners, switches and date and
 * time pickers, then tap a generate button. generate returns the viewer intent wrapped in the
 * chooser, and read loads the written file from the app's external Download/GPS Tracker folder.
 * PDF and XLS downloads are checked through the posted notifications and the latest toast.
 */
package com.fenlarel.gps.activities;

import static com.fenlarel.gps.activities.HistoryActivityTest.TRUCK;
import static com.fenlarel.gps.activities.HistoryActivityTest.fromActionSheet;
import static com.fenlarel.gps.activities.HistoryActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.helpers.MultiSelectionSpinner;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J27 reports: units, type from the server's labels, dates, times, switches -> HTML view, PDF/XLS with notification. */
public class ReportsActivityTest extends JobTestBase {

    /** Logs in and lets the main screen load the vehicles, as the user has them before the action sheet. */
    private ReportsActivity open(String name) {
        // MainActivity must finish loading first, so the reports screen finds the stored vehicles;
        // the wait ends once the truck's name appears.
        logIn(FLEET_USER, FLEET_PASSWORD);
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingsPrefs prefs = new SettingsPrefs(RuntimeEnvironment.getApplication());
        waitFor(() -> prefs.getDATA().contains("DL01 Truck Rohini"));
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, fromActionSheet(name, TRUCK, R.id.ll_reports)).setup().get();
        // The type spinner gets its adapter only after the server's labels arrive.
        waitFor(() -> ((Spinner) reports.findViewById(R.id.report_type_spinner)).getAdapter() != null);
        return reports;
    }

    private static void select(Spinner spinner, String item) {
        // Selects the last item that matches, then idles the main looper so the selection
        // listeners run before the caller continues.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) if (spinner.getAdapter().getItem(i).equals(item)) spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(ReportsActivity a, String ext) throws Exception {
        // Exactly one file with this prefix and extension must exist. ISO-8859-1 maps every byte
        // to a character, so a binary PDF can be searched as text.
        File dir = new File(a.getExternalFilesDir("Download"), "GPS Tracker");
        File[] files = dir.listFiles((d, n) -> n.startsWith("gps_report_drives_stops_") && n.endsWith(ext));
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
    }

    /** Taps generate and returns the viewer intent the chooser offers, after the report is written. */
    private static Intent generate(ReportsActivity reports) {
        while (shadowOf(reports).getNextStartedActivity() != null) ;
        reports.findViewById(R.id.gen_report_fab).performClick();
        waitFor(() -> shadowOf(reports).peekNextStartedActivity() != null);
        return shadowOf(reports).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void drivesAndStopsAsHtmlPdfAndXls() throws Exception {
        ReportsActivity reports = open("DL01 Truck Rohini");
        MultiSelectionSpinner units = reports.findViewById(R.id.objects_spinner);
        // The unit named from the action sheet must be the only preselected one.
        List<Integer> preselected = units.getSelectedIndicies();
        assertEquals(1, preselected.size());
        Spinner types = reports.findViewById(R.id.report_type_spinner);
        assertEquals(21, types.getAdapter().getCount());
        assertEquals("General information", types.getAdapter().getItem(0));
        select(types, "Drives and stops");
        ((SwitchCompat) reports.findViewById(R.id.show_address_switch)).setChecked(true);
        LocalDate y = LocalDate.now().minusDays(1);
        reports.findViewById(R.id.date_rangebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's months are zero-based, hence the minus one. Both ends are yesterday.
        pick(reports, "Datepickerdialog", y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth(), y.getYear(), y.getMonthValue() - 1, y.getDayOfMonth());
        reports.findViewById(R.id.time_rangebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 6 and 22 are the picked hours, which the button shows as 06:00:00 to 22:00:00.
        pick(reports, "Timepickerdialog", 6, 22);
        assertEquals(y + " to " + y, ((TextView) reports.findViewById(R.id.date_rangebutton)).getText().toString());
        assertEquals("06:00:00 to 22:00:00", ((TextView) reports.findViewById(R.id.time_rangebutton)).getText().toString());

        Intent view = generate(reports);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        assertEquals("content", view.getData().getScheme());
        String html = read(reports, ".html");
        // The report header joins each date with its time, as "date 06:00:00 - date 22:00:00".
        assertTrue(html.contains("DL01 Truck") && html.contains(y + " 06:00:00 - " + y + " 22:00:00"));
        assertTrue(server.fleet().requests.stream().anyMatch(r -> r.endsWith("/func/fn_reports.gen.php report")));

        // a second unit, then PDF and XLS: files written and "Report Generated" posted
        units.performClick();
        // Adds whichever of the first two units is not preselected: index 1 if 0 is selected,
        // otherwise index 0, which leaves two units selected.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(preselected.get(0) == 0 ? 1 : 0);
        assertEquals(2, units.getSelectedIndicies().size());
        NotificationManager nm = (NotificationManager) reports.getSystemService(Context.NOTIFICATION_SERVICE);
        reports.findViewById(R.id.down_pdf_fab).performClick();
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        reports.findViewById(R.id.down_xls_fab).performClick();
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // The first notification posted must carry the "Report Generated" title and the app's
        // alert channel.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Report Generated", shadowOf(n).getContentTitle().toString());
        assertEquals(reports.getString(R.string.alert_notification_channel_id), n.getChannelId());
        assertEquals(reports.getString(R.string.data_downloaded), ShadowToast.getTextOfLatestToast());
        String pdf = read(reports, ".pdf");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("DL01 Truck"));
        assertTrue(read(reports, ".xls").contains("<h3>"));
    }

    @Test
    public void noUnitSelectedAndStopDurationInMinutes() throws Exception {
        // "No such unit" matches no vehicle, so nothing is preselected and generating only shows
        // the please_select_vehicle toast.
        ReportsActivity reports = open("No such unit");
        reports.findViewById(R.id.gen_report_fab).performClick();
        assertEquals(reports.getString(R.string.please_select_vehicle), ShadowToast.getTextOfLatestToast());

        // "1 min" keeps the short stops as rows; "5 hr" (300 minutes) folds them into the drives
        MultiSelectionSpinner units = reports.findViewById(R.id.objects_spinner);
        units.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        select(reports.findViewById(R.id.report_type_spinner), "Drives and stops");
        // Splitting on "<tr>" yields one more piece than there are rows, so comparing the piece
        // counts compares the row counts.
        int[] rows = new int[2];
        String[] stops = {"1 min", "5 hr"};
        for (int i = 0; i < 2; i++) {
            select(reports.findViewById(R.id.stop_spinner), stops[i]);
            Intent view = generate(reports);
            // Finds the file by the content URI's last segment instead of using read, which would
            // fail as soon as more than one matching file existed.
            File file = new File(new File(reports.getExternalFilesDir("Download"), "GPS Tracker"), view.getData().getLastPathSegment());
            rows[i] = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("<tr>").length;
        }
        assertTrue(rows[0] > rows[1]);
    }
}
