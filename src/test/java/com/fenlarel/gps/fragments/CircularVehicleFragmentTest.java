/*
 * Checks the fleet status tab, page 2 of the main pager. It checks the count for each state, a pie
 * chart with one slice of value 1 for each state in its state colour, the five vehicle names in
 * the list and the hidden no-data text. A pull to refresh must redraw the counts and stop the
 * spinner.
 */
package com.fenlarel.gps.fragments;

import static com.fenlarel.gps.fragments.HomeMapFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;

/** J12 Fleet status tab. */
public class CircularVehicleFragmentTest extends JobTestBase {

    @Test
    public void fleetStatusTabCountsAndListsTheFleet() throws Exception {
        logIn(FLEET_USER, FLEET_PASSWORD);
        MainActivity main = HomeMapFragmentTest.mainOnTab(2);
        // The fragment helper only returns a fragment once its view exists, so this wait ends when
        // the tab's view is built.
        waitFor(() -> fragment(main, CircularVehicleFragment.class) != null);
        View root = fragment(main, CircularVehicleFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.devices_recycler_view);
        waitFor(() -> list.getChildCount() == 5);
        // The stand-in fleet has one vehicle in each state: moving, idle, parked, offline, never connected.
        List<String> counts = new ArrayList<>();
        // The ids are read in state order (moving, idle, parked, offline, never connected) with
        // the total last.
        for (int id : new int[]{R.id.moving_text, R.id.idle_text, R.id.stop_text, R.id.inactive_text, R.id.no_data_text, R.id.total_text})
            counts.add(text(root, id));
        assertEquals(Arrays.asList("1", "1", "1", "1", "1", "5"), counts);
        List<Integer> colours = new ArrayList<>();
        for (SliceValue slice : ((PieChartView) root.findViewById(R.id.pieChart)).getPieChartData().getValues()) {
            // Each slice stands for one state that holds one vehicle, so every slice's value is
            // exactly 1.
            assertEquals(1f, slice.getValue(), 0);
            colours.add(slice.getColor());
        }
        List<Integer> expected = new ArrayList<>();
        for (int c : new int[]{R.color.colorMoving, R.color.colorIdle, R.color.colorStopped, R.color.colorOffline, R.color.grey_for_icons_color})
            expected.add(ContextCompat.getColor(main, c));
        // Slice colours follow the same state order, with the never-connected slice in the icon
        // grey.
        assertEquals(expected, colours);
        Set<String> names = new HashSet<>();
        // The names are compared as a set, so the list's order is not tested.
        for (int i = 0; i < 5; i++) names.add(text(list.getChildAt(i), R.id.deviceName_text));
        assertEquals(new HashSet<>(Arrays.asList("DL01 TRUCK ROHINI", "HR26 VAN GURUGRAM", "UP16 REEFER NOIDA", "DL08 CAR OKHLA", "DL03 BIKE COURIER")), names);
        assertEquals(View.GONE, root.findViewById(R.id.no_data_text_view).getVisibility());

        // A swipe redraws from the stored data and ends the spinner.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefresh);
        pullToRefresh(swipe);
        // Refreshing redraws from data that is already stored, so the spinner is already off right
        // after the pull.
        assertFalse(swipe.isRefreshing());
        assertEquals("5", text(root, R.id.total_text));
    }
}
