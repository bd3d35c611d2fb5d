/*
 * Tests the info screen's tiles with the server from JobTestBase. Each test logs in, opens Info as
 * the fleet row does and reads the tiles from the RecyclerView into a title-to-value map, checking
 * three icons on the way. The first test checks today's tiles and a report request, then picks
 * spinner index 2 and waits for yesterday's route start. The second picks index 0, the last hour,
 * then opens a device with no data and expects the no_data_found message with the grid hidden.
 */
package com.fenlarel.gps.mvp.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J29 info tiles: each period shows the report summary as titled tiles with icons; no data shows no_data_found. */
public class InfoTest extends JobTestBase {

    /** Started as the fleet row's info button does (DevicesAdapter: extras name, imei). */
    private static Info open(String name, String imei) {
        return Robolectric.buildActivity(Info.class, new Intent().putExtra("name", name).putExtra("imei", imei)).setup().get();
    }

    /** Title -> value of the tiles shown, after checking the icons of some. */
    private static Map<String, String> tiles(Info info) {
        RecyclerView grid = info.findViewById(R.id.info_RecyclerView);
        // The grid is shown and given an adapter only after the report arrives, which happens
        // after setup.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null);
        // Without a measure and layout pass the RecyclerView creates no child views under
        // Robolectric. The 20000-pixel height lets every tile be bound at once.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
        Map<String, String> tiles = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            InfoViewHolder holder = (InfoViewHolder) grid.getChildViewHolder(grid.getChildAt(i));
            String title = holder.nameTextView.getText().toString();
            tiles.put(title, holder.statusTextView.getText().toString());
            // The Robolectric shadow gives the resource id the drawable was created from.
            int icon = shadowOf(holder.iconImageView.getDrawable()).getCreatedFromResId();
            if (title.equals("Route length")) assertEquals(R.drawable.route_length, icon);
            if (title.equals("Top speed")) assertEquals(R.drawable.top_speed, icon);
            if (title.equals("Fuel cost")) assertEquals(R.drawable.fuel_cost, icon);
        }
        // Fails if a tile was not laid out, or if two tiles share a title and collapse into one
        // map entry.
        assertEquals(grid.getAdapter().getItemCount(), tiles.size());
        return tiles;
    }

    @Test
    public void todayThenYesterdayTiles() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        Info info = open("DL01 Truck", "359710040000011");
        assertEquals("DL01 Truck", info.getTitle().toString());
        Map<String, String> today = tiles(info);
        assertTrue(today.get("Route length").matches("[0-9.]+ km"));
        // LocalDate.toString gives yyyy-MM-dd, the same form the route start begins with.
        assertTrue(today.get("Route start").startsWith(LocalDate.now().toString()));
        assertTrue(today.containsKey("Top speed") && today.containsKey("Fuel cost"));
        assertTrue(server.fleet().requests.stream().anyMatch(r -> r.endsWith("fn_reports.gen.php report")));

        ((Spinner) info.findViewById(R.id.filter_spinner)).setSelection(2);
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Each poll calls tiles again, so the grid is laid out afresh and its icon checks run
        // again.
        waitFor(() -> tiles(info).getOrDefault("Route start", "").startsWith(yesterday));
        assertTrue(Double.parseDouble(tiles(info).get("Route length").replace(" km", "")) > 0);
    }

    /** Last hour runs on the 24-hour clock: the route starts within the last hour. */
    @Test
    public void lastHourAndNoData() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        Info info = open("DL01 Truck", "359710040000011");
        tiles(info);
        ((Spinner) info.findViewById(R.id.filter_spinner)).setSelection(0);
        // Compared as text, which orders these fixed-width yyyy-MM-dd HH:mm:ss strings as times.
        // At 14:30:00, for example, from is 13:29:00, so a route start at 13:45:10 passes; the
        // extra minute gives slack.
        String from = LocalDateTime.now().minusMinutes(61).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        waitFor(() -> tiles(info).getOrDefault("Route start", "").compareTo(from) > 0);

        // This device has no report data for the default period, so the screen must show the
        // message instead of tiles.
        Info none = open("DL03 Bike Courier", "359710040000055");
        TextView message = none.findViewById(R.id.textView);
        waitFor(() -> message.getText().toString().equals(none.getString(R.string.no_data_found)));
        assertEquals(View.GONE, none.findViewById(R.id.info_RecyclerView).getVisibility());
    }
}
