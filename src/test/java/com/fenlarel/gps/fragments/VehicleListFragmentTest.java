/*
 * Tests the main screen's list tab with the fleet user's five vehicles, one in each state, on a
 * screen tall enough for every row to be laid out. openList starts Main from the login's intent
 * and waits for five rows. rows reads the IMEI shown in each row, and tabs joins the labels of the
 * state tabs. Each test changes the state through clicks, stored data or the toolbar search, runs
 * the main looper, and compares the rows and tab counts. Changes to stored data take effect only
 * after a tab click re-filters the list.
 */
package com.fenlarel.gps.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.helpers.Constants;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** J7 fleet list by state and J8 search, on the main screen's list tab. */
@Config(qualifiers = "w400dp-h3000dp")
public class VehicleListFragmentTest extends JobTestBase {

    /**
     * The fleet's IMEIs in the order the All tab lists them; in that order they are moving, idle,
     * parked, offline and expired.
     */
    private static final String TRUCK = "359710040000011", VAN = "359710040000022", REEFER = "359710040000033",
            CAR = "359710040000044", BIKE = "359710040000055";

    private MainActivity main;
    private RecyclerView list;

    private void openList() {
        Intent next = shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        list = main.findViewById(R.id.devices_recycler_view);
        waitFor(() -> list.getChildCount() == 5);
    }

    private List<String> rows() {
        List<String> imeis = new ArrayList<>();
        // Only laid-out children are read, which covers every row because of the tall screen
        // qualifier.
        for (int i = 0; i < list.getChildCount(); i++) imeis.add(text(list.getChildAt(i), R.id.deviceImei_text));
        return imeis;
    }

