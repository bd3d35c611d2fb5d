/*
 * Checks the action sheet that opens when a row on the main screen's list tab is tapped. Each test
 * logs in, starts MainActivity from the intent login launched, and waits until the list shows the
 * expected number of rows. The screen is set very tall so every row is laid out as a child of the
 * RecyclerView. choose clears earlier started intents, taps a row, checks that the sheet is for
 * the reefer, taps an entry and checks that the sheet closed; it returns the intent that was
 * started. assertScreen then compares the intent's target class and its string extras.
 */
package com.fenlarel.gps.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.HistoryActivity;
import com.fenlarel.gps.activities.KmSummaryActivity;
import com.fenlarel.gps.activities.LiveMapActivity;
import com.fenlarel.gps.activities.LockActivity;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.activities.ReportsActivity;
import com.fenlarel.gps.activities.TripInfoActivity;
import com.fenlarel.gps.activities.VehicleInfoActivity;
import com.fenlarel.gps.mvp.graphs.GraphsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J9: the action sheet a list row opens, and the screens it starts for that vehicle. */
@Config(qualifiers = "w400dp-h3000dp")
public class VehicleBottomSheetFragmentTest extends JobTestBase {

    /**
     * The reefer's IMEI, which sits at row 2 in the fleet list and at row 1 in the viewer's list.
     */
    private static final String REEFER = "359710040000033";

    private MainActivity main;

    private void openList(String user, String password, int rows) {
        Intent next = shadowOf(logIn(user, password)).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.devices_recycler_view);
        // The row count must match exactly, since choose addresses rows by their child index.
        waitFor(() -> list.getChildCount() == rows);
    }

    /**
     * Finds the sheet among the activity's fragments, or null once it has been dismissed.
     */
    private VehicleBottomSheetFragment sheet() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof VehicleBottomSheetFragment) return (VehicleBottomSheetFragment) f;
        return null;
    }

    /** Taps the reefer's row, then the sheet's entry; returns the started screen's intent (null if none). */
    private Intent choose(int row, int entry) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((RecyclerView) main.findViewById(R.id.devices_recycler_view)).getChildAt(row).performClick();
        // Running the looper shows the sheet, so its view exists for the checks that follow.
        shadowOf(getMainLooper()).idle();
        // Confirms that the sheet opened for the reefer, whichever row index was tapped.
        assertEquals("UP16 REEFER NOIDA", ((TextView) sheet().requireView().findViewById(R.id.popup_name_text_view)).getText().toString());
        sheet().requireView().findViewById(entry).performClick();
        shadowOf(getMainLooper()).idle();
        // Choosing an entry closes the sheet, so each call to choose starts with no sheet open.
        assertNull(sheet());
        // Intents started before the tap were drained at the start, so null means the entry
        // started no screen.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The extras come in pairs: for "name", name, getStringExtra("name") must equal name; each
     * failure message is the key.
     */
    private static void assertScreen(Class<?> screen, Intent intent, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
    }

    @Test
    public void sheetOpensEachScreenForTheTappedVehicle() {
        openList(FLEET_USER, FLEET_PASSWORD, 5);
        // The first record in the reefer's "d" list on the server; its items at indexes 2 and 3
        // are the latitude and longitude strings the map and history screens receive.
        List<?> last = (List<?>) ((List<?>) server.object(REEFER).get("d")).get(0);
        String name = "UP16 REEFER NOIDA", lat = (String) last.get(2), lng = (String) last.get(3);
        // The live map gets the last position and a speed of "0" along with the name and IMEI.
        assertScreen(LiveMapActivity.class, choose(2, R.id.ll_map), "name", name, "imei", REEFER, "lat", lat, "lng", lng, "speed", "0");
        assertScreen(LockActivity.class, choose(2, R.id.ll_lock), "imei", REEFER, "sim_number", "919810000033",
                "lock_cmd", "Eicher Pro 2049", "unlock_cmd", "MC2A0DRC0000000033");
        assertScreen(HistoryActivity.class, choose(2, R.id.ll_history), "name", name, "imei", REEFER, "lat", lat, "lng", lng);
        assertScreen(KmSummaryActivity.class, choose(2, R.id.ll_km_summary), "name", name, "imei", REEFER, "from", "km_summary");
        // The graphs screen reads upper-case extra keys, unlike the others.
        assertScreen(GraphsActivity.class, choose(2, R.id.ll_graphs), "DEVICE_NAME", name, "IMEI", REEFER);
        assertScreen(ReportsActivity.class, choose(2, R.id.ll_reports), "name", name, "imei", REEFER);
        assertScreen(TripInfoActivity.class, choose(2, R.id.ll_trip_info), "name", name, "imei", REEFER);
        assertScreen(VehicleInfoActivity.class, choose(2, R.id.ll_vehicle_info), "name", name, "imei", REEFER);
    }

    @Test
    public void lockIsRefusedForTheViewer() {
        openList(VIEWER_USER, VIEWER_PASSWORD, 2);
        // For a viewer the lock entry starts no screen and shows a toast instead.
        assertNull(choose(1, R.id.ll_lock));
        assertEquals("Sorry, you don't have access to this feature.", ShadowToast.getTextOfLatestToast());
    }
}