    /**
     * Visits the views depth first and adds each TextView's text followed by "|"; other leaf views
     * add nothing, so three tabs might read "All (5)|Moving (1)|Idle (1)|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String tabs() {
        // The All tab's parent holds every state tab, so its text lists all the labels in order.
        return texts((View) main.findViewById(R.id.all_rl).getParent());
    }

    @Test
    public void listShowsEveryVehicleByState() throws Exception {
        openList();
        assertEquals(List.of(TRUCK, VAN, REEFER, CAR, BIKE), rows());
        assertEquals("All (5)|Moving (1)|Idle (1)|Parked (1)|Offline (1)|Expired (1)|", tabs());

        View truck = list.getChildAt(0);
        assertEquals("DL01 TRUCK ROHINI", text(truck, R.id.deviceName_text));
        // The state text has two spaces before "since", then the speed.
        assertTrue(text(truck, R.id.idle_text).matches("Moving  since \\d+ kph"));
        assertTrue(text(truck, R.id.odometer_TextView).matches("\\d+ KM"));
        assertEquals("GPS : Yes", text(truck, R.id.gps_textView));
        assertEquals("Internet : Yes", text(truck, R.id.connection_TextView));
        assertEquals("IGNITION : ON", text(truck, R.id.ignition_textView).trim());
        assertTrue(texts(truck.findViewById(R.id.sensors_linearLayout)).startsWith("BATT : Connected |FUEL : "));
        // GSM level 4 on a 1 to 5 scale
        assertTrue(texts(truck.findViewById(R.id.sensors_linearLayout)).endsWith("|GSM LEVEL : 75 %|"));

        View car = list.getChildAt(3);
        // The car's latest record from the server, used to build the values its row should show.
        List<?> last = (List<?>) ((List<?>) server.object(CAR).get("d")).get(0);
        assertEquals("DL08 CAR OKHLA", text(car, R.id.deviceName_text));
        // The car's last record is about three days old, so it reads offline.
        assertTrue(text(car, R.id.idle_text).startsWith("Offline  since 3 d"));
        assertEquals("61777 KM", text(car, R.id.odometer_TextView));
        // The server stores 24-hour time, and the row shows it in 12-hour form with AM or PM.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.ENGLISH).format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse((String) last.get(0))), text(car, R.id.serverTimeTextview));
        assertEquals(String.valueOf(last.get(6)), text(car, R.id.speed_textView));
        assertEquals("GPS : No", text(car, R.id.gps_textView));
        assertEquals("Internet : No", text(car, R.id.connection_TextView));
        // Item 7 of the record is a parameter map; "acc" equal to "1" means ignition ON, and any
        // other value means OFF.
        assertEquals("IGNITION : " + ("1".equals(((Map<?, ?>) last.get(7)).get("acc")) ? "ON" : "OFF"), text(car, R.id.ignition_textView).trim());
        // An offline car shows only the battery sensor, here as Cut.
        assertEquals("BATT : Cut |", texts(car.findViewById(R.id.sensors_linearLayout)));

        int[] tabIds = {R.id.moving_rl, R.id.idle_rl, R.id.parked_rl, R.id.offline_rl, R.id.expired_rl};
        String[] byState = {TRUCK, VAN, REEFER, CAR, BIKE};
        // Each state tab lists only its own vehicle, in the order of tabIds and byState.
        for (int i = 0; i < tabIds.length; i++) {
            click(tabIds[i]);
            assertEquals(List.of(byState[i]), rows());
        }

        click(R.id.all_rl);
        // The map button shows a small map in each row, and the list button hides it again.
        click(R.id.map_view_button);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.map_relative_layout).getVisibility());
        click(R.id.list_view_button);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.map_relative_layout).getVisibility());

        // Pull to refresh: the layout calls its listener when the user pulls; the list redraws from the stored data.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // pullToRefresh fires the layout's listener, and the spinner must stop once the list has
        // been redrawn.
        pullToRefresh(swipe);
        shadowOf(getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(List.of(TRUCK, VAN, REEFER, CAR, BIKE), rows());
    }

    @Test
    public void expiredTabCountsVehiclesWithoutDataAndServerExpired() {
        openList();
        // Blanking the truck's stored data makes it count as expired until the list is filtered
        // again.
        new MainPrefs(main, "fn_objects").setData(TRUCK, "");
        click(R.id.all_rl);
        // Expired vehicles go to the end of the list, so the truck moves from first to fourth, and
        // the counts become Moving 0 and Expired 2.
        assertEquals(List.of(VAN, REEFER, CAR, TRUCK, BIKE), rows());
        assertEquals("All (5)|Moving (0)|Idle (1)|Parked (1)|Offline (1)|Expired (2)|", tabs());
        click(R.id.expired_rl);
        assertEquals(List.of(TRUCK, BIKE), rows());
        // An expired row shows its expired banner.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.expired_linear_layout).getVisibility());
    }

    /** A row the list reuses for another vehicle, as on scrolling, shows that vehicle with its buttons working. */
    @Test
    @SuppressWarnings("unchecked")
    public void aReusedExpiredRowServesTheActiveVehicle() {
        openList();
        new MainPrefs(main, "fn_objects").setData(TRUCK, "");
        click(R.id.all_rl);
        // Position 3 is now the expired truck, whose playback button is disabled.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        assertFalse(row.itemView.findViewById(R.id.playback_linearLayout).isEnabled());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 0);
        // Binding that holder to position 0 puts the van in it, and every button must be enabled
        // again.
        assertEquals("HR26 VAN GURUGRAM", text(row.itemView, R.id.deviceName_text));
        for (int id : new int[]{R.id.card_view, R.id.live_tracking_linearLayout, R.id.playback_linearLayout, R.id.info_linearLayout})
            assertTrue(row.itemView.findViewById(id).isEnabled());
        // The shared vehicle list still holds each vehicle once.
        assertEquals(5, Constants.allVehicleList.size());
    }

    @Test
    public void searchMatchesPartOfNameOrImeiAndClosingRestoresTheList() {
        openList();
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_bar_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // The match ignores case and uses part of the name: "reefer" finds "UP16 REEFER NOIDA".
        search.setQuery("reefer", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(REEFER), rows());
        // "0044" matches part of the car's IMEI.
        search.setQuery("0044", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(CAR), rows());

        search.setQuery("DL0", false);
        shadowOf(getMainLooper()).idle();
        // "DL0" matches three names, and each state count drops to the matches, while All keeps
        // the full count of 5.
        assertEquals(List.of(TRUCK, CAR, BIKE), rows());
        assertEquals("All (5)|Moving (1)|Idle (0)|Parked (0)|Offline (1)|Expired (1)|", tabs());
        // State tabs filter within the search results, so Offline shows only the car.
        click(R.id.offline_rl);
        assertEquals(List.of(CAR), rows());
        click(R.id.all_rl);

        search.setQuery("zzz", false);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), rows());
        // With no match the list is empty and every state count is 0, but All still reads 5.
        assertEquals("All (5)|Moving (0)|Idle (0)|Parked (0)|Offline (0)|Expired (0)|", tabs());

        // Closing the search clears the query and lists all five vehicles again.
        search.findViewById(R.id.search_close_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(TRUCK, VAN, REEFER, CAR, BIKE), rows());
    }
}
